/*
 * Pairs a view callback, told when the chosen address changes, with a presenter contract that
 * holds the address and reads one from an activity result.
 */
package com.garvibex.customer.module.address.base;

import android.content.Intent;

import com.garvibex.customer.module.address.bean.Address;

public class AddressContract {

    public interface AddressCallback {
        void onAddressChanged(Address address);
    }

    public interface AddressPresenter {
        void setAddress(Address address);
        Address getAddress();
        String getAddressId();
        Address handleActivityResult(int requestCode, int resultCode, Intent data);
    }

}
