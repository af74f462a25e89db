/*
 * Checks the message centre. It covers the latest title and time of each of its two kinds, unread
 * counts as badges, each kind's list and a detail, and how reading lowers the counts. Counts are
 * checked only after a screen is paused and resumed, so the tests do that after reading before
 * checking badges or the side menu's dot. Two helpers read state: badge() finds the BadgeView
 * beside an entry, and messageDot() checks the selected state of the menu's sixth row.
 */
package com.garvibex.customer.module.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dorlaria.widget.BadgeView;
import com.garvibex.customer.AppTestBase;
import com.garvibex.customer.R;
import com.garvibex.customer.module.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class MessageJobTest extends AppTestBase {

    @Test
    public void readsTheLatestOfEachKindItsListAndADetail() {
        signIn("13800173001");
        ActivityController<MessageCenterActivity> controller = Robolectric.buildActivity(MessageCenterActivity.class).setup();
        MessageCenterActivity center = controller.get();
        // Waits for the first kind's latest title, then reads the rest without waiting.
        waitFor(() -> "周末特惠".equals(text(center, R.id.er)));
        assertEquals("2026-12-01 09:00:00", text(center, R.id.es));
        assertEquals("配送时间调整", text(center, R.id.ev));
        assertEquals("2026-12-05 08:00:00", text(center, R.id.ew));
        // There are two unread messages of each kind.
        assertEquals("2", badge(center, R.id.eq));
        assertEquals("2", badge(center, R.id.eu));

        click(center, R.id.ep);
        Activity activities = next(center);
        RecyclerView rows = (RecyclerView) activities.findViewById(R.id.cv);
        waitFor(() -> shown(rows) >= 2);
        assertEquals("周末特惠", rowText(rows, 0, R.id.hn));
        assertEquals("新品上架", rowText(rows, 1, R.id.hn));

        // The second row, 新品上架, opens its detail, and reading it marks one message as read.
        rows.getChildAt(1).performClick();
        Activity detail = next(activities);
        assertEquals("新品上架", text(detail, R.id.ey));
        assertEquals("2026-11-20 09:00:00", text(detail, R.id.ex));
        assertEquals("高钙奶上架", text(detail, R.id.ez));

        // Only after pause and resume does the first badge fall from 2 to 1, while the other
        // kind's badge is unchanged.
        controller.pause().resume();
        waitFor(() -> "1".equals(badge(center, R.id.eq)));
        assertEquals("2", badge(center, R.id.eu));

        click(center, R.id.et);
        Activity notices = next(center);
        RecyclerView noticeRows = (RecyclerView) notices.findViewById(R.id.cv);
        waitFor(() -> shown(noticeRows) >= 2);
        assertEquals("配送时间调整", rowText(noticeRows, 0, R.id.hn));
        assertEquals("欢迎使用", rowText(noticeRows, 1, R.id.hn));
    }

    @Test
    public void theMenuDotGoesOutOnceEveryMessageIsRead() {
        signIn("13800173002");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        click(main, R.id.hh);
        RecyclerView menu = (RecyclerView) main.findViewById(R.id.jw);
        // The menu must show all six rows and the messages dot before the checks go on.
        waitFor(() -> shown(menu) == 6 && messageDot(menu));
        assertEquals("消息", rowText(menu, 5, R.id.io));
        assertFalse(menu.getChildAt(1).findViewById(R.id.in).isSelected());

        menu.getChildAt(5).performClick();
        // The centre is built from the intent that main started when the menu row was tapped.
        ActivityController<MessageCenterActivity> centerController = Robolectric.buildActivity(
                MessageCenterActivity.class, org.robolectric.Shadows.shadowOf(main).getNextStartedActivity()).setup();
        MessageCenterActivity center = centerController.get();
        // Opens both lists and reads the first two rows of each, one detail at a time.
        for (int list : new int[]{R.id.ep, R.id.et}) {
            click(center, list);
            Activity messages = next(center);
            RecyclerView rows = (RecyclerView) messages.findViewById(R.id.cv);
            waitFor(() -> shown(rows) >= 2);
            for (int i = 0; i < 2; i++) {
                rows.getChildAt(i).performClick();
                next(messages);
            }
        }
        centerController.pause().resume();
        // With every message read, both badges are hidden, which badge() reports as "".
        waitFor(() -> "".equals(badge(center, R.id.eq)) && "".equals(badge(center, R.id.eu)));
        controller.pause().resume();
        // Main must resume as well before the menu dot goes out.
        waitFor(() -> !messageDot(menu));
    }

    private static boolean messageDot(RecyclerView menu) {
        // Returns false until the menu has exactly six rows attached, so getChildAt(5) is never
        // reached early.
        return shown(menu) == 6 && menu.getChildAt(5).findViewById(R.id.in).isSelected();
    }

    /** The text of the badge laid over an entry's image, or "" while it is hidden. */
    private static String badge(Activity activity, int id) {
        // The badge is a sibling of the entry's image in the same parent. The first BadgeView
        // found there is read, and "" is returned if there is none.
        ViewGroup frame = (ViewGroup) activity.findViewById(id).getParent();
        for (int i = 0; i < frame.getChildCount(); i++) {
            View child = frame.getChildAt(i);
            if (child instanceof BadgeView) {
                return child.getVisibility() == View.VISIBLE ? ((BadgeView) child).getText().toString() : "";
            }
        }
        return "";
    }
}
