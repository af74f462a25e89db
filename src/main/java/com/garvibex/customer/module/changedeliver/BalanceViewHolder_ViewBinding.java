/*
 * Looks up the balance text and switch in the source view by id and type and assigns them to a
 * BalanceViewHolder; a required view that is missing fails here rather than later. unbind nulls
 * both fields and may run only once.
 */
package com.garvibex.customer.module.changedeliver;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlaria.widget.SwitchView;
import com.garvibex.customer.R;

public class BalanceViewHolder_ViewBinding implements Unbinder {

    private BalanceViewHolder target;

    public BalanceViewHolder_ViewBinding(BalanceViewHolder target, View source) {
        this.target=target;
        target.tvBalance = Utils.findRequiredViewAsType(source, R.id.je, "field 'tvBalance'", TextView.class);
        target.switchBalance = Utils.findRequiredViewAsType(source, R.id.jf, "field 'switchBalance'", SwitchView.class);
    }

    @Override
    public void unbind() {
        BalanceViewHolder target=this.target;
        if (target==null){
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target=null;

        target.tvBalance = null;
        target.switchBalance = null;
    }
}
