/*
 * Mutable holder for a longitude and latitude pair, both 0.0 until set; LocationManager fills it
 * with bd09ll coordinates from a network fix.
 */
package com.garvibex.customer.location;

public class Location {

    private double longitude;
    private double latitude;

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    @Override
    public String toString() {
        // Example output: Location{longitude=116.4, latitude=39.9}.
        return "Location{" +
                "longitude=" + longitude +
                ", latitude=" + latitude +
                '}';
    }
}
