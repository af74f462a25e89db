/*
 * Models one product as Gson parses it from list responses and as it travels between Android
 * components through Parcel. Gson fills the flat fields by name and uses SerializedName for the
 * nested delivery block, the picture list, the tag list and the two delivery arrays. writeToParcel
 * and the Goods(Parcel) constructor copy every field in one fixed order, and CREATOR rebuilds
 * instances from that stream. Identity for equals, hashCode and hash collections rests only on id
 * and goods_name, while clone gives a shallow copy whose lists and DeliverInfo are shared with the
 * original.
 */
package com.garvibex.customer.module.goods.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.garvibex.customer.module.main.banner.bean.Picture;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品类
 */
public class Goods implements Parcelable, Cloneable {

    /**
     * Together with goods_name, the only field that equals and hashCode look at.
     */
    private String id;
    /**
     * The JSON key company is read into DeliverInfo, not into the Company class of this package.
     */
    @SerializedName("company")
    private DeliverInfo deliverInfo;

    @SerializedName("pic")
    private List<Picture> pictureList;

    @SerializedName("tag")
    private List<Tag> tagList;

    private String company_detail_id;
    private String company_name;
    /**
     * DeliverInfo also has a deliver_period; the two copies come from different JSON objects, and
     * this class does not keep them in sync.
     */
    private int deliver_period;
    private int pause_before_days;
    private String area_id;
    private String parent_id;
    /**
     * chose_type and deliver_slot keep a raw string form, while deliverType and deliverTime below
     * hold the Integer lists read from chose_type_arr and deliver_slot_arr.
     */
    private String chose_type;
    private String deliver_slot;
    private String deliver_slot_confirm;
    private String status;
    private String create_time;
    private String update_time;
    private String goods_name;
    private String sub_name;
    private String sale_name;
    private String cover_pic;
    private String sub_cover_pic;
    private String price;
    private String sale_price;
    private String intro;
    private String goods_pic_detail;
    private String pack_type_id;
    private String crowd_id;
    private String capacity_unit;
    private String capacity_num;
    private String company_id;
    private String good_comment;
    private String order_num;
    private String is_del;
    private String show_index;
    private String online;
    private String is_home;
    private String deliver_time_type;
    private String goods_begin_date;
    private String goods_finish_date;
    /**
     * An int here but a String in GoodsDetail, so values cannot pass between the two without
     * conversion.
     */
    private int min_days;
    private int default_days;
    private int area_type;
    private String pack_type;

    @SerializedName("chose_type_arr")
    private List<Integer> deliverType; // 配送方式
    @SerializedName("deliver_slot_arr")
    private List<Integer> deliverTime; // 配送时间

    /**
     * id feeds hashCode, so changing it on an instance already stored in a HashSet or used as a
     * HashMap key leaves that entry under the old hash.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public DeliverInfo getDeliverInfo() {
        return deliverInfo;
    }

    public List<Picture> getPictureList() {
        return pictureList;
    }

    public List<Tag> getTagList() {
        return tagList;
    }

    public String getCompany_detail_id() {
        return company_detail_id;
    }

    public String getCompany_name() {
        return company_name;
    }

    public int getDeliver_period() {
        return deliver_period;
    }

    public int getPause_before_days() {
        return pause_before_days;
    }

    public String getArea_id() {
        return area_id;
    }

    public String getParent_id() {
        return parent_id;
    }

    public String getChose_type() {
        return chose_type;
    }

    public String getDeliver_slot() {
        return deliver_slot;
    }

    public String getDeliver_slot_confirm() {
        return deliver_slot_confirm;
    }

    public String getStatus() {
        return status;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public String getGoods_name() {
        return goods_name;
    }

    /**
     * goods_name is the other equality field; the same hashing rule as setId applies.
     */
    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getSub_name() {
        return sub_name;
    }

    public String getSale_name() {
        return sale_name;
    }

    public void setSale_name(String sale_name) {
        this.sale_name = sale_name;
    }

