/*
 * Screen that stacks four panes in one relative root: loading, error, empty and the caller's
 * content. setContentView builds them, and each StateView method makes one pane visible and hides
 * the other three. The error pane's retry and the empty pane's action button call back into the
 * subclass. Once content has been shown, the loading and error states are locked out.
 */
package com.garvibex.customer.base;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.garvibex.customer.R;

public abstract class StatefulActivity extends BaseActivity implements StateView {
    // error layout
    View errorView;
    // empty layout
    View emptyView;
    View loadingView;
    View contentView;
    private TextView messageView;
    private TextView actionView;
    private boolean stateEnabled = true;
    private ImageView iconView;

    @Override
    public void setContentView(int layoutResID) {
        // The state panes exist only when the layout goes through this overload.
        // setContentView(View) goes straight to BaseActivity and leaves them null, so this one
        // must run before any state method.
        RelativeLayout layoutRoot = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.d7, null);
        // The caller's layout is held in contentView and the generated placeholder in emptyView.
        // showContent and showEmpty toggle these two views.
        contentView = LayoutInflater.from(this).inflate(layoutResID, null);
        // An override of createEmptyView must return a view that holds k3 and k2, because they are
        // cast to TextView and ImageView here.
        emptyView = createEmptyView();
        messageView = (TextView) emptyView.findViewById(R.id.k3);
        iconView = (ImageView) emptyView.findViewById(R.id.k2);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        errorView = layoutRoot.findViewById(R.id.k6);
        // Retry first calls showLoading (the progress pane), then lets the subclass reload.
        errorView.findViewById(R.id.k7).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                showLoading();
                onRetry();
            }
        });
        loadingView = layoutRoot.findViewById(R.id.k8);
        // Both views are added last so they sit above the root's own error and loading children.
        layoutRoot.addView(contentView, layoutParams);
        layoutRoot.addView(emptyView, layoutParams);
        // BaseActivity then wraps this root under its title bar and runs ButterKnife binding, so
        // subclass views are bound only after both panes are attached.
        super.setContentView(layoutRoot);
    }

    @Override
    public boolean showLoading() {
        // After showContent, stateEnabled stays false, and from then on showLoading and
        // showLoadError change nothing. showLoading returns the flag so callers can tell.
        if (stateEnabled) {
            loadingView.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            errorView.setVisibility(View.GONE);
        }
        return stateEnabled;
    }


    @Override
    public void showEmpty() {
        // Unlike showLoading and showLoadError, this is not gated by stateEnabled, so an empty
        // result can still replace content.
        loadingView.setVisibility(View.GONE);
        contentView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
    }


    @Override
    public void showLoadError() {
        if (stateEnabled) {
            loadingView.setVisibility(View.GONE);
            contentView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showContent() {
        // Clearing the flag here means a later refresh keeps the list visible instead of switching
        // to the progress pane.
        stateEnabled = false;
        loadingView.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
    }

    protected View createEmptyView() {
        View view = LayoutInflater.from(this).inflate(R.layout.d_, null);
        actionView = (TextView) view.findViewById(R.id.k4);
        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                onEmptyAction();
            }
        });
        // Starts hidden, so the content shows until showEmpty is called.
        view.setVisibility(View.GONE);
        return view;
    }

    /**
     * Called by the empty pane's action button; it does nothing unless overridden.
     */
    protected void onEmptyAction() {
    }

    /**
     * 1. 标题的内容
     * 2. action的内容(空则不显示)
     * 3. 图标的资源id
     */
    public void setEmptyInfo(String title, String action, int iconRes) {
        // Uses views found in setContentView, so call this after it. A null or empty action hides
        // the button.
        messageView.setText(title);
        if (TextUtils.isEmpty(action)) {
            actionView.setVisibility(View.GONE);
        } else {
            actionView.setText(action);
            actionView.setVisibility(View.VISIBLE);
        }
        Drawable icon = android.support.v7.content.res.AppCompatResources.getDrawable(this, iconRes);
        iconView.setImageDrawable(icon);
    }

}
