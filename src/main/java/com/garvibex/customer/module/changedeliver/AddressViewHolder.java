/*
 * Address block of the change-delivery header: the shared address holder plus the clickable layout
 * the activity uses to open address selection.
 */
package com.garvibex.customer.module.changedeliver;

import android.view.View;

import butterknife.BindView;

import com.garvibex.customer.R;
import com.garvibex.customer.module.address.base.BaseAddressViewHolder;

class AddressViewHolder extends BaseAddressViewHolder {

    @BindView(R.id.f1)
    View layout_address;

    AddressViewHolder(View itemView) {
        super(itemView);
    }
}
