/*
 * Stand-in for the unserved MagicIndicator library (com.github.hackware1993:MagicIndicator): a
 * row of title views made by a CommonNavigatorAdapter, with the adapter's indicator drawn over
 * it. In adjust mode the titles share the width equally; otherwise each takes its own width. The
 * title of the current page is told it is selected, the others that they are not, and the
 * indicator follows the pager's scrolling.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

public class CommonNavigator extends FrameLayout implements IPagerNavigator {

    private final LinearLayout titleContainer;
    private CommonNavigatorAdapter adapter;
    private IPagerIndicator indicator;
    private boolean adjustMode;
    private int currentIndex;

    public CommonNavigator(Context context) {
        super(context);
        titleContainer = new LinearLayout(context);
        titleContainer.setOrientation(LinearLayout.HORIZONTAL);
    }

    public void setAdjustMode(boolean adjustMode) {
        this.adjustMode = adjustMode;
        if (adapter != null) {
            build();
        }
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        this.adapter = adapter;
        build();
    }

    private void build() {
        removeAllViews();
        titleContainer.removeAllViews();
        // The titles sit straight in this frame, so in non-adjust mode a row wider than the
        // navigator is cut off. The library's CommonNavigator puts them in a HorizontalScrollView
        // and scrolls it to follow the pager.
        addView(titleContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            View title = (View) adapter.getTitleView(getContext(), i);
            LinearLayout.LayoutParams lp = adjustMode
                    ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1)
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            titleContainer.addView(title, lp);
        }
        indicator = adapter.getIndicator(getContext());
        if (indicator instanceof View) {
            addView((View) indicator, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        onPageSelected(currentIndex);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (indicator == null) {
            return;
        }
        List<Rect> bounds = new ArrayList<>();
        for (int i = 0; i < titleContainer.getChildCount(); i++) {
            View title = titleContainer.getChildAt(i);
            bounds.add(new Rect(titleContainer.getLeft() + title.getLeft(),
                    titleContainer.getTop() + title.getTop(),
                    titleContainer.getLeft() + title.getRight(),
                    titleContainer.getTop() + title.getBottom()));
        }
        indicator.onPositionDataProvide(bounds);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (indicator != null) {
            indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        currentIndex = position;
        int count = titleContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = (IPagerTitleView) titleContainer.getChildAt(i);
            if (i == position) {
                title.onSelected(i, count);
            } else {
                title.onDeselected(i, count);
            }
        }
        if (indicator != null) {
            indicator.onPageSelected(position);
        }
    }

    /**
     * Scroll state changes are dropped here, while the library's CommonNavigator passes them on to
     * its indicator.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
