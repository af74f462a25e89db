/*
 * Submits a changed delivery order and routes the server's reply. For business type "1" it starts
 * an Alipay or WeChat payment according to pay_type; for types "2" and "3" it shows the result
 * with the returned price. price and businessType keep the values from the last reply handled, and
 * getPrice returns that price. Request errors go to ErrorConsumer.
 */
package com.garvibex.customer.module.changedeliver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.garvibex.customer.module.order.api.OrderRepository;
import com.garvibex.customer.module.order.api.OrderRepositoryImpl;
import com.garvibex.customer.module.pay.bean.WeChatPayReq;
import com.garvibex.customer.module.pay.contract.PayPresenterImpl;
import com.garvibex.customer.network.CommonUtils;
import com.garvibex.customer.network.ErrorConsumer;

import io.reactivex.functions.Consumer;

import java.util.List;

class ChangeDeliverPayPresenter extends PayPresenterImpl<PayContract.View> implements
    PayContract.Presenter {

  private OrderRepository orderRepository=new OrderRepositoryImpl();
  /**
   * Empty until a reply with a nonzero status is handled.
   */
  private String price="";
  private String businessType;

  public ChangeDeliverPayPresenter(PayContract.View view) {
    super(view);
  }

  @Override
  public void submitOrder(String order_id, String start_deliver_date, String address_id,
                          List<String> goodsJsonList, double amount_payable, String pay_type,
                          boolean useWallet) {

    // Nothing is sent when there are no change entries.
    if (goodsJsonList == null || goodsJsonList.isEmpty()) return;

    // The request is tracked with the presenter's disposables, and the payable amount is formatted
    // by CommonUtils.formatAmount before it is sent.
    addDisposable(
        orderRepository.submitChangedOrder(order_id, address_id, start_deliver_date,
                                                 goodsJsonList, pay_type, useWallet,
                                                 CommonUtils.formatAmount(amount_payable))
            .subscribe(
                new Consumer<JsonObject>() {
                  @Override
                  public void accept(JsonObject jsonObject) throws Exception {
                    // Only replies with a nonzero status are handled; any other reply is ignored
                    // without notice to the view.
                    if (jsonObject.get("status").getAsInt() != 0) {
                      JsonObject asJsonObject = jsonObject.getAsJsonObject("data");
                      price = asJsonObject.get("price").getAsString();
                      businessType = asJsonObject.get("business_type").getAsString();
                      switch (businessType) {
                        case "1": {
                          // Pay type "3" starts Alipay with the payInfo string and "2" parses
                          // payInfo into WeChatPayReq; any other pay type does nothing.
                          if (pay_type.equals("3")) {//支付宝支付
                            String result = asJsonObject.get("payInfo").getAsString();
                            getView().onAlipayOrderReady(result);
                          } else if (pay_type.equals("2")) {//微信支付
                            // For WeChat, payInfo is a JSON object rather than a string.
                            WeChatPayReq payReq = new Gson()
                                .fromJson(asJsonObject.getAsJsonObject("payInfo"),
                                          WeChatPayReq.class);
                            getView().onWechatPayReady(payReq.toPayReq());
                          }
                          break;
                        }
                        // Types "2" and "3" both just show the result; an unknown business type
                        // does nothing.
                        case "3": {
                          getView().showPayResult(price, businessType);
                          break;
                        }
                        case "2": {
                          getView().showPayResult(price, businessType);
                          break;
                        }
                      }
                    }
                  }
                }, new ErrorConsumer()));
  }

  @Override
  public String getPrice() {
    return price;
  }
}
