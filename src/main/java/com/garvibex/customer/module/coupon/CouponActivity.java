/*
 * Lists the user's coupons and redeems exchange codes. onCreate binds views, sets up the list and
 * a CouponRepository, and starts loadCoupons with the empty view in its loading state; retry from
 * the error state calls loadCoupons again. The confirm button checks the typed code and calls
 * redeem, which reloads the list on success. loadCoupons chooses between the empty message and the
 * list by checking the usable, expired and used lists together.
 */
package com.garvibex.customer.module.coupon;

import io.reactivex.functions.Consumer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorlaria.ErrorRetryListener;
import com.dorlaria.SpaceItemDecoration;
import com.dorlaria.util.DisplayUtils;
import com.dorlaria.util.ToastUtils;
import com.dorlaria.util.ViewUtils;
import com.garvibex.customer.R;
import com.garvibex.customer.base.BaseActivity;
import com.garvibex.customer.module.coupon.adapter.CouponAdapter;
import com.garvibex.customer.module.coupon.bean.CouponEntity;
import com.garvibex.customer.module.coupon.remote.CouponRepository;
import com.garvibex.customer.module.coupon.remote.CouponSource;
import com.garvibex.customer.network.ErrorConsumer;
import com.garvibex.customer.widget.EmptyView;

public class CouponActivity extends BaseActivity {

    @BindView(R.id.cv)
    RecyclerView recyclerView;
    @BindView(R.id.cw)
    EmptyView emptyView;
    @BindView(R.id.tv_coupon)
    EditText tvCoupon;
    @BindView(R.id.btn_confirm)
    TextView btnConfirm;
    private CouponAdapter adapter;
    /**
     * Created in onCreate before the first load, and every request goes through it.
     */
    private CouponSource couponSource;

    public static void start(Context context) {
        context.startActivity(new Intent(context, CouponActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a8);

        // Binding must follow setContentView so the ids resolve in the inflated layout.
        ButterKnife.bind(this);
        emptyView.showLoading();
        getTitleBar().setTitle("优惠券");
        adapter = new CouponAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Rows are spaced 16dp apart, converted to pixels for this screen.
        recyclerView.addItemDecoration(new SpaceItemDecoration(DisplayUtils.dp2px(this,16.0F)));

        couponSource = new CouponRepository();
        // Retry repeats the full list request.
        emptyView.setOnRetryListener(new ErrorRetryListener() {
            @Override
            public void onRetry() {
                loadCoupons();
            }
        });
        loadCoupons();
    }

    @OnClick(R.id.btn_confirm)
    public void onViewClicked() {
        // An empty code shows a toast and sends nothing.
        String code = ViewUtils.getText(tvCoupon);
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showToast("兑换码不能为空");
            return;
        }

        redeem(code);
    }

    private void redeem(String exchangeCode) {
        // The loading dialog shows while the redeem request runs.
        setLoading(true);
        addDisposable(couponSource.exchangeCode(exchangeCode)
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // The loading dialog is hidden before the reload starts. The reload shows
                        // no loading pane of its own, so the old list stays visible until the new
                        // response arrives.
                        hideLoading();
                        ToastUtils.showToast("兑换成功");
                        loadCoupons();
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        super.accept(e);
                        // Failure goes to showError after ErrorConsumer's handling; hideLoading is
                        // called only on the success path.
                        showError();
                    }
                }));
    }

    /**
     * Hands the whole entity to the adapter and then redraws every row.
     */
    public void showCoupons(CouponEntity entity) {
        adapter.updateCoupons(entity);
        adapter.notifyDataSetChanged();
    }

    public void loadCoupons() {
        addDisposable(couponSource.getCouponList()
                .subscribe(new Consumer<CouponEntity>() {
                    @Override
                    public void accept(CouponEntity entity) throws Exception {
                        // The empty message appears only when all three lists are empty. For
                        // example, a single expired coupon is enough to show the list.
                        if (entity.getAbleCouponList().isEmpty()
                                && entity.getExpireCouponList().isEmpty()
                                && entity.getUsedCouponList().isEmpty()) {
                            emptyView.showEmptyWithAction("您还没有待使用的优惠券哦~",null,R.drawable.ep);
                        } else {
                            showCoupons(entity);
                            emptyView.showContent();
                        }
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        super.accept(e);
                        // The error state offers the retry hook set up in onCreate.
                        emptyView.showError();
                    }
                }));
    }
}
