package com.garvibex.customer.module.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvibex.customer.AppTestBase;
import com.garvibex.customer.R;
import com.garvibex.customer.module.goods.goodsdetail.GoodsDetailActivity;
import com.garvibex.customer.module.main.MainActivity;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class CommentListJobTest extends AppTestBase {

    /** As on a fresh install: no recent cities of an earlier test's app, no click left in ButterKnife's debounce. */
    @Before
    public void freshStart() throws Exception {
        Field helper = Class.forName("com.garvibex.customer.module.citypick.CityDbHelper").getDeclaredField("instance");
        helper.setAccessible(true);
        helper.set(null, null);
        Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    @Test
    public void allReviewsOfTheGoodsArePaged() throws Exception {
        String token = signIn("13800000091");
        // eleven finished orders of 原味酸奶 (102), each reviewed, through the stand-in's HTTP paths as the app uses them
        String day = LocalDate.now().plusDays(1).toString();
        String address = field(post("app/V1/User/addSendAddr?contact_user=Li&mobile=13800000000&street=2&area=310000,310100,310101", token), "data");
        List<String> orders = new ArrayList<>();
        for (int i = 0; i < 11; i++) {
            post("app/V1/Goods/addMyBox?chose_type=1&goods_id=102&s_time=" + day + "&e_time=" + day, token);
            orders.add(field(post("app/V2/Order/subOrder?check_all=1&addr_id=" + address, token), "order_id"));
            post("app/V1/Order/gotoPay?payment=3&order_id=" + orders.get(i), token);
            backend().notifyPaid(orders.get(i));
        }
        backend().setToday(LocalDate.now().plusDays(3));
        try {
            for (int i = 0; i < orders.size(); i++) {
                post("app/V1/Goods/addComment?star=4&tags[]=3&order_id=" + orders.get(i) + "&text=" + (i + 1), token);
            }
        } finally {
            backend().setToday(null);
        }

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView home = (RecyclerView) main.findViewById(R.id.cv);
        waitFor(() -> texts(home, R.id.d2).size() == 5);
        View row = views(home, R.id.d2).get(1);
        while (row.getParent() != home) {
            row = (View) row.getParent();
        }
        row.performClick();
        GoodsDetailActivity detail = (GoodsDetailActivity) next(main);
        waitFor(() -> text(detail, R.id.dy).equals("11人已评"));
        click(detail, R.id.e2);

        CommentListActivity comments = (CommentListActivity) next(detail);
        assertTrue(texts(comments.getTitleBar(), View.NO_ID).contains("所有评论"));
        RecyclerView list = comments.recyclerView;
        waitFor(() -> texts(list, R.id.i7).size() == 10);
        assertEquals("11", texts(list, R.id.i7).get(0));
        assertEquals("2", texts(list, R.id.i7).get(9));
        assertEquals("138****0091", texts(list, R.id.i5).get(0));
        assertEquals("包装好", texts(list, R.id.f8).get(0));

        scrollToEnd(list);
        waitFor(() -> texts(list, R.id.i7).size() == 11);
        assertEquals("1", texts(list, R.id.i7).get(10));
        scrollToEnd(list);
        waitFor(() -> texts(list, View.NO_ID).contains("没有更多了"));
        assertEquals(11, texts(list, R.id.i7).size());
    }

    private static void scrollToEnd(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 100);
        list.scrollBy(0, 100000);
    }

    private static String field(String json, String name) {
        Matcher matcher = Pattern.compile("\"" + name + "\":\"?([^\",}]*)").matcher(json);
        matcher.find();
        return matcher.group(1);
    }

    private static String post(String path, String token) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(System.getProperty("api.base.url") + path).openConnection();
        http.setDoOutput(true);
        http.getOutputStream().write(("token=" + token).getBytes("UTF-8"));
        return new Scanner(http.getInputStream(), "UTF-8").useDelimiter("\\A").next();
    }

    /** The visible views with this id under root, laid out tall enough for all rows of a list. */
    private static List<View> views(View root, int id) {
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 20000);
        List<View> found = new ArrayList<>();
        collect(root, id, found);
        return found;
    }

    private static void collect(View view, int id, List<View> found) {
        if (view.getVisibility() == View.VISIBLE) {
            if (view.getId() == id) {
                found.add(view);
            }
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }

    private static List<String> texts(View root, int id) {
        List<String> texts = new ArrayList<>();
        for (View view : views(root, id)) {
            if (view instanceof TextView) {
                texts.add(((TextView) view).getText().toString());
            }
        }
        return texts;
    }
}
