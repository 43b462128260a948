package com.weather.app.bean;

/**
 * A part of the weather answer that the app does not read yet; kept as the server sent it.
 */
public class AlertBean {
    public final String json;

    public AlertBean(String json) {
        this.json = json;
    }
}
