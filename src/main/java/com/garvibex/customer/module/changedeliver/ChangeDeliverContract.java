/*
 * Declares what the change-delivery presenter does: load an order, restore, total and compare its
 * boxes, and expose the change JSON. Its view must show the boxes, the total count, the wallet
 * amount and the price difference, on top of the StateView states.
 */
package com.garvibex.customer.module.changedeliver;

import com.garvibex.customer.base.StateView;
import com.garvibex.customer.base.mvp.LifecycleCallbacks;
import com.garvibex.customer.module.goods.bean.Goods;
import com.garvibex.customer.module.order.bean.UserBox;

import java.util.ArrayList;
import java.util.List;

interface ChangeDeliverContract {

  interface Presenter extends  LifecycleCallbacks{

    void loadOrderDetail(String orderId,String startDate);
    void refreshBoxes();
    void updateTotals(List<UserBox> userBoxes);
    /**
     * Returns whether any box changed, and fills the list that getChangeJsonList returns.
     */
    boolean hasChanges(List<UserBox> userBoxes);
    ArrayList<Goods> getGoodsList();
    List<String> getChangeJsonList();
    double calculateTotal(List<UserBox> userBoxes);


  }

  interface View extends StateView{
    void showGoods(List<UserBox> boxes);
    void showTotalCount(int count);
    void showWalletAmount(String walletAmount);
    void showPriceDifference(Double price);

  }
}
