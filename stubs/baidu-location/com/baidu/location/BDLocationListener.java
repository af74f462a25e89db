/*
 * Stand-in for the unserved Baidu location SDK (com.baidu.lbsyun:BaiduMapSDK_Location, v7 API):
 * the listener that LocationClient reports each fix to, on the main thread.
 */
package com.baidu.location;

public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);

    void onConnectHotSpotMessage(String message, int type);
}
