/*
 * On a REFRESH_WEATHER start command, hands a job to TaskExecutor instead of working in
 * onStartCommand. The job fetches today's weather and then the forecast, and passes both to
 * SyncManager. Today's values are also given to SettingsSyncHelper and written to shared
 * preferences. The refreshing flag keeps a second refresh from being queued while one is still
 * running.
 */
package com.quasavel.platform.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.quasavel.platform.cache.SyncManager;
import com.quasavel.platform.cache.TaskExecutor;
import com.quasavel.platform.common.util.SLog;
import com.quasavel.platform.common.util.SharedPreferencesUtils;
import com.quasavel.platform.util.SettingsSyncHelper;
import com.quasavel.weather.ForecastWeatherInfo;
import com.quasavel.weather.TodayWeatherInfo;
import com.quasavel.weather.WeatherProvider;

public class WeatherAlarmService extends Service {
    static final String TAG = WeatherAlarmService.class.getSimpleName();

    /**
     * Set in onStartCommand before the job is queued and cleared by the job after both fetches; it
     * is volatile so the clear made on the worker thread is seen by later start commands.
     */
    volatile boolean refreshing = false;

    private void refreshTodayWeather() {
        long startTime = System.currentTimeMillis();
        SLog.v(TAG, "try to get today weather info ");
        TodayWeatherInfo todayWeather = WeatherProvider.getTodayWeather(this, 8000L);
        // Elapsed time is truncated to whole seconds, so 7600 ms logs as 7.
        long consumedSeconds = (System.currentTimeMillis() - startTime) / 1000L;
        SLog.d(TAG, "got toady weather info,  consume time : " + consumedSeconds + " seconds");
        if (todayWeather != null) {
            SLog.v(TAG, "weather info : " + todayWeather.toString());
            SettingsSyncHelper.updateWeather(todayWeather);
            // Values are stored as strings by concatenating them with an empty string. These keys
            // match the ones DataListenerService writes from weather messages sent by the watch.
            SharedPreferencesUtils.setString(this, "weather_temp", "" + todayWeather.temperature);
            SharedPreferencesUtils.setString(this, "weather_status", "" + todayWeather.status);
            SharedPreferencesUtils.setString(this, "weather_temp_today_max", "" + todayWeather.maxTemperature);
            SharedPreferencesUtils.setString(this, "weather_temp_today_min", "" + todayWeather.minTemperature);
            SyncManager.getInstance().sendTodayWeather(todayWeather);
        }
    }

    private void refreshForecastWeather() {
        long startTime = System.currentTimeMillis();
        SLog.v(TAG, "try to get forcast weather info ");
        ForecastWeatherInfo forecast = WeatherProvider.getForecastWeather(this);
        long consumedSeconds = (System.currentTimeMillis() - startTime) / 1000L;
        SLog.d(TAG, "got forcast weather info,  consume time : " + consumedSeconds + " seconds");
        // The forecast is sent only when both it and its list are present; otherwise only a
        // warning is logged.
        if (forecast != null && forecast.list != null) {
            SLog.v(TAG, "forcast weather info  " + forecast);
            SyncManager.getInstance().sendForecastWeather(forecast);
        } else {
            SLog.w(TAG, "forcast weather info is null, or forecastWeatherInfo.list is null");
        }
    }

    @Override
    public IBinder onBind(final Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        SLog.v(TAG, "onCreate");
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        SLog.v(TAG, "onDestroy");
        super.onDestroy();
    }

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        SLog.v(TAG, "onStartCommand");
        if (intent != null && "com.quasavel.platform.action.REFRESH_WEATHER".equals(intent.getAction())) {
            SLog.v(TAG, "onStartCommand ACTION_REFRESH_WEATHER");
            // A start that arrives while a refresh is under way is dropped rather than queued.
            if (!refreshing) {
                refreshing = true;
                TaskExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        refreshTodayWeather();
                        // The forecast fetch starts only after today's fetch returns, so the two
                        // run one after another in the same job.
                        refreshForecastWeather();
                        refreshing = false;
                    }
                });
            }
        }
        // Returns the base class's default start mode.
        return super.onStartCommand(intent, flags, startId);
    }

}
