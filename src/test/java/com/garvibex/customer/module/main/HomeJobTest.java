/*
 * Exercises the home screen. It covers the city's goods, banners, subjects and sellers, the cart
 * badge, paging to an empty second page, pull to refresh, the side menu, and the location check
 * that offers a city switch. Location is fed through the location.latitude and location.longitude
 * system properties. forgetPosition clears them after each test, and one test also calls it midway
 * so the next start finds no position. pullToRefresh reaches the refresh listener by reflection,
 * and bannerDots reads the banner indicator from fixed child positions.
 */
package com.garvibex.customer.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvibex.customer.AppTestBase;
import com.garvibex.customer.R;
import com.garvibex.customer.common.AlterDialog;
import com.garvibex.customer.image.AreaStorage;
import com.garvibex.customer.module.buycar.BuyCarActivity;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class HomeJobTest extends AppTestBase {

    @After
    public void forgetPosition() {
        System.clearProperty("location.latitude");
        System.clearProperty("location.longitude");
    }

    @Test
    public void homeShowsTheCitysGoodsPagesRefreshesAndOpensTheMenu() throws Exception {
        String token = signIn("13800000031");
        // Goods 101 goes into the cart before the home opens, so its row loads with add turned
        // off.
        addToBox(token, "101");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = (RecyclerView) main.findViewById(R.id.cv);
        // Waits for both the city name and all five goods rows.
        waitFor(() -> text(main, R.id.h9).equals("上海市") && texts(list, R.id.d2).size() == 5);

        assertEquals(Arrays.asList("每日鲜牛奶", "原味酸奶", "鲜榨橙汁", "即食燕麦", "苹果汁"), texts(list, R.id.d2));
        assertEquals("¥5.50/瓶", texts(list, R.id.ih).get(0));
        assertEquals("总销量/128份", texts(list, R.id.ii).get(0));
        assertEquals(1, views(list, R.id.j8).size());
        // Two banners for this city give two dots.
        assertEquals(2, bannerDots(list));
        assertEquals(Arrays.asList("鲜奶", "订奶指南"), texts(list, R.id.j4));
        // There is one count per subject, matching the two subject names above.
        assertEquals(Arrays.asList("-共3个种类", "-共0个种类"), texts(list, R.id.j6));
        assertEquals(Arrays.asList("南山果园"), texts(list, R.id.j0));
        assertEquals(Arrays.asList("全国"), texts(list, R.id.j1));
        // the cart badge, and "add" off for the goods already in the cart
        waitFor(() -> text(main, R.id.en).equals("1") && !views(list, R.id.ct).get(0).isEnabled());
        assertTrue(views(list, R.id.ct).get(1).isEnabled());
        // the round cart button opens the cart
        click(main, R.id.el);
        assertEquals(BuyCarActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // scrolling past the last goods asks for page 2, which is empty: the end-of-list row
        layOut(list, 800);
        list.scrollBy(0, 100000);
        waitFor(() -> texts(list, View.NO_ID).contains("没有更多了"));

        // pull to refresh: page 1 again, without the end row
        SwipeRefreshLayout refresh = pullToRefresh(main);
        // Once the refresh ends, page 1 replaces the list and the end row is gone, so exactly five
        // goods remain.
        waitFor(() -> !refresh.isRefreshing() && !texts(list, View.NO_ID).contains("没有更多了"));
        assertEquals(5, texts(list, R.id.d2).size());

        // the side menu: an unread dot on messages (the catalogue's are unread), none on orders
        click(main, R.id.hh);
        assertTrue(main.dragLayout.isOpened());
        RecyclerView menu = (RecyclerView) main.findViewById(R.id.jw);
        waitFor(() -> main.findViewById(R.id.hh).isSelected());
        views(menu, 0);
        // Row 5 is the messages row and row 1 the orders row, and the dot is the indicator's
        // selected state.
        assertTrue(menu.getLayoutManager().findViewByPosition(5).findViewById(R.id.in).isSelected());
        assertFalse(menu.getLayoutManager().findViewByPosition(1).findViewById(R.id.in).isSelected());
        // Back closes the open menu rather than leaving the screen.
        main.onBackPressed();
        assertFalse(main.dragLayout.isOpened());
    }

    @Test
    public void scrollingOnWhileARefreshIsOutAppendsAfterTheFreshFirstPage() throws Exception {
        // A refresh and a scroll to the end are both pending at once. When both are done, the list
        // must hold just the five goods of the fresh first page, with no rows repeated.
        signIn("13800000034");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = (RecyclerView) main.findViewById(R.id.cv);
        waitFor(() -> texts(list, R.id.d2).size() == 5);
        SwipeRefreshLayout refresh = pullToRefresh(main);
        layOut(list, 800);
        list.scrollBy(0, 100000);
        waitFor(() -> !refresh.isRefreshing() && texts(list, R.id.d2).size() == 5);
    }

    @Test
    public void locatedCityOffersTheSwitchAndEmptiesTheCart() throws Exception {
        String token = signIn("13800000032");
        addToBox(token, "101");
        // These coordinates resolve to 北京市 rather than the current 上海市, so a switch dialog shows.
        System.setProperty("location.latitude", "39.91");
        System.setProperty("location.longitude", "116.41");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlterDialog && ShadowDialog.getLatestDialog().isShowing());
        AlterDialog dialog = (AlterDialog) ShadowDialog.getLatestDialog();
        assertEquals("系统检测到你好像在北京市\n切换城市购物车将被清空,是否切换?",
                ((TextView) dialog.findViewById(R.id.gn)).getText().toString());
        // Confirming the switch reloads the home for 北京市 and empties the cart on the server.
        dialog.findViewById(R.id.dp).performClick();
        waitFor(() -> text(main, R.id.h9).equals("北京市")
                && texts(main.findViewById(R.id.cv), R.id.d2).equals(Arrays.asList("高钙牛奶", "鲜榨橙汁", "即食燕麦", "苹果汁")));
        // The server's count is polled with the same request the app uses, until it reports zero
        // and the badge text is empty.
        waitFor(() -> post("app/V1/Goods/countMyBox", token).contains("\"count\":0") && text(main, R.id.en).isEmpty());
        // 北京's own subjects and banners: the one for all cities, so no dots
        View list = main.findViewById(R.id.cv);
        assertEquals(Arrays.asList("-共3个种类"), texts(list, R.id.j6));
        // There is only one banner, so the indicator is hidden and counts as 0.
        assertEquals(0, bannerDots(list));
    }

    @Test
    public void aLaterStartLocatesAgainAndAFailedFixToastsAndKeepsTheCity() {
        signIn("13800000033");
        // A first start with a position stores the located area, and the test waits until
        // AreaStorage.load() returns it.
        System.setProperty("location.latitude", "31.2");
        System.setProperty("location.longitude", "121.5");
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> AreaStorage.load() != null);
        // Clearing the position here makes the second start's fix fail.
        forgetPosition();
        // the home again (as after signing in again): the location is asked for again, and fails
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitForToast("定位失败，\n请检查是否授予定位权限,网络连接");
        waitFor(() -> texts(main.findViewById(R.id.cv), R.id.d2).size() == 5);
        // After the failed fix the home keeps the stored city.
        assertEquals("上海市", text(main, R.id.h9));
    }

    /** Pulls the home's list down: the refresh indicator shows and page 1 is asked for again. */
    private static SwipeRefreshLayout pullToRefresh(MainActivity main) throws Exception {
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) main.findViewById(R.id.jj);
        // setRefreshing(true) only shows the indicator and does not call the listener. The private
        // mListener field is therefore read by reflection and onRefresh() is called directly,
        // which depends on the support library keeping that field name.
        refresh.setRefreshing(true);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        return refresh;
    }

    /** The dots under the home's banner: one for each banner of the city, none for a single banner. */
    private static int bannerDots(View list) {
        // The banner view's first child holds the pages, and that child's second child is the dots
        // container. A hidden container counts as zero dots.
        ViewGroup pages = (ViewGroup) ((ViewGroup) views(list, R.id.j8).get(0)).getChildAt(0);
        View dots = pages.getChildAt(1);
        return dots.getVisibility() == View.VISIBLE ? ((ViewGroup) dots).getChildCount() : 0;
    }
}
