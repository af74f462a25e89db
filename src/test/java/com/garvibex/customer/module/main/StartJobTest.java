/*
 * Covers the splash screen's three starts. A token the server accepts opens the main screen after
 * the two-second delay. A token the server rejects clears the session and opens sign-in at once,
 * cancelling the delayed jump. With nothing stored, sign-in opens only after two seconds. Time
 * moves only through idleFor, so the tests check either side of the two-second mark.
 */
package com.garvibex.customer.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import com.garvibex.customer.AppTestBase;
import com.garvibex.customer.R;
import com.garvibex.customer.module.user.LoginActivity;
import com.garvibex.customer.module.user.UserSession;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartJobTest extends AppTestBase {

    @Test
    public void opensTheMainScreenWithAValidStoredToken() {
        String token = signIn("13922220001");
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // 2100 ms passes the two-second delay.
        idleFor(2100);
        Activity main = next(splash);
        assertTrue(main instanceof MainActivity);
        assertTrue(splash.isFinishing());
        // the main screen's own request answers after the token check: the session was kept
        waitFor(() -> text(main, R.id.g5).equals("用户0001"));
        assertEquals(token, UserSession.getToken());
    }

    @Test
    public void aTokenTheServerNoLongerKnowsClearsTheSessionAndOpensSignIn() {
        // A token the server never issued is stored with a nickname, so both can be seen cleared.
        UserSession.saveToken("0123456789abcdef");
        UserSession.saveNickname("旧用户");
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitForToast("token失效\n请重新登录");
        assertEquals("", UserSession.getToken());
        assertEquals("", UserSession.getNickname());
        Intent intent = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        // The sign-in start clears the task, so back cannot return to the splash.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, intent.getFlags());
        assertTrue(splash.isFinishing());
        // the timed jump is cancelled: nothing else opens after 2 s
        idleFor(2100);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void withNothingStoredSignInOpensOnlyAfterTwoSecondsAndBackIsSwallowed() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // At 1900 ms nothing has started yet.
        idleFor(1900);
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Back returns true, so the key is consumed and the splash does not finish.
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(splash.isFinishing());
        // 200 ms more crosses two seconds, and sign-in opens.
        idleFor(200);
        assertTrue(next(splash) instanceof LoginActivity);
    }
}
