/*
 * Exercises the calendar both as a MainActivity tab and as CalenderActivity, against a paid order
 * made for a fresh user in each test. Days are chosen relative to TODAY and tapped by computing
 * the day's cell on the month page, then sending a down and an up touch there. Assertions read the
 * shown order page by collecting the visible TextView texts. The month's delivery marks are read
 * from CalenderView's private deliverDays map by reflection. After each test the backend's date is
 * cleared, since one test moves it.
 */
package com.garvibex.customer.module.calender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvibex.customer.AppTestBase;
import com.garvibex.customer.R;
import com.garvibex.customer.module.calender.bean.CalendarDay;
import com.garvibex.customer.module.calender.widget.CalenderView;
import com.garvibex.customer.module.changedeliver.ChangeDeliverActivity;
import com.garvibex.customer.module.main.MainActivity;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

public class CalenderJobTest extends AppTestBase {

    /**
     * Read once, so every day offset in the class counts from the same date.
     */
    private static final LocalDate TODAY = LocalDate.now();

    @After
    public void resetToday() {
        // Runs after every test and clears any date a test set with setToday.
        backend().setToday(null);
    }

    @Test
    @Config(qualifiers = "h1200dp")
    public void mainTabShowsTheMonthMarksAndTheChosenDaysOrder() throws Exception {
        String token = signIn("13916000001");
        String code = paidOrder(token);
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Clicking R.id.eo brings MainActivity to the calendar this test taps.
        click(main, R.id.eo);
        LocalDate day = TODAY.plusDays(2);
        tapDay(main, day);

        // The order page loads after the tap, so the test waits for the order code before reading
        // the rest.
        waitFor(() -> texts(page(main, R.id.screen_calender_orders)).contains("订单号:" + code));
        List<String> shown = texts(page(main, R.id.screen_calender_orders));
        assertTrue(shown.contains("共2份"));
        assertTrue(shown.contains("鲜牛奶") && shown.contains("酸奶"));
        // The order runs from tomorrow for 7 days. Its range prints ISO dates, the form
        // LocalDate.toString gives.
        assertTrue(shown.contains(TODAY.plusDays(1) + "至" + TODAY.plusDays(7)));
        assertFalse(shown.contains("当天没有配送订单"));
        // The day header starts with month and day, as in "12月9日", followed by a space.
        assertEquals(day.getMonthValue() + "月" + day.getDayOfMonth() + "日", text(main, R.id.screen_calender_day).split(" ")[0]);
        // marks maps ISO day strings to the state drawn. Day+2 is marked 0, while today comes
        // before the first delivery and has no mark.
        waitFor(() -> Integer.valueOf(0).equals(marks(main).get(day.toString())));
        assertEquals(null, marks(main).get(TODAY.toString()));
        // a day without deliveries says so
        tapDay(main, TODAY);
        waitFor(() -> texts(page(main, R.id.screen_calender_orders)).contains("当天没有配送订单"));
        // ... where the user can see it: inside the window
        View note = page(main, R.id.screen_calender_orders).findViewById(R.id.hg);
        int[] at = new int[2];
        // Position and height mean nothing until layout, hence the wait.
        waitFor(() -> note.getHeight() > 0);
        note.getLocationInWindow(at);
        int window = main.getWindow().getDecorView().getHeight();
        // The note must lie wholly between the top and the bottom of the decor view.
        assertTrue("note at y=" + at[1] + " in a window " + window + " tall", at[1] >= 0 && at[1] + note.getHeight() <= window);
    }

    @Test
    public void pausingADayMovesTheGoodsToTheEndAndShowsTheDayPaused() throws Exception {
        String token = signIn("13916000002");
        paidOrder(token);
        Activity calender = Robolectric.buildActivity(CalenderActivity.class).setup().get();
        LocalDate day = TODAY.plusDays(2);
        tapDay(calender, day);
        // Each of the order's two goods has its own R.id.i1 view on that day.
        waitFor(() -> pauseButtons(page(calender, R.id.screen_calender_orders)).size() == 2);

        pauseButtons(page(calender, R.id.screen_calender_orders)).get(0).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        String message = ((TextView) confirm.findViewById(android.R.id.message)).getText().toString();
        // Pausing day+2 moves those goods past the last delivery (day+7) to day+8, and the confirm
        // message names both dates.
        assertTrue(message, message.contains(day.toString()) && message.contains(TODAY.plusDays(8).toString()));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The follow-up dialog is told apart from the confirm because it holds R.id.jk.
        waitFor(() -> ShadowDialog.getLatestDialog() != confirm && ShadowDialog.getLatestDialog().findViewById(R.id.jk) != null);
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("产品顺延至 " + TODAY.plusDays(8), ((TextView) done.findViewById(R.id.jk)).getText().toString());
        waitFor(() -> texts(page(calender, R.id.screen_calender_orders)).contains("已暂停"));
        // One R.id.i1 view is left, and the paused line shows "已暂停".
        assertEquals(1, pauseButtons(page(calender, R.id.screen_calender_orders)).size());
        tapDay(calender, TODAY.plusDays(8));
        waitFor(() -> texts(page(calender, R.id.screen_calender_orders)).contains("鲜牛奶"));
        // On day+8 only 鲜牛奶 appears, not 酸奶, and that day gains a mark.
        assertFalse(texts(page(calender, R.id.screen_calender_orders)).contains("酸奶"));
        waitFor(() -> Integer.valueOf(0).equals(marks(calender).get(TODAY.plusDays(8).toString())));
    }

