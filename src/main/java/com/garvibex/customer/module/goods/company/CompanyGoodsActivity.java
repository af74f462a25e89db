package com.garvibex.customer.module.goods.company;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.dorlaria.ListDataHolder;
import com.dorlaria.SpaceItemDecoration;
import com.dorlaria.event.EventBusUtil;
import com.dorlaria.util.DisplayUtils;
import com.garvibex.customer.R;
import com.garvibex.customer.base.BaseListActivity;
import com.garvibex.customer.base.PagingPresenter;
import com.garvibex.customer.base.PagingView;
import com.garvibex.customer.base.Presenter;
import com.garvibex.customer.module.goods.adapter.GoodsClickListener;
import com.garvibex.customer.module.goods.adapter.GoodsListAdapter;
import com.garvibex.customer.module.goods.bean.CompanyGoodsEntity;
import com.garvibex.customer.module.goods.bean.Goods;
import com.garvibex.customer.module.goods.buycarchange.BuyCarChangeContract;
import com.garvibex.customer.module.goods.buycarchange.BuyCarPresenter;
import com.garvibex.customer.module.goods.buycarchange.SimpleBuyCarViewHolder;
import com.garvibex.customer.module.goods.chooseplan.ChoosePlanActivity;
import com.garvibex.customer.module.goods.goodsdetail.GoodsDetailActivity;
import com.garvibex.customer.module.goods.remote.GoodsRepository;
import com.garvibex.customer.module.goods.remote.GoodsRepositoryImpl;
import com.garvibex.customer.network.ErrorConsumer;
import com.garvibex.customer.status.ResultCode;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * One seller's goods, paged, with the cart button; laid out like CategoryGoodsActivity. The
 * seller's name becomes the title once the first page arrives.
 */
public class CompanyGoodsActivity extends BaseListActivity<Goods> implements BuyCarChangeContract.BuyCarChangeView {

    private SimpleBuyCarViewHolder buyCarViewHolder;
    private BuyCarChangeContract.BuyCarChangePresenter buyCarPresenter;
    private GoodsListAdapter goodsAdapter;

    public static void start(Context context, String companyId) {
        final Intent intent = new Intent(context, CompanyGoodsActivity.class);
        intent.putExtra("companyId", companyId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.cw;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        buyCarViewHolder = new SimpleBuyCarViewHolder(getWindow().getDecorView());
        buyCarPresenter = new BuyCarPresenter(this);
        EventBusUtil.register(this);
        recyclerView.addItemDecoration(new SpaceItemDecoration(DisplayUtils.dp2px(this, 30.0F)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        buyCarPresenter.loadGoods();
    }

    @Override
    public Presenter createPresenter() {
        return new CompanyGoodsPresenter(this, getIntent().getStringExtra("companyId"));
    }

    @Override
    public ListDataHolder<Goods> createAdapter() {
        goodsAdapter = new GoodsListAdapter();
        goodsAdapter.setLoadMoreEnabled(true);
        goodsAdapter.setOnGoodsClickListener(new GoodsClickListener() {
            @Override
            public void onGoodsClick(ViewGroup parent, int position) {
                Goods goods = (Goods) goodsAdapter.getItem(position);
                GoodsDetailActivity.start(CompanyGoodsActivity.this, goods);
            }

            @Override
            public void onAddClick(ViewGroup parent, int position) {
                Goods goods = (Goods) goodsAdapter.getItem(position);
                ChoosePlanActivity.startForNew(CompanyGoodsActivity.this, buyCarViewHolder.iv_buyCar, goods);
            }
        });
        return goodsAdapter;
    }

    @Override
    public void showGoods(List<Goods> goods) {
        goodsAdapter.setGoods(goods);
        goodsAdapter.notifyDataSetChanged();
    }

    @Override
    public void showCount(int count) {
        buyCarViewHolder.setCount(count);
    }

    @Override
    public void onReceiveEvent(ResultCode resultCode) {
        super.onReceiveEvent(resultCode);
        if (resultCode.isCodeFive()) {
            buyCarPresenter.loadGoods();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
        buyCarPresenter.onDestroy();
    }

    /**
     * Pages of app/V1/Goods/companyHome for one company id.
     */
    static class CompanyGoodsPresenter extends PagingPresenter<Goods, PagingView<Goods>> {
        private GoodsRepository repository = new GoodsRepositoryImpl();
        private String companyId;

        CompanyGoodsPresenter(PagingView<Goods> view, String companyId) {
            super(view);
            this.companyId = companyId;
        }

        @Override
        protected void loadData() {
            addDisposable(repository.getCompanyGoods(companyId, getPage()).subscribe(new Consumer<CompanyGoodsEntity>() {
                @Override
                public void accept(CompanyGoodsEntity entity) throws Exception {
                    if (entity.getCompany() != null) {
                        getView().setTitleBarTitle(entity.getCompany().getCompany_name());
                    }
                    handleData(entity.getGoods());
                }
            }, new ErrorConsumer() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    super.accept(throwable);
                    handleLoadFailure();
                }
            }));
        }
    }
}
