/*
 * Makes a fresh paid order for each test and opens ChangeDeliverActivity with an order id and a
 * start date, then waits for the piece count to show. Rows are fetched after the main looper runs,
 * so the RecyclerView has bound them. Results from the address and goods screens are passed back
 * by hand through receiveResult. Money effects are checked both on screen and through the wallet
 * and calendar endpoints.
 */
package com.garvibex.customer.module.changedeliver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.garvibex.customer.AppTestBase;
import com.garvibex.customer.R;
import com.garvibex.customer.module.address.AddressActivity;
import com.garvibex.customer.module.changedeliver.changegoods.ChangeGoodsActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.time.LocalDate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Adjusting a paid order (鲜牛奶 x1 at 5.50 and 酸奶 x2 at 6.00 every day for 7 days from tomorrow)
 * from the screen the calendar opens; from the day chosen here 3 deliveries are left.
 */
@Config(qualifiers = "h1200dp")
public class ChangeDeliverActivityTest extends AppTestBase {

    /**
     * Read once, so every day offset counts from the same date.
     */
    private static final LocalDate TODAY = LocalDate.now();

    @Test
    public void minusStopsAtOneAndAFewerCountIsRefundedToTheWallet() throws Exception {
        String token = signIn("13916000011");
        Activity change = open(token);
        // R.id.d6 on the milk row leaves its count at 1, the total at 3 pieces, and nothing to
        // pay.
        row(change, 1).findViewById(R.id.d6).performClick();
        assertEquals("1", ((TextView) row(change, 1).findViewById(R.id.d7)).getText().toString());
        assertEquals("3件", text(change, R.id.jg));
        assertEquals("¥0.00", text(change, R.id.g8));

        // One yogurt fewer over 3 deliveries returns 3 × 6.00 = 18.00.
        row(change, 2).findViewById(R.id.d6).performClick();
        assertEquals("2件", text(change, R.id.jg));
        assertEquals("退换:", text(change, R.id.jc));
        assertEquals("¥18.00", text(change, R.id.g8));
        submitAndConfirm(change);
        waitFor(() -> "退款成功".equals(dialogTitle()));
        assertEquals("已退回钱包：¥18.00", message());
        // The wallet rises from 20.00 to 20.00 + 18.00 = 38.00.
        assertEquals("38.00", postForm("app/V1/User/wallet", "token", token).getAsString());
        // the days before the change day keep their count
        assertEquals("[鲜牛奶×1, 酸奶×2]", calendarDay(token, 4));
        // Day+5, where the change starts, already shows the lower yogurt count.
        assertEquals("[鲜牛奶×1, 酸奶×1]", calendarDay(token, 5));

        // a second change lists the lines delivered from its day only, and the wallet pays it alone
        Activity again = open(change.getIntent().getStringExtra("orderId"), 6, "2件");
        row(again, 2).findViewById(R.id.ct).performClick();
        // Adding one yogurt back for 2 deliveries costs 2 × 6.00 = 12.00, and the wallet then
        // drops from 38.00 to 26.00.
        assertEquals("¥12.00", text(again, R.id.g8));
        footer(again);
        click(again, R.id.jf);
        submitAndConfirm(again);
        waitFor(() -> "支付成功".equals(dialogTitle()));
        assertEquals("26.00", postForm("app/V1/User/wallet", "token", token).getAsString());
        assertEquals("[鲜牛奶×1, 酸奶×1]", calendarDay(token, 5));
        // Day+5 keeps the first change, and day+6 has the yogurt back.
        assertEquals("[鲜牛奶×1, 酸奶×2]", calendarDay(token, 6));
    }

    @Test
    public void aLineThatEndedEarlierIsListedButRefusesAChange() throws Exception {
        String token = signIn("13916000016");
        // A one-day box for goods 201 on day+1 joins the paid order, so day+5 lists 4 pieces even
        // though that line has ended.
        postForm("app/V1/Goods/addMyBox", "token", token, "goods_id", "201", "goods_num", "1", "s_time",
                TODAY.plusDays(1).toString(), "e_time", TODAY.plusDays(1).toString(), "chose_type", "8", "chose_time", "2");
        Activity change = open(paidOrder(token, "3"), 5, "4件");
        // Row 1 is that ended line. Its plus is refused with a toast and the count stays at 4.
        row(change, 1).findViewById(R.id.ct).performClick();
        waitForToast("该商品已配送完毕");
        assertEquals("4件", text(change, R.id.jg));
    }

