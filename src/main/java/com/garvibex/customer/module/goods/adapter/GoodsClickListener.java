/*
 * Callbacks for tapping a goods row or its add button, with parent and position.
 */
package com.garvibex.customer.module.goods.adapter;

import android.view.ViewGroup;

public interface GoodsClickListener {

    void onGoodsClick(ViewGroup parent, int position);

    void onAddClick(ViewGroup parent, int position);

}
