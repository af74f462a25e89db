/*
 * Attaches the four city-row views to an OpenCityAdapter.OpenCityViewHolder by id and detaches
 * them in unbind. A missing view or a wrong type makes the constructor throw. Unbinding twice
 * throws IllegalStateException because target is already null.
 */
package com.garvibex.customer.module.goods.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvibex.customer.R;

public class OpenCityAdapter$OpenCityViewHolder_ViewBinding implements Unbinder {
    private OpenCityAdapter.OpenCityViewHolder target;

    public OpenCityAdapter$OpenCityViewHolder_ViewBinding(OpenCityAdapter.OpenCityViewHolder target,
            View source) {
        this.target = target;

        target.city = Utils.findRequiredViewAsType(source, R.id.h1, "field 'city'", TextView.class);
        target.info = Utils.findRequiredViewAsType(source, R.id.ip, "field 'info'", TextView.class);
        target.image = Utils.findRequiredViewAsType(source, R.id.bl, "field 'image'", ImageView.class);
        // The view must be a RelativeLayout, matching the holder field's type.
        target.layoutAddress = Utils.findRequiredViewAsType(source, R.id.f1, "field 'layoutAddress'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        OpenCityAdapter.OpenCityViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first marks the binding as released before the fields are reset.
        this.target = null;

        target.city = null;
        target.info = null;
        target.image = null;
        target.layoutAddress = null;
    }
}
