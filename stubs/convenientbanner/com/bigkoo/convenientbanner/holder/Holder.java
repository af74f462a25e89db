/*
 * Stand-in for the unserved ConvenientBanner library (com.bigkoo:convenientbanner 2.0.x): one
 * banner page. createView makes its view once; UpdateUI fills it with the page's data.
 */
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

public interface Holder<T> {

    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
