/*
 * Fragment base that stacks four panels (loading, error, empty and the subclass content) inside
 * one inflated RelativeLayout and switches between them through the StateView methods.
 * createContentView builds the stack and wires the empty-state action button and the error retry
 * button. A firstLoad flag, cleared only by showContent, limits showLoading and showLoadError to
 * the time before content has been shown once. Later reloads therefore leave the current content
 * visible.
 */
package com.garvibex.customer.base;

import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.DrawableRes;
import android.support.v7.content.res.AppCompatResources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.garvibex.customer.R;

public abstract class BaseNetFragment extends BaseFragment implements StateView {

    private TextView messageView, actionView;
    private ImageView iconView;
    private View contentView, emptyView, errorView, loadingView;
    /**
     * True until showContent first runs; never set back to true.
     */
    private boolean firstLoad = true;

    @Override
    protected View createContentView(LinearLayout container, LayoutInflater inflater, ViewGroup parent) {
        // The base layout supplies the loading and error panels; the empty and content views are
        // added to it below.
        RelativeLayout fragment = (RelativeLayout) LayoutInflater.from(this.activity).inflate(R.layout.d7, null);
        // Subclasses supply the content layout through getLayoutResId.
        this.contentView = LayoutInflater.from(this.activity).inflate(this.getLayoutResId(), null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // createEmptyView can be overridden, but its view must still hold the ids k2, k3 and k4,
        // which are looked up and cast next.
        this.emptyView = createEmptyView();
        this.messageView = (TextView) this.emptyView.findViewById(R.id.k3);
        this.iconView = (ImageView) this.emptyView.findViewById(R.id.k2);
        this.actionView = (TextView) this.emptyView.findViewById(R.id.k4);
        this.actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                BaseNetFragment.this.onEmptyAction();
            }
        });
        this.errorView = fragment.findViewById(R.id.k6);
        // Retry first switches to the loading panel, which only happens while firstLoad is true,
        // and then calls onRetry.
        this.errorView.findViewById(R.id.k7).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                BaseNetFragment.this.showLoading();
                BaseNetFragment.this.onRetry();
            }
        });
        this.loadingView = fragment.findViewById(R.id.k8);
        // Both views fill the parent; the visibility switches keep only one panel showing at a
        // time.
        fragment.addView(this.emptyView, params);
        fragment.addView(this.contentView, params);
        return fragment;
    }

    @CallSuper
    @Override
    public boolean showLoading() {
        // Returns whether the panels were switched, so callers can tell a first load from a
        // reload.
        if(this.firstLoad) {
            this.loadingView.setVisibility(View.VISIBLE);
            this.contentView.setVisibility(View.GONE);
            this.emptyView.setVisibility(View.GONE);
            this.errorView.setVisibility(View.GONE);
        }

        return this.firstLoad;
    }

    @Override
    public void showEmpty() {
        // Unlike loading and error, the empty panel is shown at any time, even after content has
        // appeared.
        this.loadingView.setVisibility(View.GONE);
        this.contentView.setVisibility(View.GONE);
        this.emptyView.setVisibility(View.VISIBLE);
        this.errorView.setVisibility(View.GONE);
    }

    @Override
    public void showLoadError() {
        // After the first showContent, an error leaves the current panels unchanged.
        if(this.firstLoad) {
            this.loadingView.setVisibility(View.GONE);
            this.contentView.setVisibility(View.GONE);
            this.emptyView.setVisibility(View.GONE);
            this.errorView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showContent() {
        // Clearing the flag here is what stops later showLoading and showLoadError calls from
        // hiding the content.
        this.firstLoad = false;
        this.loadingView.setVisibility(View.GONE);
        this.contentView.setVisibility(View.VISIBLE);
        this.emptyView.setVisibility(View.GONE);
        this.errorView.setVisibility(View.GONE);
    }

    @Override
    protected void initViews(LayoutInflater inflater, Bundle savedInstanceState) {}

    @Override
    protected int getLayoutResId() {
        return 0;
    }

    protected View createEmptyView() {
        View view = LayoutInflater.from(this.getHostActivity()).inflate(R.layout.d_, null);
        // Starts hidden; only showEmpty makes it visible.
        view.setVisibility(View.GONE);
        return view;
    }

    /**
     * Hook for the empty panel's action button; does nothing unless overridden.
     */
    protected void onEmptyAction() {}

    public void setEmptyInfo(String message, String buttonName, @DrawableRes int drawableId) {
        this.messageView.setText(message);
        // An empty or null button name hides the action button instead of showing a blank one.
        if(!TextUtils.isEmpty(buttonName)) {
            this.actionView.setVisibility(View.VISIBLE);
            this.actionView.setText(buttonName);
        } else {
            this.actionView.setVisibility(View.GONE);
        }

        // drawableId must be a valid drawable resource; it is resolved against the host activity.
        this.iconView.setImageDrawable(AppCompatResources.getDrawable(this.getHostActivity(), drawableId));
    }
}
