/*
 * Stand-in for the unserved Baidu location SDK (com.baidu.lbsyun:BaiduMapSDK_Location, v7 API).
 * Positioning is a device, so this client reports the position that system properties give:
 *   location.latitude, location.longitude  (decimal degrees; both needed for a fix)
 *   location.city, location.district       (optional address parts)
 * With both coordinates set, a fix is a network fix (BDLocation.TypeNetWorkLocation, 161);
 * otherwise, or when they are not numbers, it is a failed fix (TypeCriteriaException, 62).
 * start() reports one fix and requestLocation() one more while started; every report reaches the
 * registered listeners on the main looper. stop() drops the reports not yet delivered.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    public static final String PROPERTY_LATITUDE = "location.latitude";
    public static final String PROPERTY_LONGITUDE = "location.longitude";
    public static final String PROPERTY_CITY = "location.city";
    public static final String PROPERTY_DISTRICT = "location.district";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            BDLocation location = readLocation();
            for (BDLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        handler.post(report);
    }

    public void requestLocation() {
        if (started) {
            handler.post(report);
        }
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(report);
    }

    private static BDLocation readLocation() {
        String city = System.getProperty(PROPERTY_CITY);
        String district = System.getProperty(PROPERTY_DISTRICT);
        StringBuilder addr = new StringBuilder();
        if (city != null) {
            addr.append(city);
        }
        if (district != null) {
            addr.append(district);
        }
        Address address = new Address(city, district, addr.length() == 0 ? null : addr.toString());
        try {
            String lat = System.getProperty(PROPERTY_LATITUDE);
            String lng = System.getProperty(PROPERTY_LONGITUDE);
            if (lat != null && lng != null) {
                return new BDLocation(BDLocation.TypeNetWorkLocation,
                        Double.parseDouble(lat.trim()), Double.parseDouble(lng.trim()), address);
            }
        } catch (NumberFormatException e) {
            // Not a position: reported as a failed fix below.
        }
        return new BDLocation(BDLocation.TypeCriteriaException, 0, 0, address);
    }
}