    @Test
    public void aDayTooCloseIsNotPausedAndAnOrderUnderReviewIsNotOpened() throws Exception {
        String token = signIn("13916000004");
        paidOrder(token);
        // The backend's date moves to tomorrow, the first delivery day, so tapping that day falls
        // inside the one-day notice.
        backend().setToday(TODAY.plusDays(1));
        // The order id is the first entry of the manage list for order_type "2".
        String orderId = postForm("app/V1/Order/manageOrder", "token", token, "order_type", "2")
                .getAsJsonArray().get(0).getAsJsonObject().get("id").getAsString();
        // The first changeOrder call reads the order's lines and address for that day. The second
        // submits a change raising the first line to 2, after which the day shows the order as
        // "正在审核".
        JsonObject detail = postForm("app/V1/Order/changeOrder", "token", token, "order_id", orderId,
                "Ymd_current", TODAY.plusDays(1).toString()).getAsJsonObject();
        String box = detail.getAsJsonArray("orderGoods").get(0).getAsJsonObject().get("id").getAsString();
        postForm("app/V1/Order/changeOrder", "token", token, "order_id", orderId, "Ymd_current", TODAY.plusDays(1).toString(),
                "addr_id", detail.getAsJsonObject("addr").get("id").getAsString(), "payment", "3", "UseWallet", "0",
                "price_client", "38.50", "goods[]", "{\"goods_old\":{\"id\":\"" + box + "\",\"num_change\":2},\"goods_new\":[]}");

        Activity calender = Robolectric.buildActivity(CalenderActivity.class).setup().get();
        tapDay(calender, TODAY.plusDays(1));
        waitFor(() -> texts(page(calender, R.id.screen_calender_orders)).contains("正在审核"));
        // Opening the order with R.id.hu is refused with a toast while it is under review.
        page(calender, R.id.screen_calender_orders).findViewById(R.id.hu).performClick();
        waitForToast("该订单正在审核");
        pauseButtons(page(calender, R.id.screen_calender_orders)).get(0).performClick();
        waitForToast("需提前1天暂停配送");
        // Both R.id.i1 views remain, so nothing was paused.
        assertEquals(2, pauseButtons(page(calender, R.id.screen_calender_orders)).size());
    }

    @Test
    public void adjustingAnOrderFromADayPaysTheDifferenceFromTheWallet() throws Exception {
        String token = signIn("13916000003");
        paidOrder(token);
        Activity calender = Robolectric.buildActivity(CalenderActivity.class).setup().get();
        tapDay(calender, TODAY.plusDays(5));
        waitFor(() -> page(calender, R.id.screen_calender_orders).findViewById(R.id.hu) != null);
        page(calender, R.id.screen_calender_orders).findViewById(R.id.hu).performClick();
        Activity change = next(calender);
        assertTrue(change instanceof ChangeDeliverActivity);
        // "3件" counts pieces per delivery on that day; the wait marks the screen as loaded.
        waitFor(() -> text(change, R.id.jg).equals("3件"));

        RecyclerView list = (RecyclerView) change.findViewById(R.id.cv);
        list.getChildAt(1).findViewById(R.id.ct).performClick();
        // One more piece in row 1 makes 4 pieces, and the difference to pay is 16.50.
        assertEquals("4件", text(change, R.id.jg));
        assertEquals("补差价:", text(change, R.id.jc));
        assertEquals("¥16.50", text(change, R.id.g8));
        // The footer row is off screen until the list scrolls to position 3.
        list.scrollToPosition(3);
        waitFor(() -> change.findViewById(R.id.je) != null);
        assertEquals("余额:20.00", text(change, R.id.je));
        // With R.id.jf clicked the wallet pays: 20.00 − 16.50 leaves 3.50.
        click(change, R.id.jf);
        click(change, R.id.fn);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "支付成功".equals(dialogTitle()));
        assertEquals("钱包支付：¥16.50", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertEquals("3.50", postForm("app/V1/User/wallet", "token", token).getAsString());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(change.isFinishing());
    }

