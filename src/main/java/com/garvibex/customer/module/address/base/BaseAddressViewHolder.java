/*
 * Row holder that shows an address's contact name, phone and street text in three TextViews bound
 * by ButterKnife. It can inflate its own layout into a parent or wrap an existing view.
 */
package com.garvibex.customer.module.address.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.dorlaria.adapter.BaseViewHolder;
import com.garvibex.customer.R;
import com.garvibex.customer.module.address.bean.Address;

public class BaseAddressViewHolder extends BaseViewHolder {

    @BindView(R.id.hq) public TextView tvUserName;
    @BindView(R.id.e5) public TextView tvPhone;
    @BindView(R.id.f2) public TextView tvAddress;

    public BaseAddressViewHolder(int layoutId, ViewGroup parent) {
        // Inflates with attachToRoot false, so the row is not added to parent here.
        this(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    public BaseAddressViewHolder(View itemView) {
        super(itemView);
    }

    public void bindAddress(Address address) {
        tvUserName.setText(address.getUserName());
        tvPhone.setText(address.getPhone());
        tvAddress.setText(address.getStreet_address());
    }

}
