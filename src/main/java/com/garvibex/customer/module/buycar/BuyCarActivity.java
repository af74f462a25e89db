/*
 * Drives the shopping-cart checkout screen. A RecyclerView lists UserBox rows between an address
 * header and a footer that holds the pay-type and coupon rows, with a total bar and a select-all
 * checkbox below. A row checkbox, select-all, coupon pick, address result, retry or refresh event
 * is each wrapped in an OrderChoice and sent through updateState to the presenter's buildOrder,
 * together with the coupon id, address id and prospective item list derived from that choice. The
 * presenter answers through the BuyCarView callbacks, which are where the adapter's selection
 * actually changes. The pay button submits the order, startPay hands it to PayPresenter, and each
 * pay outcome ends in onPayFinished, which opens the order detail and closes the screen.
 */
package com.garvibex.customer.module.buycar;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.jiongbull.jlog.JLog;
import com.dorlaria.event.EventBusUtil;
import com.dorlaria.listener.LoadStateView;
import com.dorlaria.pay.PayCallback;
import com.dorlaria.pay.PayChannel;
import com.dorlaria.pay.PayException;
import com.dorlaria.util.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.garvibex.customer.R;
import com.garvibex.customer.base.StatefulActivity;
import com.garvibex.customer.module.address.AddressActivity;
import com.garvibex.customer.module.address.bean.Address;
import com.garvibex.customer.module.buycar.OrderChoice.AddressChoice;
import com.garvibex.customer.module.buycar.OrderChoice.BoolChoice;
import com.garvibex.customer.module.buycar.OrderChoice.CouponChoice;
import com.garvibex.customer.module.buycar.OrderChoice.EmptyChoice;
import com.garvibex.customer.module.buycar.OrderChoice.UserBoxChoice;
import com.garvibex.customer.module.changedeliver.ItemViewCallback;
import com.garvibex.customer.module.coupon.ChooseCouponDialog;
import com.garvibex.customer.module.coupon.bean.Coupon;
import com.garvibex.customer.module.goods.chooseplan.ChoosePlanActivity;
import com.garvibex.customer.module.main.MainActivity;
import com.garvibex.customer.module.order.OrderDetailActivity;
import com.garvibex.customer.module.order.bean.UserBox;
import com.garvibex.customer.module.pay.PayContract;
import com.garvibex.customer.module.pay.PayPresenter;
import com.garvibex.customer.module.pay.PayViewHolder;
import com.garvibex.customer.module.pay.contract.PayPresenterContract;
import com.garvibex.customer.status.ResultCode;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements BuyCarView for the checkout presenter, OnCouponSelectedListener for the coupon dialog
 * and PayPresenterContract.PayCallback for the Alipay and WeChat hand-off, while the payCallback
 * field receives the final payment outcome.
 */
