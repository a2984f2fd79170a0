/*
 * Robolectric tests of weather fetching. One checks that starting MainActivity fetches the
 * weather, stores it in preferences and sends it to StandInWatch. The other checks that the alarm
 * repeats at the stored interval and that a failed fetch sends nothing. sentSince gives the items
 * sent after a remembered count.
 */
package com.quasavel.platform.service;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.StandInWatch;
import com.google.gson.JsonObject;
import com.quasavel.platform.AppHost;
import com.quasavel.platform.cache.SyncManager;
import com.quasavel.platform.common.util.SharedPreferencesUtils;
import com.quasavel.platform.ui.MainActivity;
import com.quasavel.platform.util.PlatformUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.TimeZone;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class WeatherAlarmServiceTest {
    @Rule
    public AppHost host = new AppHost();

    private List<DataMap> sentSince(int count) {
        List<DataMap> items = StandInWatch.items();
        // Runs from count to the end, so items sent before count never show up; count must not
        // exceed the current size.
        return items.subList(count, items.size());
    }

    @Test
    public void mainActivityRefreshStoresAndSendsWeather() throws Exception {
        int count = StandInWatch.items().size();
        host.start(MainActivity.class);
        host.startServices();
        // Waits for a type 5 item, whose forecast_weather is checked below.
        host.waitFor(() -> sentSince(count).stream().anyMatch(m -> m.getInt("type") == 5));
        // The provider is asked for today's weather with the default time zone id as the place,
        // which gives the values that the sent and stored ones must equal.
        JsonObject today = ReportsTest.get(SharedPreferencesUtils.getString(host.app, "weather_provider")
                + "/weather/today?place=" + TimeZone.getDefault().getID()).getAsJsonObject();
        DataMap sent = sentSince(count).stream().filter(m -> m.getInt("type") == 2).findFirst().get();
        assertEquals(today.get("temperature").getAsString(), sent.getString("weather.temperature"));
        assertEquals(today.get("temperature").getAsString(), SharedPreferencesUtils.getString(host.app, "weather_temp"));
        assertEquals(today.get("min").getAsString(), SharedPreferencesUtils.getString(host.app, "weather_temp_today_min"));
        assertTrue(sentSince(count).stream().filter(m -> m.getInt("type") == 5).findFirst().get()
                .getString("forecast_weather").contains("\"day\""));
    }

    @Test
    public void alarmAtStoredIntervalAndFailedFetchSendsNothing() throws Exception {
        // The interval is stored in seconds, so 600 gives an alarm that repeats every 600000 ms.
        SharedPreferencesUtils.setInt(host.app, "weather_check_interval", 600);
        // With the host server as provider, the fetch ends in the logged null forecast.
        SharedPreferencesUtils.setString(host.app, "weather_provider", host.serverUrl());
        PlatformUtils.initialize(host.app, 0);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) host.app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(600000L, alarm.interval);
        int count = StandInWatch.items().size();
        alarm.operation.send();
        host.startServices();
        host.waitFor(() -> ShadowLog.getLogsForTag("WeatherAlarmService").stream().anyMatch(l -> l.msg.startsWith("forcast weather info is null")));
        Bundle marker = new Bundle();
        marker.putString("marker", "");
        // Sending settings gives the wait something to see. That only one type 3 item arrives
        // shows the failed fetch sent no weather, and weather_temp is still empty.
        SyncManager.getInstance().syncSettings(marker);
        host.waitFor(() -> sentSince(count).size() > 0);
        assertEquals("[3]", sentSince(count).stream().map(m -> m.getInt("type")).collect(Collectors.toList()).toString());
        assertEquals("", SharedPreferencesUtils.getString(host.app, "weather_temp"));
    }
}
