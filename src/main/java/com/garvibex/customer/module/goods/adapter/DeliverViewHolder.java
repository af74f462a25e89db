/*
 * A list row holding a single text view, whose enabled state is the inverse of a selected flag.
 */
package com.garvibex.customer.module.goods.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.dorlaria.list.ListViewHolder;
import com.garvibex.customer.R;

public class DeliverViewHolder extends ListViewHolder {

    @BindView(R.id.f8)
    TextView textView;

    public DeliverViewHolder(ViewGroup parent, int layoutResId) {
        super(parent, layoutResId);
    }

    /**
     * Note the argument order (parent, layout), the reverse of BaseGoodsViewHolder's constructor.
     * The layout is fixed to R.layout.cf.
     */
    public static DeliverViewHolder create(ViewGroup parent) {
        return new DeliverViewHolder(parent, R.layout.cf);
    }

    /**
     * The text view is enabled exactly when selected is false.
     */
    public void bindText(String text, boolean selected) {
        textView.setText(text);
        textView.setEnabled(!selected);
    }
}