    // ---- helpers: a paid order made as the app makes it, and taps on the calendar ----

    /** paidOrder(token, "2") (paid through WeChat); returns its code. */
    private static String paidOrder(String token) throws Exception {
        // The shared paidOrder returns an id. The order_type "2" list is searched for it to get
        // the order code, and no match fails the test.
        String orderId = paidOrder(token, "2");
        for (com.google.gson.JsonElement order : postForm("app/V1/Order/manageOrder", "token", token, "order_type", "2").getAsJsonArray()) {
            if (order.getAsJsonObject().get("id").getAsString().equals(orderId)) {
                return order.getAsJsonObject().get("order_code").getAsString();
            }
        }
        throw new AssertionError("order not paid");
    }

    /** The page a ViewPager shows now. */
    private static View page(Activity activity, int pagerId) {
        ViewPager pager = (ViewPager) activity.findViewById(pagerId);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            // The shown page is the child whose left edge equals the pager's scroll offset. The
            // result is null when no child lines up, for example before layout.
            if (child.getLeft() == pager.getScrollX()) {
                return child;
            }
        }
        return null;
    }

    /** Taps the day's cell on the month page, as a finger does (the page of its month). */
    private static void tapDay(Activity activity, LocalDate day) {
        ViewPager months = (ViewPager) activity.findViewById(R.id.h_);
        // the pager holds 6 months either side of this one
        months.setCurrentItem(6 + (int) java.time.temporal.ChronoUnit.MONTHS.between(TODAY.withDayOfMonth(1), day.withDayOfMonth(1)), false);
        // The page's size drives the touch position, so the test waits until it is laid out.
        waitFor(() -> page(activity, R.id.h_) != null && page(activity, R.id.h_).getWidth() > 0);
        CalenderView view = (CalenderView) page(activity, R.id.h_);
        // Cells count from Monday: the weekday of the 1st (Monday is 1) minus 1, plus day − 1. In
        // a month starting on Tuesday, the 8th is cell 8, which is column 1 of row 1.
        int cell = day.withDayOfMonth(1).getDayOfWeek().getValue() - 1 + day.getDayOfMonth() - 1;
        // Aims at the cell's centre on a grid of 7 columns and 6 rows. getWidth() / 7 and
        // getHeight() / 6 are integer divisions.
        float x = (cell % 7 + 0.5f) * (view.getWidth() / 7);
        float y = (cell / 7 + 0.5f) * (view.getHeight() / 6);
        long now = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at the same point make a tap.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The delivery marks the shown month page draws (day to state). */
    @SuppressWarnings("unchecked")
    private static Map<String, Integer> marks(Activity activity) throws Exception {
        // Reads CalenderView's private field "deliverDays", so renaming that field breaks this
        // helper.
        Field field = CalenderView.class.getDeclaredField("deliverDays");
        field.setAccessible(true);
        Map<CalendarDay, Integer> map = (Map<CalendarDay, Integer>) field.get(page(activity, R.id.h_));
        Map<String, Integer> marks = new java.util.HashMap<>();
        // A page with no marks gives an empty map.
        if (map != null) {
            for (Map.Entry<CalendarDay, Integer> entry : map.entrySet()) {
                CalendarDay day = entry.getKey();
                // Keys become ISO strings so tests can look them up with LocalDate.toString.
                marks.put(LocalDate.of(day.getYear(), day.getMonth(), day.getDay()).toString(), entry.getValue());
            }
        }
        return marks;
    }

    private static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts, null);
        return texts;
    }

    private static List<View> pauseButtons(View root) {
        List<View> buttons = new ArrayList<>();
        collect(root, null, buttons);
        return buttons;
    }

    /**
     * Walks the tree depth first and counts only shown leaf TextViews, so hidden rows add nothing.
     * A null list skips that kind of collection.
     */
    private static void collect(View view, List<String> texts, List<View> buttons) {
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts, buttons);
            }
        } else if (view instanceof TextView && view.isShown()) {
            if (texts != null) {
                texts.add(((TextView) view).getText().toString());
            }
            // Pause views are shown TextViews whose id is R.id.i1.
            if (buttons != null && view.getId() == R.id.i1) {
                buttons.add(view);
            }
        }
    }
}
