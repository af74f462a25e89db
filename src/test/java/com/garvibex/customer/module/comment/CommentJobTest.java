/*
 * Reviews finished orders through CommentActivity and checks what the backend stores via
 * goodsCommentList. finishedOrder places and pays an order and then moves the backend's today past
 * its last delivery, so the order counts as finished. resetToday puts the date back after every
 * test, because that date lives in the shared backend. The first test reaches the review screen
 * from the order list and submits stars, two tags and text. The second covers empty text, the
 * default score, and a submit refused because the order was already reviewed through the API.
 */
package com.garvibex.customer.module.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.garvibex.customer.AppTestBase;
import com.garvibex.customer.R;
import com.garvibex.customer.module.order.OrderManagerActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;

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
        // orderRow is fetched again after the submit instead of reusing row, because the
        // assertions there poll the rows the list currently shows.
        View row = orderRow(orders, 2, 0);
        assertEquals("去评价", text(row, R.id.fn));
        row.findViewById(R.id.fn).performClick();
        CommentActivity review = (CommentActivity) next(orders);
        ViewGroup tags = (ViewGroup) review.findViewById(R.id.e0);
        // The four tags arrive after the screen opens, so their count is awaited before any tag or
        // text on the screen is read.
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
        waitFor(() -> "已评价".equals(text(orderRow(orders, 2, 0), R.id.fn)));
        assertFalse(orderRow(orders, 2, 0).findViewById(R.id.fn).isEnabled());
        JsonObject comment = postForm("app/V1/Goods/goodsCommentList", "id", "102", "index", "1", "limit", "10")
                .getAsJsonArray().get(0).getAsJsonObject();
        // Clicking child 3 of fq stored a score of 4, so the score is the zero-based child index
        // plus one, and tags 0 and 2 come back in click order, putting 包装好 second.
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
        // The refused submit stores nothing, so the goods' comment list is still an empty JSON
        // array.
        assertEquals("[]", postForm("app/V1/Goods/goodsCommentList", "id", "201", "index", "1", "limit", "10").toString());

        ((EditText) review.findViewById(R.id.f9)).setText("准时");
        click(review, R.id.ds);
        waitForToast("提交评价成功");
        JsonObject comment = postForm("app/V1/Goods/goodsCommentList", "id", "201", "index", "1", "limit", "10")
                .getAsJsonArray().get(0).getAsJsonObject();
        // No star was clicked, so the stored score is the default 5, and with no tag chosen the
        // tag array is empty.
        assertEquals(5, comment.get("star_score").getAsInt());
        assertEquals(0, comment.getAsJsonArray("tag").size());

        String other = finishedOrder(token, "202");
        CommentActivity again = open(other);
        // This order is reviewed through addComment while its screen is already open, so the
        // screen's own submit then fails and the screen stays open.
        postForm("app/V1/Goods/addComment", "token", token, "order_id", other, "star", "3", "text", "在别处评价");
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

    /** A week of daily deliveries from tomorrow, paid (WeChat Pay's report), then the server's today past its last day. */
    private static String finishedOrder(String token, String... goods) throws Exception {
        // today is reset first, so the order is placed against the real date even if an earlier
        // call moved it.
        backend().setToday(null);
        String order = placeOrder(token, 7, 1, goods);
        pay(token, order, "2");
        // Deliveries run from day 1 to day 7 after now, so day 8 is past the last one.
        backend().setToday(LocalDate.now().plusDays(8));
        return order;
    }
}
