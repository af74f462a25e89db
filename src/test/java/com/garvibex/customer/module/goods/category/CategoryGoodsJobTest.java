/*
 * Follows home-screen subjects into CategoryGoodsActivity. The account first puts goods 102 in the
 * cart through a raw POST, and the home list is awaited until both subject titles under j4 show.
 * The 订奶指南 subject only starts WebViewActivity, while 鲜奶 lists its goods with prices, the cart
 * badge, and an end-of-list row after an empty second page. row finds a subject's row by its
 * title.
 */
package com.garvibex.customer.module.goods.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garvibex.customer.AppTestBase;
import com.garvibex.customer.R;
import com.garvibex.customer.base.WebViewActivity;
import com.garvibex.customer.module.buycar.BuyCarActivity;
import com.garvibex.customer.module.main.MainActivity;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.LocalDate;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;

public class CategoryGoodsJobTest extends AppTestBase {

    @Test
    public void subjectShowsItsGoodsPagedWithItsNameAndTheCartBadge() throws Exception {
        String token = signIn("13800000071");
        String day = LocalDate.now().plusDays(1).toString();
        // The add goes straight to api.base.url, with the token in the POST body and the other
        // fields in the query, for tomorrow only, and a 200 reply is required before the app
        // starts.
        HttpURLConnection add = (HttpURLConnection) new URL(System.getProperty("api.base.url")
                + "app/V1/Goods/addMyBox?chose_type=1&goods_id=102&s_time=" + day + "&e_time=" + day).openConnection();
        add.setDoOutput(true);
        add.getOutputStream().write(("token=" + token).getBytes("UTF-8"));
        assertEquals(200, add.getResponseCode());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView home = (RecyclerView) main.findViewById(R.id.cv);
        waitFor(() -> texts(home, R.id.j4).size() == 2);

        // the H5 subject opens its page, the other one its goods
        row(home, "订奶指南").performClick();
        assertEquals(WebViewActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        row(home, "鲜奶").performClick();
        CategoryGoodsActivity category = (CategoryGoodsActivity) next(main);
        assertTrue(texts(category.getTitleBar(), View.NO_ID).contains("鲜奶"));
        RecyclerView list = category.recyclerView;
        // The badge under en reads 1 from the single cart item added above, and the three goods
        // come in the order asserted next.
        waitFor(() -> texts(list, R.id.d2).size() == 3 && text(category, R.id.en).equals("1"));
        assertEquals(Arrays.asList("每日鲜牛奶", "原味酸奶", "高钙牛奶"), texts(list, R.id.d2));
        assertEquals(Arrays.asList("¥5.50/瓶", "¥6.00/杯", "¥7.20/瓶"), texts(list, R.id.ih));
        // the card counts the goods its screen lists
        assertEquals("-共3个种类", texts(home, R.id.j6).get(0));
        // 原味酸奶, the item put in the cart, is the second row, and its ct becomes disabled while the
        // first row's stays enabled.
        waitFor(() -> !views(list, R.id.ct).get(1).isEnabled());
        assertTrue(views(list, R.id.ct).get(0).isEnabled());

        // scrolling past the last one asks for page 2, which is empty: the end-of-list row
        scrollToEnd(list);
        waitFor(() -> texts(list, View.NO_ID).contains("没有更多了"));
        assertEquals(3, texts(list, R.id.d2).size());

        // the round cart button opens the cart
        click(category, R.id.el);
        assertEquals(BuyCarActivity.class.getName(), shadowOf(category).getNextStartedActivity().getComponent().getClassName());
    }

    private static View row(RecyclerView list, String title) {
        for (View view : views(list, R.id.j4)) {
            if (title.contentEquals(((TextView) view).getText())) {
                return listRow(list, view);
            }
        }
        // A missing title ends the test with an AssertionError naming it, instead of returning
        // null.
        throw new AssertionError("no row " + title);
    }
}