    @Test
    public void unchangedOrdersAreNotSubmittedAndBackAfterAChangeAsksFirst() throws Exception {
        Activity change = open(signIn("13916000012"));
        // Submitting with nothing changed stops at a toast.
        click(change, R.id.fn);
        waitForToast("订单未改动");

        row(change, 1).findViewById(R.id.ct).performClick();
        change.onBackPressed();
        // the dialog is drawn (attached) before a finger can reach its buttons
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("您确定要取消本次配送调整吗？", ((TextView) ask.findViewById(R.id.gn)).getText().toString());
        // R.id.go in the ask dialog closes it and keeps both the screen and the change.
        ask.findViewById(R.id.go).performClick();
        assertFalse(ask.isShowing());
        assertFalse(change.isFinishing());
        assertEquals("4件", text(change, R.id.jg));

        // "重置" brings the count back to 3, and back then leaves without asking.
        tapText(change.getWindow().getDecorView(), "重置");
        assertEquals("3件", text(change, R.id.jg));
        change.onBackPressed();
        assertTrue(change.isFinishing());
    }

    @Test
    public void anAddressInAnotherCityIsRefusedAndOneInTheSameCityIsApplied() throws Exception {
        String token = signIn("13916000013");
        Activity change = open(token);
        // Posts two more addresses: one with area codes 110000/110100/110101 and one with
        // 310000/310100/310104.
        postForm("app/V1/User/addSendAddr", "token", token, "contact_user", "李四", "mobile", "13800000001",
                "street", "长安街2号", "area", "110000,110100,110101");
        postForm("app/V1/User/addSendAddr", "token", token, "contact_user", "王五", "mobile", "13800000002",
                "street", "南京路3号", "area", "310000,310100,310104");

        // List row 1 is the first address added, refused because the goods deliver only to 上海市.
        // Row 2 is accepted.
        pickAddress(change, 1);
        click(change, R.id.fn);
        waitForToast("所选产品配送范围仅限\n|上海市|本地");

        pickAddress(change, 2);
        submitAndConfirm(change);
        waitFor(() -> "支付成功".equals(dialogTitle()));
        // Only the address changed, so the wallet pays 0.00.
        assertEquals("钱包支付：¥0.00", message());
        // Reads the order back for day+5 to confirm the saved street.
        JsonObject detail = postForm("app/V1/Order/changeOrder", "token", token,
                "order_id", change.getIntent().getStringExtra("orderId"), "Ymd_current", TODAY.plusDays(5).toString()).getAsJsonObject();
        assertEquals("南京路3号", detail.getAsJsonObject("addr").get("street_addr").getAsString());
    }

