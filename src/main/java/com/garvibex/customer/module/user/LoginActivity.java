/*
 * Login screen using a phone number and an SMS code. Typing a valid number shows a confirm icon,
 * enables the send-code button unless its countdown is running, and moves focus to the code field.
 * The send button requests a code and then starts a countdown. The login button exchanges the
 * phone number and code for a token, stores it in UserSession, then loads and stores the user info
 * before opening MainActivity and finishing. The logo slides out while the soft keyboard is open
 * and slides back when it closes.
 */
package com.garvibex.customer.module.user;

import io.reactivex.functions.Consumer;

import android.animation.AnimatorSet;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

import com.dorlaria.util.PhoneValidator;
import com.dorlaria.util.ToastUtils;
import com.dorlaria.util.ViewUtils;
import com.dorlaria.widget.AuthCodeButton;
import com.garvibex.customer.R;
import com.garvibex.customer.base.BaseActivity;
import com.garvibex.customer.module.address.RegionDatabase;
import com.garvibex.customer.module.main.MainActivity;
import com.garvibex.customer.module.user.anim.TranslateFadeAnimator;
import com.garvibex.customer.module.user.model.UserRepository;
import com.garvibex.customer.module.user.model.UserRepositoryImpl;
import com.garvibex.customer.module.user.bean.UserInfo;
import com.garvibex.customer.network.ErrorConsumer;

public class LoginActivity extends BaseActivity implements View.OnFocusChangeListener, AuthCodeButton.OnAuthClickListener {


    @BindView(R.id.dr)
    EditText etPhone;

    @BindView(R.id.ed)
    EditText etCode;

    @BindView(R.id.ee)
    AuthCodeButton btnSendCode;

    @BindView(R.id.ef)
    TextView btnLogin;

    /**
     * LOGO 相关动画
     **/
    private AnimatorSet hideLogoAnimator;
    /**
     * Each animator field holds the latest set started, so the opposite one can be cancelled if it
     * is still running when the keyboard state flips.
     */
    private AnimatorSet showLogoAnimator;

    @BindView(R.id.e_)
    View layout_logo;

    @BindView(R.id.eb)
    View layout_other;

    @BindView(R.id.ec)
    View icon_confirm;

    /**
     * Login service used to send validCode and send login info.
     */
    private UserRepository loginService;

