/*
 * Looks up every view a BaseGoodsViewHolder needs inside a source view, checks each one's type and
 * stores it in the holder's fields. unbind later drops all of them. It must run before bindGoods
 * or updateButton, which read these fields directly.
 */
package com.garvibex.customer.module.goods.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvibex.customer.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class BaseGoodsViewHolder_ViewBinding implements Unbinder {
    private BaseGoodsViewHolder target;

    public BaseGoodsViewHolder_ViewBinding(BaseGoodsViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has another class. The
        // quoted field name appears in that error, so a layout lacking any of these ids fails
        // here, not later with a null view.
        target.image = Utils.findRequiredViewAsType(source, R.id.bl, "field 'image'", ImageView.class);
        target.tvGoodsTitle = Utils.findRequiredViewAsType(source, R.id.d2, "field 'tvGoodsTitle'", TextView.class);
        target.tvGoodsSubtitle = Utils.findRequiredViewAsType(source, R.id.dt, "field 'tvGoodsSubtitle'", TextView.class);
        target.tv_price = Utils.findRequiredViewAsType(source, R.id.ih, "field 'tv_price'", TextView.class);
        target.tvSalesNum = Utils.findRequiredViewAsType(source, R.id.ii, "field 'tvSalesNum'", TextView.class);
        target.btnAdd = Utils.findRequiredViewAsType(source, R.id.ct, "field 'btnAdd'", TextView.class);
        target.tagFlowLayout = Utils.findRequiredViewAsType(source, R.id.e0, "field 'tagFlowLayout'", TagFlowLayout.class);
    }

    @Override
    public void unbind() {
        BaseGoodsViewHolder target = this.target;
        // Because target is cleared on the first call, a second unbind throws instead of quietly
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        
        // Nulling each field releases the holder's references to the row's views.
        target.image = null;
        target.tvGoodsTitle = null;
        target.tvGoodsSubtitle = null;
        target.tv_price = null;
        target.tvSalesNum = null;
        target.btnAdd = null;
        target.tagFlowLayout = null;
    }
}
