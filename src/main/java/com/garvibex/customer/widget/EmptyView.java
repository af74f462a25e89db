/*
 * Wraps one content child and switches between it and three overlays for loading, empty and error
 * states, leaving exactly one of the four visible. The overlays are inflated in the constructor
 * but added only in onFinishInflate, after child 0 has been taken as the content view, so the show
 * methods need that step to have run first. A ready flag latches off once content is shown, after
 * which loading and error requests are ignored. The action and retry buttons report back through
 * the two listeners.
 */
package com.garvibex.customer.widget;

import android.content.Context;
import android.support.v7.content.res.AppCompatResources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorlaria.ErrorRetryListener;
import com.dorlaria.OnClickEmptyListener;
import com.garvibex.customer.R;

public class EmptyView extends RelativeLayout {
    private View loadingView;
    private View contentView;
    private View emptyView;
    private View errorView;
    private TextView messageView;
    private TextView actionView;
    private ImageView iconView;
    private Context context;
    /**
     * Cleared by showContent and never set back, so it gates showLoading and showError for the
     * rest of this view's life.
     */
    private boolean ready = true;
    private OnClickEmptyListener clickEmptyListener;
    private ErrorRetryListener retryListener;

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Inflated against this layout for their layout params but not attached; onFinishInflate
        // adds them.
        loadingView = LayoutInflater.from(context).inflate(R.layout.dc, this, false);
        emptyView = LayoutInflater.from(context).inflate(R.layout.d_, this, false);
        messageView = (TextView) emptyView.findViewById(R.id.k3);
        iconView = (ImageView) emptyView.findViewById(R.id.k2);
        actionView = (TextView) emptyView.findViewById(R.id.k4);
        actionView.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (clickEmptyListener != null) {
                    clickEmptyListener.onClickEmpty();
                }
            }
        });
        errorView = LayoutInflater.from(context).inflate(R.layout.db, this, false);
        errorView.findViewById(R.id.k7).setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Without a retry listener the tap does nothing; with one, the loading overlay is
                // shown before onRetry runs, unless content has already been shown.
                if (retryListener != null) {
                    showLoading();
                    retryListener.onRetry();
                }
            }
        });
    }

    public void showLoading() {
        if (ready) {
            loadingView.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            errorView.setVisibility(View.GONE);
        }
    }

    public void showError() {
        if (ready) {
            loadingView.setVisibility(View.GONE);
            contentView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
        }
    }

    public void showContent() {
        ready = false;
        loadingView.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
    }

    public void showEmptyWithAction(String message, String actionMessage, int iconId) {
        showEmpty();
        messageView.setText(message);
        // An empty or null action text hides the button rather than showing it blank.
        if (TextUtils.isEmpty(actionMessage)) {
            actionView.setVisibility(GONE);
        } else {
            actionView.setText(actionMessage);
            actionView.setVisibility(VISIBLE);
        }
        // An icon id of 0 means no icon; any other id is loaded through AppCompatResources.
        if (iconId == 0) {
            iconView.setVisibility(GONE);
        } else {
            iconView.setVisibility(VISIBLE);
            iconView.setImageDrawable(AppCompatResources.getDrawable(context, iconId));
        }
    }

    public void showEmptyWithIcon(String message, int iconId) {
        showEmptyWithAction(message, "", iconId);
    }

    /**
     * Unlike showLoading and showError, this does not check ready, so it still works after content
     * has been shown.
     */
    public void showEmpty() {

        loadingView.setVisibility(View.GONE);
        contentView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);

    }

    public void setOnRetryListener(ErrorRetryListener retryListener) {
        this.retryListener = retryListener;
    }

    public void setOnClickEmptyListener(OnClickEmptyListener clickEmptyListener) {
        this.clickEmptyListener = clickEmptyListener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The content must be the first child declared; the overlays are added after it, so they
        // come later in drawing order.
        contentView = getChildAt(0);
        addView(loadingView);
        addView(errorView);
        addView(emptyView);
    }
}
