/*
 * Connects CommentActivity's annotated fields to views in its layout and wires the submit button.
 * Each field is looked up by id under a source view and cast to its declared type; the source is
 * either the window's decor view or one given by the caller. The submit view also gets a
 * debouncing click listener that calls onClick. unbind clears every field and the listener, and it
 * may run only once.
 */
package com.garvibex.customer.module.comment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlaria.widget.RatingBarView;
import com.garvibex.customer.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class CommentActivity_ViewBinding implements Unbinder {
    private CommentActivity target;

    private View submitView;

    public CommentActivity_ViewBinding(CommentActivity target) {
        // Uses the whole window as the search root, so the activity's content must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public CommentActivity_ViewBinding(final CommentActivity target, View source) {
        this.target = target;

        View view;
        target.rateView = Utils.findRequiredViewAsType(source, R.id.fq, "field 'rateView'", RatingBarView.class);
        target.tagLayout = Utils.findRequiredViewAsType(source, R.id.e0, "field 'tagLayout'", TagFlowLayout.class);
        target.editText = Utils.findRequiredViewAsType(source, R.id.f9, "field 'editText'", EditText.class);
        // The submit view is looked up once and serves both as the btnSubmit field and as the
        // click target.
        view = Utils.findRequiredView(source, R.id.ds, "field 'btnSubmit' and method 'onClick'");
        target.btnSubmit = Utils.castView(view, R.id.ds, "field 'btnSubmit'", TextView.class);
        // Kept so unbind can remove the listener after the target's fields are cleared.
        submitView = view;
        // The debouncing listener ignores rapid repeat clicks, so a quick double tap calls onClick
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
        target.list_goods_image = Utils.findRequiredViewAsType(source, R.id.fp, "field 'list_goods_image'", RecyclerView.class);
        target.tv_goods_title = Utils.findRequiredViewAsType(source, R.id.d2, "field 'tv_goods_title'", TextView.class);
        target.tv_goodsType_num = Utils.findRequiredViewAsType(source, R.id.fo, "field 'tv_goodsType_num'", TextView.class);
    }

    @Override
    public void unbind() {
        CommentActivity target = this.target;
        // A second unbind fails here, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rateView = null;
        target.tagLayout = null;
        target.editText = null;
        target.btnSubmit = null;
        target.list_goods_image = null;
        target.tv_goods_title = null;
        target.tv_goodsType_num = null;

        submitView.setOnClickListener(null);
        submitView = null;
    }
}
