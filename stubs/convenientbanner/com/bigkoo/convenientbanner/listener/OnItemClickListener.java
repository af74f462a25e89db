/*
 * Stand-in for the unserved ConvenientBanner library (com.bigkoo:convenientbanner 2.0.x): told the
 * position in the data list of a tapped banner page.
 */
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {

    void onItemClick(int position);
}
