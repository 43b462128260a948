/*
 * Holds a located place in mutable fields filled through setters; only latitude, longitude and
 * address have getters, so adCode and district can be set but not read back here.
 */
package com.weather.app.bean;

/**
 * A located place.
 */
public class LocationBean {
    private String adCode;
    private double latitude;
    private double longitude;
    private String address;
    private String district;

    public void setAdCode(String adCode) { this.adCode = adCode; }
    /**
     * Returns 0.0 until setLatitude runs.
     */
    public double getLatitude() { return latitude; }
    public void setLatitude(double latitude) { this.latitude = latitude; }
    public double getLongitude() { return longitude; }
    public void setLongitude(double longitude) { this.longitude = longitude; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public void setDistrict(String district) { this.district = district; }
}
