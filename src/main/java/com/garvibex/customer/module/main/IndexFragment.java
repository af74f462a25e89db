/*
 * Home-tab fragment that wires two presenters to itself. IndexPresenterImpl loads the default city
 * and answers through showGoods, which swaps a GoodsFragment into the child container. An inline
 * MainPresenter handles city changes: it prompts through showCityChangeConfirm and asks for a
 * reload through refreshHome. Activity results reach that presenter because the host MainActivity
 * forwards them here. Both presenters and any dialog still showing are released in onDestroy.
 */
package com.garvibex.customer.module.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.jiongbull.jlog.JLog;
import com.garvibex.customer.R;
import com.garvibex.customer.base.BaseFragment;
import com.garvibex.customer.common.AlterDialog;
import com.garvibex.customer.module.address.bean.Province;
import com.garvibex.customer.module.citypick.CityPickActivity;
import com.garvibex.customer.module.goods.GoodsFragment;

public class IndexFragment extends BaseFragment implements IndexContract.IndexView, CityChangeContract.CityChangeView {
    @BindView(R.id.hh)
    ImageView btn_toggle;
    @BindView(R.id.h9)
    TextView tv_city;
    private IndexContract.IndexPresenter presenter;
    private CityChangeContract.CityChangePresenter cityChangePresenter;
    private AlterDialog cityChangeDialog;

    @Override
    protected void initViews(LayoutInflater inflater, Bundle savedInstanceState) {
        presenter =new IndexPresenterImpl(this);
        // presenter is assigned first, so the refreshHome override finds it set even if it runs
        // while MainPresenter is being built.
        cityChangePresenter =new MainPresenter(this){
            @Override
            public void refreshHome() {
                presenter.loadCurrentCity();
            }
        };
        presenter.loadCurrentCity();
    }
    @OnClick({R.id.hh, R.id.hi, R.id.hj})
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            // The cast needs the host to be a MainActivity; the R.id.hj case is accepted but does
            // nothing.
            case R.id.hh:
                ((MainActivity)getHostActivity()).toggleDrawer();
                break;
            case R.id.hi:
                // Request code 100 goes with the pick; its result arrives through the host
                // activity's onActivityResult, which passes it on to this fragment.
                CityPickActivity.start(getHostActivity(), 100);
                break;
            case R.id.hj:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, whatever its request code, is handed to the city-change presenter; any
        // filtering is left to it.
        cityChangePresenter.onActivityResult(requestCode,resultCode,data);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.bi;
    }

    @Override
    public void setCityName(String cityName) {
        tv_city.setText(cityName);
    }

    @Override
    public void showCityChangeConfirm(Province.City.Area city) {
        AlterDialog.Builder builder = new AlterDialog.Builder(getHostActivity());
        // The message says the user seems to be in the given area and that switching city empties
        // the cart; the negative-button listener is the one that calls confirmCityChange.
        builder.setMessage("系统检测到你好像在" + city.getAreaName() + "\n切换城市购物车将被清空,是否切换?")
                .setNegativeListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        cityChangePresenter.confirmCityChange();
                    }
                });
        // The shown dialog is kept so onDestroy can dismiss it; a second prompt overwrites the
        // reference to the first.
        cityChangeDialog=builder.show();
    }

    @Override
    public void onDestroy() {
        // The dialog is dismissed while the window still exists, so it does not leak; the
        // presenters are then released before super.onDestroy.
        if (cityChangeDialog != null && cityChangeDialog.isShowing())
            cityChangeDialog.dismiss();
        presenter.onDestroy();
        cityChangePresenter.onDestroy();
        super.onDestroy();
    }

    /**
     * MainActivity calls this after reading message counts, passing true when either count is
     * above zero.
     */
    public void setToggleSelected(boolean selected){
        btn_toggle.setSelected(selected);
    }

    @Override
    public void showGoods(Province.City.Area defaultCity) {
        JLog.e("showGoodsFragment");
        GoodsFragment fragment=GoodsFragment.newInstance(defaultCity,1);
        // replace drops any earlier GoodsFragment in R.id.cu, so each load leaves exactly one.
        // commitAllowingStateLoss lets this run even after state is saved, where commit would
        // throw, at the cost of losing the change on restore.
        getChildFragmentManager().beginTransaction().
                replace(R.id.cu,fragment,"goodsFragment").commitAllowingStateLoss();
    }
}
