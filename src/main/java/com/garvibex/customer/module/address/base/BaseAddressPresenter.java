/*
 * Keeps the chosen Address for a view and pushes every change to it through onAddressChanged.
 * handleActivityResult parses an activity result, and a caller can pass its return value to
 * setAddress.
 */
package com.garvibex.customer.module.address.base;

import android.app.Activity;
import android.content.Intent;

import com.garvibex.customer.base.mvp.BasePresenter;
import com.garvibex.customer.module.address.bean.Address;

public class BaseAddressPresenter<T extends AddressContract.AddressCallback>
        extends BasePresenter<T> implements AddressContract.AddressPresenter {

    private Address address;

    public BaseAddressPresenter(T view) {
        super(view);
    }

    @Override
    public void setAddress(Address address) {
        this.address = address;
        // The view is notified even when address is null, so it can show its empty state.
        getView().onAddressChanged(address);
    }

    @Override
    public Address getAddress() {
        return address;
    }

    @Override
    public String getAddressId() {
        // Returns an empty string, not null, while no address is set.
        return address == null ? "" : address.getAddressId();
    }

    //请求码为1211且成功时，从返回结果中取出地址
    @Override
    public Address handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == 1211) {
            return data.getParcelableExtra("address");
        }
        return null;
    }

}