    public String getCover_pic() {
        return cover_pic;
    }

    public void setCover_pic(String cover_pic) {
        this.cover_pic = cover_pic;
    }

    public String getSub_cover_pic() {
        return sub_cover_pic;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSale_price() {
        return sale_price;
    }

    public String getIntro() {
        return intro;
    }

    public String getGoods_pic_detail() {
        return goods_pic_detail;
    }

    public String getPack_type_id() {
        return pack_type_id;
    }

    public String getCrowd_id() {
        return crowd_id;
    }

    public String getCapacity_unit() {
        return capacity_unit;
    }

    public String getCapacity_num() {
        return capacity_num;
    }

    public void setCapacity_num(String capacity_num) {
        this.capacity_num = capacity_num;
    }

    public String getCompany_id() {
        return company_id;
    }

    public String getGood_comment() {
        return good_comment;
    }

    public String getOrder_num() {
        return order_num;
    }

    public String getIs_del() {
        return is_del;
    }

    public String getShow_index() {
        return show_index;
    }

    public String getOnline() {
        return online;
    }

    public String getIs_home() {
        return is_home;
    }

    public String getDeliver_time_type() {
        return deliver_time_type;
    }

    public String getGoods_begin_date() {
        return goods_begin_date;
    }

    public String getGoods_finish_date() {
        return goods_finish_date;
    }

    public int getMin_days() {
        return min_days;
    }

    public int getDefault_days() {
        return default_days;
    }

    public int getArea_type() {
        return area_type;
    }

    public void setArea_type(int area_type) {
        this.area_type = area_type;
    }

    public String getPack_type() {
        return pack_type;
    }

    public void setPack_type(String pack_type) {
        this.pack_type = pack_type;
    }

    public List<Integer> getDeliverType() {
        return deliverType;
    }

    public List<Integer> getDeliverTime() {
        return deliverTime;
    }

    /**
     * Static accessor for the same CREATOR instance that the Android framework finds by field name
     * when unparceling.
     */
    public static Creator<Goods> getCREATOR() {
        return CREATOR;
    }

    /**
     * Declared explicitly because the Parcel constructor removes Java's implicit no-argument
     * constructor; Gson uses it when present, and callers build empty instances with it.
     */
    public Goods() {
    }

    @Override
    public Goods clone() {
        // Object.clone copies each field reference, so the clone shares pictureList, tagList,
        // deliverType, deliverTime and deliverInfo with the original: editing a list through one
        // is visible through the other, while setters replace a field on one copy only.
        Goods goods = null;
        try {
            goods = (Goods) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return goods;
    }

    @Override
    public boolean equals(Object o) {
        // Requires the exact same runtime class, so a subclass instance never equals a Goods, even
        // with matching id and name.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Goods goods = (Goods) o;

        // Null-aware comparison: two null ids match, but a null id and a non-null one do not.
        // Price, pictures and every other field are ignored, so two parsed copies of one product
        // with different prices compare equal.
        if (id != null ? !id.equals(goods.id) : goods.id != null) return false;
        return goods_name != null ? goods_name.equals(goods.goods_name) : goods.goods_name == null;
    }

    @Override
    public int hashCode() {
        // Mirrors equals by hashing only id and goods_name, with null counting as 0; for id "7"
        // and goods_name null, the result is 31 * 55 + 0 = 1705.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (goods_name != null ? goods_name.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Prints only the name, so log lines cannot tell apart two products that share a name.
        return "Goods{" +
                "goods_name='" + goods_name + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel is positional: every field is written in the exact order in which the
        // Goods(Parcel) constructor reads it back, ints included. Adding, removing or reordering a
        // field here without the same change there shifts every later read.
        dest.writeString(this.id);
        // writeParcelable stores the class name before DeliverInfo's own fields, and a null
        // deliverInfo comes back as null.
        dest.writeParcelable(this.deliverInfo, flags);
        // Typed lists need Picture and Tag to provide a CREATOR, which the reader passes to
        // createTypedArrayList.
        dest.writeTypedList(this.pictureList);
        dest.writeTypedList(this.tagList);
        dest.writeString(this.company_detail_id);
        dest.writeString(this.company_name);
        dest.writeInt(this.deliver_period);
        dest.writeInt(this.pause_before_days);
        dest.writeString(this.area_id);
        dest.writeString(this.parent_id);
        dest.writeString(this.chose_type);
        dest.writeString(this.deliver_slot);
        dest.writeString(this.deliver_slot_confirm);
        dest.writeString(this.status);
        dest.writeString(this.create_time);
        dest.writeString(this.update_time);
        dest.writeString(this.goods_name);
        dest.writeString(this.sub_name);
        dest.writeString(this.sale_name);
        dest.writeString(this.cover_pic);
        dest.writeString(this.sub_cover_pic);
        dest.writeString(this.price);
        dest.writeString(this.sale_price);
        dest.writeString(this.intro);
        dest.writeString(this.goods_pic_detail);
        dest.writeString(this.pack_type_id);
        dest.writeString(this.crowd_id);
        dest.writeString(this.capacity_unit);
        dest.writeString(this.capacity_num);
        dest.writeString(this.company_id);
        dest.writeString(this.good_comment);
        dest.writeString(this.order_num);
        dest.writeString(this.is_del);
        dest.writeString(this.show_index);
        dest.writeString(this.online);
        dest.writeString(this.is_home);
        dest.writeString(this.deliver_time_type);
        dest.writeString(this.goods_begin_date);
        dest.writeString(this.goods_finish_date);
        dest.writeInt(this.min_days);
        dest.writeInt(this.default_days);
        dest.writeInt(this.area_type);
        dest.writeString(this.pack_type);
        // writeList tags each element with its type, which is how readList restores the Integer
        // values on the other side.
        dest.writeList(this.deliverType);
        dest.writeList(this.deliverTime);
    }

    /**
     * Rebuilds a Goods from the stream written by writeToParcel; it is normally reached through
     * CREATOR.
     */
    protected Goods(Parcel in) {
        this.id = in.readString();
        this.deliverInfo = in.readParcelable(DeliverInfo.class.getClassLoader());
        this.pictureList = in.createTypedArrayList(Picture.CREATOR);
        this.tagList = in.createTypedArrayList(Tag.CREATOR);
        this.company_detail_id = in.readString();
        this.company_name = in.readString();
        this.deliver_period = in.readInt();
        this.pause_before_days = in.readInt();
        this.area_id = in.readString();
        this.parent_id = in.readString();
        this.chose_type = in.readString();
        this.deliver_slot = in.readString();
        this.deliver_slot_confirm = in.readString();
        this.status = in.readString();
        this.create_time = in.readString();
        this.update_time = in.readString();
        this.goods_name = in.readString();
        this.sub_name = in.readString();
        this.sale_name = in.readString();
        this.cover_pic = in.readString();
        this.sub_cover_pic = in.readString();
        this.price = in.readString();
        this.sale_price = in.readString();
        this.intro = in.readString();
        this.goods_pic_detail = in.readString();
        this.pack_type_id = in.readString();
        this.crowd_id = in.readString();
        this.capacity_unit = in.readString();
        this.capacity_num = in.readString();
        this.company_id = in.readString();
        this.good_comment = in.readString();
        this.order_num = in.readString();
        this.is_del = in.readString();
        this.show_index = in.readString();
        this.online = in.readString();
        this.is_home = in.readString();
        this.deliver_time_type = in.readString();
        this.goods_begin_date = in.readString();
        this.goods_finish_date = in.readString();
        this.min_days = in.readInt();
        this.default_days = in.readInt();
        this.area_type = in.readInt();
        this.pack_type = in.readString();
        // readList fills an existing list, so a fresh ArrayList is assigned first; after
        // unparceling, deliverType and deliverTime are therefore non-null, whereas Gson leaves
        // them null when their keys are absent.
        this.deliverType = new ArrayList<>();
        in.readList(this.deliverType, Integer.class.getClassLoader());
        this.deliverTime = new ArrayList<>();
        in.readList(this.deliverTime, Integer.class.getClassLoader());
    }

    /**
     * Framework entry point for unparceling: createFromParcel delegates to the Parcel constructor,
     * and newArray supplies typed arrays for Parcel's array reads.
     */
    public static final Creator<Goods> CREATOR = new Creator<Goods>() {
        @Override
        public Goods createFromParcel(Parcel source) {
            return new Goods(source);
        }

        @Override
        public Goods[] newArray(int size) {
            return new Goods[size];
        }
    };

    /**
     * 配送信息
     */
    public static class DeliverInfo implements Parcelable {

        /**
         * 配送周期
         */
        private int deliver_period;

        /**
         * 配送方式
         */
        private List<Integer> chose_type_arr;
        /**
         * Kept as a string; isDeliverConfirm treats only the exact text 1 as confirmed.
         */
        private String deliver_slot_confirm; // 配送时间确认
        /**
         * Read through isSpecial, which is true only for the value 1; 0 from an absent key and any
         * other number both mean no special rule.
         */
        private int deliver_rule; // 是否特殊规则
        private int deliver_week; // 配送周
        private int before_week; // 提前周
        private List<Integer> deliver_slot_arr; // 配送时间

        public int getDeliver_period() {
            return deliver_period;
        }

        /**
         * Returns deliver_slot_arr despite the shorter name; it is null when Gson found no such
         * key.
         */
        public List<Integer> getDeliver_slot() {
            return deliver_slot_arr;
        }

        public int getBefore_week() {
            return before_week;
        }

        /**
         * Returns chose_type_arr, the Integer list of delivery methods.
         */
        public List<Integer> getChose_type() {
            return chose_type_arr;
        }

        public boolean isSpecial() {
            return deliver_rule == 1;
        }

        public int getDeliver_week() {
            return deliver_week;
        }

        public boolean isDeliverConfirm() {
            // The isEmpty check runs first, so a null value returns false instead of throwing on
            // equals; for example, 1 gives true, while 0, an empty string or null give false.
            return !TextUtils.isEmpty(deliver_slot_confirm) && deliver_slot_confirm.equals("1");
        }

        /**
         * No-argument constructor for building the object outside Parcel, as Gson does when
         * parsing.
         */
        public DeliverInfo() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Same positional rule as in Goods: this order, with deliver_slot_arr before
            // chose_type_arr, must match the constructor below field for field.
            dest.writeInt(this.deliver_period);
            dest.writeString(this.deliver_slot_confirm);
            dest.writeInt(this.deliver_rule);
            dest.writeInt(this.deliver_week);
            dest.writeInt(this.before_week);
            dest.writeList(this.deliver_slot_arr);
            dest.writeList(this.chose_type_arr);
        }

        protected DeliverInfo(Parcel in) {
            this.deliver_period = in.readInt();
            this.deliver_slot_confirm = in.readString();
            this.deliver_rule = in.readInt();
            this.deliver_week = in.readInt();
            this.before_week = in.readInt();
            // Fresh lists are assigned before readList fills them, so both arrays are non-null
            // after unparceling.
            this.deliver_slot_arr = new ArrayList<>();
            in.readList(this.deliver_slot_arr, Integer.class.getClassLoader());
            this.chose_type_arr = new ArrayList<>();
            in.readList(this.chose_type_arr, Integer.class.getClassLoader());
        }

        public static final Creator<DeliverInfo> CREATOR = new Creator<DeliverInfo>() {
            @Override
            public DeliverInfo createFromParcel(Parcel source) {
                return new DeliverInfo(source);
            }

            @Override
            public DeliverInfo[] newArray(int size) {
                return new DeliverInfo[size];
            }
        };
    }

}
