/*
 * Drives the delivery-plan screen end to end. A goods row's button opens the plan, then grid
 * picks, calendar taps and other taps change it, and the summary text and prices are checked after
 * each step. Every expected summary comes from summary(), which rebuilds the exact text from the
 * start and end dates, the frequency, the amount and the delivery count. The navigation helpers
 * openCategory, openPlan, rowOf, tap and settle are public static. Each waits on the list before
 * touching rows, since rows appear only after the app's requests answer and layout runs.
 */
package com.garvibex.customer.module.goods.chooseplan;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.garvibex.customer.AppTestBase;
import com.garvibex.customer.R;
import com.garvibex.customer.module.buycar.BuyCarActivity;
import com.garvibex.customer.module.goods.category.CategoryGoodsActivity;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.junit.Test;
import org.robolectric.annotation.Config;

@Config(qualifiers = "w360dp-h1400dp")
public class ChoosePlanJobTest extends AppTestBase {

    /**
     * Formats dates as two-digit month and day, the form the summary text uses.
     */
    private static final DateTimeFormatter MONTH_DAY = DateTimeFormatter.ofPattern("MM-dd");

    @Test
    public void plansDeliveriesFromAGoodsRowAndTheCartBadgeGrows() {
        signIn("13800140001");
        Activity category = openCategory("11");
        Activity plan = openPlan(category, "每日鲜牛奶");
        // Plans start the day after today, so every expected range is built from tomorrow.
        LocalDate start = LocalDate.now().plusDays(1);
        assertEquals("加入购物车", text(plan, R.id.de));
        // By default there are seven daily deliveries of one bottle, from start to start+6, and
        // ¥38.50 is 7 × ¥5.50.
        assertEquals(summary(start, start.plusDays(6), "天天送", "1瓶", 7), text(plan, R.id.dd));
        assertEquals("¥38.50", text(plan, R.id.d4));

        // Position 2 of this grid gives 隔日送. Seven deliveries on days 0, 2, …, 12 after the start
        // end on start+12.
        pick(plan, R.id.d9, 2);
        assertEquals(summary(start, start.plusDays(12), "隔日送", "1瓶", 7), text(plan, R.id.dd));
        pick(plan, R.id.db, 1);
        // Under every-other-day delivery start+21 is not a delivery day. The range therefore ends
        // on start+20 and holds 11 deliveries (days 0, 2, …, 20).
        tapDay(plan, start.plusDays(21));
        assertEquals(summary(start, start.plusDays(20), "隔日送", "1瓶", 11), text(plan, R.id.dd));
        // Each tap adds one to the amount per delivery, so two taps take it from 1 to 3 bottles.
        tap(plan, R.id.ct);
        tap(plan, R.id.ct);
        // 11 deliveries × 3 bottles = 33 portions, and 33 × ¥5.50 = ¥181.50.
        assertEquals("¥181.50", text(plan, R.id.d4));
        assertEquals("(¥5.50X33份)", text(plan, R.id.d5));
        assertEquals(summary(start, start.plusDays(20), "隔日送", "3瓶", 11), text(plan, R.id.dd));

        tap(plan, R.id.de);
        // Adding finishes the plan screen, and the category screen's cart badge then reads 1.
        waitFor(() -> plan.isFinishing());
        waitFor(() -> "1".equals(text(category, R.id.en)));
    }

    @Test
    public void keepsOneItemAndTheMinimumDeliveriesAndResetsToTheFirstPlan() {
        signIn("13800140002");
        Activity plan = openPlan(openCategory("11"), "原味酸奶");
        LocalDate start = LocalDate.now().plusDays(1);
        // This tap leaves the amount at 1, and the price stays at 7 × ¥6.00 = ¥42.00.
        tap(plan, R.id.d6);
        assertEquals("1", text(plan, R.id.d7));
        assertEquals("¥42.00", text(plan, R.id.d4));

        // Four days is below the seven-day minimum, so the toast shows and the plan stays as it
        // was.
        tapDay(plan, start.plusDays(3));
        waitForToast("该商品的最少配送时间为7天");
        assertEquals(summary(start, start.plusDays(6), "天天送", "1杯", 7), text(plan, R.id.dd));
        // With daily delivery, tapping start+9 gives 10 deliveries, and the next tap makes each 2
        // cups.
        tapDay(plan, start.plusDays(9));
        tap(plan, R.id.ct);
        assertEquals(summary(start, start.plusDays(9), "天天送", "2杯", 10), text(plan, R.id.dd));
        // This tap restores the first plan: seven daily deliveries of one cup.
        tap(plan, R.id.d0);
        assertEquals(summary(start, start.plusDays(6), "天天送", "1杯", 7), text(plan, R.id.dd));

        // goods delivered anywhere start with their default number of deliveries, weekly here
        Activity juice = openPlan(openCategory("12"), "鲜榨橙汁");
        // Weekly delivery on days 0, 7, …, 49 makes 8 deliveries, and ¥102.40 is 8 × ¥12.80.
        assertEquals(summary(start, start.plusDays(49), "一周送", "1瓶", 8), text(juice, R.id.dd));
        assertEquals("¥102.40", text(juice, R.id.d4));
    }

