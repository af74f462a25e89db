/*
 * Fragment base that supplies a layout with a RecyclerView and a RefreshLayout as the content of
 * BaseNetFragment. It colours the refresh indicator once the views are bound and offers a way to
 * end a running refresh.
 */
package com.garvibex.customer.base;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import butterknife.BindView;

import com.dorlaria.util.ResourceUtils;
import com.garvibex.customer.R;
import com.garvibex.customer.widget.RefreshLayout;

public abstract class BaseRefreshFragment extends BaseNetFragment {

    @BindView(R.id.cv)
    protected RecyclerView recyclerView;
    @BindView(R.id.jj)
    protected RefreshLayout swipeRefreshLayout;

    @Override
    protected void initViews(LayoutInflater inflater, Bundle savedInstanceState) {
        // Runs from initViews, which BaseFragment calls after ButterKnife binding in onCreateView,
        // so the field is already set here.
        this.swipeRefreshLayout.setColorSchemeColors(ResourceUtils.getColor(this.getHostActivity(),
                R.color.bg));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.cx;
    }

    public void stopRefreshing() {
        // Only turns refreshing off when it is on; calling it while idle does nothing.
        if(this.swipeRefreshLayout.isRefreshing()) {
            this.swipeRefreshLayout.setRefreshing(false);
        }

    }
}
