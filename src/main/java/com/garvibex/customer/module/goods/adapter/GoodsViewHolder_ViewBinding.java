/*
 * Binds the goods row's views into a GoodsViewHolder on top of the base holder's binding. The
 * constructor lets the superclass bind first, then looks up the seven goods views by id. unbind
 * clears these fields and then delegates, and a second unbind throws.
 */
package com.garvibex.customer.module.goods.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.garvibex.customer.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class GoodsViewHolder_ViewBinding extends BaseGoodsViewHolder_ViewBinding {
    private GoodsViewHolder target;

    public GoodsViewHolder_ViewBinding(GoodsViewHolder target, View source) {
        // The base binding runs before this class's own lookups, so base fields are set even if a
        // goods view lookup then fails.
        super(target, source);
        this.target = target;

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
        GoodsViewHolder target = this.target;
        // Checked before super.unbind, so a repeated call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.image = null;
        target.tvGoodsTitle = null;
        target.tvGoodsSubtitle = null;
        target.tv_price = null;
        target.tvSalesNum = null;
        target.btnAdd = null;
        target.tagFlowLayout = null;

        // Base fields are cleared last, the reverse of the constructor's order.
        super.unbind();
    }
}
