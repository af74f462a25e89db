/*
 * Defines the cart's view and presenter contract: the presenter recomputes the order from ids and
 * a UserBox list, submits it and changes quantities, and the view receives the goods, prices,
 * selection changes and payment steps.
 */
package com.garvibex.customer.module.buycar;

import com.garvibex.customer.base.StateView;
import com.garvibex.customer.base.mvp.LifecycleCallbacks;
import com.garvibex.customer.module.order.bean.UserBox;

import java.util.List;

interface BuyCarContract {
	interface BuyCarView extends StateView {
		void onGoodsRemoved(UserBox userBox);  // 移除商品

		void closeView();

		void refreshCheckAll();//是否全选

		void refreshBuyCar();//更新购物车数据

		void refreshCoupon();//更新所选优惠券


		void startPay(String orderId, String payType);

		void onPayFinished(String orderId, String message);

		void showGoodsList(List<UserBox> userBoxList); // 展示list

		void showPriceInfo(String totalPrice, String goodsPrice, String discount);

		void onSelectAllChanged(boolean isSelected);

		void onGoodsSelectChanged(UserBox userBox, boolean isSelected);
	}


	interface BuyCarPresenter extends LifecycleCallbacks {

		/**
		 * Takes the coupon id before the address id, the reverse of submitOrder's order.
		 */
		void buildOrder(String couponId, String addressId, List<UserBox> userBoxList,boolean selectedAll, OrderChoice orderChoice);

		void submitOrder(String addressId, String couponId, String payType, List<UserBox> selectedUserbox);

		void increaseNum(UserBox userBox);

		void decreaseNum(UserBox userBox);
	}
}
