package com.weather.app.bean;

/**
 * A part of the weather answer that the app does not read yet; kept as the server sent it.
 */
public class DailyBean {
    public final String json;

    public DailyBean(String json) {
        this.json = json;
    }
}
