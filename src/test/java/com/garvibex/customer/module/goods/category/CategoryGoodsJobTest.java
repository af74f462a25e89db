package com.garvibex.customer.module.goods.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvibex.customer.AppTestBase;
import com.garvibex.customer.R;
import com.garvibex.customer.base.WebViewActivity;
import com.garvibex.customer.module.main.MainActivity;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class CategoryGoodsJobTest extends AppTestBase {

    /** As on a fresh install: no recent cities of an earlier test's app. */
    @Before
    public void freshStart() throws Exception {
        Field helper = Class.forName("com.garvibex.customer.module.citypick.CityDbHelper").getDeclaredField("instance");
        helper.setAccessible(true);
        helper.set(null, null);
    }

    @Test
    public void subjectShowsItsGoodsPagedWithItsNameAndTheCartBadge() throws Exception {
        String token = signIn("13800000071");
        String day = LocalDate.now().plusDays(1).toString();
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
        waitFor(() -> texts(list, R.id.d2).size() == 3 && text(category, R.id.en).equals("1"));
        assertEquals(Arrays.asList("每日鲜牛奶", "原味酸奶", "高钙牛奶"), texts(list, R.id.d2));
        assertEquals(Arrays.asList("¥5.50/瓶", "¥6.00/杯", "¥7.20/瓶"), texts(list, R.id.ih));
        waitFor(() -> !views(list, R.id.ct).get(1).isEnabled());
        assertTrue(views(list, R.id.ct).get(0).isEnabled());

        // scrolling past the last one asks for page 2, which is empty: the end-of-list row
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 100);
        list.scrollBy(0, 100000);
        waitFor(() -> texts(list, View.NO_ID).contains("没有更多了"));
        assertEquals(3, texts(list, R.id.d2).size());
    }

    private static View row(RecyclerView list, String title) {
        for (View view : views(list, R.id.j4)) {
            if (title.contentEquals(((TextView) view).getText())) {
                while (view.getParent() != list) {
                    view = (View) view.getParent();
                }
                return view;
            }
        }
        throw new AssertionError("no row " + title);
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
