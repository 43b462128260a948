package com.weather.app.bean;

/**
 * A saved place whose weather the app shows; the located one is marked.
 */
public class Area {
    private String address;
    private double latitude;
    private double longitude;
    private boolean location;

    public Area(String address, double latitude, double longitude, boolean location) {
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
        this.location = location;
    }

    public String getAddress() { return address; }
    public double getLatitude() { return latitude; }
    public double getLongitude() { return longitude; }
    public boolean isLocation() { return location; }
}
