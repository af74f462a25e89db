/*
 * Assigns the header's count TextView, looked up by id and type in the source view, to a
 * HeadViewHolder, and clears it again in unbind. A second unbind throws, since the first nulls the
 * stored target.
 */
package com.garvibex.customer.module.changedeliver;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvibex.customer.R;

public class ChangeDeliverActivity$HeadViewHolder_ViewBinding implements Unbinder {

    private ChangeDeliverActivity.HeadViewHolder target;

    public ChangeDeliverActivity$HeadViewHolder_ViewBinding(ChangeDeliverActivity.HeadViewHolder target, View source) {
        this.target=target;
        target.tvDeliverNum = Utils.findRequiredViewAsType(source, R.id.jg, "field 'tvDeliverNum'", TextView.class);
    }

    @Override
    public void unbind() {
        ChangeDeliverActivity.HeadViewHolder target=this.target;
        if (target==null){
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target=null;

        target.tvDeliverNum = null;
    }
}
