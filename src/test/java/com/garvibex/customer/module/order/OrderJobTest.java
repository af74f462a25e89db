package com.garvibex.customer.module.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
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
import com.garvibex.customer.wxapi.WXPayEntryActivity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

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
import org.robolectric.Robolectric;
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
    public void paysOnlyWhenWeChatSaysPaid() throws Exception {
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

        installWeChat();
        click(detail, R.id.fn);
        replyFromWeChat(-2, null);
        waitForToast("用户取消");
        click(detail, R.id.fn);
        replyFromWeChat(-1, null);
        waitForToast("支付失败");
        assertTrue(detail.findViewById(R.id.j_).isShown());

        click(detail, R.id.fn);
        replyFromWeChat(0, order);
        waitForToast("支付成功");
        waitFor(() -> detail.findViewById(R.id.fi).isShown());
        assertEquals("微信", text(detail, R.id.fj));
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

    /** WeChat on the phone, as the WeChat SDK recognises it (its certificate), with its pay entry. */
    private static void installWeChat() {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.signatures = new Signature[] {new Signature(WECHAT_CERTIFICATE)};
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.packageName = wechat.packageName;
        wechat.applicationInfo.metaData = new Bundle();
        wechat.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.plugin.base.stub.WXPayEntryActivity");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
    }

    /**
     * WeChat's answer to the pay request it was sent, delivered to the app's WXPayEntryActivity; for a
     * paid order the provider first tells the server, as WeChat Pay does.
     */
    private static void replyFromWeChat(int errCode, String paidOrder) {
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent asked = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm", asked.getComponent().getPackageName());
        PayReq request = new PayReq();
        request.fromBundle(asked.getExtras());
        assertTrue(request.prepayId, request.prepayId.startsWith("prepay-"));
        if (paidOrder != null) {
            assertTrue(backend().notifyPaid(paidOrder));
        }
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        Context wechat = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        };
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.content = "weixin://pay";
        args.bundle = bundle;
        MMessageActV2.send(wechat, args);
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        sent.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        Robolectric.buildActivity(WXPayEntryActivity.class, sent).setup();
    }

    private static final String WECHAT_CERTIFICATE = "308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e74301e170d3131303131393134333933325a170d3431303131313134333933325a3081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e7430819f300d06092a864886f70d010101050003818d0030818902818100c05f34b231b083fb1323670bfbe7bdab40c0c0a6efc87ef2072a1ff0d60cc67c8edb0d0847f210bea6cbfaa241be70c86daf56be08b723c859e52428a064555d80db448cdcacc1aea2501eba06f8bad12a4fa49d85cacd7abeb68945a5cb5e061629b52e3254c373550ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e930203010001300d06092a864886f70d0101050500038181009c8d9d7f2f908c42081b4c764c377109a8b2c70582422125ce545842d5f520aea69550b6bd8bfd94e987b75a3077eb04ad341f481aac266e89d3864456e69fba13df018acdc168b9a19dfd7ad9d9cc6f6ace57c746515f71234df3a053e33ba93ece5cd0fc15f3e389a3f365588a9fcb439e069d3629cd7732a13fff7b891499";

    /** WeChat Pay asked for, then the provider's report that it was paid. */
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