public class BuyCarActivity extends StatefulActivity implements LoadStateView
		, BuyCarContract.BuyCarView , ChooseCouponDialog.OnCouponSelectedListener , PayPresenterContract.PayCallback{
	@BindView(R.id.cv)
	RecyclerView list_buy_car;
	@BindView(R.id.g8)
	TextView tvMoney;
	@BindView(R.id.j9)
	TextView tvPayInfo;
	@BindView(R.id.fn)
	TextView btnPay;

	@BindView(R.id.ja)
	View layout_check;

	@BindView(R.id.jb)
	ImageView checkbox_all;

	/**
	 * Created last in onCreate, because its overridden showAddress and showCoupons forward to
	 * addressPresenter and couponPresenter.
	 */
	private BuyCarContract.BuyCarPresenter presenter;
	private BuyCarAdapter adapter;

	private AddressViewHolder addressViewHolder;
	private BuyCarAddressContract.AddressPresenter addressPresenter;

	private PayViewHolder payViewHolder;
	private CouponViewHolder couponViewHolder;
	/**
	 * Used both to pay and to supply the order id that every payCallback branch reports.
	 */
	private PayContract.Presenter payPresenter;
	private CouponContract.Presenter couponPresenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a2);
		// Registration lets onReceiveEvent get ResultCode events posted on the bus.
		EventBusUtil.register(this);

		initViews();

		list_buy_car.setLayoutManager(new LinearLayoutManager(this));
		adapter = new BuyCarAdapter();

		// Inflated with the list as parent but not attached, so it gets RecyclerView layout params
		// before the adapter places it as the header row.
		View headerView = LayoutInflater.from(this).inflate(R.layout.ct, list_buy_car, false);
		initAddressView(headerView);

		// One footer view holds both the pay-type widgets and the coupon row, so both holders are
		// built on the same view.
		View footerView = LayoutInflater.from(this).inflate(R.layout.bf, list_buy_car, false);
		initPayView(footerView);
		initCouponView(footerView);

		// onAddClick means increase, onReduceClick means decrease, and onCheckClick is wired to the
		// row checkbox toggle.
		adapter.setItemCallback(new ItemViewCallback() {
			@Override
			public void onAddClick(ViewGroup parent, int position) {
				UserBox userBox = adapter.getItem(position);
				presenter.increaseNum(userBox);
			}

			@Override
			public void onReduceClick(ViewGroup parent, int position) {
				UserBox userBox = adapter.getItem(position);
				presenter.decreaseNum(userBox);
			}

			@Override
			public void onItemClick(ViewGroup parent, int position) {
				UserBox userBox = adapter.getItem(position);
				ChoosePlanActivity.startForEdit(BuyCarActivity.this, userBox);
			}

			@Override
			public void onCheckClick(ViewGroup parent, int position) {
				UserBox userBox = adapter.getItem(position);
				// Sends the row's inverted state without touching the adapter's selection;
				// buildUserBoxList works on a copy, and onGoodsSelectChanged is where the
				// selection itself changes.
				updateState(new UserBoxChoice(userBox, ! adapter.isSelected(userBox)));
			}
		});
		adapter.setHeaderView(headerView);
		adapter.setFooterView(footerView);
		list_buy_car.setAdapter(adapter);

		// Anonymous subclass so the presenter's address and coupon results go straight to the
		// header and footer sub-presenters.
		presenter = new CheckoutPresenter(this, this) {
			@Override
			public void showAddress(Address address) {
				addressPresenter.setAddress(address);
			}

			@Override
			public void showCoupons(ArrayList<Coupon> coupons, Coupon selectedCoupon) {
				couponPresenter.setCoupons(coupons);
				couponPresenter.selectCoupon(selectedCoupon);
			}
		};
		// Initial load, placed last because updateState reads the adapter, couponPresenter and
		// addressPresenter built above; onRetry repeats the same call.
		updateState(new BoolChoice(true, false));
	}

	private void initViews() {
		btnPay.setText("去结账");
		getTitleBar().setTitle("购物车");
		layout_check.setVisibility(View.VISIBLE);
	}

	private void initAddressView(View headerView) {
		addressViewHolder = new AddressViewHolder(headerView);
		headerView.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				// Uses request code 1211; onActivityResult wraps whatever address comes back in an
				// AddressChoice.
				AddressActivity.startForResult(BuyCarActivity.this, 1211);
			}
		});
		addressPresenter = new BuyCarAddressPresenter(addressViewHolder);
	}

	private void initCouponView(View footerView) {
		couponViewHolder = new CouponViewHolder(footerView);
		couponPresenter = new CouponPresenter(couponViewHolder);
		couponViewHolder.layout_choose_coupon.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				// The dialog starts from the current selection and coupon list, and the pick comes
				// back through this activity's onCouponSelected.
				ChooseCouponDialog chooseCouponDialog = ChooseCouponDialog.newInstance(
						couponPresenter.getSelectedCoupon(), couponPresenter.getCoupons());
				FragmentManager fragmentManager = BuyCarActivity.this.getSupportFragmentManager();
				if (!(chooseCouponDialog instanceof DialogFragment)) {
					chooseCouponDialog.show(fragmentManager, "chooseCouponDialog");
				} else {
					VdsAgent.showDialogFragment((DialogFragment) chooseCouponDialog, fragmentManager, "chooseCouponDialog");
				}
			}
		});
	}

	private void initPayView(View footerView) {
		payViewHolder = new PayViewHolder(footerView);
		payPresenter = new PayPresenter(this);
		// payCallback is a field initializer, so it is already set when onCreate reaches this
		// call.
		payPresenter.setCallback(payCallback);
	}

	private PayCallback payCallback = new PayCallback() {
		@Override
		public void onSuccess(PayChannel type) {
			JLog.e("支付成功");
			// Every outcome passes the last order id from getOrderId() and still ends on
			// the order detail screen.
			onPayFinished(payPresenter.getOrderId(), "支付成功");
		}

		@Override
		public void onError(PayChannel type, PayException error) {
			JLog.e("支付失败");
			onPayFinished(payPresenter.getOrderId(), "支付失败");
		}

		@Override
		public void onCancel(PayChannel type) {
			JLog.e("用户取消");
			onPayFinished(payPresenter.getOrderId(), "用户取消");
		}
	};

	@Override
	public void onAlipayOrderReady(String orderInfo) {
		payPresenter.payByAlipay(BuyCarActivity.this, orderInfo);
	}

	@Override
	public void onWechatPayReady(PayReq payReq) {
		payPresenter.payByWechat(BuyCarActivity.this, payReq);
	}

	@OnClick({R.id.fn, R.id.jb})
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		switch (v.getId()) {
		case R.id.fn:
			// Passes the adapter's live selection list, not a copy, with the address id before the
			// coupon id.
			presenter.submitOrder(addressPresenter.getAddressId(), couponPresenter.getCouponId(),
					payViewHolder.getPayType(), adapter.getSelectedList());
			break;

		case R.id.jb:
			JLog.e("checkbox_all", "点击:checkbox_all");
			// Asks for the inverse of adapter.isAllSelected(); the checkbox icon itself is updated
			// later through refreshCheckAll.
			updateState(new BoolChoice(!adapter.isAllSelected(), true));
			break;
		}
	}

	@Override
	public void onCouponSelected(Coupon coupon) {
		updateState(new CouponChoice(coupon));
	}

	@Override
	public void onPayFinished(String orderId, String message) {
		// Reached from all three payCallback branches: shows the message, opens the order detail,
		// posts ResultCode 5 on the bus and closes this screen.
		ToastUtils.showToast(message);
		OrderDetailActivity.start(this, orderId);
		EventBusUtil.post(new ResultCode<>(5));
		finish();
	}

	@Override
	public void onGoodsRemoved(UserBox userBox) {
		// Logs whether the box was in the selection, since remove returns false when it was not.
		JLog.e("removeGoodsSuccess", "" + adapter.deselect(userBox));
	}

	@Override
	public void closeView() {
		finish();
	}

	/**
	 * Only a BoolChoice can report all selected; for a UserBoxChoice the flag is false even when
	 * the toggle checks the last unchecked row.
	 */
	public boolean isAllSelected(OrderChoice orderChoice) {
		boolean isSelectedAll = false;
		if (orderChoice instanceof BoolChoice) {
			BoolChoice boolChoice = (BoolChoice) orderChoice;
			isSelectedAll = boolChoice.isSatisfied();
		} else {
			isSelectedAll = false;
		}
		return isSelectedAll;
	}

	@Override
	public void refreshCheckAll() {
		// Because only sizes are compared, an empty cart with nothing selected shows the box as
		// selected.
		checkbox_all.setSelected(adapter.isAllSelected()); //更新 选择全部 按钮状态
	}

	@Override
	public void startPay(String orderId, String payType) {
		payPresenter.pay(orderId, payType);
	}

	@Override
	public void refreshBuyCar() {
		// EmptyChoice rebuilds the order from current state: a copy of the selection, the current
		// address id and whatever coupon id couponPresenter gives for it.
		updateState(new EmptyChoice());
	}

	@Override
	public void refreshCoupon() {
		updateState(new EmptyChoice());
	}


	@Override
	public void onReceiveEvent(ResultCode resultCode) {
		super.onReceiveEvent(resultCode);
		// Recomputes the order from current state whenever isCodeFive holds for the received
		// event.
		if (resultCode.isCodeFive()) {
			updateState(new EmptyChoice());
		}
	}


	private void updateState(OrderChoice orderChoice) {
		JLog.e("getOrderInfo:size" , "data:" + adapter.getData().size() + ",selected:" + adapter.getSelectedList().size());
		// Each argument is derived from the choice: the address presenter falls back to the
		// current address when the choice carries none, and buildUserBoxList applies the choice to
		// a copy of the selection.
		presenter.buildOrder(couponPresenter.getCouponIdFor(orderChoice), addressPresenter.getAddressIdFor(orderChoice),
				adapter.buildUserBoxList(orderChoice), isAllSelected(orderChoice), orderChoice);
	}


	@Override
	protected void onDestroy() {
		// Drops the bus registration and shuts down both presenters before the activity is
		// destroyed.
		EventBus.getDefault().unregister(this);
		payPresenter.onDestroy();
		presenter.onDestroy();
		super.onDestroy();
	}

	@Override
	public void showGoodsList(List<UserBox> goodsList) {
		// Rows rebind their checkbox from the selection, so new data keeps the checked state of
		// boxes that compare equal.
		adapter.setData(goodsList);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void showPriceInfo(String totalPrice, String goodsPrice, String discount) {
		tvMoney.setText("¥" + totalPrice); // 总价
		tvPayInfo.setText("(商品金额：¥" + goodsPrice + "  减免：¥" + discount + ")");
	}

	@Override
	public void onSelectAllChanged(boolean isSelected) {
		// selectAll copies every data item into the selection and clearSelected empties it; either
		// way all rows redraw.
		if (isSelected) {
			adapter.selectAll();
		} else {
			adapter.clearSelected();
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onGoodsSelectChanged(UserBox userBox, boolean isSelected) {
		if (isSelected) {
			adapter.select(userBox);
		} else {
			adapter.deselect(userBox);
		}
		adapter.notifyDataSetChanged();
	}

	public static void start(Context context) {
		Intent intent = new Intent(context, BuyCarActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Runs for every result, whatever the request code; an AddressChoice with a null address
		// falls back to the current address in getAddressIdFor.
		updateState(new AddressChoice(
				addressPresenter.handleActivityResult(requestCode, resultCode, data)));
	}

	@Override
	public void onRetry() {
		updateState(new BoolChoice(true, false));
	}

	@Override
	public void showEmpty() {
		super.showEmpty();
		setEmptyInfo("购物车是空的，去订购几件商品吧", "去选购", R.drawable.eo);
	}

	@Override
	protected void onEmptyAction() {
		super.onEmptyAction();
		// The empty-cart action button leads back to the main screen.
		MainActivity.start(this);
	}
}
