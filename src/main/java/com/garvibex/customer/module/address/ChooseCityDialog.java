/*
 * Bottom-sheet dialog with three linked wheels for picking a province, city and area from a JSON
 * list stored as a raw resource. The cities and areas fields hold the lists for the province and
 * city currently shown. onChanged refreshes them whenever the province or city wheel moves, and
 * the wheel adapters read those fields on every call. setSelection moves the wheels to a given
 * area, and confirm passes the chosen three values to OnSelectListener.
 */
package com.garvibex.customer.module.address;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatDialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorlaria.util.ResourceUtils;
import com.dorlaria.wheelview.OnWheelChangedListener;
import com.dorlaria.wheelview.OnWheelScrollListener;
import com.dorlaria.wheelview.WheelView;
import com.dorlaria.wheelview.adapter.WheelTextAdapter;
import com.garvibex.customer.R;
import com.garvibex.customer.module.address.bean.Province;

import java.util.List;

public class ChooseCityDialog extends AppCompatDialog implements OnWheelChangedListener, OnWheelScrollListener {


  @BindView(R.id.bp) TextView title;
  @BindView(R.id.h0) WheelView wheelView_province;
  @BindView(R.id.h1) WheelView wheelView_city;
  @BindView(R.id.h2) WheelView wheelView_area;
  Unbinder unbinder;

  private List<Province> provinces;
  private List<Province.City> cities;
  private List<Province.City.Area> areas;
  private OnSelectListener listener;

  // 当前选中的省市区
  private int provinceIndex;
  private int cityIndex;
  private int areaIndex;

  private Province selectedProvince;
  private Province.City selectedCity;
  private Province.City.Area selectedArea;

  public ChooseCityDialog(Context context) {
    this(context, R.style.jc);
  }

  public ChooseCityDialog(Context context, int resId) {
    super(context, resId);

    String json = ResourceUtils.readRawText(context, R.raw.a);
    // The whole province tree is parsed once, in the constructor, before onCreate builds the
    // wheels that read it.
    provinces = new Gson().fromJson(json, new TypeToken<List<Province>>() {}.getType());
  }

  /**
   * 设置当前选中的地区，将选择器定位到选中的地区上
   */
  public void setSelection(Province province, Province.City city, Province.City.Area area) {
    this.selectedProvince = province;
    this.selectedCity = city;
    this.selectedArea = area;

    // The post runs syncWheels on a later pass of the calling thread's message loop, so a
    // selection set before show() is applied after onCreate has bound the wheels.
    new Handler().post(new Runnable() {
      @Override public void run() {
        syncWheels();
      }
    });
  }

  /**
   * 同步三个轮状选择器
   */
  private void syncWheels() {
    // Indexes only move when all three selections are set. A value that is not found keeps the
    // previous index, and the lists onCreate filled stay when the province or city isn't matched.
    if (selectedProvince != null && selectedCity != null && selectedArea != null) {
      // 查找省
      if (provinces.contains(selectedProvince)) {
        // contains and indexOf compare with equals against the parsed entries, so the objects
        // passed in must be equal to those entries.
        provinceIndex = provinces.indexOf(selectedProvince);
        // Assigning a new list to cities changes what the city wheel's existing adapter shows,
        // because that adapter reads the field on every call.
        cities = provinces.get(provinceIndex).getCityList();
      }
      // 查找市
      if (cities.contains(selectedCity)) {
        cityIndex = cities.indexOf(selectedCity);
        areas = cities.get(cityIndex).getAreaList();
      }
      // 查找区
      if (areas.contains(selectedArea)) {
        areaIndex = areas.indexOf(selectedArea);
      }
    }
    // 同步三个联动选择器
    wheelView_province.setCurrentItem(provinceIndex);
    wheelView_city.setCurrentItem(cityIndex);
    wheelView_area.setCurrentItem(areaIndex);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.bc);
    unbinder = ButterKnife.bind(this);

