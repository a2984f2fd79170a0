/*
 * Robolectric tests that put items on StandInWatch as if the watch sent them, then check what the
 * app stores and shows in response: preferences, the face in use, the main grid's frame, a
 * broadcast and the weather alarm. start brings up MainActivity and the services and waits for the
 * catalogue. put waits for delivery, so each check after a put sees that item's effect.
 */
package com.quasavel.platform.service;

import android.app.AlarmManager;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.StandInWatch;
import com.quasavel.platform.AppHost;
import com.quasavel.platform.R;
import com.quasavel.platform.cache.WatchFaceManager;
import com.quasavel.platform.common.util.SharedPreferencesUtils;
import com.quasavel.platform.ui.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowAlarmManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DataListenerServiceTest {
    @Rule
    public AppHost host = new AppHost();

    static final String GALAXY = "com.quasavel.face.galaxy";
    /**
     * TICKER is the face bundled with the app, so it can be put in use without a download.
     */
    static final String TICKER = "com.quasavel.platform.ticker";

    private MainActivity start() throws Exception {
        MainActivity activity = host.start(MainActivity.class);
        host.startServices();
        // Waiting for GALAXY means the catalogue is loaded, so the grid and the face models exist.
        host.waitFor(() -> WatchFaceManager.getInstance().getWatchFace(GALAXY) != null);
        return activity;
    }

    private static void put(DataMap map) {
        StandInWatch.put(map);
        // Returns only after delivery, so asserts placed right after put see what the item did.
        StandInWatch.awaitDeliveries();
    }

    @Test
    public void wearInfoShapesGridsAndMarksFaceInUse() throws Exception {
        MainActivity activity = start();
        // Reports are counted first, so the wait ends only on one posted after this item.
        int reports = ReportsTest.stored(host, "/v2/stat/phone_watch").size();
        DataMap info = new DataMap();
        info.putInt("type", 4);
        info.putString("shape", "rect");
        info.putString("using_watch_packagename", GALAXY);
        put(info);
        host.waitFor(() -> ReportsTest.stored(host, "/v2/stat/phone_watch").size() > reports);
        assertEquals("rect", SharedPreferencesUtils.getString(host.app, "shape"));
        assertEquals(GALAXY, WatchFaceManager.getInstance().getUsingPackageName());
        assertTrue(WatchFaceManager.getInstance().getWatchFace(GALAXY).using);
        AdapterView<?> grid = activity.findViewById(R.id.watchface_list);
        // Builds the first grid cell with no view to reuse; with shape rect, its background comes
        // from frame_rect.
        View item = grid.getAdapter().getView(0, null, grid);
        assertEquals(R.drawable.frame_rect, shadowOf(item.findViewById(R.id.image).getBackground()).getCreatedFromResId());
    }

    @Test
    public void settingsWeatherAndPeerEvents() throws Exception {
        start();
        DataMap info = new DataMap();
        info.putInt("type", 4);
        info.putString("using_watch_packagename", TICKER);
        put(info);
        // The settings below carry keys prefixed with TICKER, so TICKER is made the face in use
        // first and that change is waited for.
        host.waitFor(() -> TICKER.equals(WatchFaceManager.getInstance().getUsingPackageName()));

        DataMap settings = new DataMap();
        settings.putInt("type", 3);
        // step_count is stored as an int, and the string interval "3600" is stored as the int
        // weather_check_interval.
        settings.putInt("step_count", 4200);
        settings.putString(TICKER + ".color", "red");
        settings.putString("weather.check_interval", "3600");
        DataMap weather = new DataMap();
        weather.putInt("type", 2);
        weather.putString("weather.temperature", "-4");
        weather.putString("weather.status", "Snow");
        put(settings);
        put(weather);
        assertEquals(4200, SharedPreferencesUtils.getInt(host.app, "step_count"));
        assertEquals("red", WatchFaceManager.getWatchFaceSettings(TICKER).getString("color"));
        assertEquals(3600, SharedPreferencesUtils.getInt(host.app, "weather_check_interval"));
        assertEquals("-4", SharedPreferencesUtils.getString(host.app, "weather_temp"));
        assertEquals("Snow", SharedPreferencesUtils.getString(host.app, "weather_status"));

        // The stored interval is changed just before reconnecting. The next alarm then repeats at
        // 900 × 1000 = 900000 ms, so the interval is read in seconds, and the last broadcast is
        // PEER_DISCONNECTED.
        SharedPreferencesUtils.setInt(host.app, "weather_check_interval", 900);
        StandInWatch.disconnect();
        StandInWatch.connect();
        StandInWatch.awaitDeliveries();
        assertEquals("com.quasavel.platform.action.PEER_DISCONNECTED",
                shadowOf(host.app).getBroadcastIntents().get(shadowOf(host.app).getBroadcastIntents().size() - 1).getAction());
        ShadowAlarmManager alarms = shadowOf((AlarmManager) host.app.getSystemService(Context.ALARM_SERVICE));
        assertEquals(900000L, alarms.getNextScheduledAlarm().interval);
    }
}
