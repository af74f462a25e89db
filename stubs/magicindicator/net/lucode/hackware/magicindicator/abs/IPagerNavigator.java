/*
 * Stand-in for the unserved MagicIndicator library (com.github.hackware1993:MagicIndicator): what
 * a MagicIndicator shows, told of the pager's scrolling and selection.
 */
package net.lucode.hackware.magicindicator.abs;

/**
 * The library's interface also declares attach, detach and notifyDataSetChanged.
 */
public interface IPagerNavigator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
