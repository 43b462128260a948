package com.weather.app.bean;

/**
 * A part of the weather answer that the app does not read yet; kept as the server sent it.
 */
public class HourlyBean {
    public final String json;

    public HourlyBean(String json) {
        this.json = json;
    }
}
