/*
 * Base screen that wraps every layout given to setContentView in a vertical container with an
 * optional title bar on top, then binds ButterKnife views. It also locks portrait orientation,
 * owns one reusable loading dialog, and collects RxJava subscriptions that onDestroy disposes
 * along with hiding the dialog. Left clicks on the title bar act as back, and the title and toast
 * calls implement MessageView.
 */
package com.garvibex.customer.base;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.dorlaria.listener.LoadStateView;
import com.dorlaria.util.ToastUtils;
import com.dorlaria.widget.LoadingDialog;
import com.dorlaria.widget.TitleBar;
import com.garvibex.customer.R;
import com.garvibex.customer.base.mvp.MessageView;
import com.garvibex.customer.status.ResultCode;

import org.greenrobot.eventbus.Subscribe;

public abstract class BaseActivity extends android.support.v7.app.AppCompatActivity implements LoadStateView,
        TitleBar.OnTitleBarClickListener, MessageView {
    private io.reactivex.disposables.CompositeDisposable disposables;
    private TitleBar titleBar;
    private boolean titleBarEnabled = true;
    private LoadingDialog loadingDialog;

    @Override
    public void setContentView(int layoutResID) {
        LinearLayout contentView = createContentLayout();
        View child = LayoutInflater.from(this).inflate(layoutResID, null);
        // Height 0 with weight 1 makes the page fill whatever height the title bar leaves. The
        // inflated root's own XML layout params are dropped because it is inflated without a
        // parent.
        contentView.addView(child, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f));
        super.setContentView(contentView);
        // Binding runs after super.setContentView so the views it looks up are already attached.
        ButterKnife.bind(this);
    }

    @Override
    public void setContentView(View view) {
        LinearLayout contentView = createContentLayout();
        contentView.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f));
        super.setContentView(contentView);
        ButterKnife.bind(this);
    }

    /**
     * Reads titleBarEnabled at call time, so setTitleBarEnabled(false) must come before
     * setContentView or the bar is already built. When disabled, no bar is created and getTitleBar
     * returns null unless an earlier call built one.
     */
    protected final LinearLayout createContentLayout() {
        LinearLayout layoutRoot = new LinearLayout(this);
        layoutRoot.setOrientation(LinearLayout.VERTICAL);
        layoutRoot.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        if (titleBarEnabled) {
            titleBar = new TitleBar(this);
            titleBar.setLeftImage(R.drawable.e0);
            layoutRoot.addView(titleBar);
            titleBar.setOnTitleBarClickListener(this);
        }
        return layoutRoot;
    }

    @Override
    public void setTitle(CharSequence title) {
        // Sets only the activity's own title; the TitleBar text is changed through
        // setTitleBarTitle.
        super.setTitle(title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    protected void onDestroy() {
        // No loading dialog outlives the activity.
        hideLoading();
        clearDisposables();
        super.onDestroy();
    }

    @Override
    public void onLeftClick() {
        onBackPressed();
    }

    @Override
    public void onRightClick() {
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    // default loading dialog
    @Override
    public void setLoading(boolean cancelable) {
        // One dialog is created lazily and reused. The cancelable flag is updated on every call,
        // even while the dialog is showing, and repeated calls never stack dialogs.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.setCancelable(cancelable);
        if (loadingDialog.isShowing()) {
            return;
        }
        loadingDialog.show();
    }


    @Override
    public void showError() {
        // An error only dismisses the loading dialog; no message is shown here.
        hideLoading();
    }

    /**
     * Adds a subscription to the container that onDestroy disposes. The container is created on
     * first add.
     */
    public void addDisposable(io.reactivex.disposables.Disposable disposable) {
        if (disposables == null) {
            disposables = new io.reactivex.disposables.CompositeDisposable();
        }
        disposables.add(disposable);
    }

    public void clearDisposables() {
        if (disposables != null) {
            // dispose leaves the container disposed rather than empty, and the container is not
            // replaced, so any later addDisposable disposes its argument immediately.
            disposables.dispose();
        }
    }

    public void setTitleBarEnabled(boolean titleBarEnabled) {
        this.titleBarEnabled = titleBarEnabled;
    }

    public TitleBar getTitleBar() {
        return titleBar;
    }

    /**
     * Gets ResultCode events only while this instance is registered with EventBus. The body is
     * empty, so subclasses override it to react.
     */
    @Subscribe
    public void onReceiveEvent(ResultCode resultCode) {

    }

    @Override
    public void setTitleBarTitle(String title) {
        // Covers a disabled title bar or a layout not yet set; in either case the call does
        // nothing.
        if (getTitleBar() != null) {
            getTitleBar().setTitle(title);
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public void showErrorToast(String error) {
        // Errors use the same toast as ordinary messages.
        ToastUtils.showToast(error);
    }
}
