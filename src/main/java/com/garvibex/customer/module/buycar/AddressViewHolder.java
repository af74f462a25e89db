/*
 * Address row that acts as an AddressCallback: whenever the chosen address changes, it switches
 * between an address layout and an empty-state layout.
 */
package com.garvibex.customer.module.buycar;

import android.view.View;

import butterknife.BindView;

import com.dorlaria.util.ViewUtils;
import com.garvibex.customer.R;
import com.garvibex.customer.module.address.base.AddressContract;
import com.garvibex.customer.module.address.base.BaseAddressViewHolder;
import com.garvibex.customer.module.address.bean.Address;

class AddressViewHolder extends BaseAddressViewHolder implements AddressContract.AddressCallback {

    @BindView(R.id.f1) View layout_address;
    @BindView(R.id.ji) View layout_address_empty;

    AddressViewHolder(View view) {
        super(view);
    }

    @Override
    public void onAddressChanged(Address address) {
        // A null address hides the address layout and shows the empty one. Otherwise the reverse
        // happens, and then bindAddress fills the text fields.
        if (address == null) {
            ViewUtils.setVisibleOrInvisible(layout_address, false);
            ViewUtils.setVisibleOrInvisible(layout_address_empty, true);
        } else {
            ViewUtils.setVisibleOrInvisible(layout_address, true);
            ViewUtils.setVisibleOrInvisible(layout_address_empty, false);
            bindAddress(address);
        }
    }

}
