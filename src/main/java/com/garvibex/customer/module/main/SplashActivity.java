/*
 * Holding screen that waits two seconds and then opens MainActivity if UserSession reports a
 * login, or LoginActivity otherwise, before finishing itself. Whenever it starts with a stored
 * token, it also asks the server whether that token is still valid. Any answer other than 901
 * shows a message, cancels the pending jump, logs out and clears AreaStorage.
 */
package com.garvibex.customer.module.main;

import io.reactivex.functions.Consumer;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.dorlaria.netlibrary.ApiException;
import com.dorlaria.util.ToastUtils;
import com.garvibex.customer.module.user.LoginActivity;
import com.garvibex.customer.module.user.UserSession;
import com.garvibex.customer.module.user.model.UserRepositoryImpl;
import com.garvibex.customer.network.ErrorConsumer;
import com.garvibex.customer.image.AreaStorage;

public class SplashActivity extends AppCompatActivity {
    private Handler handler;
    private Runnable jumpRunnable = new Runnable() {
        @Override
        public void run() {
            if (UserSession.isLoggedIn())
                MainActivity.start(SplashActivity.this);
            else
                LoginActivity.start(SplashActivity.this);
            finish();
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, not only the first, so coming back to this screen checks the token
        // again.
        checkToken();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler();
        // The 2000 ms delay starts here, independent of the token check, so the jump may run
        // before the check answers.
        handler.postDelayed(jumpRunnable, 2000);
    }

    @Override
    protected void onDestroy() {
        // A screen destroyed within the delay does not jump.
        handler.removeCallbacks(jumpRunnable);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed, so it cannot leave this screen during the delay; other keys return
        // false and are reported as unhandled.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }

    private void checkToken() {
        // Without a stored token no check is made, and the timed jump alone decides where to go.
        if (!TextUtils.isEmpty(UserSession.getToken())) {
            new UserRepositoryImpl()
                    .checkToken()
                    .subscribe(new Consumer<Integer>() {
                        @Override
                        public void accept(Integer code) throws Exception {
                            // 901 leaves the jump in place; any other value, say 401, shows the
                            // message (token invalid, please log in again) and logs out.
                            if (code.intValue() != 901) {
                                ToastUtils.showToast("token失效\n请重新登录");
                                // Removing the callback stops only a jump that is still pending;
                                // one that already ran within the delay is not undone.
                                handler.removeCallbacks(jumpRunnable);
                                UserSession.logout(SplashActivity.this);
                                AreaStorage.clear();
                            }
                        }
                    }, new ErrorConsumer() {
                        @Override
                        public void handleApiException(ApiException e) {
                            super.handleApiException(e);
                        }
                    });
        }
    }

}
