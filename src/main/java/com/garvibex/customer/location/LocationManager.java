/*
 * Wraps a Baidu LocationClient in a process-wide singleton and turns its results into calls on one
 * LocationCallback. The constructor configures the client for low-power positioning in bd09ll
 * coordinates and builds the listener. start() and requestLocation() drive the client, and stop()
 * detaches the listener and the callback. Only network fixes reach onLocationReceived; cache,
 * offline and GPS results are only logged, and the listed error codes reach onLocationFailed. The
 * callback must be set again after any stop(), because stop() clears it.
 */
package com.garvibex.customer.location;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.growingio.android.sdk.agent.VdsAgent;
import com.jiongbull.jlog.JLog;

public class LocationManager {

    private static LocationManager instance;

    public static LocationManager getInstance(Context context) {
        if (instance == null) {
            // The application context is stored instead of the caller's, so the singleton does not
            // hold an Activity; later calls ignore their context argument.
            instance = new LocationManager(context.getApplicationContext());
        }
        return instance;
    }

    private LocationClient client;

    private BDLocationListener locationListener;

    /**
     * Holds one callback at a time, and setCallback replaces the previous one; results that arrive
     * while it is null are logged but not delivered.
     */
    private LocationCallback callback;

    private LocationManager(Context context) {
        initClient(context);
    }

    private LocationManager initClient(Context context) {
        LocationClientOption option = new LocationClientOption();
        // 定位模式：低功耗
        option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
        // 返回百度经纬度坐标系：bd09ll
        option.setCoorType("bd09ll");
        // 返回的定位结果包含地址信息
        option.setIsNeedAddress(true);
        // 是否开启gps
        option.setOpenGps(false);
        option.setLocationNotify(true);
        option.setIsNeedLocationDescribe(false);
        option.setIsNeedLocationPoiList(true);
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(true);
        option.setEnableSimulateGps(false);

        client = new LocationClient(context);
        client.setLocOption(option);

        locationListener = new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                // The raw result goes to the analytics agent before any check, including the null
                // check.
                VdsAgent.onReceiveLocation(this, bdLocation);
                if (bdLocation == null) {
                    JLog.e("onReceiveLocation", "BDLocation为空");
                    return;
                }
                JLog.e("onReceiveLocation", "状态码:" + bdLocation.getLocType());
                switch (bdLocation.getLocType()) {
                    case BDLocation.TypeCacheLocation:
                        JLog.e("定位成功-->>TypeCacheLocation");
                        break;
                    case BDLocation.TypeNetWorkLocation:
                        // Only this branch builds a Location, and it copies just longitude and
                        // latitude in the coordinate type set on the option.
                        if (callback != null) {
                            Location location = new Location();
                            location.setLongitude(bdLocation.getLongitude());
                            location.setLatitude(bdLocation.getLatitude());
                            callback.onLocationReceived(location);
                        }
                        JLog.e("网络定位成功:"
                                + bdLocation.getAddrStr() + ":" + bdLocation.getAddress().district
                                + ":" + bdLocation.getCity()
                                + bdLocation.getProvince() + bdLocation.getCountry()
                                + bdLocation.getDistrict() + bdLocation.getFloor()
                                + bdLocation.getStreet() + bdLocation.getCity()
                                + bdLocation.getCountryCode() + "--->>" + bdLocation.getCityCode());
                        break;
                    case BDLocation.TypeOffLineLocation:
                        JLog.e("定位成功-->>TypeOffLineLocation");
                        break;
                    case BDLocation.TypeGpsLocation:
                        JLog.e("定位成功-->>TypeGpsLocation");
                        break;
                    // Every code in this group is treated as a failure and reported the same way;
                    // a code not listed in any case falls to default and is ignored.
                    case BDLocation.TypeCriteriaException:
                    case BDLocation.TypeNetWorkException:
                    case 67:
                    case 68:
                    case 162:
                    case 167:
                    case 505:
                        JLog.e("onReceiveLocation", "状态码:" + bdLocation.getLocType());

                        //定位失败
                        if (callback != null) {
                            callback.onLocationFailed();
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onConnectHotSpotMessage(String s, int i) {

            }
        };
        client.registerLocationListener(locationListener);
        return this;
    }

    public void start() {
        // The listener is registered again here so that a start() after stop() still delivers
        // results; requestLocation assumes start() has run.
        client.registerLocationListener(locationListener);
        client.start();
    }

    public void requestLocation() {
        // The answer arrives asynchronously through onReceiveLocation, not as a return value.
        client.requestLocation();
    }

    /**
     * Unregisters the listener and clears the callback before stopping. The singleton keeps the
     * client, and a later start() registers the listener again.
     */
    public void stop() {
        client.unRegisterLocationListener(locationListener);
        callback = null;
        client.stop();
    }

    public void setCallback(LocationCallback callback) {
        this.callback = callback;
    }
}
