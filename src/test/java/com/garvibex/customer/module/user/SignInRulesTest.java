/*
 * Checks the login screen's input rules, its wrong-code handling and its resend countdown, as well
 * as the end values of TranslateFadeAnimator. Every tap goes through tap(), which requires the
 * view to be enabled and runs pending work afterwards, so a test fails if it taps a button a user
 * could not. The first test covers input refused before any code is issued, the second covers a
 * send, a wrong code and the 60-second countdown, and the third covers the logo animation.
 */
package com.garvibex.customer.module.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.garvibex.customer.AppTestBase;
import com.garvibex.customer.R;
import com.garvibex.customer.module.user.anim.TranslateFadeAnimator;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SignInRulesTest extends AppTestBase {

    /** Taps a view as a user can: only while it is enabled, one tap after the other has been handled. */
    private static void tap(Activity activity, int id) {
        // The message "enabled" names the failed condition in the assertion error.
        assertTrue("enabled", activity.findViewById(id).isEnabled());
        click(activity, id);
        idle();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void typedMistakesAreRefusedBeforeAnyRequest() {
        Activity login = start(LoginActivity.class, null);
        // With no phone typed, the code button is disabled but login stays tappable, so login's
        // own checks are reached.
        assertFalse(login.findViewById(R.id.ee).isEnabled());
        tap(login, R.id.ef);
        assertEquals("手机号码不能为空", latestToast());

        // Ten digits, one short of the eleven a mobile number needs, are refused with their own
        // message.
        type(login, R.id.dr, "1381234567");
        tap(login, R.id.ef);
        assertEquals("请输入有效的手机号码", latestToast());

        // 11 digits that are no mobile number: no code may be asked for, and login checks the code
        type(login, R.id.dr, "12012345678");
        assertFalse(login.findViewById(R.id.ee).isEnabled());
        // This view stays hidden for a non-mobile number. The next test shows it becoming visible
        // for a valid one.
        assertEquals(View.INVISIBLE, login.findViewById(R.id.ec).getVisibility());
        tap(login, R.id.ef);
        // The number passes login's length check, so the empty code is what gets refused. No code
        // was issued, no activity was started, and no token was saved.
        assertEquals("验证码为空", latestToast());
        assertNull(backend().lastCode("12012345678"));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("", UserSession.getToken());
    }

    @Test
    public void sendingACodeCountsDownAndAWrongCodeShowsTheServersMessage() {
        Activity login = start(LoginActivity.class, null);
        type(login, R.id.dr, "13812340002");
        assertEquals(View.VISIBLE, login.findViewById(R.id.ec).getVisibility());
        assertTrue(login.findViewById(R.id.ed).hasFocus());
        // With a valid number and no code typed, login is disabled, unlike the empty-phone case
        // above.
        assertFalse(login.findViewById(R.id.ef).isEnabled());
        tap(login, R.id.ee);
        waitForToast("发送验证码成功");
        // The countdown starts at 60s as soon as sending succeeds, and the button stays disabled
        // while it runs.
        assertEquals("60s", text(login, R.id.ee));
        assertFalse(login.findViewById(R.id.ee).isEnabled());

        String code = backend().lastCode("13812340002");
        // The typed code always differs from the issued one: 111111 if the backend issued 000000,
        // otherwise 000000.
        type(login, R.id.ed, code.equals("000000") ? "111111" : "000000");
        tap(login, R.id.ef);
        waitForToast("验证码错误");
        // A wrong code keeps the screen open, starts no activity and saves no token.
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("", UserSession.getToken());

        // After 30000 ms the label reads 30s, so it counts down one second per second. 31000 ms
        // more passes zero, and the label and the enabled state return.
        idleFor(30000);
        assertEquals("30s", text(login, R.id.ee));
        idleFor(31000);
        assertEquals("获取验证码", text(login, R.id.ee));
        assertTrue(login.findViewById(R.id.ee).isEnabled());
    }

    @Test
    public void theLogoFadesOutAsItIsHiddenAndInAsItIsShown() {
        View logo = new View(RuntimeEnvironment.getApplication());
        TranslateFadeAnimator animator = new TranslateFadeAnimator(logo);
        // Hiding ends at this offset with alpha 0. Showing brings translationY back to 0 and alpha
        // to 1.
        animator.setStartY(-120);
        animator.createHideAnimator().start();
        // 1100 ms lets the animation finish. The zero delta in the checks requires the end values
        // exactly.
        idleFor(1100);
        assertEquals(0f, logo.getAlpha(), 0f);
        assertEquals(-120f, logo.getTranslationY(), 0f);
        animator.createShowAnimator().start();
        idleFor(1100);
        assertEquals(1f, logo.getAlpha(), 0f);
        assertEquals(0f, logo.getTranslationY(), 0f);
    }
}
