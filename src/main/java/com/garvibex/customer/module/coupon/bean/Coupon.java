/*
 * Holds one coupon record and makes it Parcelable so it can travel in Bundles and Intents. Only
 * the Parcel constructor assigns these fields, since there are no setters, so writeToParcel and
 * that constructor must keep the same field order. equals and hashCode cover the same ten fields,
 * so equal coupons hash alike and behave as set or map keys.
 */
package com.garvibex.customer.module.coupon.bean;

import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings("unused")
public class Coupon implements Parcelable {
    private String id;
    /**
     * coupon_type and remit_coupon_unit are the only int fields and stay 0 when never assigned;
     * the rest are strings that stay null.
     */
    private int coupon_type;
    private String coupon_type_name;
    private String coupon_type_num;
    private String coupon_type_com;
    private int remit_coupon_unit;
    private String coupon_name;
    private String valid_begin_time;
    private String valid_finish_time;
    private String coupon_limit;

    @Override
    public String toString() {
        return "CouponChange{" +
                "id='" + id + '\'' +
                ", coupon_type=" + coupon_type +
                ", coupon_type_name='" + coupon_type_name + '\'' +
                ", coupon_type_num='" + coupon_type_num + '\'' +
                ", coupon_type_com='" + coupon_type_com + '\'' +
                ", remit_coupon_unit=" + remit_coupon_unit +
                ", coupon_name='" + coupon_name + '\'' +
                ", valid_begin_time='" + valid_begin_time + '\'' +
                ", valid_finish_time='" + valid_finish_time + '\'' +
                ", coupon_limit='" + coupon_limit + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass rather than using instanceof means a subclass instance is never equal
        // to a plain Coupon, even with identical fields.
        if (o == null || getClass() != o.getClass()) return false;

        Coupon coupon = (Coupon) o;

        if (coupon_type != coupon.coupon_type) return false;
        if (remit_coupon_unit != coupon.remit_coupon_unit) return false;
        // Each string field uses the same null-aware test: two nulls count as equal, while one
        // null and one value do not.
        if (id != null ? !id.equals(coupon.id) : coupon.id != null) return false;
        if (coupon_name != null ? !coupon_name.equals(coupon.coupon_name) : coupon.coupon_name != null)
            return false;
        if (valid_begin_time != null ? !valid_begin_time.equals(coupon.valid_begin_time) : coupon.valid_begin_time != null)
            return false;
        if (valid_finish_time != null ? !valid_finish_time.equals(coupon.valid_finish_time) : coupon.valid_finish_time != null)
            return false;
        if (coupon_type_name != null ? !coupon_type_name.equals(coupon.coupon_type_name) : coupon.coupon_type_name != null)
            return false;
        if (coupon_type_num != null ? !coupon_type_num.equals(coupon.coupon_type_num) : coupon.coupon_type_num != null)
            return false;
        if (coupon_type_com != null ? !coupon_type_com.equals(coupon.coupon_type_com) : coupon.coupon_type_com != null)
            return false;
        // The final test is negated because the ternary yields true when the two fields differ.
        return !(coupon_limit != null ? !coupon_limit.equals(coupon.coupon_limit) : coupon.coupon_limit != null);

    }

    @Override
    public int hashCode() {
        // Builds the hash as a 31-multiplier chain in which null strings contribute 0; for
        // example, null id, coupon_type 2 and remit_coupon_unit 1 give 31*(31*0+2)+1 = 63 before
        // the string fields are mixed in.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + coupon_type;
        result = 31 * result + remit_coupon_unit;
        result = 31 * result + (coupon_name != null ? coupon_name.hashCode() : 0);
        result = 31 * result + (valid_begin_time != null ? valid_begin_time.hashCode() : 0);
        result = 31 * result + (valid_finish_time != null ? valid_finish_time.hashCode() : 0);
        result = 31 * result + (coupon_type_name != null ? coupon_type_name.hashCode() : 0);
        result = 31 * result + (coupon_type_num != null ? coupon_type_num.hashCode() : 0);
        result = 31 * result + (coupon_type_com != null ? coupon_type_com.hashCode() : 0);
        result = 31 * result + (coupon_limit != null ? coupon_limit.hashCode() : 0);
        return result;
    }

    public String getId() {
        return id;
    }

    public int getCoupon_type() {
        return coupon_type;
    }

    public int getRemit_coupon_unit() {
        return remit_coupon_unit;
    }

    public String getCoupon_name() {
        return coupon_name;
    }

    public String getValid_begin_time() {
        return valid_begin_time;
    }

    public String getValid_finish_time() {
        return valid_finish_time;
    }

    public String getCoupon_type_name() {
        return coupon_type_name;
    }

    public String getCoupon_type_num() {
        return coupon_type_num;
    }

    public String getCoupon_type_com() {
        return coupon_type_com;
    }

    public String getCoupon_limit() {
        return coupon_limit;
    }

    @Override
    public int describeContents() {
        // Zero states that the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes id, then the two ints, then the remaining strings, an order that differs from the
        // declaration order; the Parcel constructor reads in exactly this order, so any change
        // here must be mirrored there or values land in the wrong fields.
        dest.writeString(this.id);
        dest.writeInt(this.coupon_type);
        dest.writeInt(this.remit_coupon_unit);
        dest.writeString(this.coupon_name);
        dest.writeString(this.valid_begin_time);
        dest.writeString(this.valid_finish_time);
        dest.writeString(this.coupon_type_name);
        dest.writeString(this.coupon_type_num);
        dest.writeString(this.coupon_type_com);
        dest.writeString(this.coupon_limit);
    }

    /**
     * Leaves every string null and both ints 0.
     */
    public Coupon() {
    }

    /**
     * Reads back in writeToParcel's order: id, the two ints, then the other seven strings.
     */
    protected Coupon(Parcel in) {
        this.id = in.readString();
        this.coupon_type = in.readInt();
        this.remit_coupon_unit = in.readInt();
        this.coupon_name = in.readString();
        this.valid_begin_time = in.readString();
        this.valid_finish_time = in.readString();
        this.coupon_type_name = in.readString();
        this.coupon_type_num = in.readString();
        this.coupon_type_com = in.readString();
        this.coupon_limit = in.readString();
    }

    /**
     * Android looks up this public static CREATOR field to rebuild Coupon objects from a Parcel;
     * newArray supplies typed arrays when an array of coupons is parcelled.
     */
    public static final Creator<Coupon> CREATOR = new Creator<Coupon>() {
        @Override
        public Coupon createFromParcel(Parcel source) {
            return new Coupon(source);
        }

        @Override
        public Coupon[] newArray(int size) {
            return new Coupon[size];
        }
    };
}
