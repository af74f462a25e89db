/*
 * Fills the address layout field of an AddressViewHolder from the given view by id, after the base
 * binding has filled the inherited fields. unbind clears this class's field before the base clears
 * its own, and a second call throws because the first nulls the stored target.
 */
package com.garvibex.customer.module.changedeliver;

import android.view.View;

import butterknife.internal.Utils;

import com.garvibex.customer.R;
import com.garvibex.customer.module.address.base.BaseAddressViewHolder_ViewBinding;

public class AddressViewHolder_ViewBinding extends BaseAddressViewHolder_ViewBinding {

    private AddressViewHolder target;

    public AddressViewHolder_ViewBinding(AddressViewHolder target, View source) {
        super(target, source);
        this.target=target;
        target.layout_address = Utils.findRequiredView(source, R.id.f1, "field 'layout_address'");
    }

    @Override
    public void unbind() {
        AddressViewHolder target=this.target;
        if (target==null){
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target=null;

        target.layout_address = null;

        super.unbind();
    }
}
