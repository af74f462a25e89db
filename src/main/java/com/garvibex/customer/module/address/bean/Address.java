/*
 * Holds one address record that Gson fills from the server JSON keys named in SerializedName, and
 * that moves between screens as a Parcelable. There are two comparisons. equals and hashCode cover
 * the ids, contact and street fields. isSame also skips the province and city ids. The default
 * flag and area name take part in neither, so two records that differ only there count as equal.
 */
package com.garvibex.customer.module.address.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Address implements Parcelable, Cloneable {

    @SerializedName("id")
    private String addressId;

    @SerializedName("contact_user")
    private String userName;

    @SerializedName("phone_number")
    private String phone;

    @SerializedName("province_id")
    private String provinceId;

    @SerializedName("city_id")
    private String cityId;

    @SerializedName("area_id")
    private String areaId;

    @SerializedName("street_addr")
    private String street_address;

    @SerializedName("is_default")
    private String is_default;

    /**
     * True only for exactly "1"; null, "0" or any other text counts as not default.
     */
    public boolean isDefault() {
        return "1".equals(is_default);
    }

    private String area_name;

    public String getAddressId() {
        return addressId;
    }

    public String getUserName() {
        return userName;
    }

    public String getPhone() {
        return phone;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public String getCityId() {
        return cityId;
    }

    public String getAreaId() {
        return areaId;
    }

    public String getStreet_address() {
        return street_address;
    }

    public String getArea_name() {
        return area_name;
    }

    @Override
    public Address clone() {
        Address address = null;
        try {
            address = (Address) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return address;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Address address = (Address) o;

        // Each field check treats two nulls as equal and a null against a value as unequal, e.g.
        // addressId null against "5" returns false.
        if (addressId != null ? !addressId.equals(address.addressId) : address.addressId != null)
            return false;
        if (userName != null ? !userName.equals(address.userName) : address.userName != null)
            return false;
        if (phone != null ? !phone.equals(address.phone) : address.phone != null) return false;
        if (provinceId != null ? !provinceId.equals(address.provinceId) : address.provinceId != null)
            return false;
        if (cityId != null ? !cityId.equals(address.cityId) : address.cityId != null) return false;
        if (areaId != null ? !areaId.equals(address.areaId) : address.areaId != null) return false;
        return street_address != null ? street_address.equals(address.street_address)
                : address.street_address == null;
    }

    //地址是否是同一个
    public boolean isSame(Address address) {
        // Compares five fields and leaves out provinceId and cityId, so two records with the same
        // area id and street but different province or city ids still count as the same.
        if (this == address) return true;
        if (address == null || getClass() != address.getClass()) return false;

        if (addressId != null ? !addressId.equals(address.addressId) : address.addressId != null)
            return false;
        if (userName != null ? !userName.equals(address.userName) : address.userName != null)
            return false;
        if (phone != null ? !phone.equals(address.phone) : address.phone != null) return false;
        if (areaId != null ? !areaId.equals(address.areaId) : address.areaId != null) return false;
        return street_address != null ? street_address.equals(address.street_address)
                : address.street_address == null;
    }

    @Override
    public int hashCode() {
        // Mixes the same seven fields that equals compares, multiplying by 31 at each step, so
        // equal addresses always hash alike; is_default and area_name are ignored here too.
        int result = addressId != null ? addressId.hashCode() : 0;
        result = 31 * result + (userName != null ? userName.hashCode() : 0);
        result = 31 * result + (phone != null ? phone.hashCode() : 0);
        result = 31 * result + (provinceId != null ? provinceId.hashCode() : 0);
        result = 31 * result + (cityId != null ? cityId.hashCode() : 0);
        result = 31 * result + (areaId != null ? areaId.hashCode() : 0);
        result = 31 * result + (street_address != null ? street_address.hashCode() : 0);
        return result;
    }

    public Address() {
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the content flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the nine strings in a fixed order that the Parcel constructor reads back one for
        // one, so adding a field means changing both together.
        dest.writeString(this.addressId);
        dest.writeString(this.userName);
        dest.writeString(this.phone);
        dest.writeString(this.provinceId);
        dest.writeString(this.cityId);
        dest.writeString(this.areaId);
        dest.writeString(this.street_address);
        dest.writeString(this.is_default);
        dest.writeString(this.area_name);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; any mismatch would shift every
     * later value into the wrong field.
     */
    protected Address(Parcel in) {
        this.addressId = in.readString();
        this.userName = in.readString();
        this.phone = in.readString();
        this.provinceId = in.readString();
        this.cityId = in.readString();
        this.areaId = in.readString();
        this.street_address = in.readString();
        this.is_default = in.readString();
        this.area_name = in.readString();
    }

    /**
     * Parcelable needs this static CREATOR so Android can rebuild an Address, or an array of them,
     * from a Parcel.
     */
    public static final Parcelable.Creator<Address> CREATOR = new Parcelable.Creator<Address>() {
        @Override
        public Address createFromParcel(Parcel source) {
            return new Address(source);
        }

        @Override
        public Address[] newArray(int size) {
            return new Address[size];
        }
    };
}
