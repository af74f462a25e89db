package com.garvibex.customer.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvibex.customer.AppTestBase;
import com.garvibex.customer.R;
import com.garvibex.customer.common.AlterDialog;
import com.garvibex.customer.image.AreaStorage;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class HomeJobTest extends AppTestBase {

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

    @After
    public void forgetPosition() {
        System.clearProperty("location.latitude");
        System.clearProperty("location.longitude");
    }

    @Test
    public void homeShowsTheCitysGoodsPagesRefreshesAndOpensTheMenu() throws Exception {
        String token = signIn("13800000031");
        addToCart(token, "101");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = (RecyclerView) main.findViewById(R.id.cv);
        waitFor(() -> text(main, R.id.h9).equals("上海市") && texts(list, R.id.d2).size() == 5);

        assertEquals(Arrays.asList("每日鲜牛奶", "原味酸奶", "鲜榨橙汁", "即食燕麦", "苹果汁"), texts(list, R.id.d2));
        assertEquals("¥5.50/瓶", texts(list, R.id.ih).get(0));
        assertEquals("总销量/128份", texts(list, R.id.ii).get(0));
        assertEquals(1, views(list, R.id.j8).size());
        assertEquals(Arrays.asList("鲜奶", "订奶指南"), texts(list, R.id.j4));
        assertEquals(Arrays.asList("南山果园"), texts(list, R.id.j0));
        assertEquals(Arrays.asList("全国"), texts(list, R.id.j1));
        // the cart badge, and "add" off for the goods already in the cart
        waitFor(() -> text(main, R.id.en).equals("1") && !views(list, R.id.ct).get(0).isEnabled());
        assertTrue(views(list, R.id.ct).get(1).isEnabled());

        // scrolling past the last goods asks for page 2, which is empty: the end-of-list row
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.scrollBy(0, 100000);
        waitFor(() -> texts(list, View.NO_ID).contains("没有更多了"));

        // pull to refresh: page 1 again, without the end row
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) main.findViewById(R.id.jj);
        refresh.setRefreshing(true);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        waitFor(() -> !refresh.isRefreshing() && !texts(list, View.NO_ID).contains("没有更多了"));
        assertEquals(5, texts(list, R.id.d2).size());

        // the side menu: an unread dot on messages (the catalogue's are unread), none on orders
        click(main, R.id.hh);
        assertTrue(main.dragLayout.isOpened());
        RecyclerView menu = (RecyclerView) main.findViewById(R.id.jw);
        waitFor(() -> main.findViewById(R.id.hh).isSelected());
        views(menu, 0);
        assertTrue(menu.getLayoutManager().findViewByPosition(5).findViewById(R.id.in).isSelected());
        assertFalse(menu.getLayoutManager().findViewByPosition(1).findViewById(R.id.in).isSelected());
        main.onBackPressed();
        assertFalse(main.dragLayout.isOpened());
    }

    @Test
    public void locatedCityOffersTheSwitchAndEmptiesTheCart() throws Exception {
        String token = signIn("13800000032");
        addToCart(token, "101");
        System.setProperty("location.latitude", "39.91");
        System.setProperty("location.longitude", "116.41");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlterDialog && ShadowDialog.getLatestDialog().isShowing());
        AlterDialog dialog = (AlterDialog) ShadowDialog.getLatestDialog();
        assertEquals("系统检测到你好像在北京市\n切换城市购物车将被清空,是否切换?",
                ((TextView) dialog.findViewById(R.id.gn)).getText().toString());
        dialog.findViewById(R.id.dp).performClick();
        waitFor(() -> text(main, R.id.h9).equals("北京市")
                && texts(main.findViewById(R.id.cv), R.id.d2).equals(Arrays.asList("高钙牛奶", "鲜榨橙汁", "即食燕麦", "苹果汁")));
        waitFor(() -> post("app/V1/Goods/countMyBox", token).contains("\"count\":0") && text(main, R.id.en).isEmpty());
    }

    @Test
    public void aLaterStartLocatesAgainAndAFailedFixToastsAndKeepsTheCity() {
        signIn("13800000033");
        System.setProperty("location.latitude", "31.2");
        System.setProperty("location.longitude", "121.5");
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> AreaStorage.load() != null);
        forgetPosition();
        // the home again (as after signing in again): the location is asked for again, and fails
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitForToast("定位失败，\n请检查是否授予定位权限,网络连接");
        waitFor(() -> texts(main.findViewById(R.id.cv), R.id.d2).size() == 5);
        assertEquals("上海市", text(main, R.id.h9));
    }

    private static void addToCart(String token, String goodsId) throws Exception {
        String day = LocalDate.now().plusDays(1).toString();
        post("app/V1/Goods/addMyBox?chose_type=1&goods_id=" + goodsId + "&s_time=" + day + "&e_time=" + day, token);
    }

    /** Posts to the stand-in as the app does (query and token as the form); returns the reply. */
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