    // 初始化滚轮
    wheelView_province.setVisibleItems(7);
    wheelView_province.setViewAdapter(new WheelTextAdapter(getContext(),
        R.layout.ck, R.id.j7) {
      @Override protected CharSequence getItemText(int index) {
        return provinces.get(index).getProvinceName();
      }

      @Override public int getItemsCount() {
        return provinces.size();
      }
    });

    // The city and area wheels start with the first province's cities and that city's areas.
    wheelView_city.setVisibleItems(7);
    // Order matters: updateCityWheel must fill cities before updateAreaWheel reads it, and each
    // one reads the current item of the wheel above it.
    updateCityWheel(0);
    updateAreaWheel(0);

    // The listeners are added after the first fill, so the initial setCurrentItem calls do not
    // reach onChanged.
    wheelView_province.addScrollingListener(this);
    wheelView_province.addChangingListener(this);
    wheelView_city.addChangingListener(this);
    wheelView_city.addScrollingListener(this);
  }

  /**
   * Confirm reports the three wheels' current items; both buttons dismiss the dialog.
   */
  @OnClick({ R.id.dp, R.id.go }) public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.dp:
        // The indexes come from the wheels and the lists from the fields for the current province
        // and city, so the two must agree.
        int provinceIndex = wheelView_province.getCurrentItem();
        int cityIndex = wheelView_city.getCurrentItem();
        int areaIndex = wheelView_area.getCurrentItem();

        if (listener != null) {
          // With no listener set, the choice is dropped, but the dialog still closes.
          listener.onSelected(provinces.get(provinceIndex), cities.get(cityIndex),
              areas.get(areaIndex));
        }
        break;
      case R.id.go:
        break;
    }
    dismiss();
  }

  @Override public void onScrollingStarted(WheelView wheel) {
  }

  @Override public void onScrollingFinished(WheelView wheel) {
  }

  public void setOnSelectListener(OnSelectListener listener) {
    this.listener = listener;
  }

  private void updateAreaWheel(int current) {
    // Reads the city wheel's current item instead of a parameter; current only sets which area is
    // selected first.
    areas = cities.get(wheelView_city.getCurrentItem()).getAreaList();

    wheelView_area.setViewAdapter(new WheelTextAdapter(getContext(),
        R.layout.ck, R.id.j7) {
      @Override protected CharSequence getItemText(int index) {
        return areas.get(index).getAreaName();
      }

      @Override public int getItemsCount() {
        return areas.size();
      }
    });

    wheelView_area.setCurrentItem(current);
  }

  private void updateCityWheel(int current) {
    cities = provinces.get(wheelView_province.getCurrentItem()).getCityList();

    wheelView_city.setViewAdapter(new WheelTextAdapter(getContext(),
        R.layout.ck, R.id.j7) {
      @Override protected CharSequence getItemText(int index) {
        return cities.get(index).getCityName();
      }

      @Override public int getItemsCount() {
        return cities.size();
      }
    });

    wheelView_city.setCurrentItem(current);
  }

  /**
   * A province change resets both city and area to their first entries, and a city change resets
   * only the area. For example, moving to province 5 loads its cities at index 0 and that city's
   * areas at index 0.
   */
  @Override public void onChanged(WheelView wheel, int oldValue, int newValue) {
    int id = wheel.getId();
    switch (id) {
      case R.id.h0:
        updateCityWheel(0);
        updateAreaWheel(0);
        break;
      case R.id.h1:
        updateAreaWheel(0);
        break;
    }
  }

  public interface OnSelectListener {

    void onSelected(Province province, Province.City city, Province.City.Area area);
  }

  @Override public void show() {
    // After super.show() the window is set to full width and natural height, pinned to the bottom,
    // with the jd animation and a transparent background.
    super.show();
    Window window = getWindow();

    if (window != null) {
      WindowManager.LayoutParams attr = window.getAttributes();
      attr.width = WindowManager.LayoutParams.MATCH_PARENT;
      attr.height = WindowManager.LayoutParams.WRAP_CONTENT;
      attr.gravity = Gravity.BOTTOM;
      attr.windowAnimations = R.style.jd;
      window.setAttributes(attr);
      window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
  }
}
