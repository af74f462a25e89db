/*
 * Shows a paged list of one category's goods, with a cart button whose count and the list's
 * checked goods follow the cart. A CategoryPresenter loads the pages, and after each successful
 * page it asks a BuyCarPresenter to reload the cart. The cart also reloads on every resume and
 * when a ResultCode event with code five arrives. Tapping an item opens its details, and tapping
 * add opens plan choice together with the cart icon.
 */
package com.garvibex.customer.module.goods.category;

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
import com.garvibex.customer.base.Presenter;
import com.garvibex.customer.module.goods.adapter.GoodsClickListener;
import com.garvibex.customer.module.goods.adapter.GoodsListAdapter;
import com.garvibex.customer.module.goods.bean.Goods;
import com.garvibex.customer.module.goods.buycarchange.BuyCarChangeContract;
import com.garvibex.customer.module.goods.buycarchange.BuyCarPresenter;
import com.garvibex.customer.module.goods.buycarchange.SimpleBuyCarViewHolder;
import com.garvibex.customer.module.goods.chooseplan.ChoosePlanActivity;
import com.garvibex.customer.module.goods.goodsdetail.GoodsDetailActivity;
import com.garvibex.customer.status.ResultCode;

import java.util.List;

public class CategoryGoodsActivity extends BaseListActivity<Goods> implements BuyCarChangeContract.BuyCarChangeView, CategoryContract.View {

    private SimpleBuyCarViewHolder buyCarViewHolder;
    private BuyCarChangeContract.BuyCarChangePresenter buyCarPresenter;
    private CategoryPresenter categoryPresenter;

    private GoodsListAdapter goodsAdapter;

    /**
     * These extra keys must match the ones read in onCreate and in
     * CategoryPresenter.onNewIntent.
     */
    public static void start(Context context, String categoryName, String categoryId) {
        final Intent intent = new Intent(context, CategoryGoodsActivity.class);
        intent.putExtra("categoryName", categoryName);
        intent.putExtra("categoryId", categoryId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.cw;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The holder finds its views in the content, whose context is this activity (the cart
        // button starts the cart from it). Its required ids must already be there, or binding throws.
        buyCarViewHolder = new SimpleBuyCarViewHolder(findViewById(android.R.id.content));
        // The cart presenter is created here, separately from the list presenter that the base
        // class obtains through createPresenter.
        buyCarPresenter = new BuyCarPresenter(this);
        EventBusUtil.register(this);
        // Broadcasts a ResultCode with code five after registering; onReceiveEvent below treats
        // that code as a signal to reload the cart.
        EventBusUtil.post(new ResultCode<>(5));
        String categoryName = getIntent().getStringExtra("categoryName");
        getTitleBar().setTitle(categoryName);
        // Adds spacing of 30 dp, converted to pixels for this display, to the list items.
        recyclerView.addItemDecoration(new SpaceItemDecoration(DisplayUtils.dp2px(this, 30.0F)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume makes the count and checked goods reflect cart changes made
        // while this screen was in the background.
        buyCarPresenter.loadGoods();
    }

    @Override
    public Presenter createPresenter() {
        // The anonymous subclass supplies onGoodsLoaded, so each loaded page is followed by a cart
        // reload that marks which of the newly shown goods are already in the cart.
        categoryPresenter = new CategoryPresenter(this) {
            @Override
            public void onGoodsLoaded() {
                buyCarPresenter.loadGoods();
            }
        };
        return categoryPresenter;
    }

    @Override
    public ListDataHolder<Goods> createAdapter() {
        goodsAdapter = new GoodsListAdapter();
        goodsAdapter.setLoadMoreEnabled(true);
        goodsAdapter.setOnGoodsClickListener(new GoodsClickListener() {
            @Override
            public void onGoodsClick(ViewGroup parent, int position) {
                // Positions come from the adapter, so the item is read back from goodsAdapter; the
                // cast is needed because getItem does not return Goods.
                Goods goods = (Goods) goodsAdapter.getItem(position);
                GoodsDetailActivity.start(CategoryGoodsActivity.this, goods);
            }

            @Override
            public void onAddClick(ViewGroup parent, int position) {
                Goods goods = (Goods) goodsAdapter.getItem(position);
                // Passes the cart icon view from the holder along with the chosen goods.
                ChoosePlanActivity.startForNew(CategoryGoodsActivity.this, buyCarViewHolder.iv_buyCar, goods);
            }
        });
        return goodsAdapter;
    }

    @Override
    public void showGoods(List<Goods> goods) {
        // Marks which listed goods are in the cart, then redraws the whole list, since any row may
        // have changed.
        goodsAdapter.setCheckedGoods(goods);
        goodsAdapter.notifyDataSetChanged();
    }

    @Override
    public void showCount(int count) {
        buyCarViewHolder.setCount(count);
    }

    @Override
    public void onReceiveEvent(ResultCode resultCode) {
        super.onReceiveEvent(resultCode);
        // Only code-five events reload the cart; the base class handles all other codes on its
        // own.
        if (resultCode.isCodeFive()) {
            buyCarPresenter.loadGoods();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops events reaching this finished activity, and the cart presenter's
        // lifecycle is ended with it.
        EventBusUtil.unregister(this);
        buyCarPresenter.onDestroy();
    }

}
