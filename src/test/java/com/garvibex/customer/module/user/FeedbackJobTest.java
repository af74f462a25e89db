/*
 * Drives the feedback screen under Robolectric, both when opened from the main screen after
 * signing in and when started directly. Each test fills the screen's text fields, clicks send, and
 * checks the toast, whether the activity finishes, and the entries in the backend's feedback list.
 * A @Before step re-enables a flag in ButterKnife's debouncing click listener through reflection
 * before every test.
 */
package com.garvibex.customer.module.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.garvibex.customer.AppTestBase;
import com.garvibex.customer.R;
import com.garvibex.customer.module.main.MainActivity;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class FeedbackJobTest extends AppTestBase {

    /** A click an earlier test left in ButterKnife's click guard would swallow ours. */
    @Before
    public void armClicks() throws Exception {
        // The field must be static, since setBoolean with a null instance only works on a static
        // field, so this one write affects every listener. setAccessible is needed because the
        // field is not public.
        Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    @Test
    public void sendsFeedbackFromTheDrawerAndCloses() {
        signIn("13900004444");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.jx);
        Activity feedback = next(main);
        assertTrue(feedback instanceof FeedBackActivity);

        ((EditText) feedback.findViewById(R.id.dq)).setText("送奶时间希望早一点");
        ((EditText) feedback.findViewById(R.id.dr)).setText("13900004444");
        click(feedback, R.id.ds);
        waitForToast("感谢反馈");
        assertTrue(feedback.isFinishing());
        // The expected entry is the content and the phone joined by " / ", which is how the
        // backend's list records a message sent with a phone.
        assertTrue(backend().feedback().contains("送奶时间希望早一点 / 13900004444"));
    }

    @Test
    public void blankContentIsRefusedAndThePhoneIsOptional() {
        signIn("13900005555");
        Activity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        // Counting the entries before either attempt lets the later check require exactly one new
        // entry, so the refused blank attempt must have added none.
        int before = backend().feedback().size();
        ((EditText) feedback.findViewById(R.id.dq)).setText("   ");
        click(feedback, R.id.ds);
        // Content made only of spaces counts as empty: it gets its own toast, and the screen stays
        // open.
        assertEquals("反馈内容不能为空", latestToast());
        assertFalse(feedback.isFinishing());

        ((EditText) feedback.findViewById(R.id.dq)).setText("瓶子能回收吗");
        click(feedback, R.id.ds);
        waitForToast("感谢反馈");
        assertEquals(before + 1, backend().feedback().size());
        // The entry is the content alone, with no " / " part, because this test never fills the
        // phone field.
        assertTrue(backend().feedback().contains("瓶子能回收吗"));
    }
}
