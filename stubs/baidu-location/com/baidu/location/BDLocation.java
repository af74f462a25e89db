/*
 * Stand-in for the unserved Baidu location SDK (com.baidu.lbsyun:BaiduMapSDK_Location, v7 API):
 * one fix that LocationClient reports. The type codes are the SDK's result codes that the app
 * tells apart; a fix here is either a network fix (TypeNetWorkLocation) or a failed one
 * (TypeNetWorkException). Parts of the address that the setting does not give are null.
 */
package com.baidu.location;

public class BDLocation {

    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkException = 63;
    public static final int TypeCacheLocation = 65;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;

    private final int locType;
    private final double latitude;
    private final double longitude;
    private final Address address;

    BDLocation(int locType, double latitude, double longitude, Address address) {
        this.locType = locType;
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public Address getAddress() {
        return address;
    }

    public String getAddrStr() {
        return address.address;
    }

    public String getCity() {
        return address.city;
    }

    public String getDistrict() {
        return address.district;
    }

    public String getProvince() {
        return null;
    }

    public String getCountry() {
        return null;
    }

    public String getCountryCode() {
        return null;
    }

    public String getCityCode() {
        return null;
    }

    public String getStreet() {
        return null;
    }

    public String getFloor() {
        return null;
    }

    @Override
    public String toString() {
        return "BDLocation{locType=" + locType + ", latitude=" + latitude + ", longitude="
                + longitude + ", city=" + address.city + "}";
    }
}
