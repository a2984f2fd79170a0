/*
 * Both public calls go through fetch, which builds <provider base><path>?place=<encoded time zone
 * id>, sends a GET and lets Gson read the UTF-8 body into the requested class. Only HTTP 200 is
 * parsed; any other code or any exception is logged and becomes null.
 */
package com.quasavel.weather;

import android.content.Context;

import com.google.gson.Gson;
import com.quasavel.platform.common.util.Constants;
import com.quasavel.platform.common.util.SLog;
import com.quasavel.platform.common.util.SharedPreferencesUtils;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.TimeZone;

/**
 * Fetches the weather of this time zone's place from the provider in the "weather_provider"
 * preference (default Constants.WEATHER_PROVIDER). Blocking; call it off the main thread. Every
 * failure gives null.
 */
public class WeatherProvider {
    private static final String TAG = WeatherProvider.class.getSimpleName();
    private static final long DEFAULT_TIMEOUT_MS = 8000L;

    public static TodayWeatherInfo getTodayWeather(Context context, long timeoutMs) {
        return fetch(context, "/weather/today", timeoutMs, TodayWeatherInfo.class);
    }

    public static ForecastWeatherInfo getForecastWeather(Context context) {
        return fetch(context, "/weather/forecast", DEFAULT_TIMEOUT_MS, ForecastWeatherInfo.class);
    }

    private static <T> T fetch(Context context, String path, long timeoutMs, Class<T> clazz) {
        HttpURLConnection conn = null;
        try {
            String base = SharedPreferencesUtils.getString(context, Constants.PROPERTY_WEATHER_PROVIDER, Constants.WEATHER_PROVIDER);
            // URL-encoded so the slash of an id such as Europe/Paris stays inside the query value,
            // as Europe%2FParis.
            String place = URLEncoder.encode(TimeZone.getDefault().getID(), "UTF-8");
            conn = (HttpURLConnection) new URL(base + path + "?place=" + place).openConnection();
            // The long is narrowed to int; the same limit applies to connecting and to each read.
            conn.setConnectTimeout((int) timeoutMs);
            conn.setReadTimeout((int) timeoutMs);
            // getResponseCode sends the request; only 200 is accepted, so even another 2xx such as
            // 204 yields null.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                SLog.w(TAG, "fetch " + path + " code:" + conn.getResponseCode());
                return null;
            }
            return new Gson().fromJson(new InputStreamReader(conn.getInputStream(), "UTF-8"), clazz);
        } catch (Exception e) {
            SLog.w(TAG, "fetch " + path + " failed: " + e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
