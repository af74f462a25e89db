/*
 * Drives the change-delivery screen. loadOrderDetail fetches the order's change detail, passes the
 * address, wallet amount and boxes to the view, and keeps a deep-copied snapshot of the boxes plus
 * the remaining total price. The snapshot lets refreshBoxes restore the view to the loaded state
 * and lets hasChanges compare the edited list with it position by position, filling changeJsonList
 * with JSON strings. updateTotals and calculateTotal price the edited lists against the stored
 * remaining total, so they only use real data after a load has succeeded. Subclasses supply
 * showAddress.
 */
package com.garvibex.customer.module.changedeliver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jiongbull.jlog.JLog;
import com.garvibex.customer.base.mvp.BasePresenter;
import com.garvibex.customer.module.address.bean.Address;
import com.garvibex.customer.module.changedeliver.bean.ChangeOrderDetail;
import com.garvibex.customer.module.goods.bean.Goods;
import com.garvibex.customer.module.order.api.OrderRepository;
import com.garvibex.customer.module.order.api.OrderRepositoryImpl;
import com.garvibex.customer.module.order.bean.UserBox;
import com.garvibex.customer.network.CommonUtils;
import com.garvibex.customer.network.ErrorConsumer;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractChangeDeliverPresenter extends
    BasePresenter<ChangeDeliverContract.View> implements ChangeDeliverContract.Presenter {

  private OrderRepository orderRepository = new OrderRepositoryImpl();

  /**
   * Snapshot of the boxes as loaded; its entries are clones, so edits to the lists shown in the
   * view don't reach it.
   */
  private ArrayList<UserBox> userBoxes = new ArrayList<>();
  /**
   * Output of the last hasChanges call, read through getChangeJsonList and cleared at the start of
   * each call.
   */
  private List<String> changeJsonList = new ArrayList<>();
  /**
   * Remaining total price of the loaded order; it stays 0 until a load succeeds.
   */
  private double restTotalPrice;

  public AbstractChangeDeliverPresenter(ChangeDeliverContract.View view) {
    super(view);
  }


  @Override
  public void loadOrderDetail(String order_id,String startDate) {
    getView().showContent();
    addDisposable(
        orderRepository.getChangeOrderDetail(order_id,startDate)
            .subscribe(new Consumer<ChangeOrderDetail>() {
              @Override
              public void accept(ChangeOrderDetail orderDetail) throws Exception {

                Address address = orderDetail.getAddress();
                showAddress(address);

                // Stored for the later price-difference and discount calculations.
                restTotalPrice = orderDetail.getRest_total_price();

                getView().showWalletAmount(orderDetail.getWallet_amount());

                ArrayList<UserBox> boxes = orderDetail.getGoodsBoxList();
                // The snapshot is built from clones, while the view gets the original list, so the
                // view's edits don't alter the snapshot.
                replaceBoxes(boxes);
                getView().showGoods(boxes);

                getView().showLoading();
              }
            }, new ErrorConsumer() {
              @Override
              public void accept(Throwable e) throws Exception {
                // Runs the shared error handling first, then switches the view to its error state.
                super.accept(e);
                getView().showLoadError();
              }
            })
    );
  }

  /**
   * Each box is cloned and then given a separate clone of its goods, so the snapshot never holds
   * the source box's Goods instance. Null or empty input leaves the snapshot empty.
   */
  private void replaceBoxes(ArrayList<UserBox> boxes){
    userBoxes.clear();
    if (boxes != null && !boxes.isEmpty()){
      UserBox boxTemp;
      for (UserBox userBox : boxes){
        boxTemp = userBox.clone();
        boxTemp.setGoods(userBox.getGoods().clone());
        userBoxes.add(boxTemp);
      }
    }
  }

  /**
   * Gives the view fresh clones of the snapshot so it can edit them without touching the snapshot;
   * an empty snapshot shows an empty list.
   */
  @Override
  public void refreshBoxes() {
    UserBox box ;
    ArrayList<UserBox> list = new ArrayList<>();
    if (userBoxes != null && !userBoxes.isEmpty()){
      for (UserBox userBox : userBoxes){
        box = userBox.clone();
        box.setGoods(userBox.getGoods().clone());
        list.add(box);
        JLog.e(box.toString()+","+userBox.toString());
      }
    }
    getView().showGoods(list);
  }

  /**
   * Adds up num_count and each box's price from CommonUtils.calcGoodsBoxPrice, then reports the
   * total price minus the remaining total. Example: boxes priced 30 and 20 with restTotalPrice 40
   * give a difference of 10; a null or empty list gives count 0 and a difference of
   * -restTotalPrice.
   */
  @Override
  public void updateTotals(List<UserBox> list) {
    int totalCount = 0 ;
    double totalPrice = 0.0;
    //计算总个数
    if (list!=null && !list.isEmpty()){
      for (UserBox userBox: list){
        totalCount += userBox.getNum_count();
        totalPrice += CommonUtils.calcGoodsBoxPrice(userBox);
      }
    }

    getView().showTotalCount(totalCount);

    //剩余总价
    getView().showPriceDifference(totalPrice-restTotalPrice) ;
  }

  /**
   * Pairs old and new boxes by index, so both lists must have the same length and order; missing
   * data or differing sizes return false with changeJsonList left empty. Every pair adds an entry
   * to changeJsonList, but only a count change or a replaced box counts toward the result, so the
   * list can be filled while the method returns false.
   */
  @Override
  public boolean hasChanges(List<UserBox> goodsBoxList) {
    //清除数据
    boolean hasOldData = userBoxes != null && !userBoxes.isEmpty();
    boolean hasNewData = goodsBoxList != null && !goodsBoxList.isEmpty();

    List<String> requestJsonList = new ArrayList<>();
    changeJsonList.clear();

    if (!hasOldData || !hasNewData || userBoxes.size()!=goodsBoxList.size()){
      return false;
    }
      for (int i = 0;i<userBoxes.size();i++){
        JsonObject requestJsonObject = new JsonObject();

        UserBox userBox = userBoxes.get(i);//原商品箱
        Goods goodsOld = userBox.getGoods();//原商品

        UserBox userBoxChange = goodsBoxList.get(i);//变化的商品箱
        Goods goodsNew = userBoxChange.getGoods();//变化的商品


        //原有订单相等
        if (userBox.equals(userBoxChange)){

          //原有数量和修改后的数量不相等
          if (userBox.getNum_count() != userBoxChange.getNum_count()){
            // Same box with a new count: num_count keeps the old count and num_change carries the
            // new one, and goods_new stays an empty array. Example: a count of 2 changed to 3
            // gives num_count 2 and num_change 3.
            JsonObject goodsOldObj = new JsonObject();
            goodsOldObj.addProperty("id",userBox.getId());
            goodsOldObj.addProperty("goods_id",goodsOld.getId());
            goodsOldObj.addProperty("unit_price",goodsOld.getPrice());
            goodsOldObj.addProperty("num_count",userBox.getNum_count());
            goodsOldObj.addProperty("num_change",userBoxChange.getNum_count());//将改变数量也加入

            requestJsonObject.add("goods_old",goodsOldObj);
            requestJsonObject.add("goods_new",new JsonArray());

            changeJsonList.add(requestJsonObject.toString());
            requestJsonList.add(requestJsonObject.toString());
            //原有数量和修改后的数量相等，说明没改变，不加入
          }else{
            // Unchanged box: num_change equals num_count, and the entry goes only into
            // changeJsonList, so it never makes the method return true.
            JsonObject goodsOldObj = new JsonObject();
            goodsOldObj.addProperty("id",userBox.getId());
            goodsOldObj.addProperty("goods_id",goodsOld.getId());
            goodsOldObj.addProperty("unit_price",goodsOld.getPrice());
            goodsOldObj.addProperty("num_count",userBox.getNum_count());
            goodsOldObj.addProperty("num_change",userBox.getNum_count());//将改变数量也加入

            requestJsonObject.add("goods_old",goodsOldObj);
            requestJsonObject.add("goods_new",new JsonArray());

            changeJsonList.add(requestJsonObject.toString());
          }
         //原有订单于修改的订单不想等
        }else{
          // Replaced box: goods_old repeats the old count as num_change, and goods_new holds one
          // object with the new goods id, new count and new unit price.
          JsonObject goodsOldObj = new JsonObject();
          goodsOldObj.addProperty("id",userBox.getId());
          goodsOldObj.addProperty("goods_id",goodsOld.getId());
          goodsOldObj.addProperty("unit_price",goodsOld.getPrice());
          goodsOldObj.addProperty("num_count",userBox.getNum_count());
          goodsOldObj.addProperty("num_change",userBox.getNum_count());//将改变数量也加入
          requestJsonObject.add("goods_old",goodsOldObj);//原始数据请求参数

          JsonArray jsonArray = new JsonArray();
          JsonObject goodsChangeObj = new JsonObject();
          goodsChangeObj.addProperty("id",goodsNew.getId());
          goodsChangeObj.addProperty("num_change",userBoxChange.getNum_count());
          goodsChangeObj.addProperty("unit_price",goodsNew.getPrice());
          jsonArray.add(goodsChangeObj);

          requestJsonObject.add("goods_new",jsonArray);//更换的数据请求参数

          changeJsonList.add(requestJsonObject.toString());
          requestJsonList.add(requestJsonObject.toString());
        }

        JLog.e("requestJsonObject",requestJsonObject.toString());
      }
    // True only when at least one box had a count change or a replacement.
    return !requestJsonList.isEmpty();
  }

  @Override
  public ArrayList<Goods> getGoodsList() {

    // Goods come from the loaded snapshot, not from an edited list.
    return ChangeDeliverAdapter.toGoodsList(userBoxes);

  }
  @Override
  public List<String> getChangeJsonList() {
    // Returns the live list, which the next hasChanges call clears and refills.
    return changeJsonList;
  }

  @Override
  public double calculateTotal(List<UserBox> list) {
    // Discount pricing uses the stored remaining total.
    return CommonUtils.calcPriceAfterDiscount(list, restTotalPrice);
  }


  /*===================================abstract method===================================*/

  abstract void showAddress(Address address);
}
