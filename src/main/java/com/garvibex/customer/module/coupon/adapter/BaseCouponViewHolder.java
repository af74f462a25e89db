/*
 * Holds the views shared by both coupon row layouts: the type strip, the price, title, subtitle
 * and validity-time texts, and the three background panels that CouponViewHelper paints. The
 * matching _ViewBinding class fills in these package-private fields.
 */
package com.garvibex.customer.module.coupon.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.dorlaria.adapter.BaseViewHolder;
import com.garvibex.customer.R;

public class BaseCouponViewHolder extends BaseViewHolder {
    @BindView(R.id.ia)
    TextView tvDiscountType;
    @BindView(R.id.i_)
    View layout_discount_type;
    @BindView(R.id.ic)
    TextView tvDiscountPrice;
    @BindView(R.id.ie)
    TextView tvDiscountTitle;
    @BindView(R.id.ih)
    TextView tvDiscountSubTitle;
    @BindView(R.id.ig)
    TextView tvDiscountTime;
    @BindView(R.id.ib)
    View layout_middle;
    @BindView(R.id.id)
    View layout_right;

    public BaseCouponViewHolder(int resId, ViewGroup parent) {
        super(resId, parent);
    }
}