    @Test
    public void editsTheCartRowsPlanFromItsEditButton() {
        signIn("13800140003");
        Activity added = openPlan(openCategory("11"), "每日鲜牛奶");
        tap(added, R.id.de);
        waitFor(() -> added.isFinishing());
        BuyCarActivity cart = start(BuyCarActivity.class, new Intent());
        // The cart's total is just the one default plan added above.
        waitFor(() -> "¥38.50".equals(text(cart, R.id.g8)));

        // The row's edit view reopens the plan screen. Its confirm view now reads 确认修改 instead of
        // the add text.
        rowOf(cart, "每日鲜牛奶").findViewById(R.id.jd).performClick();
        Activity plan = next(cart);
        idle();
        LocalDate start = LocalDate.now().plusDays(1);
        assertEquals("确认修改", text(plan, R.id.de));
        assertEquals(summary(start, start.plusDays(6), "天天送", "1瓶", 7), text(plan, R.id.dd));
        tap(plan, R.id.ct);
        tap(plan, R.id.de);
        waitFor(() -> plan.isFinishing());
        // One more bottle per delivery doubles the row to 7 × 2 × ¥5.50 = ¥77.00, and the row's
        // amount reads 2.
        waitFor(() -> "¥77.00".equals(text(cart, R.id.g8)));
        assertEquals("2", text(rowOf(cart, "每日鲜牛奶"), R.id.d7));
    }

    /**
     * Opens the goods list for this category id with a fixed name extra. It returns only once the
     * list holds more than one child, so loaded rows are laid out.
     */
    public static Activity openCategory(String id) {
        Intent intent = new Intent().putExtra("categoryName", "品类").putExtra("categoryId", id);
        Activity category = start(CategoryGoodsActivity.class, intent);
        RecyclerView rows = (RecyclerView) category.findViewById(R.id.cv);
        waitFor(() -> rows.getChildCount() > 1);
        return category;
    }

    /**
     * Clicks the button on the named goods row and returns the screen that click started, idling
     * first so that screen has run its setup.
     */
    public static Activity openPlan(Activity category, String title) {
        rowOf(category, title).findViewById(R.id.ct).performClick();
        Activity plan = next(category);
        idle();
        return plan;
    }

    /**
     * Looks for the row by its shown title and retries until it appears. Only rows attached to the
     * list are searched, so the target must be laid out on screen.
     */
    public static View rowOf(Activity list, String title) {
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.cv);
        settle();
        waitFor(() -> {
            shown(rows);
            return row(rows, title) != null;
        });
        return row(rows, title);
    }

    /**
     * Scans only the attached children and returns the first one whose name view's text equals
     * title, or null if there is none. Children without that view are skipped.
     */
    private static View row(RecyclerView rows, String title) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView name = (TextView) rows.getChildAt(i).findViewById(R.id.d2);
            if (name != null && title.equals(name.getText().toString())) {
                return rows.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Builds text such as "配送计划:MM-dd到MM-dd | 天天送 | 每次1瓶 | 共送7次", with both dates in MONTH_DAY
     * form.
     */
    private static String summary(LocalDate start, LocalDate end, String frequency, String each, int times) {
        return "配送计划:" + start.format(MONTH_DAY) + "到" + end.format(MONTH_DAY) + " | " + frequency
                + " | 每次" + each + " | 共送" + times + "次";
    }

    /** A click, then the main looper runs what it posted (ButterKnife takes one click at a time). */
    public static void tap(Activity activity, int id) {
        click(activity, id);
        settle();
    }

    /** Lets the main looper run what is posted and lay out what changed (frames are timed). */
    public static void settle() {
        idleFor(100);
    }

    /**
     * Clicks the grid item at this position as a touch would, passing the position as both the
     * position and the id.
     */
    private static void pick(Activity plan, int grid, int position) {
        GridView view = (GridView) plan.findViewById(grid);
        view.performItemClick(view.getChildAt(position), position, position);
        idle();
    }

    /** Taps the day's cell on its month of the calendar, as a finger does. */
    private static void tapDay(Activity plan, LocalDate day) {
        RecyclerView months = (RecyclerView) plan.findViewById(R.id.cv);
        LocalDate today = LocalDate.now();
        // Months are counted from the current one: today in November and a day in January of next
        // year gives 12 + 1 − 11 = 2.
        int index = (day.getYear() - today.getYear()) * 12 + day.getMonthValue() - today.getMonthValue();
        months.scrollToPosition(index);
        // a moment after any earlier tap, so that the two are not taken for a double tap
        idleFor(400);
        View month = months.getLayoutManager().findViewByPosition(index).findViewById(R.id.hs);
        // Cells run Monday first. A month that begins on a Wednesday (value 3) puts day 10 at cell
        // 2 + 9 = 11, which is column 4 of row 1.
        int cell = day.withDayOfMonth(1).getDayOfWeek().getValue() - 1 + day.getDayOfMonth() - 1;
        // The touch lands at the centre of that cell, in a grid of 7 columns and 6 rows spread
        // over the month view.
        float x = (cell % 7 + 0.5f) * month.getWidth() / 7;
        float y = (cell / 7 + 0.5f) * month.getHeight() / 6;
        long now = SystemClock.uptimeMillis();
        month.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up comes 40 ms after the down at the same point, so the view takes it as a tap.
        month.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }
}
