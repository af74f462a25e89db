/*
 * Connects SimpleBuyCarViewHolder's fields to views found under a source view and sends clicks on
 * the cart button to its onClick. unbind undoes both. Construction throws if a required id is
 * missing or has the wrong view type.
 */
package com.garvibex.customer.module.goods.buycarchange;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvibex.customer.R;

public class SimpleBuyCarViewHolder_ViewBinding implements Unbinder {
    private SimpleBuyCarViewHolder target;

    private View clickedView;

    public SimpleBuyCarViewHolder_ViewBinding(final SimpleBuyCarViewHolder target, View source) {
        this.target = target;

        target.iv_buyCar = Utils.findRequiredViewAsType(source, R.id.em, "field 'iv_buyCar'", ImageView.class);
        target.tv_goods_num = Utils.findRequiredViewAsType(source, R.id.en, "field 'tv_goods_num'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.el, "field 'btn_buyCar' and method 'onClick'");
        target.btn_buyCar = view;
        clickedView = view;
        // Clicks pass through DebouncingOnClickListener, which ignores repeated clicks in quick
        // succession, before reaching target.onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        SimpleBuyCarViewHolder target = this.target;
        // unbind may run only once. A second call throws because target was set to null the first
        // time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_buyCar = null;
        target.tv_goods_num = null;
        target.btn_buyCar = null;

        // Removing the listener stops the button view from keeping the old holder reachable
        // through the anonymous listener.
        clickedView.setOnClickListener(null);
        clickedView = null;
    }
}
