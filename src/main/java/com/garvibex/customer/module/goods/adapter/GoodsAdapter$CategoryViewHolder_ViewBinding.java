/*
 * Wires the views of a category row into a GoodsAdapter.CategoryViewHolder and later releases
 * them. The constructor looks up each of the ten views by id inside source and stores it in the
 * matching holder field. unbind clears those same fields and the stored target, so a binding can
 * be unbound only once.
 */
package com.garvibex.customer.module.goods.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvibex.customer.R;

public class GoodsAdapter$CategoryViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being bound; unbind sets it to null, which is how a second unbind is detected.
     */
    private GoodsAdapter.CategoryViewHolder target;

    public GoodsAdapter$CategoryViewHolder_ViewBinding(GoodsAdapter.CategoryViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if source has no view with this id or the view is not a
        // TextView, and the quoted field name appears in the message.
        target.tvSubjectTitle = Utils.findRequiredViewAsType(source, R.id.j4, "field 'tvSubjectTitle'", TextView.class);
        target.tvSubjectDesc = Utils.findRequiredViewAsType(source, R.id.j5, "field 'tvSubjectDesc'", TextView.class);
        target.tvSubjectNum = Utils.findRequiredViewAsType(source, R.id.j6, "field 'tvSubjectNum'", TextView.class);
        target.image = Utils.findRequiredViewAsType(source, R.id.bl, "field 'image'", ImageView.class);
        target.iv_china_image = Utils.findRequiredViewAsType(source, R.id.j2, "field 'iv_china_image'", ImageView.class);
        target.iv_china_logo = Utils.findRequiredViewAsType(source, R.id.iz, "field 'iv_china_logo'", ImageView.class);
        target.tv_china_title = Utils.findRequiredViewAsType(source, R.id.j0, "field 'tv_china_title'", TextView.class);
        target.tv_china_subtitle = Utils.findRequiredViewAsType(source, R.id.j1, "field 'tv_china_subtitle'", TextView.class);
        // The two area layouts are held as plain View, so they get a presence check but no type
        // check.
        target.layout_local = Utils.findRequiredView(source, R.id.j3, "field 'layout_local'");
        target.layout_china = Utils.findRequiredView(source, R.id.iy, "field 'layout_china'");
    }

    @Override
    public void unbind() {
        GoodsAdapter.CategoryViewHolder target = this.target;
        // A repeated call finds target already null and fails here instead of clearing the fields
        // a second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvSubjectTitle = null;
        target.tvSubjectDesc = null;
        target.tvSubjectNum = null;
        target.image = null;
        target.iv_china_image = null;
        target.iv_china_logo = null;
        target.tv_china_title = null;
        target.tv_china_subtitle = null;
        target.layout_local = null;
        target.layout_china = null;
    }
}
