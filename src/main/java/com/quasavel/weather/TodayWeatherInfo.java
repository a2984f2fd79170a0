/*
 * Gson fills this from the today answer, mapping max and min to the longer field names; toString
 * joins all four fields as name:value pairs separated by semicolons.
 */
package com.quasavel.weather;

import com.google.gson.annotations.SerializedName;

/**
 * Today's weather as the provider answers it: {"temperature","status","max","min"}.
 */
public class TodayWeatherInfo {
    public int temperature;
    public String status;
    @SerializedName("max")
    public int maxTemperature;
    @SerializedName("min")
    public int minTemperature;

    @Override
    public String toString() {
        return "temperature:" + temperature + ";status:" + status + ";max:" + maxTemperature + ";min:" + minTemperature;
    }
}
