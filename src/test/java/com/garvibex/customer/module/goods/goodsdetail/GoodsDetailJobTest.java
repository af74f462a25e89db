/*
 * Checks the goods detail screen with and without comments. It covers the goods fields, the
 * comment count, the good-rating share, tag counts, the seller block, and the phone dial from the
 * title bar. Comments are set up over HTTP before the screen opens: reviewed() places, pays for
 * and reviews a one-item order for the signed-in user. The detail is reached by tapping a home
 * list row, as a user does.
 */
package com.garvibex.customer.module.goods.goodsdetail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvibex.customer.AppTestBase;
import com.garvibex.customer.R;
import com.garvibex.customer.module.goods.chooseplan.ChoosePlanActivity;
import com.garvibex.customer.module.main.MainActivity;

import java.net.URLEncoder;
import java.time.LocalDate;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;

public class GoodsDetailJobTest extends AppTestBase {

    @Test
    public void detailShowsGoodsCommentsAndSellerDialsAndAdds() throws Exception {
        String token = signIn("13800000051");
        // There are two reviews, 3 stars and 5 stars, each with one tag. The detail then shows 2
        // reviewers and a 50.00% share, one of the two.
        reviewed(token, "101", 3, "一般", "2");
        reviewed(token, "101", 5, "很新鲜", "1");
        GoodsDetailActivity detail = openDetail(0);
        waitFor(() -> text(detail, R.id.e6).equals("光明牧场"));

        assertEquals("每日鲜牛奶", text(detail, R.id.d2));
        assertEquals("鲜牛奶(250)", text(detail, R.id.dt));
        assertEquals("¥5.50/瓶", text(detail, R.id.d5));
        assertEquals("总销量/128份", text(detail, R.id.dv));
        assertEquals("全家", text(detail, R.id.dw));
        assertEquals("2人已评", text(detail, R.id.dy));
        assertEquals("50.00%", text(detail, R.id.dz));
        // Each tag that was used once shows with a count of 1.
        assertEquals(Arrays.asList("新鲜(1)", "准时(1)"), texts(detail.findViewById(R.id.e0), 0));
        // The comment shown is the later of the two.
        assertEquals("很新鲜", text(detail, R.id.i7));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.e2).getVisibility());
        assertEquals("本地鲜奶，每日清晨送达", text(detail, R.id.e8));

        // "咨询" in the title bar dials the seller; adding opens the delivery plan
        ViewGroup titleBar = detail.getTitleBar();
        // The title bar's children are scanned for a TextView reading 咨询. The check uses
        // contentEquals because getText() returns a CharSequence.
        for (int i = 0; i < titleBar.getChildCount(); i++) {
            if (titleBar.getChildAt(i) instanceof TextView && "咨询".contentEquals(((TextView) titleBar.getChildAt(i)).getText())) {
                titleBar.getChildAt(i).performClick();
            }
        }
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial intent carries the seller's number as a tel: URI.
        assertEquals("tel:02161234567", dial.getDataString());
        click(detail, R.id.ct);
        assertEquals(ChoosePlanActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        waitFor(() -> true);
    }

    @Test
    public void goodsWithoutCommentsShowTheNoCommentBlock() {
        signIn("13800000052");
        GoodsDetailActivity detail = openDetail(1);
        waitFor(() -> text(detail, R.id.dy).equals("0人已评"));
        assertEquals("原味酸奶", text(detail, R.id.d2));
        // With no reviews the share reads 100.00%, and of the three blocks checked only the
        // no-comment block is visible.
        assertEquals("100.00%", text(detail, R.id.dz));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.e3).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.e1).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.e2).getVisibility());
    }

    /** Opens the home and taps the goods row at this index. */
    private static GoodsDetailActivity openDetail(int index) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View list = main.findViewById(R.id.cv);
        waitFor(() -> views(list, R.id.d2).size() == 5);
        listRow(list, views(list, R.id.d2).get(index)).performClick();
        return (GoodsDetailActivity) next(main);
    }

    /** A finished order of one goods item, reviewed, through the stand-in's HTTP paths as the app uses them. */
    private static void reviewed(String token, String goodsId, int star, String text, String tag) throws Exception {
        // The goods goes into the cart first. The order is then submitted to a new delivery
        // address, whose id is read from the response's data field.
        addToBox(token, goodsId);
        String address = field(post("app/V1/User/addSendAddr?contact_user=Zhang&mobile=13800000000&street=1&area=310000,310100,310101", token), "data");
        String order = field(post("app/V2/Order/subOrder?check_all=1&addr_id=" + address, token), "order_id");
        post("app/V1/Order/gotoPay?payment=3&order_id=" + order, token);
        // The server is told the order is paid, as a payment provider would do.
        backend().notifyPaid(order);
        // The server's date moves three days on before commenting. The finally block puts it back
        // even if the request throws, so later requests see the real date.
        backend().setToday(LocalDate.now().plusDays(3));
        try {
            // The text goes in the query string, so it is URL-encoded as UTF-8.
            post("app/V1/Goods/addComment?tags[]=" + tag + "&star=" + star + "&order_id=" + order
                    + "&text=" + URLEncoder.encode(text, "UTF-8"), token);
        } finally {
            backend().setToday(null);
        }
    }
}
