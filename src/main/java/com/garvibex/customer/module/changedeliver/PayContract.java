/*
 * Pairs the change-delivery payment presenter, which submits the changed order and exposes the
 * returned price, with a view that adds failure and result display to the shared pay callbacks.
 */
package com.garvibex.customer.module.changedeliver;

import com.garvibex.customer.module.pay.contract.PayPresenterContract;

import java.util.List;

class PayContract {

  interface Presenter extends PayPresenterContract.Presenter {
    /**
     * Price from the last handled reply; it is empty before one arrives.
     */
    String getPrice();

    /**
     * The implementation sends nothing when goodsJsonList is null or empty.
     */
    void submitOrder(String order_id,
                                    String start_deliver_date,
                                    String address_id,
                                    List<String> goodsJsonList,
                                    double amount_payable,
                                    String pay_type,
                                    boolean useWallet
    );
  }

  interface View extends PayPresenterContract.PayCallback {

    void showPayFailure();

    /**
     * businessType receives the server's business_type.
     */
    void showPayResult(String price,String businessType);
  }
}
