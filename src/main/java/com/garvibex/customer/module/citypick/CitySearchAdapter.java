/*
 * Lists search results, one row per area showing its name, and reports row taps to the listener
 * with the adapter position, which CityPickActivity passes back to getArea. results is never null
 * after construction, because the constructor and setResults both put an empty list in place of
 * null; getItemCount then returns 0. setResults swaps the list and redraws all rows.
 */
package com.garvibex.customer.module.citypick;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorlaria.ItemClickListener;
import com.dorlaria.adapter.BaseViewHolder;
import com.garvibex.customer.R;
import com.garvibex.customer.module.address.bean.Province;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc    城市搜索结果适配器
 */

public class CitySearchAdapter extends RecyclerView.Adapter {
    private List<Province.City.Area> results;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createSearchViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((CitySearchViewHolder) holder,position);
    }

    private ItemClickListener listener;

    /**
     * Takes CityPickActivity, which implements ItemClickListener. While the listener is null, taps
     * are ignored.
     */
    public void setListener(CityPickActivity listener) {
        this.listener = listener;
    }

    public CitySearchAdapter(){
        // The field has no initializer, so this check always creates the list.
        if(results == null){
            results = new ArrayList<>();
        }
    }

    public void setResults(List<Province.City.Area> results) {
        // The given list is stored as is, so later changes the caller makes to it appear at the
        // next redraw.
        this.results = results;
        if(results == null){
            this.results = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    public CitySearchViewHolder createSearchViewHolder(final ViewGroup parent, int viewType){
        final CitySearchViewHolder holder = new CitySearchViewHolder(R.layout.bt,parent);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (null != listener) {
                    // The position is read at tap time, so it indexes the results list that is
                    // current at that moment.
                    listener.onItemClick(parent, v, holder.getAdapterPosition());
                }
            }
        });
        return holder;
    }

    public void bindViewHolder(CitySearchViewHolder holder,int position){
        holder.tvCitySearch.setText(results.get(position).getAreaName());
    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    public Province.City.Area getArea(int position) {
        return results.get(position);
    }

    public static class CitySearchViewHolder extends BaseViewHolder{
        @BindView(R.id.i4)    TextView    tvCitySearch;

        public CitySearchViewHolder(int resId, ViewGroup parent) {
            super(resId, parent);
        }
    }
}
