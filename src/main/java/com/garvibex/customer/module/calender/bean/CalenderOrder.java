/*
 * Data model for an order, with its delivery date range and a list of goods, read from JSON
 * through Gson. Field names serve as the JSON keys, except goodList, which is read from "goods".
 * The class holds only fields, getters and setters.
 */
package com.garvibex.customer.module.calender.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CalenderOrder {

  private String id;
  private String order_code;
  private String start_deliver_date;
  private String end_deliver_date;
  private String change_id;
  /**
   * is_change is a String while is_checking and is_able_change are ints; each type has to match
   * how the JSON carries the value for Gson to parse it.
   */
  private String is_change;
  /**
   * Each element of the JSON "goods" array becomes one Goods.
   */
  @SerializedName("goods")
  private List<Goods> goodList;
  private int is_checking;
  private int is_able_change;
  private int count;

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public String getOrder_code() {
    return order_code;
  }

  public void setOrder_code(String order_code) {
    this.order_code = order_code;
  }

  public String getStart_deliver_date() {
    return start_deliver_date;
  }

  public void setStart_deliver_date(String start_deliver_date) {
    this.start_deliver_date = start_deliver_date;
  }

  public String getEnd_deliver_date() {
    return end_deliver_date;
  }

  public void setEnd_deliver_date(String end_deliver_date) {
    this.end_deliver_date = end_deliver_date;
  }

  public String getChange_id() {
    return change_id;
  }

  public void setChange_id(String change_id) {
    this.change_id = change_id;
  }

  public String getIs_change() {
    return is_change;
  }

  public void setIs_change(String is_change) {
    this.is_change = is_change;
  }

  public int getIs_checking() {
    return is_checking;
  }

  public void setIs_checking(int is_checking) {
    this.is_checking = is_checking;
  }

  public int getIs_able_change() {
    return is_able_change;
  }

  public void setIs_able_change(int is_able_change) {
    this.is_able_change = is_able_change;
  }

  public int getCount() {
    return count;
  }

  public void setCount(int count) {
    this.count = count;
  }

  public List<Goods> getGoodList() {
    return goodList;
  }

  public void setGoodList(List<Goods> goodList) {
    this.goodList = goodList;
  }


  /**
   * One item of an order. Price, count and capacity values are Strings, so callers must parse them
   * before doing arithmetic.
   */
  public static class Goods {
    private String detail_id;
    /**
     * Has only a getter, so apart from Gson filling it, it keeps its default of 0.
     */
    private int deliver_status;
    private String unit_price;
    private String num_count;
    private String cover_pic;
    private String goods_name;
    private String capacity_num;
    private String capacity_unit;

    public String getDetail_id() {
      return detail_id;
    }

    public void setDetail_id(String detail_id) {
      this.detail_id = detail_id;
    }

    public int getDeliver_status() {
      return deliver_status;
    }

    public String getUnit_price() {
      return unit_price;
    }

    public void setUnit_price(String unit_price) {
      this.unit_price = unit_price;
    }

    public String getNum_count() {
      return num_count;
    }

    public void setNum_count(String num_count) {
      this.num_count = num_count;
    }

    public String getCover_pic() {
      return cover_pic;
    }

    public void setCover_pic(String cover_pic) {
      this.cover_pic = cover_pic;
    }

    public String getGoods_name() {
      return goods_name;
    }

    public void setGoods_name(String goods_name) {
      this.goods_name = goods_name;
    }

    public String getCapacity_num() {
      return capacity_num;
    }

    public void setCapacity_num(String capacity_num) {
      this.capacity_num = capacity_num;
    }

    public String getCapacity_unit() {
      return capacity_unit;
    }

    public void setCapacity_unit(String capacity_unit) {
      this.capacity_unit = capacity_unit;
    }
  }
}
