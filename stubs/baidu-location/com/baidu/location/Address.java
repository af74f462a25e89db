/*
 * Stand-in for the unserved Baidu location SDK (com.baidu.lbsyun:BaiduMapSDK_Location, v7 API):
 * the address part of a fix, as far as the app reads it.
 */
package com.baidu.location;

public class Address {

    public final String city;
    public final String district;
    public final String address;

    Address(String city, String district, String address) {
        this.city = city;
        this.district = district;
        this.address = address;
    }
}
