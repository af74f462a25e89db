/*
 * Base fragment that wraps each subclass layout in a vertical LinearLayout built in code, binds
 * ButterKnife views against that wrapper, and forwards loading and error calls to the host when
 * the host is a BaseActivity. onAttach stores the host. onCreateView builds the wrapper, calls
 * createContentView and then initViews. onDestroyView disposes the collected RxJava disposables
 * before unbinding the views. Subclasses supply the layout through getLayoutResId or by overriding
 * createContentView, and the lifecycle and visibility callbacks are also passed on to VdsAgent.
 */
package com.garvibex.customer.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorlaria.listener.LoadStateView;
import com.dorlaria.util.ToastUtils;
import com.garvibex.customer.base.mvp.MessageView;
import com.garvibex.customer.common.MyApp;
import com.garvibex.customer.status.ResultCode;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.Subscribe;

@Instrumented
public abstract class BaseFragment extends Fragment implements LoadStateView, MessageView {
    /**
     * Set in onAttach and not cleared in onDetach; getContext and getHostActivity both return it,
     * so they give null before the first attach.
     */
    protected Activity activity;
    /**
     * Root view returned by onCreateView; replaced each time the view is created.
     */
    protected LinearLayout container;
    Unbinder unbinder;

    /**
     * Created lazily by addDisposable; stays null if nothing is ever added.
     */
    private CompositeDisposable disposables;

    /**
     * Only set when the host is a BaseActivity; the loading and error methods do nothing while it
     * is null.
     */
    private BaseActivity activityCallback;

    @Override
    public Context getContext() {
        // Returns the host stored in onAttach rather than looking it up, so the value is whatever
        // onAttach last cast.
        return this.getHostActivity();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the fragment is attached to a context that is not
        // an Activity.
        this.activity = (Activity) context;
        if (context instanceof BaseActivity) {
            activityCallback = (BaseActivity) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Fragment返回宿主Activity
     *
     * @return Activity
     */
    public Activity getHostActivity() {
        return this.activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.container = createContainer();
        View view = createContentView(this.container, inflater, container);

        //  添加到指定的容器
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f);
        // Height 0 with weight 1 makes the content fill whatever vertical space the wrapper has
        // left.
        this.container.addView(view, params);

        // Binding must follow addView so ButterKnife can find the subclass views inside the
        // wrapper; initViews then runs with the bound fields ready.
        unbinder = ButterKnife.bind(this, this.container);
        initViews(inflater, savedInstanceState);
        return this.container;
    }

    protected View createContentView(LinearLayout container, LayoutInflater inflater, ViewGroup parent) {
        // Inflates with a null parent, so layout params on the root of the layout file are
        // dropped; the params applied in onCreateView take their place.
        return inflater.inflate(getLayoutResId(), null);
    }

    protected final LinearLayout createContainer() {
        // Uses the stored host, so it only works after onAttach.
        LinearLayout container = new LinearLayout(activity);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));

        return container;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing here stops subscriptions before the views they might update are unbound.
        disposeAll();
        unbinder.unbind();
    }

    protected abstract void initViews(LayoutInflater inflater, Bundle savedInstanceState);

    protected abstract int getLayoutResId();

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hands the destroyed fragment to the application's RefWatcher.
        MyApp.getInstance().getRefWatcher().watch(this);
    }

    // loading 结束
    @Override
    public void hideLoading() {
        if (activityCallback != null) {
            activityCallback.hideLoading();
        }
    }

    @Override
    public void setLoading(boolean cancelable) {
        if (activityCallback != null) {
            activityCallback.setLoading(cancelable);
        }
    }

    @Override
    public void showError() {
        if (activityCallback != null) {
            activityCallback.showError();
        }
    }

    public void addDisposable(Disposable disposable) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        // After disposeAll the same disposed composite is kept, and RxJava disposes anything added
        // to a disposed CompositeDisposable at once.
        disposables.add(disposable);
    }

    public void disposeAll() {
        if (disposables != null) {
            // Disposes but keeps the reference; does nothing if addDisposable was never called.
            disposables.dispose();
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public void showErrorToast(String errorMsg) {
        // Error messages use the same plain toast as showToast.
        ToastUtils.showToast(errorMsg);
    }

    @Override
    public void setTitleBarTitle(String title) {
    }

    /**
     * Empty body; subclasses override it to react to ResultCode events.
     */
    @Subscribe
    public void onReceiveEvent(ResultCode event) {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each of these lifecycle overrides passes the event on to VdsAgent after calling super.
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        VdsAgent.onFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        VdsAgent.onFragmentResume(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }
}
