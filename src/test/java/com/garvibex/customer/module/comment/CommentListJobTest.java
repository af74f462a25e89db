/*
 * Checks the paging of one goods item's review list. Eleven orders of goods 102 are placed, paid
 * and reviewed through the backend's HTTP paths, and then the app goes from the home list through
 * GoodsDetailActivity to CommentListActivity. The list shows ten reviews first, adds the eleventh
 * on the first scroll to the end, and shows 没有更多了 on the second scroll.
 */
package com.garvibex.customer.module.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garvibex.customer.AppTestBase;
import com.garvibex.customer.R;
import com.garvibex.customer.module.goods.goodsdetail.GoodsDetailActivity;
import com.garvibex.customer.module.main.MainActivity;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class CommentListJobTest extends AppTestBase {

    @Test
    public void allReviewsOfTheGoodsArePaged() throws Exception {
        String token = signIn("13800000091");
        // eleven finished orders of 原味酸奶 (102), each reviewed, through the stand-in's HTTP paths as the app uses them
        String address = field(post("app/V1/User/addSendAddr?contact_user=Li&mobile=13800000000&street=2&area=310000,310100,310101", token), "data");
        List<String> orders = new ArrayList<>();
        for (int i = 0; i < 11; i++) {
            addToBox(token, "102");
            orders.add(field(post("app/V2/Order/subOrder?check_all=1&addr_id=" + address, token), "order_id"));
            post("app/V1/Order/gotoPay?payment=3&order_id=" + orders.get(i), token);
            backend().notifyPaid(orders.get(i));
        }
        // The comments are posted with today three days ahead, and the finally block restores the
        // real date even if a post fails.
        backend().setToday(LocalDate.now().plusDays(3));
        try {
            for (int i = 0; i < orders.size(); i++) {
                // Each review's text is its 1-based index, so the newest reads 11 and the list
                // order can be checked by number.
                post("app/V1/Goods/addComment?star=4&tags[]=3&order_id=" + orders.get(i) + "&text=" + (i + 1), token);
            }
        } finally {
            backend().setToday(null);
        }

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView home = (RecyclerView) main.findViewById(R.id.cv);
        waitFor(() -> texts(home, R.id.d2).size() == 5);
        listRow(home, views(home, R.id.d2).get(1)).performClick();
        GoodsDetailActivity detail = (GoodsDetailActivity) next(main);
        waitFor(() -> text(detail, R.id.dy).equals("11人已评"));
        click(detail, R.id.e2);

        CommentListActivity comments = (CommentListActivity) next(detail);
        assertTrue(texts(comments.getTitleBar(), View.NO_ID).contains("所有评论"));
        RecyclerView list = comments.recyclerView;
        waitFor(() -> texts(list, R.id.i7).size() == 10);
        // The first page of ten runs from 11 down to 2, and review 1 only arrives with the second
        // page.
        assertEquals("11", texts(list, R.id.i7).get(0));
        assertEquals("2", texts(list, R.id.i7).get(9));
        // The reviewer's number 13800000091 is shown masked as 138****0091, and tag 3 from the
        // posts above shows as 包装好.
        assertEquals("138****0091", texts(list, R.id.i5).get(0));
        assertEquals("包装好", texts(list, R.id.f8).get(0));

        scrollToEnd(list);
        waitFor(() -> texts(list, R.id.i7).size() == 11);
        assertEquals("1", texts(list, R.id.i7).get(10));
        scrollToEnd(list);
        waitFor(() -> texts(list, View.NO_ID).contains("没有更多了"));
        assertEquals(11, texts(list, R.id.i7).size());
    }
}
