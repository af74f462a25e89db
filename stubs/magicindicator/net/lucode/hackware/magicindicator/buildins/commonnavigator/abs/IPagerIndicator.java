/*
 * Stand-in for the unserved MagicIndicator library (com.github.hackware1993:MagicIndicator): the
 * mark under the current title of a CommonNavigator. It gets the titles' bounds (in the
 * navigator's coordinates) after each layout, and the pager's scrolling to move between them.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.graphics.Rect;

import java.util.List;

public interface IPagerIndicator {

    /**
     * The library passes PositionData here, and its interface also has onPageScrollStateChanged.
     */
    void onPositionDataProvide(List<Rect> titleBounds);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);
}
