/*
 * Lists area choices in a paged list and highlights the chosen one. Each row shows the area name.
 * The row whose item equals selectedArea gets the highlight background, white text and visible
 * image and info views, while other rows get the plain colours with those views hidden.
 * setSelectedArea changes the choice and rebinds every row.
 */
package com.garvibex.customer.module.goods.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dorlaria.adapter.BaseViewHolder;
import com.dorlaria.adapter.LoadMoreAdapter;
import com.dorlaria.util.ResourceUtils;
import com.garvibex.customer.R;
import com.garvibex.customer.module.address.bean.Province;

public class OpenCityAdapter extends LoadMoreAdapter {

    public static class OpenCityViewHolder extends BaseViewHolder {

        @BindView(R.id.h1) TextView city;
        @BindView(R.id.ip) TextView info;
        @BindView(R.id.bl) ImageView image;
        @BindView(R.id.f1)
        RelativeLayout layoutAddress;

        public OpenCityViewHolder(int layoutId, ViewGroup parent) {
            super(layoutId, parent);
        }

    }

    @Override
    public void onBindItem(BaseViewHolder holder, int position) {
        bindCityViewHolder((OpenCityViewHolder) holder, position);
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return createCityViewHolder(parent, viewType);
    }

    public OpenCityViewHolder createCityViewHolder(ViewGroup parent, int viewType) {
        return new OpenCityViewHolder(R.layout.c8, parent);
    }

    public void bindCityViewHolder(OpenCityViewHolder holder, int position) {
        // Items handed to LoadMoreAdapter must be Province.City.Area for this cast.
        Province.City.Area area = (Province.City.Area)getItem(position);
        String city = area.getAreaName();
        // Compared with equals; while selectedArea is null, no row is highlighted.
        boolean isSelected = area.equals(selectedArea);

        holder.city.setText(city);

        // Both branches set every styled property, so a recycled holder never keeps the previous
        // row's highlight.
        if (isSelected) {
            holder.layoutAddress.setBackgroundColor(ResourceUtils.getColor(holder.getContext(), R.color.bg));
            holder.city.setTextColor(Color.WHITE);
            holder.image.setVisibility(View.VISIBLE);
            holder.info.setVisibility(View.VISIBLE);
        } else {
            holder.layoutAddress.setBackgroundColor(ResourceUtils.getColor(holder.getContext(), R.color.bx));
            holder.city.setTextColor(ResourceUtils.getColor(holder.getContext(), R.color.bv));
            holder.image.setVisibility(View.GONE);
            holder.info.setVisibility(View.GONE);
        }
    }

    private Province.City.Area selectedArea;

    public void setSelectedArea(Province.City.Area selectedArea) {
        this.selectedArea = selectedArea;
        // The whole list is rebound because both the previously selected row and the newly
        // selected row must change.
        notifyDataSetChanged();
    }
}
