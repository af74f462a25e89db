/*
 * Every field except deliver_slot has a setter, so a box can be built by hand or edited on a copy.
 * clone and equals define how copies and lookups behave. equals and hashCode use only id and
 * goods_id, so a box still matches after its counts, dates or type change. toString prints the
 * plan fields but not the Goods object or the message.
 */
package com.garvibex.customer.module.order.bean;

import com.garvibex.customer.module.goods.bean.Goods;

/**
 * One box of the cart or of an order: a product with its delivery plan. Parsed by Gson with the
 * field names as JSON keys, or filled by hand from the change-order reply.
 */
public class UserBox implements Cloneable {

    private String id;
    private String goods_id;
    private Goods goods;
    private int num_count;
    private int day_count;
    private int rest_days;
    private int chose_type_id;
    /**
     * deliver_slot has no setter, so a box filled by hand keeps 0 here unless Gson set it.
     */
    private int deliver_slot;
    private String start_deliver_date;
    private String end_deliver_date;
    /**
     * Kept as the raw int from the reply; isAble_change turns it into a boolean.
     */
    private int able_change;
    private String message;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public Goods getGoods() {
        return goods;
    }

    public void setGoods(Goods goods) {
        this.goods = goods;
    }

    public int getNum_count() {
        return num_count;
    }

    public void setNum_count(int num_count) {
        this.num_count = num_count;
    }

    public int getDay_count() {
        return day_count;
    }

    public void setDay_count(int day_count) {
        this.day_count = day_count;
    }

    public int getRest_days() {
        return rest_days;
    }

    public void setRest_days(int rest_days) {
        this.rest_days = rest_days;
    }

    public int getChose_type_id() {
        return chose_type_id;
    }

    public void setChose_type_id(int chose_type_id) {
        this.chose_type_id = chose_type_id;
    }

    public int getDeliver_slot() {
        return deliver_slot;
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

    /**
     * The server sends 1 when the box may still be changed.
     */
    public boolean isAble_change() {
        // Any other value counts as not changeable, including 0 when the key is missing from the
        // reply.
        return able_change == 1;
    }

    public void setAble_change(int able_change) {
        this.able_change = able_change;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Shallow copy: the Goods object is shared, callers clone it separately.
     */
    @Override
    public UserBox clone() {
        try {
            // Object.clone succeeds because the class implements Cloneable, so the catch branch
            // cannot be reached and only wraps the checked exception.
            return (UserBox) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The same box (id) holding the same product (goods_id); a box whose product was replaced is
     * another box.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof UserBox)) {
            return false;
        }
        UserBox other = (UserBox) o;
        // Both fields are compared null-safely. For example, boxes with id "7" and goods_id "3"
        // are equal even if num_count differs, while id "7" with goods_id "4" is a different box.
        // Two boxes with null ids are equal when their goods_id values match.
        return (id == null ? other.id == null : id.equals(other.id))
                && (goods_id == null ? other.goods_id == null : goods_id.equals(other.goods_id));
    }

    @Override
    public int hashCode() {
        // It combines the same two fields as equals, so equal boxes always hash the same. A box
        // with both fields null hashes to 0.
        return 31 * (id == null ? 0 : id.hashCode()) + (goods_id == null ? 0 : goods_id.hashCode());
    }

    @Override
    public String toString() {
        // goods and message are left out, so the output stays short even when a Goods object is
        // attached.
        return "UserBox{id=" + id + ", goods_id=" + goods_id + ", num_count=" + num_count
                + ", day_count=" + day_count + ", rest_days=" + rest_days
                + ", chose_type_id=" + chose_type_id + ", deliver_slot=" + deliver_slot
                + ", start_deliver_date=" + start_deliver_date + ", end_deliver_date=" + end_deliver_date
                + ", able_change=" + able_change + "}";
    }
}
