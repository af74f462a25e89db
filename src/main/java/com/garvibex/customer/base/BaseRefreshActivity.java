/*
 * Activity base that sets a fixed layout holding a RecyclerView and a RefreshLayout, both bound by
 * id, and colours the refresh indicator from a colour resource once the layout is set.
 */
package com.garvibex.customer.base;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.dorlaria.util.ResourceUtils;
import com.garvibex.customer.R;
import com.garvibex.customer.widget.RefreshLayout;

public abstract class BaseRefreshActivity extends StatefulActivity {

    @BindView(R.id.cv)
    RecyclerView recyclerView;
    @BindView(R.id.jj)
    RefreshLayout swipeRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cx);

        swipeRefreshLayout.setColorSchemeColors(ResourceUtils.getColor(this, R.color.bg));
    }
}
