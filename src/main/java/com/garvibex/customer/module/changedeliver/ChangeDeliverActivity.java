/*
 * Lets the user adjust one delivery of an order on a given date and pay, or be refunded, the
 * difference. A RecyclerView shows the boxes, with a header holding the item count and delivery
 * address and a footer holding the balance switch and pay method. changeCalculator loads the order
 * and recomputes totals from the adapter's data after every edit. addressPresenter tracks the
 * original and chosen address and handles the address pick, while payProcessor submits the change
 * and runs payment, reporting through payResultListener. The submit button checks for changes,
 * city and WeChat before a confirm dialog starts submission.
 */
package com.garvibex.customer.module.changedeliver;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorlaria.adapter.BaseViewHolder;
import com.dorlaria.event.EventBusUtil;
import com.dorlaria.pay.PayCallback;
import com.dorlaria.pay.PayChannel;
import com.dorlaria.pay.PayException;
import com.dorlaria.util.ToastUtils;
import com.dorlaria.wechat.WxApiManager;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.garvibex.customer.R;
import com.garvibex.customer.base.StatefulActivity;
import com.garvibex.customer.common.AlterDialog;
import com.garvibex.customer.module.address.AddressActivity;
import com.garvibex.customer.module.address.bean.Address;
import com.garvibex.customer.module.changedeliver.changegoods.ChangeGoodsActivity;
import com.garvibex.customer.module.goods.bean.Goods;
import com.garvibex.customer.module.order.bean.UserBox;
import com.garvibex.customer.module.order.dialog.ConfirmDialog;
import com.garvibex.customer.module.order.dialog.PayFailDialog;
import com.garvibex.customer.module.order.dialog.PaySuccessDialog;
import com.garvibex.customer.module.pay.PayViewHolder;
import com.garvibex.customer.status.ResultCode;
import com.garvibex.customer.network.CommonUtils;

import java.util.List;

public class ChangeDeliverActivity extends StatefulActivity implements ChangeDeliverContract.View {

    @BindView(R.id.cv)
    RecyclerView recyclerView;

    // 地址块
    private AddressViewHolder addressViewHolder;

    // 头部块
    private HeadViewHolder headViewHolder;

    // 支付块
    private PayViewHolder payViewHolder;

    /**
     * Footer block whose switch decides whether the balance is used at submission and whose text
     * shows the wallet amount.
     */
    private BalanceViewHolder balanceViewHolder;

    @BindView(R.id.g8)
    TextView tvMoney;

    @BindView(R.id.jc)
    TextView tv_money_type;

    // 订单ID
    private String orderId;

    // 日期
    private String date;

    // 配送调整列表
    private ChangeDeliverAdapter deliverAdapter;

    /**
     * Built in initCalculator as an anonymous subclass whose showAddress hands the loaded address
     * to addressPresenter.
     */
    private ChangeDeliverContract.Presenter changeCalculator;

    private ChangeAddressContract.Presenter addressPresenter;

    /**
     * Created last in onCreate; submission, the payment callbacks and onDestroy all use it.
     */
    private PayContract.Presenter payProcessor;

    // 确认支付弹窗
    private ConfirmDialog confirmDialog;

    // 支付失败
    private PayFailDialog payFailDialog;

    /**
     * The dialogs are kept in fields so onDestroy can dismiss any that are still showing.
     */
    private AlterDialog cancelDialog;
    private AlertDialog alertDialog;

    /**
     * Both extras are read back in onCreate and passed unchanged to loading and submission.
     */
    public static void start(Context context,String orderId,String date){
        Intent intent=new Intent(context,ChangeDeliverActivity.class);
        intent.putExtra("orderId",orderId);
        intent.putExtra("date",date);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.a4);

        // Binding must come before initRecyclerView, which uses the bound recyclerView.
        ButterKnife.bind(this);

        initTitleBar();

        date = getIntent().getStringExtra("date");
        orderId=getIntent().getStringExtra("orderId");

