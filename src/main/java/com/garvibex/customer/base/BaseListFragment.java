/*
 * Base list fragment that adds a RecyclerView binding on top of BaseRefreshFragment and implements
 * PagingView; its three lifecycle overrides only call super.
 */
package com.garvibex.customer.base;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.garvibex.customer.R;

public abstract class BaseListFragment<T> extends BaseRefreshFragment implements PagingView<T> {
    /**
     * Hides the protected recyclerView field of BaseRefreshFragment; both fields are bound to the
     * same id.
     */
    @BindView(R.id.cv)
    RecyclerView recyclerView;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
}
