/*
 * Drives AuthCodeButton on Robolectric's main looper: a click reaches the listener, a countdown
 * disables the button and shows the seconds left, cancelling restores it, and an uncancelled
 * countdown ends by itself.
 */
package com.dorlaria.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AuthCodeButtonTest {

    @Test
    public void countsDownWhileDisabledAndCancelGivesTheButtonBack() {
        AuthCodeButton button = new AuthCodeButton(RuntimeEnvironment.getApplication());
        int[] clicks = new int[1];
        button.setOnAuthClickListener(() -> clicks[0]++);
        button.performClick();
        assertEquals(1, clicks[0]);

        button.startCountDown();
        // Ten simulated seconds leave 50s on the label, so the count starts at 60; the disabled
        // button then ignores a click, and the count stays at 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertFalse(button.isEnabled());
        assertTrue(button.isCountingDown());
        assertEquals("50s", button.getText().toString());
        button.performClick();
        assertEquals(1, clicks[0]);

        button.cancelCountDown();
        assertFalse(button.isCountingDown());
        assertTrue(button.isEnabled());
        assertEquals("获取验证码", button.getText().toString());

        button.startCountDown();
        // 61 seconds outlast the whole count, so it ends with the default label back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertFalse(button.isCountingDown());
        assertEquals("获取验证码", button.getText().toString());
    }
}
