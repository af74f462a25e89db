/*
 * Walks the cart screen through selection, quantity, coupon, address and payment checks. It uses
 * the category and plan helpers from ChoosePlanJobTest to put goods in the cart first. Totals are
 * read as text and awaited with waitFor, so each change is checked only once the cart shows the
 * new sum. Payment goes through PayTask: with no payer set the tests expect a cancel or failure
 * toast, and setNextPayer lets a test mark the order paid on the test backend.
 */
package com.garvibex.customer.module.buycar;

import static com.garvibex.customer.module.goods.chooseplan.ChoosePlanJobTest.openCategory;
import static com.garvibex.customer.module.goods.chooseplan.ChoosePlanJobTest.openPlan;
import static com.garvibex.customer.module.goods.chooseplan.ChoosePlanJobTest.rowOf;
import static com.garvibex.customer.module.goods.chooseplan.ChoosePlanJobTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.alipay.sdk.app.PayTask;
import com.garvibex.customer.AppTestBase;
import com.garvibex.customer.R;
import com.garvibex.customer.module.main.MainActivity;
import com.garvibex.customer.module.order.OrderDetailActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

/**
 * The tall screen lets the cart rows and footer be laid out together, so rows are found without
 * scrolling.
 */
@Config(qualifiers = "w360dp-h1400dp")
public class BuyCarJobTest extends AppTestBase {

