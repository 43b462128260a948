/*
 * Holds the current temperature in one float, 0 until its setter runs.
 */
package com.weather.app.bean;

/**
 * The weather now.
 */
public class RealTimeBean {
    private float temperature;

    public float getTemperature() {
        return temperature;
    }

    public void setTemperature(float temperature) {
        this.temperature = temperature;
    }
}
