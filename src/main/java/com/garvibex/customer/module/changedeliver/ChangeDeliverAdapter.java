/*
 * Lists the order's boxes for the change-delivery screen, each row a BaseBuyCarViewHolder. The
 * row's modify button is restyled as a change-variety button, and its delivery line runs from the
 * chosen start date to the box's end date. Clicks go to the ItemViewCallback, which must be set
 * before holders are created. toGoodsList turns boxes into their goods for presenter use.
 */
package com.garvibex.customer.module.changedeliver;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewCompat;
import android.view.ViewGroup;

import com.dorlaria.adapter.BaseViewHolder;
import com.dorlaria.adapter.LoadMoreAdapter;
import com.dorlaria.util.DisplayUtils;
import com.dorlaria.util.ResourceUtils;
import com.garvibex.customer.R;
import com.garvibex.customer.module.buycar.BaseBuyCarViewHolder;
import com.garvibex.customer.module.goods.bean.Goods;
import com.garvibex.customer.module.order.bean.UserBox;
import com.garvibex.customer.module.order.enums.DeliveryFrequency;

import java.util.ArrayList;
import java.util.List;

class ChangeDeliverAdapter extends LoadMoreAdapter<UserBox, BaseViewHolder> {


  private ItemViewCallback itemCallback;
  /**
   * Start date shown at the head of each row's delivery plan.
   */
  private String startDate;

  @Override
  public void onBindItem(BaseViewHolder holder, int position) {
    // The cast holds because onCreateItemViewHolder only creates BaseBuyCarViewHolder instances.
    bindHolder((BaseBuyCarViewHolder) holder, position);

  }

  @Override
  public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
    return createHolder(parent,viewType);
  }

  ChangeDeliverAdapter(String startDate) {
    this.startDate = startDate;
  }



  public void bindHolder(BaseBuyCarViewHolder holder, int position) {
    UserBox userBox = getItem(position);
    Goods goods = userBox.getGoods();
    holder.bindBox(userBox);
    holder.btnModify.setText("更换品种");
    holder.btnModify.setTextColor(Color.WHITE);
    holder.btnModify.setMinEms(5);
    holder.btnModify.setPadding(0,DisplayUtils.dp2px(holder.getContext(),6.0F),0,DisplayUtils.dp2px(holder.getContext(),6.0F));
    ViewCompat.setBackground(holder.btnModify,new ColorDrawable(ResourceUtils.getColor(holder.getContext(), R.color.bg)));

    holder.tvGoodsTotalPrice.setText("¥"+goods.getPrice());
    // The plan line shows the start and end dates, the frequency from DeliveryFrequency.valueOf on
    // the chosen type id, the count per delivery with the pack type, and the remaining days.
    holder.tvDeliverInfo.setText("配送计划:"+startDate+
        "到"+ userBox.getEnd_deliver_date()
        +" |"+ DeliveryFrequency.valueOf(userBox.getChose_type_id()) +"|每次"
        +userBox.getNum_count()+userBox.getGoods().getPack_type()
        +"|共"+userBox.getRest_days()+"天");
  }

  public ArrayList<Goods> getGoodsList(){
    return toGoodsList(getData());
  }

  /**
   * Returns a new list with each box's Goods in order; null or empty input gives an empty list.
   */
  public static ArrayList<Goods> toGoodsList(List<UserBox> list){
    ArrayList<Goods> goods = new ArrayList<>();
    if (list!=null && !list.isEmpty()){
      for (UserBox userBox :list){
        goods.add(userBox.getGoods());
      }
    }
    return goods;
  }
  public BaseBuyCarViewHolder createHolder(ViewGroup parent,int viewType){
    BaseBuyCarViewHolder holder = new BaseBuyCarViewHolder(R.layout.bz, parent);
    // The callback is read when the holder is created, so a later setItemCallback doesn't reach
    // existing holders; the header count is passed along with it.
    holder.setListener(itemCallback,parent,getHeaderCount());
    return holder;
  }



  public void setItemCallback(ItemViewCallback itemCallback) {
    this.itemCallback = itemCallback;
  }
}
