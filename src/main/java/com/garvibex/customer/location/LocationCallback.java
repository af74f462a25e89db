/*
 * Receives either a coordinate result or a failure signal from LocationManager.
 */
package com.garvibex.customer.location;

public interface LocationCallback {

    void onLocationReceived(Location location);

    void onLocationFailed();
}
