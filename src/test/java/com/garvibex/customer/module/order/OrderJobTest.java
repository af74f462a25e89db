package com.garvibex.customer.module.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.garvibex.customer.AppTestBase;
import com.garvibex.customer.R;
import com.garvibex.customer.module.calender.CalenderActivity;
import com.alipay.sdk.app.PayTask;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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
        String unpaid = placeOrder(token, 7, "101", "102");
        String running = placeOrder(token, 20, "102");
        pay(token, running, "2");
        String done = placeOrder(token, 7, "101");
        pay(token, done, "2");
        backend().setToday(LocalDate.now().plusDays(10));

        OrderManagerActivity screen = start(OrderManagerActivity.class, null);
        View row = row(screen, 0, 0);
        assertTrue(text(row, R.id.iq).startsWith(LocalDate.now().toString()));
        assertEquals("订单号:" + code(unpaid), text(row, R.id.fg));
        assertEquals("鲜牛奶", text(row, R.id.ir));
        assertEquals("等2个品种", text(row, R.id.is));
        assertEquals("¥161.00", text(row, R.id.iu));
        assertEquals(2, ((ViewGroup) row.findViewById(R.id.fh)).getChildCount());
        assertEquals("去支付", text(row, R.id.fn));
        String left = text(row, R.id.iv);
        assertTrue(left, left.startsWith("29分钟"));
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotEquals(left, text(row(screen, 0, 0), R.id.iv));

        View service = row(screen, 1, 0);
        assertEquals("订单号:" + code(running), text(service, R.id.fg));
        assertEquals("去修改", text(service, R.id.fn));
        assertEquals(View.GONE, service.findViewById(R.id.iv).getVisibility());
        service.findViewById(R.id.fn).performClick();
        assertEquals(CalenderActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        View complete = row(screen, 2, 0);
        assertEquals("订单号:" + code(done), text(complete, R.id.fg));
        assertEquals("去评价", text(complete, R.id.fn));
    }

    @Test
    public void cancelsAnUnpaidOrderAndTheListsFollow() throws Exception {
        String token = signIn("13700001502");
        String order = placeOrder(token, 7, "101", "102");
        OrderManagerActivity screen = start(OrderManagerActivity.class, null);
        row(screen, 0, 0).performClick();
        OrderDetailActivity detail = (OrderDetailActivity) next(screen);
        waitFor(() -> text(detail, R.id.fg).equals("订单号:" + code(order)));
        assertTrue(text(detail, R.id.ff).startsWith(LocalDate.now().toString()));
        assertEquals("王芳", text(detail, R.id.hq));
        assertEquals("13800001111", text(detail, R.id.e5));
        assertEquals("南京路8号", text(detail, R.id.f2));
        ViewGroup goods = (ViewGroup) detail.findViewById(R.id.fh);
        assertEquals(2, goods.getChildCount());
        assertEquals("鲜牛奶", text(goods.getChildAt(0), R.id.d2));
        assertEquals("¥77.00", text(goods.getChildAt(0), R.id.d4));
        assertEquals("(¥5.50×14份)", text(goods.getChildAt(0), R.id.d5));
        assertEquals("酸奶", text(goods.getChildAt(1), R.id.d2));
        assertEquals("¥161.00", text(detail, R.id.g8));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.j_).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.fi).getVisibility());
        TextView cancel = (TextView) detail.getTitleBar().getChildAt(1);
        assertEquals("取消订单", cancel.getText().toString());

        cancel.performClick();
        waitForToast("取消订单成功");
        assertTrue(detail.isFinishing());
        View page = page(screen, 0);
        waitFor(() -> page.findViewById(R.id.k3).isShown());
        assertEquals("暂时没有订单", text(page, R.id.k3));
        assertEquals("用户取消", text(row(screen, 2, 0), R.id.fn));
        assertFalse(row(screen, 2, 0).findViewById(R.id.fn).isEnabled());
    }

    @Test
    public void paysOnlyWhenThePaymentGoesThrough() throws Exception {
        String token = signIn("13700001503");
        String order = placeOrder(token, 7, "101", "102");
        OrderManagerActivity screen = start(OrderManagerActivity.class, null);
        row(screen, 0, 0).findViewById(R.id.fn).performClick();
        OrderDetailActivity detail = (OrderDetailActivity) next(screen);
        waitFor(() -> detail.findViewById(R.id.j_).isShown());
        ((RadioButton) detail.findViewById(R.id.jz)).setChecked(true);
        click(detail, R.id.fn);
        waitForToast("用户取消");
        assertTrue(detail.findViewById(R.id.j_).isShown());
        ((RadioButton) detail.findViewById(R.id.k0)).setChecked(true);
        click(detail, R.id.fn);
        waitForToast("请先安装微信客户端");

        assertTrue(detail.findViewById(R.id.j_).isShown());

        // Only the test's own call makes the payment go through; the provider then tells the server.
        ((RadioButton) detail.findViewById(R.id.jz)).setChecked(true);
        PayTask.setNextPayer(info -> backend().notifyPaid(info.replaceAll("^out_trade_no=([^&]*).*$", "$1")));
        click(detail, R.id.fn);
        waitForToast("支付成功");
        waitFor(() -> detail.findViewById(R.id.fi).isShown());
        assertEquals("支付宝", text(detail, R.id.fj));
        assertEquals("¥161.00", text(detail, R.id.fk));
        assertEquals("¥0.00", text(detail, R.id.fl));
        assertEquals("¥161.00", text(detail, R.id.fm));
        assertFalse(detail.findViewById(R.id.j_).isShown());
        assertFalse(detail.getTitleBar().getChildAt(1).isShown());
        assertEquals("去修改", text(row(screen, 1, 0), R.id.fn));
    }

    @Test
    public void anOrderPaidMeanwhileCannotBeCancelled() throws Exception {
        String token = signIn("13700001504");
        String order = placeOrder(token, 7, "102");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("orderId", order);
        OrderDetailActivity detail = start(OrderDetailActivity.class, intent);
        waitFor(() -> detail.getTitleBar().getChildAt(1).isShown());
        pay(token, order, "3");
        detail.getTitleBar().getChildAt(1).performClick();
        waitForToast("取消订单失败");
        assertFalse(detail.isFinishing());

        OrderDetailActivity again = start(OrderDetailActivity.class, intent);
        waitFor(() -> again.findViewById(R.id.fi).isShown());
        assertEquals("支付宝", text(again, R.id.fj));
        assertFalse(again.getTitleBar().getChildAt(1).isShown());
    }

    // ---- helpers: the stand-in called as the app's cart would call it, and the list rows ----

    private static View page(AppCompatActivity screen, int tab) {
        return screen.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.fw + ":" + tab).getView();
    }

    private static View row(AppCompatActivity screen, int tab, int index) {
        RecyclerView list = (RecyclerView) page(screen, tab).findViewById(R.id.cv);
        waitFor(() -> list.getChildCount() > index);
        return list.getChildAt(index);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String code(String orderId) {
        return LocalDate.now().toString().replace("-", "") + orderId;
    }

    /** An address, a daily plan of two bottles per goods from tomorrow, then the order. */
    private static String placeOrder(String token, int days, String... goods) throws Exception {
        String address = post("app/V1/User/addSendAddr", "token", token, "contact_user", "王芳", "mobile", "13800001111",
                "area", "310000,310100,310101", "street", "南京路8号", "is_default", "1").getAsString();
        List<String> form = new ArrayList<>(Arrays.asList("token", token, "addr_id", address, "platform", "2"));
        LocalDate first = LocalDate.now().plusDays(1);
        for (String id : goods) {
            post("app/V1/Goods/addMyBox", "token", token, "goods_id", id, "goods_num", "2", "s_time", first.toString(),
                    "e_time", first.plusDays(days - 1).toString(), "chose_type", "1", "chose_time", "1");
            form.add("goods[]");
            form.add(id);
        }
        return post("app/V2/Order/subOrder", form.toArray(new String[0])).getAsJsonObject().get("order_id").getAsString();
    }

    /** A payment asked for, then the provider's report that it was paid. */
    private static void pay(String token, String orderId, String payment) throws Exception {
        post("app/V1/Order/gotoPay", "token", token, "order_id", orderId, "payment", payment);
        assertTrue(backend().notifyPaid(orderId));
    }

    private static JsonElement post(String path, String... pairs) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < pairs.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(URLEncoder.encode(pairs[i], "UTF-8")).append('=')
                    .append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("api.base.url") + path).openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes("UTF-8"));
        }
        JsonObject reply = new JsonParser().parse(new InputStreamReader(connection.getInputStream(), "UTF-8")).getAsJsonObject();
        assertEquals(reply.toString(), 1, reply.get("status").getAsInt());
        return reply.get("data");
    }
}
