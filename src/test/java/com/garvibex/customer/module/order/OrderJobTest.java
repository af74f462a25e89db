/*
 * Drives the order screens: the tabbed order list, an order's detail, cancelling and paying.
 * Orders are placed and paid over HTTP before a screen opens. The server's date is moved forward
 * so some orders count as running or complete, and resetToday puts it back after each test.
 * Payment through the Alipay SDK's PayTask goes through only once the test sets a payer; without
 * one the app shows 用户取消. code() rebuilds the order code the screens show from today's date and
 * the order id.
 */
package com.garvibex.customer.module.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.garvibex.customer.AppTestBase;
import com.garvibex.customer.R;
import com.garvibex.customer.module.calender.CalenderActivity;
import com.alipay.sdk.app.PayTask;

import java.time.LocalDate;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class OrderJobTest extends AppTestBase {

    @After
    public void resetToday() {
        backend().setToday(null);
    }

    @Test
    public void listsTheOrdersOfEachTab() throws Exception {
        String token = signIn("13700001501");
        // This unpaid order has two goods. Its ¥161.00 is ¥77.00 of milk plus ¥84.00 of yogurt, as
        // the detail in the next test shows.
        String unpaid = placeOrder(token, 7, 2, "101", "102");
        String running = placeOrder(token, 20, 2, "102");
        pay(token, running, "2");
        String done = placeOrder(token, 7, 2, "101");
        pay(token, done, "2");
        // Ten days later, the order placed with 7 shows in tab 2 as complete and the one placed
        // with 20 in tab 1 as in service. The unpaid order stays in tab 0.
        backend().setToday(LocalDate.now().plusDays(10));

        OrderManagerActivity screen = start(OrderManagerActivity.class, null);
        View row = orderRow(screen, 0, 0);
        assertTrue(text(row, R.id.iq).startsWith(LocalDate.now().toString()));
        assertEquals("订单号:" + code(unpaid), text(row, R.id.fg));
        assertEquals("鲜牛奶", text(row, R.id.ir));
        assertEquals("等2个品种", text(row, R.id.is));
        assertEquals("¥161.00", text(row, R.id.iu));
        assertEquals(2, ((ViewGroup) row.findViewById(R.id.fh)).getChildCount());
        assertEquals("去支付", text(row, R.id.fn));
        String left = text(row, R.id.iv);
        // An unpaid order shows the time left to pay, starting at 29 minutes and some seconds.
        assertTrue(left, left.startsWith("29分钟"));
        // The real clock must pass a second for the time left to change, and idleFor then lets the
        // timer redraw, so the two texts differ.
        Thread.sleep(1100);
        idleFor(1000);
        assertNotEquals(left, text(orderRow(screen, 0, 0), R.id.iv));

        View service = orderRow(screen, 1, 0);
        assertEquals("订单号:" + code(running), text(service, R.id.fg));
        assertEquals("去修改", text(service, R.id.fn));
        assertEquals(View.GONE, service.findViewById(R.id.iv).getVisibility());
        // The in-service order's 去修改 opens the calendar screen.
        service.findViewById(R.id.fn).performClick();
        assertEquals(CalenderActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        View complete = orderRow(screen, 2, 0);
        assertEquals("订单号:" + code(done), text(complete, R.id.fg));
        assertEquals("去评价", text(complete, R.id.fn));
    }

    @Test
    public void cancelsAnUnpaidOrderAndTheListsFollow() throws Exception {
        String token = signIn("13700001502");
        String order = placeOrder(token, 7, 2, "101", "102");
        OrderManagerActivity screen = start(OrderManagerActivity.class, null);
        orderRow(screen, 0, 0).performClick();
        OrderDetailActivity detail = (OrderDetailActivity) next(screen);
        // Waiting for the order code makes sure the detail has loaded before it is read.
        waitFor(() -> text(detail, R.id.fg).equals("订单号:" + code(order)));
        assertTrue(text(detail, R.id.ff).startsWith(LocalDate.now().toString()));
        assertEquals("王芳", text(detail, R.id.hq));
        assertEquals("13800001111", text(detail, R.id.e5));
        assertEquals("南京路8号", text(detail, R.id.f2));
        ViewGroup goods = (ViewGroup) detail.findViewById(R.id.fh);
        assertEquals(2, goods.getChildCount());
        assertEquals("鲜牛奶", text(goods.getChildAt(0), R.id.d2));
        assertEquals("¥77.00", text(goods.getChildAt(0), R.id.d4));
        // ¥77.00 is ¥5.50 × 14 portions.
        assertEquals("(¥5.50×14份)", text(goods.getChildAt(0), R.id.d5));
        assertEquals("酸奶", text(goods.getChildAt(1), R.id.d2));
        assertEquals("¥161.00", text(detail, R.id.g8));
        // While the order is unpaid, the payment choice shows and the paid block is hidden. The
        // title bar's second child offers cancelling.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.j_).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.fi).getVisibility());
        TextView cancel = (TextView) detail.getTitleBar().getChildAt(1);
        assertEquals("取消订单", cancel.getText().toString());

        // Cancelling finishes the detail. The unpaid tab becomes empty, and the order appears in
        // tab 2 with a disabled 用户取消 button.
        cancel.performClick();
        waitForToast("取消订单成功");
        assertTrue(detail.isFinishing());
        View page = ordersPage(screen, 0);
        waitFor(() -> page.findViewById(R.id.k3).isShown());
        assertEquals("暂时没有订单", text(page, R.id.k3));
        assertEquals("用户取消", text(orderRow(screen, 2, 0), R.id.fn));
        assertFalse(orderRow(screen, 2, 0).findViewById(R.id.fn).isEnabled());
    }

    @Test
    public void paysOnlyWhenThePaymentGoesThrough() throws Exception {
        String token = signIn("13700001503");
        String order = placeOrder(token, 7, 2, "101", "102");
        OrderManagerActivity screen = start(OrderManagerActivity.class, null);
        orderRow(screen, 0, 0).findViewById(R.id.fn).performClick();
        OrderDetailActivity detail = (OrderDetailActivity) next(screen);
        waitFor(() -> detail.findViewById(R.id.j_).isShown());
        ((RadioButton) detail.findViewById(R.id.jz)).setChecked(true);
        // With the first radio checked and no payer set, the pay attempt ends with 用户取消 and the
        // payment choice stays shown.
        click(detail, R.id.fn);
        waitForToast("用户取消");
        assertTrue(detail.findViewById(R.id.j_).isShown());
        ((RadioButton) detail.findViewById(R.id.k0)).setChecked(true);
        // The other radio leads to the 请先安装微信客户端 toast, and nothing is paid.
        click(detail, R.id.fn);
        waitForToast("请先安装微信客户端");

        assertTrue(detail.findViewById(R.id.j_).isShown());

        // Only the test's own call makes the payment go through; the provider then tells the server.
        ((RadioButton) detail.findViewById(R.id.jz)).setChecked(true);
        // The payer gets the order info string and pulls out the out_trade_no value with the
        // regex: "out_trade_no=X&…" yields "X". It then tells the server that order is paid.
        PayTask.setNextPayer(info -> backend().notifyPaid(info.replaceAll("^out_trade_no=([^&]*).*$", "$1")));
        click(detail, R.id.fn);
        waitForToast("支付成功");
        waitFor(() -> detail.findViewById(R.id.fi).isShown());
        // The paid block names 支付宝 and shows ¥161.00, ¥0.00 and ¥161.00. The payment choice and
        // the cancel option are gone, and the order moves to tab 1.
        assertEquals("支付宝", text(detail, R.id.fj));
        assertEquals("¥161.00", text(detail, R.id.fk));
        assertEquals("¥0.00", text(detail, R.id.fl));
        assertEquals("¥161.00", text(detail, R.id.fm));
        assertFalse(detail.findViewById(R.id.j_).isShown());
        assertFalse(detail.getTitleBar().getChildAt(1).isShown());
        assertEquals("去修改", text(orderRow(screen, 1, 0), R.id.fn));
    }

    @Test
    public void anOrderPaidMeanwhileCannotBeCancelled() throws Exception {
        String token = signIn("13700001504");
        String order = placeOrder(token, 7, 2, "102");
        // The detail is started directly with the orderId extra, without going through the list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("orderId", order);
        OrderDetailActivity detail = start(OrderDetailActivity.class, intent);
        waitFor(() -> detail.getTitleBar().getChildAt(1).isShown());
        // The order is paid on the server after the detail has loaded. The detail still offers
        // cancelling, but the cancel fails and the detail stays open.
        pay(token, order, "3");
        detail.getTitleBar().getChildAt(1).performClick();
        waitForToast("取消订单失败");
        assertFalse(detail.isFinishing());

        // Reopening loads the paid state, with the 支付宝 block and no cancel option.
        OrderDetailActivity again = start(OrderDetailActivity.class, intent);
        waitFor(() -> again.findViewById(R.id.fi).isShown());
        assertEquals("支付宝", text(again, R.id.fj));
        assertFalse(again.getTitleBar().getChildAt(1).isShown());
    }


    private static String code(String orderId) {
        // The order code is today's date as yyyyMMdd followed by the order id.
        return LocalDate.now().toString().replace("-", "") + orderId;
    }
}
