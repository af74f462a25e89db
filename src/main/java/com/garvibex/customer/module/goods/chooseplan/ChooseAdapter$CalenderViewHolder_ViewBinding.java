/*
 * Connects a calendar view holder's calendar and title fields to views found under its source
 * view, and clears them on unbind. A missing id or a wrong view type throws during construction.
 */
package com.garvibex.customer.module.goods.chooseplan;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvibex.customer.R;
import com.garvibex.customer.module.calender.widget.CalenderView;

public class ChooseAdapter$CalenderViewHolder_ViewBinding implements Unbinder {
    private ChooseAdapter.CalenderViewHolder target;

    public ChooseAdapter$CalenderViewHolder_ViewBinding(ChooseAdapter.CalenderViewHolder target, View source) {
        this.target = target;

        target.calenderView = Utils.findRequiredViewAsType(source, R.id.hs, "field 'calenderView'", CalenderView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.bp, "field 'title'", TextView.class);
    }

    @Override
    public void unbind() {
        ChooseAdapter.CalenderViewHolder target = this.target;
        // A second unbind throws, because target is set to null the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.calenderView = null;
        target.title = null;
    }
}