    @Test
    public void swappingAProductPricesTheNewOneAndRefusesOneAlreadyInTheOrder() throws Exception {
        Activity change = open(signIn("13916000014"));
        row(change, 1).findViewById(R.id.jd).performClick();
        // R.id.jd starts ChangeGoodsActivity for a result. The test starts it itself from the
        // recorded intent.
        ShadowActivity.IntentForResult request = shadowOf(change).getNextStartedActivityForResult();
        Activity goods = start(ChangeGoodsActivity.class, request.intent);
        RecyclerView list = (RecyclerView) goods.findViewById(R.id.cv);
        // Waits for at least 5 goods, then 100 ms more so the rows are laid out before tapping.
        waitFor(() -> list.getAdapter().getItemCount() >= 5);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // A product already in the order is refused. Choosing another finishes the screen with a
        // result.
        tapText(list, "原味酸奶");
        waitForToast("该品种已在订单中");
        tapText(list, "鲜榨橙汁");
        assertTrue(goods.isFinishing());

        shadowOf(change).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(goods).getResultIntent());
        assertEquals("鲜榨橙汁", ((TextView) row(change, 1).findViewById(R.id.d2)).getText().toString());
        assertEquals("补差价:", text(change, R.id.jc));
        // 21.90 over 3 deliveries is 7.30 more per delivery than the 5.50 milk line it replaces.
        assertEquals("¥21.90", text(change, R.id.g8));
    }

    @Test
    public void aDifferenceBeyondTheWalletIsPaidThroughTheChosenProvider() throws Exception {
        String token = signIn("13916000015");
        Activity change = open(token);
        row(change, 2).findViewById(R.id.ct).performClick();
        row(change, 2).findViewById(R.id.ct).performClick();
        // Two more yogurts per delivery over 3 deliveries: 2 × 6.00 × 3 = 36.00.
        assertEquals("¥36.00", text(change, R.id.g8));
        footer(change);
        click(change, R.id.jf);
        // With R.id.k0 and no WeChat client installed, submitting stops at a toast.
        click(change, R.id.k0);
        click(change, R.id.fn);
        waitForToast("请先安装微信客户端");

        click(change, R.id.jz);
        submitAndConfirm(change);
        // No payer is set, so the provider payment fails. The wallet still holds 20.00, so its
        // share was not taken.
        waitFor(() -> "支付失败".equals(dialogTitle()));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("20.00", postForm("app/V1/User/wallet", "token", token).getAsString());

        // The payer finds out_trade_no anywhere in the order string and reports it paid. With no
        // match it returns false.
        PayTask.setNextPayer(orderInfo -> {
            Matcher trade = Pattern.compile("out_trade_no=([^&]+)").matcher(orderInfo);
            return trade.find() && backend().notifyPaid(trade.group(1));
        });
        submitAndConfirm(change);
        waitFor(() -> "支付成功".equals(dialogTitle()));
        // The wallet covers 20.00 of 36.00, leaving 16.00 for the provider, and the wallet ends at
        // 0.00.
        assertEquals("支付金额：¥16.00", message());
        assertEquals("0.00", postForm("app/V1/User/wallet", "token", token).getAsString());
    }

    // ---- helpers ----

    /** The change screen as the calendar's "调整配送" opens it for the paid order, loaded. */
    private static Activity open(String token) throws Exception {
        // Pays through option "3" and opens the screen at day+5, where 3 pieces are expected.
        return open(paidOrder(token, "3"), 5, "3件");
    }

    /** The change screen for the order from the day this many days from today, once it counts the pieces given. */
    private static Activity open(String orderId, int days, String count) {
        android.content.Intent intent = new android.content.Intent(
                org.robolectric.RuntimeEnvironment.getApplication(), ChangeDeliverActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("date", TODAY.plusDays(days).toString());
        Activity change = start(ChangeDeliverActivity.class, intent);
        // Waiting on the count means callers get a loaded screen.
        waitFor(() -> text(change, R.id.jg).equals(count));
        return change;
    }

    /** A row of the list once it is laid out again (header 0, boxes 1 and 2, footer 3). */
    private static View row(Activity change, int position) {
        // Lets the main looper run 100 ms so a changed list is rebound;
        // findViewHolderForAdapterPosition gives null for an unbound position.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return ((RecyclerView) change.findViewById(R.id.cv)).findViewHolderForAdapterPosition(position).itemView;
    }

    private static void footer(Activity change) {
        ((RecyclerView) change.findViewById(R.id.cv)).scrollToPosition(3);
        // R.id.je exists only once the footer row is bound.
        waitFor(() -> change.findViewById(R.id.je) != null);
    }

    private static void submitAndConfirm(Activity change) {
        click(change, R.id.fn);
        // Submitting opens a confirm AlertDialog, and its positive button sends the change.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Taps the header's address, picks the list's row in the address screen and hands it back. */
    private static void pickAddress(Activity change, int index) {
        click(change, R.id.f1);
        ShadowActivity.IntentForResult request = shadowOf(change).getNextStartedActivityForResult();
        Activity addresses = start(AddressActivity.class, request.intent);
        RecyclerView list = (RecyclerView) addresses.findViewById(R.id.cv);
        // Three rows: the order's original address plus the two posted.
        waitFor(() -> list.getChildCount() == 3);
        list.getChildAt(index).performClick();
        assertTrue(addresses.isFinishing());
        shadowOf(change).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(addresses).getResultIntent());
    }

    /** Taps the view showing the text, or the list row that holds it. */
    private static void tapText(View root, String text) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        assertFalse("no " + text, found.isEmpty());
        View view = found.get(0);
        // Inside a RecyclerView, the match is climbed to its row, the direct child, so the row's
        // click runs. Elsewhere the matched view itself is clicked.
        while (root instanceof RecyclerView && view.getParent() != root) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The goods and counts the calendar lists for the day this many days from today. */
    private static String calendarDay(String token, int days) throws Exception {
        java.util.List<String> goods = new java.util.ArrayList<>();
        // Takes the first order listed for that date and its goods as name×count.
        for (JsonElement line : postForm("app/V1/Calendar/getOrderDetailByDate", "token", token, "currentDate",
                TODAY.plusDays(days).toString()).getAsJsonArray().get(0).getAsJsonObject().getAsJsonArray("goods")) {
            goods.add(line.getAsJsonObject().get("goods_name").getAsString() + "×" + line.getAsJsonObject().get("num_count").getAsString());
        }
        return goods.toString();
    }

    private static String message() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }
}
