/*
 * Finds the required text view for a DeliverViewHolder by id and stores it. unbind clears it again
 * and can be called only once.
 */
package com.garvibex.customer.module.goods.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvibex.customer.R;

public class DeliverViewHolder_ViewBinding implements Unbinder {
    private DeliverViewHolder target;

    public DeliverViewHolder_ViewBinding(DeliverViewHolder target, View source) {
        this.target = target;

        target.textView = Utils.findRequiredViewAsType(source, R.id.f8, "field 'textView'", TextView.class);
    }

    @Override
    public void unbind() {
        DeliverViewHolder target = this.target;
        // A second unbind throws, because target was set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        
        target.textView = null;
    }
}
