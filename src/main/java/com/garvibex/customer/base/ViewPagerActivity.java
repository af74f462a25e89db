/*
 * Tabbed screen that pairs fragments in a ViewPager with a row of text tabs and a line indicator.
 * onCreate sets the layout and calls initView, then gathers pages through the subclass's
 * addFragments. It then builds the adapter and tab navigator, binds the indicator to the pager,
 * and finally calls initData. Fragments and titles are kept in two lists matched by index.
 */
package com.garvibex.customer.base;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorlaria.adapter.FragmentTabAdapter;
import com.dorlaria.util.ResourceUtils;
import com.garvibex.customer.R;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public abstract class ViewPagerActivity extends BaseActivity {
    /**
     * 当前Fragment的实例个数
     */
    private int fragmentCount = 0;

    MagicIndicator magicIndicator;
    private List<String> titles;

    private List<Fragment> fragments;

    private FragmentTabAdapter adapter;
    protected ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A subclass that hides the title bar must call setTitleBarEnabled before super.onCreate,
        // because the layout is set here and BaseActivity adds the bar at that moment.
        super.onCreate(savedInstanceState);
        // A custom layout from getLayoutId must still contain the fv indicator and the fw pager,
        // which are looked up below.
        if (getLayoutId() == 0) {
            setContentView(R.layout.al);
        } else {
            setContentView(getLayoutId());
        }
        initView();
        magicIndicator = (MagicIndicator) findViewById(R.id.fv);
        magicIndicator.setBackgroundColor(Color.WHITE);
        final int normalColor = ResourceUtils.getColor(this, R.color.bv);
        final int selectedColor = ResourceUtils.getColor(this, R.color.bg);
        viewPager = (ViewPager) findViewById(R.id.fw);
        // Keeps up to three pages on each side of the current one alive instead of recreating
        // their views.
        viewPager.setOffscreenPageLimit(3);
        // The lists are created just before addFragments, so addFragment works only from inside
        // it; an earlier call, for example in initView, would meet null lists.
        fragments = new ArrayList<>();
        titles = new ArrayList<>();
        addFragments();
        fragmentCount = titles.size();
        // At least one addFragment call is required; with none, the activity throws during
        // creation.
        if (fragmentCount < 1) {
            throw new IllegalStateException("还没有使用addFragment()方法添加Fragment");
        }
        adapter = new FragmentTabAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the tabs evenly across the indicator's width instead of letting them
        // scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles == null ? 0 : titles.size();
            }

            @Override
            public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(titles.get(index));
                simplePagerTitleView.setTextSize(14);
                simplePagerTitleView.setNormalColor(normalColor);
                simplePagerTitleView.setSelectedColor(selectedColor);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // index is the tab's position, so a tap jumps to the fragment added at the
                        // same position.
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setLineHeight(net.lucode.hackware.magicindicator.buildins.UIUtil.dip2px(context, 4.0));
                indicator.setColors(selectedColor);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                // MODE_EXACTLY draws the line at a fixed 60 dp width and 4 dp height in the
                // selected tab color, whatever the width of the title.
                indicator.setLineWidth(net.lucode.hackware.magicindicator.buildins.UIUtil.dip2px(context, 60.0));
                return indicator;
            }
        });

        magicIndicator.setNavigator(commonNavigator);
        // Binding forwards pager scrolls and page changes to the indicator, so the tab highlight
        // follows swipes.
        net.lucode.hackware.magicindicator.ViewPagerHelper.bind(magicIndicator, viewPager);
        initData();
    }

    protected void initView() {
    }

    protected void initData() {
    }

    /**
     * 使用add方法进行添加
     */
    protected abstract void addFragments();


    /**
     * Pages appear in call order, and title i labels fragment i.
     */
    protected void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    /**
     * 允许使用自己的布局，并返回布局id
     */
    protected int getLayoutId() {
        // 0 selects the default layout.
        return 0;
    }
}
