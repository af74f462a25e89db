/*
 * Screen for choosing a city and returning it to the caller. start launches it for a result, and
 * every pick ends in finishWithArea, which sets RESULT_OK with the area under "selectedCity" and
 * finishes. onCreate builds the full list from regionDatabase using CityAdapter and three header
 * views, plus a side bar that scrolls to a letter and a search box that swaps the list for
 * CitySearchAdapter results. Picks from the list, the search results, the hot and recent tags and
 * the located-city text all go through onAreaChosen. selectedArea, cartCount, hotCities and
 * recentCities are filled later by subscriptions started in onCreate, and are read when the user
 * picks.
 */
package com.garvibex.customer.module.citypick;

import io.reactivex.functions.Consumer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.jiongbull.jlog.JLog;
import com.dorlaria.ItemClickListener;
import com.dorlaria.event.EventBusUtil;
import com.dorlaria.netlibrary.transformer.SchedulerTransformer;
import com.garvibex.customer.R;
import com.garvibex.customer.base.BaseActivity;
import com.garvibex.customer.common.AlterDialog;
import com.garvibex.customer.image.AreaStorage;
import com.garvibex.customer.location.Location;
import com.garvibex.customer.location.LocationCallback;
import com.garvibex.customer.location.LocationManager;
import com.garvibex.customer.module.address.RegionDatabase;
import com.garvibex.customer.module.address.bean.Province;
import com.garvibex.customer.module.buycar.api.BuyCarRepository;
import com.garvibex.customer.module.buycar.api.BuyCarRepositoryImpl;
import com.garvibex.customer.module.citypick.data.CityDataSource;
import com.garvibex.customer.module.citypick.data.CityRepository;
import com.garvibex.customer.module.citypick.widget.SideBar;
import com.garvibex.customer.module.goods.bean.GoodsEntity;
import com.garvibex.customer.network.ErrorConsumer;
import com.garvibex.customer.status.ResultCode;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class CityPickActivity extends BaseActivity implements View.OnClickListener, ItemClickListener, TagFlowLayout.OnTagClickListener {
    /**
     * These fields are filled by ButterKnife.bind in onCreate through CityPickActivity_ViewBinding
     * and are null before that call.
     */
    @BindView(R.id.dk)      TextView            popupText;
    @BindView(R.id.dj)      SideBar             sideBar;

    @BindView(R.id.dh)      View                layout_allCity;
    @BindView(R.id.dl)      View                layout_search;
    @BindView(R.id.dn)      View                layout_empty_search;
    @BindView(R.id.di)      RecyclerView        list_content;
    @BindView(R.id.dm)      RecyclerView        list_search;

    @BindView(R.id.dg)      EditText            et_search;
    private LayoutInflater          inflater;
    /**
     * locateText carries the located Area as its view tag. A null tag means there is no usable
     * location, and a tap on the text then does nothing.
     */
    private TextView                locateText;
    private View                    relocateButton;
    private RegionDatabase           regionDatabase;

    private LinearLayoutManager layoutManager;
    private CityAdapter         cityAdapter;
    private CitySearchAdapter   citySearchAdapter;

    private CityDataSource      cityDataSource;
    private BuyCarRepository    cartRepository;

    /**
     * Both lists are set by the hot and recent subscriptions, and onTagClick indexes them with the
     * tapped tag's position.
     */
    private List<Province.City.Area> hotCities;
    private List<Province.City.Area> recentCities;

    /**
     * Number of goods in the cart, 0 until countGoods emits. onAreaChosen asks before switching
     * city only when this is non-zero.
     */
    private int cartCount;
    /**
     * Current city from getDefaultCity, null until it emits. Picking an area equal to it finishes
     * without asking about the cart.
     */
    private Province.City.Area selectedArea;

    /**
     * The result comes back to the caller's onActivityResult under requestCode.
     */
    public static void start(Activity context, int requestCode){
        Intent i = new Intent(context,CityPickActivity.class);
        context.startActivityForResult(i,requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a7);
        ButterKnife.bind(this);
        setTitleBarTitle("选择城市");
        regionDatabase = new RegionDatabase(this);
        // Runs before getAllAreasSorted and searchAreas read from regionDatabase.
        regionDatabase.copyDatabaseFromAssets();
        cityDataSource = new CityRepository();
        // Until this emits, selectedArea is null. area.equals(null) is false by the equals
        // contract, so onAreaChosen then decides by cartCount alone.
        addDisposable(cityDataSource.getDefaultCity().subscribe(new Consumer<Province.City.Area>() {
            @Override
            public void accept(Province.City.Area area) throws Exception {
                selectedArea = area;
            }
        }, new ErrorConsumer()));

        List<Province.City.Area> areas = regionDatabase.getAllAreasSorted();
        // cityAdapter has to exist before the add*Header calls below, which store their views in
        // it; the adapter is attached to the list only after all three are set.
        cityAdapter = new CityAdapter(areas);
        cityAdapter.setListener(this);
        layoutManager = new LinearLayoutManager(this);
        list_content.setLayoutManager(layoutManager);

        citySearchAdapter = new CitySearchAdapter();
        citySearchAdapter.setListener(this);
        list_search.setLayoutManager(new LinearLayoutManager(this));
        list_search.setAdapter(citySearchAdapter);
        list_search.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        inflater = LayoutInflater.from(this);
        // The order of these calls does not change the row order, because getItemViewType fixes
        // locate, recent and hot at positions 0, 1 and 2.
        addLocateHeader();
        addHotHeader();
        addRecentHeader();

        cartRepository = new BuyCarRepositoryImpl();
        addDisposable(cartRepository.countGoods().subscribe(new Consumer<GoodsEntity>() {
            @Override
            public void accept(GoodsEntity goodsEntity) throws Exception {
                cartCount = goodsEntity.getCount();
            }
        }, new ErrorConsumer()));

        list_content.setAdapter(cityAdapter);

        sideBar.setTextView(popupText);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String key) {
                // Example: if letter B first appears at areas index 2, its recorded row is 5, and
                // that row is scrolled to the top. An unknown key gives -1.
                int position = cityAdapter.getLetterPosition(key);
                layoutManager.scrollToPositionWithOffset(position, 0);
            }
        });
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Because the text is trimmed, input made only of spaces brings back the full
                // list.
                String search = s.toString().trim();
                if(TextUtils.isEmpty(search)){
                    layout_search.setVisibility(View.GONE);
                    layout_allCity.setVisibility(View.VISIBLE);
                }else{
                    layout_search.setVisibility(View.VISIBLE);
                    layout_allCity.setVisibility(View.GONE);
                    List<Province.City.Area> result = regionDatabase.searchAreas(search);
                    // On an empty result the adapter keeps its previous results, but list_search
                    // is hidden, so they are not shown.
                    if(result.isEmpty()){
                        layout_empty_search.setVisibility(View.VISIBLE);
                        list_search.setVisibility(View.GONE);
                    }else{
                        layout_empty_search.setVisibility(View.GONE);
                        list_search.setVisibility(View.VISIBLE);
                        citySearchAdapter.setResults(result);
                    }
                }
            }
        });
    }

    private void addLocateHeader(){
        // Inflated against list_content without attaching, so it gets list layout params while the
        // adapter adds it as a row.
        final View view = inflater.inflate(R.layout.c5, list_content, false);
        locateText = (TextView) view.findViewById(R.id.il);
        relocateButton = view.findViewById(R.id.im);
        relocateButton.setOnClickListener(this);
        locateText.setOnClickListener(this);
        locateText.setSelected(true);
        cityAdapter.setLocateView(view);

        // Starts from the stored area, the same store that relocate saves to. With no stored area,
        // the text shows the failure message and carries no tag.
        Province.City.Area area = AreaStorage.load();
        if (area != null) {
            locateText.setText(area.getAreaName());
            locateText.setTag(area);
        } else {
            locateText.setText("定位失败");
        }
    }

    private void addHotHeader() {
        View view = inflater.inflate(R.layout.c2, list_content, false);
        final TagFlowLayout tagLayout = (TagFlowLayout) view.findViewById(R.id.ij);
        // Errors are ignored here, so hotCities stays null and a tag tap cannot happen because no
        // adapter is set.
        addDisposable(cityDataSource.getHotCities().subscribe(new Consumer<List<Province.City.Area>>() {
            @Override
            public void accept(List<Province.City.Area> data) throws Exception {
                hotCities = data;
                // The tag adapter wraps the same list that is stored in hotCities, so a tag
                // position in onTagClick indexes it directly.
                tagLayout.setAdapter(new TagAdapter<Province.City.Area>(hotCities){
                    @Override
                    public View getView(FlowLayout parent, int position, Province.City.Area area) {
                        TextView view = (TextView) LayoutInflater.from(CityPickActivity.this).inflate(R.layout.cj, null);
                        view.setText(area.getAreaName());
                        return view;
                    }
                });
            }
        }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                }));
        tagLayout.setOnTagClickListener(this);
        cityAdapter.setHotView(view);
    }

    private void addRecentHeader() {
        View view = inflater.inflate(R.layout.ca, list_content, false);
        final TagFlowLayout tagLayout = (TagFlowLayout) view.findViewById(R.id.iw);
        final View emptyView = view.findViewById(R.id.ix);
        addDisposable(cityDataSource.getRecentCities().compose(new SchedulerTransformer<List<Province.City.Area>>()).subscribe(new Consumer<List<Province.City.Area>>() {
            @Override
            public void accept(List<Province.City.Area> data) throws Exception {
                recentCities = data;
                // A null or empty list shows the empty view and sets no adapter, so no recent tag
                // exists to be tapped.
                if(data == null || data.isEmpty()){
                    emptyView.setVisibility(View.VISIBLE);
                    tagLayout.setVisibility(View.GONE);
                }else{
                    emptyView.setVisibility(View.GONE);
                    tagLayout.setVisibility(View.VISIBLE);
                    tagLayout.setAdapter(new TagAdapter<Province.City.Area>(recentCities){
                        @Override
                        public View getView(FlowLayout parent, int position, Province.City.Area area) {
                            TextView view = (TextView) LayoutInflater.from(CityPickActivity.this).inflate(R.layout.cj, null);
                            view.setText(area.getAreaName());
                            return view;
                        }
                    });
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable t) throws Exception {
                // Errors are only logged, and the header stays as it was inflated.
                JLog.e(t);
            }
        }));
        tagLayout.setOnTagClickListener(this);
        cityAdapter.setRecentView(view);
    }

    @Override
    public boolean onTagClick(View view, int position, FlowLayout parent) {
        Province.City.Area area = null;
        // The parent id tells which header was tapped: ij is the hot layout and iw is the recent
        // one.
        switch (parent.getId()){
            case R.id.ij:
                area = hotCities.get(position);
                break;
            case R.id.iw:
                area = recentCities.get(position);
                break;
        }
        onAreaChosen(area);
        return false;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // im shows a progress text and starts a new location request. il picks the area held in
        // locateText's tag, if there is one.
        switch (v.getId()){
            case R.id.im:
                locateText.setText("正在定位");
                relocate();
                break;
            case R.id.il:
                Object tag = v.getTag();
                if(tag != null){
                    onAreaChosen((Province.City.Area) tag);
                }
                break;
        }
    }

    /**
     * Asks for a fix, as the main screen does, and shows the city found there as addLocateHeader
     * shows a stored one: tapping it then picks the city.
     */
    private void relocate() {
        final LocationManager locationClient = LocationManager.getInstance(this);
        locationClient.setCallback(new LocationCallback() {
            @Override
            public void onLocationReceived(Location location) {
                // The client is stopped first on both the fix path and the failure path.
                locationClient.stop();
                addDisposable(cityDataSource.getCityByLocation(location.getLatitude(), location.getLongitude())
                        .subscribe(new Consumer<Province.City.Area>() {
                            @Override
                            public void accept(Province.City.Area area) throws Exception {
                                // Saving the area lets a later addLocateHeader load show this
                                // city, and the tag lets a tap on the text pick it.
                                AreaStorage.save(area);
                                locateText.setText(area.getAreaName());
                                locateText.setTag(area);
                            }
                        }, new ErrorConsumer()));
            }

            @Override
            public void onLocationFailed() {
                locationClient.stop();
                locateText.setText("定位失败");
                // Clearing the tag makes a tap on the failure text do nothing in onClick.
                locateText.setTag(null);
            }
        });
        // The callback is set before start and requestLocation, so a result from this request
        // already has a handler.
        locationClient.start();
        locationClient.requestLocation();
    }

    /**
     * The last cart-confirm dialog shown by onAreaChosen, kept so that onDestroy can dismiss it.
     */
    private AlterDialog dialog;
    @Override
    protected void onDestroy() {
        // A dialog still showing when the activity is destroyed would leak its window, so it is
        // dismissed before super.onDestroy.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onItemClick(ViewGroup parent, View view, int position) {
        Province.City.Area area = null;
        // di is the full list, whose click position is already an areas index. dm is the search
        // list, whose position indexes its current results.
        switch (parent.getId()){
            case R.id.di:
                area = cityAdapter.getArea(position);
                break;
            case R.id.dm:
                area = citySearchAdapter.getArea(position);
                break;
        }
        onAreaChosen(area);
    }

    private void onAreaChosen(final Province.City.Area area){
        // There are three outcomes. The same city as selectedArea finishes at once. A different
        // city with an empty cart also finishes. A different city with goods in the cart shows a
        // dialog, and only its negative-button listener clears the cart and finishes.
        if(area.equals(selectedArea)){
            finishWithArea(area);
        }else{
            if (cartCount == 0) {
                finishWithArea(area);
            } else {
                AlterDialog.Builder builder = new AlterDialog.Builder(this);
                builder.setMessage("切换城市购物车将被清空，是否切换?")
                        .setNegativeListener(new View.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                // finishWithArea runs right after clearCart subscribes, without
                                // waiting for the clear to complete.
                                clearCart();
                                finishWithArea(area);
                            }
                        });
                // show returns the dialog, which is stored for onDestroy.
                dialog = builder.show();
            }
        }
    }

    private void finishWithArea(Province.City.Area area){
        Intent intent = new Intent();
        // The caller reads the chosen area from the "selectedCity" extra.
        intent.putExtra("selectedCity",area);
        setResult(RESULT_OK,intent);
        finish();
    }

    private void clearCart(){
        // On success this posts new ResultCode<>(5) through EventBusUtil; failures go to
        // ErrorConsumer.
        cartRepository.clearBox().subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                EventBusUtil.post(new ResultCode<>(5));
            }
        }, new ErrorConsumer());
    }
}