    public static void start(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBarEnabled(false);
        setContentView(R.layout.aa);

        // The region database is copied from assets on a background thread, only on a fresh start
        // and not when the activity is recreated from saved state; nothing waits for the copy to
        // finish.
        if (savedInstanceState == null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    new RegionDatabase().copyDatabaseFromAssets();
                }
            }).start();
        }

        loginService = new UserRepositoryImpl();

        etPhone.setOnFocusChangeListener(this);
        etCode.setOnFocusChangeListener(this);
        btnSendCode.setOnAuthClickListener(this);
        // One animator bound to the logo view serves both keyboard directions; its start and end Y
        // are reset on every event.
        final TranslateFadeAnimator animator = new TranslateFadeAnimator(layout_logo);

        // 软键盘弹出时隐藏 LOGO，收起时显示
        KeyboardVisibilityEvent.setEventListener(LoginActivity.this, new KeyboardVisibilityEventListener() {
            @Override
            public void onVisibilityChanged(boolean isOpen) {
                layout_logo.setVisibility(isOpen ? View.GONE : View.VISIBLE);
                // The height is read after the visibility change, and the start Y is its negative:
                // for example, a 120 px logo animates from -120 to 0.
                final int logoHeight = layout_logo.getHeight();
                animator.setEndY(0.0F);
                animator.setStartY(-logoHeight);
                if (isOpen) {
                    // Opening the keyboard cancels a show animation that is still running before a
                    // new hide starts, so the two never run together.
                    if (showLogoAnimator != null && showLogoAnimator.isRunning()) {
                        showLogoAnimator.cancel();
                    }
                    hideLogoAnimator = animator.createHideAnimator();
                    hideLogoAnimator.start();
                } else {
                    if (hideLogoAnimator != null && hideLogoAnimator.isRunning()) {
                        hideLogoAnimator.cancel();
                    }
                    showLogoAnimator = animator.createShowAnimator();
                    showLogoAnimator.start();
                }
            }
        });
    }

    @OnClick({R.id.ef, R.id.eg})
    public void onViewClicked(View view) {
        String phone = ViewUtils.getText(etPhone);
        switch (view.getId()) {
            case R.id.ef:
                login(phone, ViewUtils.getText(etCode));
                break;
            case R.id.eg:
                // R.id.eg only stops the send-code countdown; it does not log in.
                btnSendCode.cancelCountDown();
                break;
        }
    }

    /**
     * Login action.
     *
     * @param phone    必填，手机号
     * @param authCode 授权Code
     */
    private void login(String phone, String authCode) {
        // An invalid phone number or code ends here, without a request and without a loading
        // state.
        if (!PhoneValidator.isPhoneAndCodeValid(phone, authCode)) {
            return;
        }

        // Loading is shown before the request, and the success path hides it before the user info
        // request starts.
        setLoading(true);

        addDisposable(loginService.confirmValidCode(phone, authCode)
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String authToken) throws Exception {
                        // On success, the token is stored in UserSession before the user info
                        // request starts.
                        hideLoading();
                        UserSession.saveToken(authToken);
                        loadUserInfo();
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Calling super keeps ErrorConsumer's default handling, and showError then
                        // adds feedback on this screen.
                        super.accept(throwable);
                        showError();
                    }
                }));
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Only gaining focus matters here. Focusing the phone field re-checks it without
        // requesting focus, which would otherwise send focus straight on to the code field.
        // Focusing the code field refreshes the login button state.
        if (hasFocus) {
            switch (view.getId()) {
                case R.id.dr:
                    updateLoginState(false);
                    break;
                case R.id.ed:
                    ViewUtils.updateButtonState(etPhone, etCode, btnLogin);
                    break;
            }
        }
    }

    @OnTextChanged(value = R.id.dr,
            callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onPhoneTextChanged(CharSequence text, int start, int before, int count) {
        // Each keystroke re-validates the number; once it is valid, focus jumps to the code field.
        updateLoginState(true);
    }

    /**
     * 根据手机号是否有效更新确认图标和发送验证码按钮
     *
     * @param requestFocus 手机号有效时是否让验证码输入框获取焦点
     */
    private void updateLoginState(boolean requestFocus) {
        String phone = ViewUtils.getText(etPhone);
        boolean valid = !TextUtils.isEmpty(phone) && PhoneValidator.isPhoneNumberValid(phone);
        icon_confirm.setVisibility(valid ? View.VISIBLE : View.INVISIBLE);
        if (requestFocus && valid) etCode.requestFocus();

        // While a countdown runs, the send button keeps its own state, so a valid number cannot
        // re-enable it early.
        if (!btnSendCode.isCountingDown()) btnSendCode.setEnabled(valid);
    }


    @OnTextChanged(value = R.id.ed,
            callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onCodeTextChanged(CharSequence text, int start, int before, int count) {
        ViewUtils.updateButtonState(etPhone, etCode, btnLogin);
    }


    /**
     * 获取用户信息
     */
    public void loadUserInfo() {
        // Second step of login: on success the user info is stored, MainActivity is opened and
        // this screen finishes; on failure only ErrorConsumer runs and the user stays on this
        // screen.
        addDisposable(loginService.getUserInfo()
                .subscribe(new Consumer<UserInfo>() {
                    @Override
                    public void accept(UserInfo userInfo) throws Exception {
                        UserSession.saveUserInfo(userInfo);
                        MainActivity.start(LoginActivity.this);
                        finish();
                    }
                }, new ErrorConsumer()));
    }

    @Override
    public void onAuthClick() {
        String phone = ViewUtils.getText(etPhone);
        // A code is requested only for a valid number, and the countdown starts after the server
        // accepts the request, not on the click.
        if (PhoneValidator.isPhoneValid(phone)) {
            addDisposable(loginService.requestValidCode(phone)
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String s) throws Exception {
                            ToastUtils.showCodeSent();
                            btnSendCode.startCountDown();
                        }
                    }, new ErrorConsumer()));
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown and any running logo animation before the activity is torn down.
        btnSendCode.cancelCountDown();
        if (hideLogoAnimator != null && hideLogoAnimator.isRunning()) hideLogoAnimator.cancel();
        if (showLogoAnimator != null && showLogoAnimator.isRunning()) showLogoAnimator.cancel();
        super.onDestroy();
    }
}
