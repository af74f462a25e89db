/*
 * Holds the cart button shown on a screen: it displays the number of cart items and opens the cart
 * activity when tapped.
 */
package com.garvibex.customer.module.goods.buycarchange;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorlaria.adapter.BaseViewHolder;
import com.garvibex.customer.R;
import com.garvibex.customer.module.buycar.BuyCarActivity;

public class SimpleBuyCarViewHolder extends BaseViewHolder {

    @BindView(R.id.em)
    public ImageView iv_buyCar;

    @BindView(R.id.en)
    public TextView tv_goods_num;

    @BindView(R.id.el)
    public View btn_buyCar;

    public SimpleBuyCarViewHolder(View itemView) {
        super(itemView);
    }

    public void setCount(int count) {
        // A count of zero clears the number and unselects the icon. Any other value, negatives
        // included, is shown as text and selects the icon, so 3 shows "3".
        boolean isEmpty = count == 0;
        tv_goods_num.setText(isEmpty ? "" : String.valueOf(count));
        iv_buyCar.setSelected(!isEmpty);
    }

    @OnClick(R.id.el)
    public void onClick() {
        BuyCarActivity.start(getContext());
    }

}
