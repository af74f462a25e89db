/*
 * Callback invoked with the parent ViewGroup and position when a category is clicked.
 */
package com.garvibex.customer.module.goods.adapter;

import android.view.ViewGroup;

public interface CategoryClickListener {

    void onCategoryClick(ViewGroup parent, int position);

}