        initRecyclerView();
        initCalculator();
        initPayProcessor();
    }

    private void initCalculator(){
        // showAddress forwards to addressPresenter, which initRecyclerView created earlier; calling
        // initCalculator first would hit a null field.
        changeCalculator=new AbstractChangeDeliverPresenter(this) {
            @Override
            void showAddress(Address address) {
                addressPresenter.initAddress(address);
            }
        };
        changeCalculator.loadOrderDetail(orderId,date);
    }

    private void initPayProcessor() {
        // The presenter reports order and payment steps to payResultListener, while the callback
        // below receives the payment outcome and routes it to the same listener.
        payProcessor = new ChangeDeliverPayPresenter(payResultListener);

        payProcessor.setCallback(new PayCallback() {
            @Override
            public void onSuccess(PayChannel payChannel) {
                // Success reuses showPayResult with the presenter's price and the pay way "1",
                // which is non-empty and so shows the success dialog.
                payResultListener.showPayResult(payProcessor.getPrice(),"1");
            }

            @Override
            public void onError(PayChannel payChannel,PayException ex) {
                // Both error and cancel show the pay-failure dialog through showPayFailure.
                payResultListener.showPayFailure();
            }

            @Override
            public void onCancel(PayChannel payChannel) {
                payResultListener.showPayFailure();
            }
        });
    }

    @Override
    public void onRightClick() {
        super.onRightClick();

        changeCalculator.refreshBoxes();
        addressPresenter.resetAddress();
    }

    private void initTitleBar() {
        setTitleBarTitle("配送调整");
        getTitleBar().setRightText("重置");
        getTitleBar().setOnTitleBarClickListener(this);
    }

    private void initRecyclerView(){
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Header and footer are inflated against the list without attaching, so the adapter can
        // add them; two holders wrap each of them, each binding its own views.
        View header = LayoutInflater.from(this).inflate(R.layout.cs, recyclerView, false);

        // header
        headViewHolder=new HeadViewHolder(header);

        // 地址栏
        addressViewHolder=new AddressViewHolder(header);

        addressViewHolder.layout_address.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // This request code is handled by addressPresenter in onActivityResult, not in this
                // class.
                AddressActivity.startForResult(ChangeDeliverActivity.this, 1211);
            }
        });

        addressPresenter = new ChangeAddressPresenter(addressListener);

        View footer=LayoutInflater.from(this).inflate(R.layout.cr,recyclerView,false);

        // footer
        balanceViewHolder=new BalanceViewHolder(footer);

        // 支付栏
        payViewHolder=new PayViewHolder(footer);

        deliverAdapter=new ChangeDeliverAdapter(date);
        deliverAdapter.setHeaderView(header);
        deliverAdapter.setFooterView(footer);

        recyclerView.setAdapter(deliverAdapter);

        deliverAdapter.setItemCallback(new ItemViewCallback() {

            @Override
            public void onAddClick(ViewGroup parent, int position) {
                // A box that cannot be changed only shows its own message; otherwise its count
                // goes up by one and the totals are recomputed from the whole list.
                UserBox userBox = deliverAdapter.getItem(position);
                if (userBox.isAble_change()){
                    userBox.setNum_count(userBox.getNum_count() + 1);
                    deliverAdapter.setItem(position,userBox);
                    changeCalculator.updateTotals(deliverAdapter.getData());
                }else {
                    ToastUtils.showToast(userBox.getMessage());
                }
            }

            @Override
            public void onReduceClick(ViewGroup parent, int position) {
                UserBox userBox = deliverAdapter.getItem(position);
                if (userBox.isAble_change()){
                    // The count never drops below one: at 1, 1 - 1 is not above zero, so it stays
                    // 1; the totals are recomputed either way.
                    if (userBox.getNum_count() - 1 > 0){
                        userBox.setNum_count(userBox.getNum_count() - 1);
                        deliverAdapter.setItem(position,userBox);
                    }
                    changeCalculator.updateTotals(deliverAdapter.getData());
                }else {
                    ToastUtils.showToast(userBox.getMessage());
                }
            }

            @Override
            public void onItemClick(ViewGroup parent, int position) {
                UserBox userBox = deliverAdapter.getItem(position);
                if (userBox.isAble_change()){
                    // Opens the goods picker with the original address, the adapter's goods, the
                    // calculator's goods list and the row position.
                    ChangeGoodsActivity.start(ChangeDeliverActivity.this,addressPresenter.getOriginalAddress(),deliverAdapter.getGoodsList(), changeCalculator.getGoodsList(),position);
                }else {
                    ToastUtils.showToast(userBox.getMessage());
                }
            }

            @Override
            public void onCheckClick(ViewGroup parent, int position) {

            }
        });
    }

    @Override
    public void showGoods(List<UserBox> userBoxes) {
        // Totals are recomputed from the adapter's data right after it is set.
        deliverAdapter.setData(userBoxes);
        changeCalculator.updateTotals(deliverAdapter.getData());
    }

    @Override
    public void showWalletAmount(String amount) {
        // An empty or null amount shows 0.00 instead.
        if (TextUtils.isEmpty(amount)) {
            balanceViewHolder.tvBalance.setText("余额:0.00");
        }else{
            balanceViewHolder.tvBalance.setText("余额:" + amount);
        }
    }

    @Override
    public void showPriceDifference(Double price) {
        // Zero or more is shown as an extra payment and less than zero as a refund, always with
        // the absolute value: -12.5 shows the refund label and 12.5.
        if (price >= 0){
            tv_money_type.setText("补差价:");
            tvMoney.setText(CommonUtils.formatYuan(Math.abs(price)));
        }else {
            tv_money_type.setText("退换:");
            tvMoney.setText(CommonUtils.formatYuan(Math.abs(price)));
        }
    }

    @Override
    public void onBackPressed() {
        // Leaves straight away only if neither the address nor the boxes changed; otherwise it
        // asks first, and the dialog's negative button finishes the screen.
        boolean hasChanges = changeCalculator.hasChanges(deliverAdapter.getData());
        // 地址没有变化并且没有改动商品
        if (!addressPresenter.isAddressChanged() && !hasChanges){
            super.onBackPressed();
        }else {
            cancelDialog = new AlterDialog.Builder(this).setMessage("您确定要取消本次配送调整吗？").setNegativeListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    finish();
                }
            }).show();
        }
    }

    @Override
    public void showTotalCount(int count) {
        headViewHolder.tvDeliverNum.setText(count+"件");
    }

    /**
     * Confirm submits the order id, date, chosen address id, change list, calculated total, pay
     * type and balance switch, all read at click time.
     */
    public void showConfirmDialog(String payFrom) {
        confirmDialog = new ConfirmDialog(recyclerView);
        confirmDialog.setPayFrom(payFrom)
                .setOnConfirmListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        payProcessor.submitOrder(orderId,
                                date,
                                addressPresenter.getAddress().getAddressId(),
                                changeCalculator.getChangeJsonList(),
                                changeCalculator.calculateTotal(deliverAdapter.getData()),
                                payViewHolder.getPayType(),
                                balanceViewHolder.isBalanceChecked());
                    }
                })
                .show();
    }

    private PayContract.View payResultListener = new PayContract.View() {
        @Override
        public void showPayResult(String totalPrice, String payWay) {
            // Posts two ResultCode events, codes 6 then 2, even when no dialog follows; the
            // success dialog is shown only for a non-empty pay way, and its button finishes the
            // screen.
            EventBusUtil.post(new ResultCode<>(6));
            EventBusUtil.post(new ResultCode<>(2));
            if (!TextUtils.isEmpty(payWay)) {
                PaySuccessDialog paySuccessDialog = new PaySuccessDialog(recyclerView);
                alertDialog = paySuccessDialog.setOnConfirmListener(new View.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View view) {
                                VdsAgent.onClick(this, view);
                                finish();
                            }
                        }).setPayWay(payWay).setTotalPrice(totalPrice).show();
            }
        }

        @Override
        public void showPayFailure() {
            payFailDialog = new PayFailDialog(recyclerView);
            payFailDialog.show();
        }

        @Override
        public void onAlipayOrderReady(String orderInfo) {
            // Once the presenter has the order info, the payment is launched with this activity as
            // context.
            payProcessor.payByAlipay(ChangeDeliverActivity.this, orderInfo);
        }

        @Override
        public void onWechatPayReady(PayReq req) {
            payProcessor.payByWechat(ChangeDeliverActivity.this, req);
        }
    };

    private ChangeAddressContract.View addressListener=new ChangeAddressContract.View() {

        @Override
        public void onAddressChanged(Address address) {
            // Each address change rebinds the header's address block.
            ChangeDeliverActivity.this.addressViewHolder.bindAddress(address);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is offered to addressPresenter first, which handles the address pick.
        addressPresenter.handleActivityResult(requestCode, resultCode, data);
        // For request 111 with RESULT_OK, the row at the returned position (0 if absent) gets the
        // returned goods, its count resets to 1 and its goods id follows; the totals are then
        // recomputed. data must be present for this result.
        if ((resultCode == RESULT_OK) && (requestCode == 111)){
            int position = data.getIntExtra("position", 0);
            Goods goods = data.getParcelableExtra("goods");
            UserBox userBox = deliverAdapter.getItem(position);
            userBox.setGoods(goods);
            userBox.setNum_count(1);
            userBox.setGoods_id(goods.getId());
            deliverAdapter.setItem(position,userBox);
            changeCalculator.updateTotals(deliverAdapter.getData());
        }
    }

    @OnClick(R.id.fn)
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.fn:
                // Submission needs a changed address or changed boxes, a same-city address and,
                // when the pay type is "2", an installed WeChat app; only then does the confirm
                // dialog open.
                boolean hasChanges = changeCalculator.hasChanges(deliverAdapter.getData());
                // 地址或者订单有变动
                if (addressPresenter.isAddressChanged() || hasChanges){
                    if (addressPresenter.isSameCity()){
                        if (payViewHolder.getPayType().equals("2") && !WxApiManager.getInstance(ChangeDeliverActivity.this).isWxAppInstalled()) {
                            ToastUtils.showToast("请先安装微信客户端");
                            return;
                        }
                        showConfirmDialog("1");
                    }else {
                        // Otherwise the toast names the area of the original address as the only
                        // delivery area.
                        ToastUtils.showToast("所选产品配送范围仅限\n|"+addressPresenter.getOriginalAddress().getArea_name()+"|本地");
                    }
                }else{
                    ToastUtils.showToast("订单未改动");
                }
                break;
        }
    }

    @Override
    public void onRetry() {
        // Retrying repeats the first load with the same order id and date.
        changeCalculator.loadOrderDetail(orderId,date);
    }

    @Override
    protected void onDestroy() {
        // Dialogs still showing are dismissed before the presenters are destroyed.
        super.onDestroy();
        if (cancelDialog!=null && cancelDialog.isShowing()){
            cancelDialog.dismiss();
        }
        if (alertDialog!=null && alertDialog.isShowing()){
            alertDialog.dismiss();
        }
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
        if(payFailDialog != null && payFailDialog.isShowing()){
            payFailDialog.dismiss();
        }
        payProcessor.onDestroy();
        changeCalculator.onDestroy();
    }

    /**
     * Static nested holder for the header's count text, so it keeps no reference to the activity;
     * showTotalCount writes to it.
     */
    static class HeadViewHolder extends BaseViewHolder {

        @BindView(R.id.jg)
        TextView tvDeliverNum;

        public HeadViewHolder(View itemView) {
            super(itemView);
        }
    }
}