    @Test
    public void checksOutTheCheckedRowsAndAlipayLeavesTheOrderUnpaid() {
        signIn("13800140011");
        Activity category = openCategory("11");
        addToCart(category, "每日鲜牛奶");
        addToCart(category, "原味酸奶");
        BuyCarActivity cart = start(BuyCarActivity.class, new Intent());
        waitFor(() -> "¥80.50".equals(text(cart, R.id.g8)));
        assertEquals("(商品金额：¥80.50  减免：¥0.00)", text(cart, R.id.j9));
        assertEquals(View.VISIBLE, cart.findViewById(R.id.ji).getVisibility());

        // Unchecking the yogurt row drops the total by 42.00 (80.50 − 38.50).
        rowOf(cart, "原味酸奶").findViewById(R.id.c6).performClick();
        waitFor(() -> "¥38.50".equals(text(cart, R.id.g8)));
        assertFalse(cart.findViewById(R.id.jb).isSelected());
        // Tapping R.id.jb rechecks the row, so the total returns to 80.50 and the view itself
        // becomes selected.
        tap(cart, R.id.jb);
        waitFor(() -> "¥80.50".equals(text(cart, R.id.g8)) && cart.findViewById(R.id.jb).isSelected());
        rowOf(cart, "每日鲜牛奶").findViewById(R.id.ct).performClick();
        // One more milk adds its 38.50 again: 80.50 + 38.50 = 119.00, and the row's count shows 2.
        waitFor(() -> "¥119.00".equals(text(cart, R.id.g8)));
        assertEquals("2", text(rowOf(cart, "每日鲜牛奶"), R.id.d7));
        rowOf(cart, "每日鲜牛奶").findViewById(R.id.d6).performClick();
        waitFor(() -> "¥80.50".equals(text(cart, R.id.g8)));

        assertEquals("2张可用", text(cart, R.id.fe));
        // Coupon row 0 takes 5.00 off (80.50 to 75.50). Choosing -1 puts the label back to "未使用".
        chooseCoupon(cart, 0);
        waitFor(() -> "¥75.50".equals(text(cart, R.id.g8)));
        assertEquals("新人立减券", text(cart, R.id.fd));
        chooseCoupon(cart, -1);
        waitFor(() -> "¥80.50".equals(text(cart, R.id.g8)) && "未使用".equals(text(cart, R.id.fd)));

        pickNewAddress(cart, "张三", 1, 0, 2, "长宁路1号");
        // With no payer set, paying ends in the "用户取消" toast. The order still exists: the cart
        // finishes and opens its detail, where R.id.j_ is visible while the order is unpaid.
        tap(cart, R.id.fn);
        waitForToast("用户取消");
        assertTrue(cart.isFinishing());
        Activity detail = next(cart);
        assertTrue(detail instanceof OrderDetailActivity);
        waitFor(() -> "¥80.50".equals(text(detail, R.id.g8)));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.j_).getVisibility());
    }

    @Test
    public void aPaymentTheTestMakesSucceedsAndTheOrderShowsPaid() {
        signIn("13800140012");
        addToCart(openCategory("12"), "鲜榨橙汁");
        BuyCarActivity cart = start(BuyCarActivity.class, new Intent());
        waitFor(() -> "¥102.40".equals(text(cart, R.id.g8)));
        pickNewAddress(cart, "王五", 0, 0, 1, "东城路2号");
        // The payer takes the out_trade_no value from the order string and reports it paid to the
        // backend. The pattern matches only when out_trade_no is the first parameter; otherwise
        // replaceAll leaves the whole string, and that is what gets sent.
        PayTask.setNextPayer(orderInfo -> backend().notifyPaid(orderInfo.replaceAll("^out_trade_no=([^&]*).*$", "$1")));
        tap(cart, R.id.fn);
        waitForToast("支付成功");
        Activity detail = next(cart);
        // The detail fills in its paid section after loading, so the test waits for R.id.fi before
        // reading method and amount.
        waitFor(() -> detail.findViewById(R.id.fi).getVisibility() == View.VISIBLE);
        assertEquals("支付宝", text(detail, R.id.fj));
        assertEquals("¥102.40", text(detail, R.id.fm));
    }

    @Test
    public void checkoutStopsAtEachMistakeWithItsToast() {
        signIn("13800140013");
        Activity category = openCategory("11");
        addToCart(category, "每日鲜牛奶");
        addToCart(category, "高钙牛奶");
        BuyCarActivity cart = start(BuyCarActivity.class, new Intent());
        waitFor(() -> "¥88.90".equals(text(cart, R.id.g8)));
        // The toasts require this order of checks: address missing, then a region the goods cannot
        // reach, then nothing selected, then the chosen payment app missing.
        tap(cart, R.id.fn);
        waitForToast("请先选择地址");

        pickNewAddress(cart, "赵六", 1, 0, 2, "长宁路3号");
        tap(cart, R.id.fn);
        // A Shanghai address (wheels 1, 0, 2) is refused because the goods deliver only to 北京市.
        waitForToast("所选产品只能配送:北京市");
        // Unchecking 高钙牛奶 removes 50.40 (88.90 − 38.50).
        rowOf(cart, "高钙牛奶").findViewById(R.id.c6).performClick();
        waitFor(() -> "¥38.50".equals(text(cart, R.id.g8)));
        rowOf(cart, "每日鲜牛奶").findViewById(R.id.c6).performClick();
        waitFor(() -> "¥0.00".equals(text(cart, R.id.g8)));
        tap(cart, R.id.fn);
        waitForToast("请选择商品");
        rowOf(cart, "每日鲜牛奶").findViewById(R.id.c6).performClick();
        waitFor(() -> "¥38.50".equals(text(cart, R.id.g8)));
        // After R.id.k0, checkout stops at the toast asking to install WeChat, and the cart stays
        // open.
        cart.findViewById(R.id.k0).performClick();
        tap(cart, R.id.fn);
        waitForToast("请先安装微信客户端");
        assertFalse(cart.isFinishing());
    }

    @Test
    public void anEmptyCartOffersToGoShopping() {
        signIn("13800140014");
        BuyCarActivity cart = start(BuyCarActivity.class, new Intent());
        waitFor(() -> "购物车是空的，去订购几件商品吧".equals(text(cart, R.id.k3)));
        tap(cart, R.id.k4);
        // The shadow records the started intent, so its target class can be checked without
        // launching MainActivity.
        Intent shop = shadowOf(cart).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), shop.getComponent().getClassName());
    }

    private static void addToCart(Activity category, String title) {
        Activity plan = openPlan(category, title);
        // R.id.de on the plan screen adds the goods and closes it. Waiting for it to finish makes
        // sure the next add or cart start sees the item.
        tap(plan, R.id.de);
        waitFor(() -> plan.isFinishing());
    }

    /** Picks a coupon row in the coupon sheet, or "不使用" for -1. */
    private static void chooseCoupon(BuyCarActivity cart, int row) {
        tap(cart, R.id.fc);
        // The coupon sheet is a support DialogFragment tagged "chooseCouponDialog".
        DialogFragment sheet = (DialogFragment) cart.getSupportFragmentManager().findFragmentByTag("chooseCouponDialog");
        View view = sheet.getView();
        if (row < 0) {
            // -1 presses the sheet's R.id.go instead of a coupon row.
            view.findViewById(R.id.go).performClick();
        } else {
            ((RecyclerView) view.findViewById(R.id.cv)).getChildAt(row).performClick();
        }
        idle();
    }

    /** From the cart's address header: the address list, a new address saved there, then picked. */
    private static void pickNewAddress(BuyCarActivity cart, String name, int province, int city, int area, String street) {
        ((RecyclerView) cart.findViewById(R.id.cv)).getChildAt(0).performClick();
        // The header row opens the address list, and its R.id.ct opens a new editor.
        Activity list = next(cart);
        click(list, R.id.ct);
        Activity editor = next(list);
        ((EditText) editor.findViewById(R.id.f0)).setText(name);
        ((EditText) editor.findViewById(R.id.dr)).setText("13911112222");
        // Unlike pickRegion, no idle or closed-dialog check follows; the save click and the finish
        // wait come next.
        turnWheels(editor, province, city, area);
        ((EditText) editor.findViewById(R.id.f3)).setText(street);
        findText(editor.getWindow().getDecorView(), "保存").performClick();
        waitFor(() -> editor.isFinishing());
        // Results are passed by hand twice: editor to list here, then list to cart below.
        shadowOf(list).receiveResult(editor.getIntent(), shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.cv);
        waitFor(() -> rows.getChildCount() > 0);
        // A newly saved address shows as the last row, so that row is picked.
        rows.getChildAt(rows.getChildCount() - 1).performClick();
        shadowOf(cart).receiveResult(list.getIntent(), shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        // The cart shows the chosen address once R.id.f1 is visible and R.id.hq holds the name.
        waitFor(() -> cart.findViewById(R.id.f1).getVisibility() == View.VISIBLE && name.equals(text(cart, R.id.hq)));
    }
}
