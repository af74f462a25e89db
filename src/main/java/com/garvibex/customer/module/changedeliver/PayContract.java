package com.garvibex.customer.module.changedeliver;

import com.garvibex.customer.module.pay.contract.PayPresenterContract;

import java.util.List;

class PayContract {

  interface Presenter extends PayPresenterContract.Presenter {
    String getPrice();

    /**
     * goodsJsonList takes the strings built by hasChanges; an empty list sends nothing.
     */
    void submitOrder(String order_id,
                                    String address_id,
                                    String start_deliver_date,
                                    List<String> goodsJsonList,
                                    double amount_payable,
                                    String pay_type,
                                    boolean useWallet
    );
  }

  interface View2 extends PayPresenterContract.PayCallback {

    void showPayFailure();

    /**
     * deliver_way receives the server's business_type.
     */
    void showPayResult(String price,String deliver_way);
  }
}
