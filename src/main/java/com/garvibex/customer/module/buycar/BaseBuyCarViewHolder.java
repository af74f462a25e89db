/*
 * Row holder that shows one UserBox's goods image, title, capacity and count, and connects the
 * add, reduce and modify buttons to an ItemViewCallback. bindBox fills the views from the box.
 * setListener installs click handlers that report the item's data index, not the holder's raw
 * position.
 */
package com.garvibex.customer.module.buycar;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorlaria.adapter.BaseViewHolder;
import com.garvibex.customer.R;
import com.garvibex.customer.image.ImageLoader;
import com.garvibex.customer.module.changedeliver.ItemViewCallback;
import com.garvibex.customer.module.goods.bean.Goods;
import com.garvibex.customer.module.order.bean.UserBox;

public class BaseBuyCarViewHolder extends BaseViewHolder {

    @BindView(R.id.d1) ImageView ivImage;
    @BindView(R.id.d2) TextView tvGoodsTitle;
    @BindView(R.id.d3) TextView tvGoodsSize;
    @BindView(R.id.d4) public TextView tvGoodsTotalPrice;
    @BindView(R.id.d6) public ImageView btnReduce;
    @BindView(R.id.d7) TextView tvGoodsCount;
    @BindView(R.id.ct) public ImageView btnAdd;
    @BindView(R.id.jd) public TextView btnModify;  //编辑
    @BindView(R.id.dd) public TextView tvDeliverInfo;


    public BaseBuyCarViewHolder(int layoutId, ViewGroup parent) {
        super(layoutId, parent);
    }

    public void bindBox(UserBox box) {
        Goods goods = box.getGoods();
        // The image URL is a fixed host prefix with getCover_pic appended directly, with no
        // separator added.
        ImageLoader.loadPlain(getContext(), "http://m.mall.example/" + goods.getCover_pic(), ivImage);
        tvGoodsTitle.setText(goods.getSale_name());
        // Capacity is wrapped in parentheses, e.g. 500ml shows as (500ml); bindBox leaves the
        // total price and deliver info views unchanged.
        tvGoodsSize.setText("(" + goods.getCapacity_num() + ")");
        tvGoodsCount.setText(String.valueOf(box.getNum_count()));
    }

    //offset 从条目位置中减去的偏移量，得到商品在列表数据中的位置
    public void setListener(final ItemViewCallback callback, final ViewGroup parent, final int offset){
        // With a null callback no listeners are set, so the buttons keep whatever listeners they
        // already had.
        if(null != callback){
            btnAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    // Each handler reports the click to the VdsAgent instrumentation before
                    // passing it on.
                    VdsAgent.onClick(this, v);
                    // The position is read at click time, and offset is subtracted, e.g. with
                    // offset 1 a click at position 3 reports index 2.
                    callback.onAddClick(parent, getPosition() - offset);
                }
            });

            btnReduce.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    callback.onReduceClick(parent, getPosition() - offset);
                }
            });

            btnModify.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    callback.onItemClick(parent, getPosition() - offset);
                }
            });
        }
    }
}
