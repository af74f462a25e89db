/*
 * start packs the original address, the order's current and original goods lists and the box index
 * into the intent, then launches with request code 111. onCreate reads those extras. The base list
 * activity then builds the adapter and presenter through createAdapter and createPresenter, and
 * CityGoodsPresenter loads goods page by page for the address's city. A tap on a product runs the
 * duplicate check in pick, which either shows a toast or ends the screen with the result.
 */
package com.garvibex.customer.module.changedeliver.changegoods;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.dorlaria.ListDataHolder;
import com.dorlaria.util.ToastUtils;
import com.garvibex.customer.base.BaseListActivity;
import com.garvibex.customer.base.PagingPresenter;
import com.garvibex.customer.base.PagingView;
import com.garvibex.customer.base.Presenter;
import com.garvibex.customer.module.address.bean.Address;
import com.garvibex.customer.module.goods.adapter.GoodsClickListener;
import com.garvibex.customer.module.goods.adapter.GoodsListAdapter;
import com.garvibex.customer.module.goods.bean.BannerGoodsEntity;
import com.garvibex.customer.module.goods.bean.Goods;
import com.garvibex.customer.module.goods.remote.GoodsRepository;
import com.garvibex.customer.module.goods.remote.GoodsRepositoryImpl;
import com.garvibex.customer.network.ErrorConsumer;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

/**
 * Picks the replacement product for one box of an order whose delivery is being changed. It
 * lists the goods sold in the order's original city; goods already in the order are marked and
 * refused, except this box's own current and original goods. Returns RESULT_OK with "position"
 * (the box) and "goods" (the product) to ChangeDeliverActivity, which started it for 111.
 */
public class ChangeGoodsActivity extends BaseListActivity<Goods> {

    private GoodsListAdapter goodsAdapter;
    private ArrayList<Goods> currentGoods;
    private ArrayList<Goods> originalGoods;
    private int position;

    public static void start(Activity activity, Address originalAddress, ArrayList<Goods> currentGoods,
                             ArrayList<Goods> originalGoods, int position) {
        Intent intent = new Intent(activity, ChangeGoodsActivity.class);
        intent.putExtra("address", originalAddress);
        intent.putParcelableArrayListExtra("currentGoods", currentGoods);
        intent.putParcelableArrayListExtra("originalGoods", originalGoods);
        intent.putExtra("position", position);
        // The caller matches its onActivityResult on 111.
        activity.startActivityForResult(intent, 111);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // The lists and position are read before super.onCreate, so they are already in place when
        // the base setup calls back into this class.
        currentGoods = intent.getParcelableArrayListExtra("currentGoods");
        originalGoods = intent.getParcelableArrayListExtra("originalGoods");
        position = intent.getIntExtra("position", 0);
        super.onCreate(savedInstanceState);
        setTitleBarTitle("更换品种");
        // goodsAdapter exists here only because super.onCreate has already called createAdapter.
        // An empty list stands in when no current goods were passed, so the adapter always gets a
        // list.
        goodsAdapter.setCheckedGoods(currentGoods == null ? new ArrayList<Goods>() : currentGoods);
    }

    @Override
    public Presenter createPresenter() {
        Address address = getIntent().getParcelableExtra("address");
        // Runs inside the base setup and reads the intent itself. A missing address passes a null
        // city id on to the presenter.
        return new CityGoodsPresenter(this, address == null ? null : address.getCityId());
    }

    @Override
    public ListDataHolder<Goods> createAdapter() {
        goodsAdapter = new GoodsListAdapter();
        goodsAdapter.setLoadMoreEnabled(true);
        goodsAdapter.setOnGoodsClickListener(new GoodsClickListener() {
            @Override
            public void onGoodsClick(ViewGroup parent, int position) {
                pick((Goods) goodsAdapter.getItem(position));
            }

            @Override
            public void onAddClick(ViewGroup parent, int position) {
                pick((Goods) goodsAdapter.getItem(position));
            }
        });
        return goodsAdapter;
    }

    private void pick(Goods goods) {
        // The toast only appears when the product is already in the order and is neither this
        // box's current goods nor its original goods. Example: current goods [A, B], original
        // goods [A, C], position 1. Picking A is refused, while picking B, C or a new D returns a
        // result. Matching uses Goods.equals through contains and equals.
        if (currentGoods != null && currentGoods.contains(goods)
                && !goods.equals(itemAt(currentGoods)) && !goods.equals(itemAt(originalGoods))) {
            ToastUtils.showToast("该品种已在订单中");
            return;
        }
        Intent data = new Intent();
        data.putExtra("position", position);
        data.putExtra("goods", goods);
        setResult(RESULT_OK, data);
        finish();
    }

    private Goods itemAt(ArrayList<Goods> list) {
        // Gives null when the list is null or position is out of range. A null entry never equals
        // a goods object, so such a box gets no exception and the duplicate check applies in full.
        return list != null && position >= 0 && position < list.size() ? list.get(position) : null;
    }

    /**
     * Pages of the goods list of one city (app/V1/Goods/goodsList, local area type 1).
     */
    static class CityGoodsPresenter extends PagingPresenter<Goods, PagingView<Goods>> {
        private GoodsRepository repository = new GoodsRepositoryImpl();
        private String cityId;

        CityGoodsPresenter(PagingView<Goods> view, String cityId) {
            super(view);
            this.cityId = cityId;
        }

        @Override
        protected void loadData() {
            // Each page request asks for area type 1 and the current page. addDisposable ties the
            // subscription to the presenter so it can be disposed with it.
            addDisposable(repository.getBannerGoods(cityId, 1, getPage()).subscribe(new Consumer<BannerGoodsEntity>() {
                @Override
                public void accept(BannerGoodsEntity entity) throws Exception {
                    // Hands the page's goods to the paging base, which decides how to append them.
                    handleData(entity.getGoodsList());
                }
            }, new ErrorConsumer() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    super.accept(throwable);
                    // Runs after ErrorConsumer's own handling, so the paging base can end its
                    // loading state.
                    handleLoadFailure();
                }
            }));
        }
    }
}
