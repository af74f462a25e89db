package com.garvibex.customer.module.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.garvibex.customer.AppTestBase;
import com.garvibex.customer.R;
import com.garvibex.customer.module.order.OrderManagerActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class CommentJobTest extends AppTestBase {

    @After
    public void resetToday() {
        backend().setToday(null);
    }

    @Test
    public void reviewsAFinishedOrderFromTheOrderList() throws Exception {
        String token = signIn("13700001511");
        finishedOrder(token, "101", "102");
        OrderManagerActivity orders = start(OrderManagerActivity.class, null);
        View row = row(orders, 2);
        assertEquals("去评价", text(row, R.id.fn));
        row.findViewById(R.id.fn).performClick();
        CommentActivity review = (CommentActivity) next(orders);
        ViewGroup tags = (ViewGroup) review.findViewById(R.id.e0);
        waitFor(() -> tags.getChildCount() == 4);
        assertEquals("鲜牛奶", text(review, R.id.d2));
        assertEquals("等2个品类", text(review, R.id.fo));
        assertEquals(2, ((RecyclerView) review.findViewById(R.id.fp)).getAdapter().getItemCount());
        assertEquals("包装好", text(tags.getChildAt(2), R.id.f8));

        ((ViewGroup) review.findViewById(R.id.fq)).getChildAt(3).performClick();
        tags.getChildAt(0).performClick();
        tags.getChildAt(2).performClick();
        ((EditText) review.findViewById(R.id.f9)).setText("奶很新鲜");
        click(review, R.id.ds);
        waitForToast("提交评价成功");
        assertTrue(review.isFinishing());
        waitFor(() -> "已评价".equals(text(row(orders, 2), R.id.fn)));
        assertFalse(row(orders, 2).findViewById(R.id.fn).isEnabled());
        JsonObject comment = post("app/V1/Goods/goodsCommentList", "id", "102", "index", "1", "limit", "10")
                .getAsJsonArray().get(0).getAsJsonObject();
        assertEquals(4, comment.get("star_score").getAsInt());
        assertEquals("奶很新鲜", comment.get("content").getAsString());
        JsonArray chosen = comment.getAsJsonArray("tag");
        assertEquals(2, chosen.size());
        assertEquals("包装好", chosen.get(1).getAsJsonObject().get("tag_name").getAsString());
    }

    @Test
    public void emptyTextIsRefusedTagsAreOptionalAndARefusedReviewStays() throws Exception {
        String token = signIn("13700001512");
        String order = finishedOrder(token, "201");
        CommentActivity review = open(order);
        click(review, R.id.ds);
        waitForToast("评价内容不能为空");
        assertEquals("[]", post("app/V1/Goods/goodsCommentList", "id", "201", "index", "1", "limit", "10").toString());

        ((EditText) review.findViewById(R.id.f9)).setText("准时");
        click(review, R.id.ds);
        waitForToast("提交评价成功");
        JsonObject comment = post("app/V1/Goods/goodsCommentList", "id", "201", "index", "1", "limit", "10")
                .getAsJsonArray().get(0).getAsJsonObject();
        assertEquals(5, comment.get("star_score").getAsInt());
        assertEquals(0, comment.getAsJsonArray("tag").size());

        String other = finishedOrder(token, "202");
        CommentActivity again = open(other);
        post("app/V1/Goods/addComment", "token", token, "order_id", other, "star", "3", "text", "在别处评价");
        ((EditText) again.findViewById(R.id.f9)).setText("再评一次");
        click(again, R.id.ds);
        waitForToast("提交评价失败");
        assertFalse(again.isFinishing());
    }

    // ---- helpers: orders made through the stand-in as the app's cart makes them ----

    private static CommentActivity open(String orderId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class).putExtra("orderId", orderId);
        CommentActivity review = start(CommentActivity.class, intent);
        waitFor(() -> ((ViewGroup) review.findViewById(R.id.e0)).getChildCount() == 4);
        return review;
    }

    private static View row(AppCompatActivity screen, int tab) {
        View page = screen.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.fw + ":" + tab).getView();
        RecyclerView list = (RecyclerView) page.findViewById(R.id.cv);
        waitFor(() -> list.getChildCount() > 0);
        return list.getChildAt(0);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** A week of daily deliveries from tomorrow, paid (WeChat Pay's report), then the server's today past its last day. */
    private static String finishedOrder(String token, String... goods) throws Exception {
        String address = post("app/V1/User/addSendAddr", "token", token, "contact_user", "李雷", "mobile", "13800002222",
                "area", "310000,310100,310101", "street", "淮海路1号", "is_default", "1").getAsString();
        List<String> form = new ArrayList<>(Arrays.asList("token", token, "addr_id", address, "platform", "2"));
        LocalDate first = LocalDate.now().plusDays(1);
        backend().setToday(null);
        for (String id : goods) {
            post("app/V1/Goods/addMyBox", "token", token, "goods_id", id, "goods_num", "1", "s_time", first.toString(),
                    "e_time", first.plusDays(6).toString(), "chose_type", "1", "chose_time", "1");
            form.add("goods[]");
            form.add(id);
        }
        String order = post("app/V2/Order/subOrder", form.toArray(new String[0])).getAsJsonObject().get("order_id").getAsString();
        post("app/V1/Order/gotoPay", "token", token, "order_id", order, "payment", "2");
        assertTrue(backend().notifyPaid(order));
        backend().setToday(first.plusDays(7));
        return order;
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
