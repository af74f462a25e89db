/*
 * Stand-in for the unserved MagicIndicator library (com.github.hackware1993:MagicIndicator): gives
 * a CommonNavigator its number of titles, each title view and the indicator.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

/**
 * The library's adapter also has getTitleWeight and data-set observers.
 */
public abstract class CommonNavigatorAdapter {

    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    public abstract IPagerIndicator getIndicator(Context context);
}
