/*
 * Holds the reply for one order's detail screen. It has getters only, so every value comes from
 * Gson parsing. The products come as OrderGoods with their plan fields, not as Goods, and they sit
 * next to the Order rather than inside it.
 */
package com.garvibex.customer.module.order.bean;

import com.garvibex.customer.module.address.bean.Address;

import java.util.List;

/**
 * Detail of one order: the order itself, its address and its goods, parsed by Gson with the field
 * names as JSON keys.
 */
public class OrderDetail {

    private Order order;
    private Address address;
    /**
     * This list is separate from Order's own goods list, which holds Goods objects.
     */
    private List<OrderGoods> goodsList;
    /**
     * The screen title as the server sends it.
     */
    private String nav_title;

    public Order getOrder() {
        return order;
    }

    public Address getAddress() {
        return address;
    }

    public List<OrderGoods> getGoodsList() {
        return goodsList;
    }

    public String getNav_title() {
        return nav_title;
    }

    /**
     * One ordered product with its delivery plan.
     */
    public static class OrderGoods {

        private String cover_pic;
        private String goods_name;
        /**
         * The capacity amount is a string, like its unit, and is kept exactly as sent.
         */
        private String capacity_num;
        private String capacity_unit;
        /**
         * A number as a string, e.g. "5.50".
         */
        private String unit_price;
        private int day_count;
        private int num_count;
        /**
         * Both delivery dates are plain strings and are not parsed here.
         */
        private String deliver_start_date;
        private String deliver_end_date;
        private String chose_type_name;

        public String getCover_pic() {
            return cover_pic;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getCapacity_num() {
            return capacity_num;
        }

        public String getCapacity_unit() {
            return capacity_unit;
        }

        public String getUnit_price() {
            return unit_price;
        }

        public int getDay_count() {
            return day_count;
        }

        public int getNum_count() {
            return num_count;
        }

        public String getDeliver_start_date() {
            return deliver_start_date;
        }

        public String getDeliver_end_date() {
            return deliver_end_date;
        }

        public String getChose_type_name() {
            return chose_type_name;
        }
    }
}
