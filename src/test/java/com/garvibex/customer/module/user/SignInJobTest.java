/*
 * Follows a first sign-in that starts at the splash screen. After the splash's delay the login
 * screen opens. The test requests an SMS code, enters the code the backend issued for that number,
 * and then expects the login screen to finish, the main screen to open, and the nickname to be 用户
 * plus the last four digits of the phone.
 */
package com.garvibex.customer.module.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.garvibex.customer.AppTestBase;
import com.garvibex.customer.R;
import com.garvibex.customer.module.main.MainActivity;
import com.garvibex.customer.module.main.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SignInJobTest extends AppTestBase {

    @Test
    public void signsInWithTheSmsCodeAndOpensTheMainScreen() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // 2100 ms of main-looper time lets the splash's delayed step run before the next started
        // activity is read.
        idleFor(2100);
        Activity login = next(splash);
        assertTrue(login instanceof LoginActivity);

        ((EditText) login.findViewById(R.id.dr)).setText("13912345678");
        click(login, R.id.ee);
        waitForToast("发送验证码成功");
        ((EditText) login.findViewById(R.id.ed)).setText(backend().lastCode("13912345678"));
        click(login, R.id.ef);
        waitFor(() -> login.isFinishing());

        Activity main = next(login);
        assertTrue(main instanceof MainActivity);
        waitFor(() -> text(main, R.id.g5).equals("用户5678"));
        assertEquals("用户5678", UserSession.getNickname());
    }
}
