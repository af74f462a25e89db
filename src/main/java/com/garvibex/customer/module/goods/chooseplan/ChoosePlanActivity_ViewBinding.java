/*
 * Butter Knife binder for ChoosePlanActivity. Its constructor finds every annotated view under a
 * source view and writes it into the activity's fields. It also wires the five clickable views to
 * onViewClicked. The single-argument constructor uses the window's decor view as that source.
 * unbind reverses all of this and may be called only once.
 */
package com.garvibex.customer.module.goods.chooseplan;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvibex.customer.R;

public class ChoosePlanActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity; it is set to null on unbind, which is how a second unbind call is
     * detected.
     */
    private ChoosePlanActivity target;

    /**
     * The click views are kept only so that unbind can remove their listeners.
     */
    private View addBuyCarView;
    private View dayCountView;
    private View goodsCountView;
    private View closeView;
    private View resetView;

    public ChoosePlanActivity_ViewBinding(ChoosePlanActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ChoosePlanActivity_ViewBinding(final ChoosePlanActivity target, View source) {
        this.target = target;

        View view;
        // Each findRequired lookup throws when its id is missing from the layout or has the wrong
        // type. The quoted description names the field or method in that error.
        target.tvGoodsTitle = Utils.findRequiredViewAsType(source, R.id.d2, "field 'tvGoodsTitle'", TextView.class);
        target.iv_image = Utils.findRequiredViewAsType(source, R.id.d1, "field 'iv_image'", ImageView.class);
        target.tvGoodsSize = Utils.findRequiredViewAsType(source, R.id.d3, "field 'tvGoodsSize'", TextView.class);
        target.tvGoodsPrice = Utils.findRequiredViewAsType(source, R.id.d5, "field 'tvGoodsPrice'", TextView.class);
        target.tv_goods_total_price = Utils.findRequiredViewAsType(source, R.id.d4, "field 'tv_goods_total_price'", TextView.class);
        target.tvGoodsCount = Utils.findRequiredViewAsType(source, R.id.d7, "field 'tvGoodsCount'", TextView.class);
        target.list_deliver_type = Utils.findRequiredViewAsType(source, R.id.d9, "field 'list_deliver_type'", GridView.class);
        target.list_deliver_time = Utils.findRequiredViewAsType(source, R.id.db, "field 'list_deliver_time'", GridView.class);
        target.tv_deliver_info = Utils.findRequiredViewAsType(source, R.id.dd, "field 'tv_deliver_info'", TextView.class);
        // This view is both a bound field and a click source, so it is looked up once and then
        // cast and wired.
        view = Utils.findRequiredView(source, R.id.de, "field 'btn_add_buyCar' and method 'onViewClicked'");
        target.btn_add_buyCar = Utils.castView(view, R.id.de, "field 'btn_add_buyCar'", TextView.class);
        addBuyCarView = view;
        // DebouncingOnClickListener drops a click that follows another too quickly, so a fast
        // double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.cv, "field 'recyclerView'", RecyclerView.class);
        target.layout_chooseDeliverTime = Utils.findRequiredView(source, R.id.d_, "field 'layout_chooseDeliverTime'");
        target.tv_deliver_confirm = Utils.findRequiredView(source, R.id.dc, "field 'tv_deliver_confirm'");
        target.tv_deliver_time = Utils.findRequiredViewAsType(source, R.id.da, "field 'tv_deliver_time'", TextView.class);
        target.bottomSheet = Utils.findRequiredView(source, R.id.cy, "field 'bottomSheet'");
        target.container = Utils.findRequiredViewAsType(source, R.id.cx, "field 'container'", ViewGroup.class);
        // This view and the three after it are click-only: each is wired to onViewClicked but not
        // stored in any activity field.
        view = Utils.findRequiredView(source, R.id.d6, "method 'onViewClicked'");
        dayCountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ct, "method 'onViewClicked'");
        goodsCountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cz, "method 'onViewClicked'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.d0, "method 'onViewClicked'");
        resetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        ChoosePlanActivity target = this.target;
        // A second unbind throws instead of running again, because the target was cleared the
        // first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvGoodsTitle = null;
        target.iv_image = null;
        target.tvGoodsSize = null;
        target.tvGoodsPrice = null;
        target.tv_goods_total_price = null;
        target.tvGoodsCount = null;
        target.list_deliver_type = null;
        target.list_deliver_time = null;
        target.tv_deliver_info = null;
        target.btn_add_buyCar = null;
        target.recyclerView = null;
        target.layout_chooseDeliverTime = null;
        target.tv_deliver_confirm = null;
        target.tv_deliver_time = null;
        target.bottomSheet = null;
        target.container = null;

        // Listeners are detached before the view references are dropped, so a later click no
        // longer calls into the activity.
        addBuyCarView.setOnClickListener(null);
        addBuyCarView = null;
        dayCountView.setOnClickListener(null);
        dayCountView = null;
        goodsCountView.setOnClickListener(null);
        goodsCountView = null;
        closeView.setOnClickListener(null);
        closeView = null;
        resetView.setOnClickListener(null);
        resetView = null;
    }
}
