/*
 * Receives Wearable data layer events and peer changes from the paired watch. Data items on the
 * /wear2mobile path carry an integer type that picks the handler. Settings snapshots and weather
 * are saved into shared preferences, settings are also passed to SettingsSyncHelper, and wear info
 * and apply results go to WatchFaceManager. Every event is frozen and the buffer closed before any
 * handling, so all work runs on copies. A peer connection notifies SyncManager and starts the
 * weather alarm with the stored interval, and a disconnect is announced as an intent broadcast.
 */
package com.quasavel.platform.service;

import android.content.Intent;

import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.WearableListenerService;
import com.quasavel.platform.cache.SyncManager;
import com.quasavel.platform.cache.WatchFaceManager;
import com.quasavel.platform.common.util.Constants;
import com.quasavel.platform.common.util.SLog;
import com.quasavel.platform.common.util.SharedPreferencesUtils;
import com.quasavel.platform.util.PlatformUtils;
import com.quasavel.platform.util.SettingsSyncHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DataListenerService extends WearableListenerService {
    private static final String TAG = DataListenerService.class.getSimpleName();

    @Override
    public void onCreate() {
        SLog.v(TAG, "onCreate");
        super.onCreate();
    }

    @Override
    public void onDataChanged(final DataEventBuffer dataEvents) {
        SLog.v(TAG, "onDataChanged");
        // Each event is frozen into a copy that stays valid after the buffer is closed. Without
        // freezing, reading the events after close would touch data that has already been
        // released.
        final List<DataEvent> rawEvents = new ArrayList<>();

        final Iterator<DataEvent> iterator = dataEvents.iterator();
        while (iterator.hasNext()) {
            final DataEvent event = iterator.next();
            rawEvents.add(event.freeze());
        }

        // Closing releases the buffer's resources; it must come after the freeze loop, because
        // that loop still reads from the buffer.
        dataEvents.close();

        final Iterator<DataEvent> iter = rawEvents.iterator();
        while (iter.hasNext()) {
            final DataEvent event = iter.next();
            final DataItem item = event.getDataItem();
            final String path = item.getUri().getPath();
            SLog.v(TAG, "onDataChanged path:" + path);
            // Only /wear2mobile items are handled; /mobile2wear items are only logged, and any
            // other path is ignored.
            if ("/wear2mobile".equals(path)) {
                final DataMapItem mapItem = DataMapItem.fromDataItem(item);
                // The type field picks one branch below; a type that matches none of the four
                // constants leaves the item unhandled.
                final int type = mapItem.getDataMap().getInt("type");
                SLog.d(TAG, "onDataChanged uri:" + mapItem.getUri() + ";type:" + type);
                if (type == Constants.TYPE_SYNC_MOBILE_SETTINGS) {
                    SLog.d(TAG, "receive sync mobile settings result message from wear");
                    SLog.v(TAG, "saveMobileSettingsFromWear");
                    // value and longValue are reused for each key. A key missing from the map
                    // leaves its stored preference as it was, rather than resetting it.
                    int value = 0;
                    long longValue = 0;

                    if (mapItem.getDataMap().containsKey("type")) {
                        value = mapItem.getDataMap().getInt("type");
                        SharedPreferencesUtils.setInt(getApplicationContext(),
                            "type", value);
                    }

                    if (mapItem.getDataMap().containsKey("step_count")) {
                        value = mapItem.getDataMap().getInt("step_count");
                        SharedPreferencesUtils.setInt(getApplicationContext(),
                            "step_count", value);
                    }

                    if (mapItem.getDataMap().containsKey("watch_battery_level")) {
                        value = mapItem.getDataMap().getInt(
                            "watch_battery_level");
                        SharedPreferencesUtils.setInt(getApplicationContext(),
                            "watch_battery_level", value);
                    }

                    if (mapItem.getDataMap().containsKey("timestamp")) {
                        longValue = mapItem.getDataMap().getLong("timestamp");
                        SharedPreferencesUtils.setLong(getApplicationContext(),
                            "timestamp", longValue);
                    }

                    // This runs after the preference writes, so the values above are already saved
                    // when the whole map item is handed over.
                    SettingsSyncHelper.applySettingsFromWear(mapItem);
                } else if (type == Constants.TYPE_SYNC_WEAR_INFO) {
                    SLog.d(TAG, "receive wear info from wear");
                    // The whole map item is passed on unread, so its keys are interpreted by
                    // WatchFaceManager.
                    WatchFaceManager.getInstance().onWearDataChanged(mapItem);

                } else if (type == Constants.TYPE_SYNC_WATCH_ZIP) {
                    SLog.d(TAG, "receive sync watch zip result message from wear");
                    // Missing keys fall back to an empty package name and version 0, and
                    // onApplyFinished is still called with true.
                    String packageName = "";
                    if (mapItem.getDataMap().containsKey("using_watch_packagename")) {
                        packageName = mapItem.getDataMap().getString("using_watch_packagename");
                    }

                    int version = 0;
                    if (mapItem.getDataMap().containsKey("using_watch_face_version")) {
                        version = mapItem.getDataMap().getInt("using_watch_face_version");
                    }

                    WatchFaceManager.getInstance().onApplyFinished(packageName, version, true);

                } else if (type == Constants.TYPE_SYNC_WEATHER_INFO) {
                    SLog.d(TAG, "receive weather info from wear");
                    // Weather strings are stored under the same preference keys that
                    // WeatherAlarmService writes, so whichever source, watch message or phone
                    // fetch, arrives last wins.
                    if (mapItem.getDataMap().containsKey("weather.temperature")) {
                        final String temp = mapItem.getDataMap().getString("weather.temperature");
                        SharedPreferencesUtils.setString(getApplicationContext(),
                            "weather_temp", temp);
                    }
                    if (mapItem.getDataMap().containsKey("weather.status")) {
                        final String status = mapItem.getDataMap()
                            .getString("weather.status");
                        SharedPreferencesUtils.setString(getApplicationContext(),
                            "weather_status", status);
                    }

                    if (mapItem.getDataMap().containsKey("weather.temperature.max")) {
                        final String todayMax = mapItem.getDataMap().getString("weather.temperature.max");
                        SharedPreferencesUtils.setString(getApplicationContext(),
                            "weather_temp_today_max", todayMax);
                    }

                    if (mapItem.getDataMap().containsKey("weather.temperature.min")) {
                        final String todayMin = mapItem.getDataMap().getString("weather.temperature.min");
                        SharedPreferencesUtils.setString(getApplicationContext(),
                            "weather_temp_today_min", todayMin);
                    }

                }
            } else if ("/mobile2wear".equals(path)) {
                SLog.v(TAG, "TEST: handleDataEvent path:" + path);
            }
        }
    }

    @Override
    public void onDestroy() {
        SLog.v(TAG, "onDestroy");
        super.onDestroy();
    }

    @Override
    public void onMessageReceived(final MessageEvent messageEvent) {
        SLog.v(TAG, "onMessageReceived");
    }

    @Override
    public void onPeerConnected(final Node peer) {
        SLog.v(TAG, "onPeerConnected");
        SLog.d(TAG, "onPeerConnected id:" + peer.getId() + ";displayName:" + peer.getDisplayName()
            + ";pid:" + android.os.Process.myPid());
        // SyncManager is told first, then the weather alarm starts with the saved interval, or the
        // default when none is stored.
        SyncManager.getInstance().onPeerConnected();

        int interval = SharedPreferencesUtils.getInt(this,
            "weather_check_interval", Constants.DEFAULT_WEATHER_CHECK_INTERVAL);
        PlatformUtils.startWeatherAlarm(this, interval);

        SLog.v(TAG, "onPeerConnected startWeatherAlarm");
    }

    @Override
    public void onPeerDisconnected(final Node peer) {
        SLog.v(TAG, "onPeerDisconnected");
        SLog.d(TAG, "onPeerDisconnected id:" + peer.getId() + ";displayName:" + peer.getDisplayName()
            + ";pid:" + android.os.Process.myPid());

        // The disconnect is only announced through this broadcast action; the weather alarm
        // started on connect is not stopped here.
        Intent intent = new Intent("com.quasavel.platform.action.PEER_DISCONNECTED");
        sendBroadcast(intent);
        SLog.v(TAG, "onPeerDisconnected startWeatherAlarm");
    }

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        SLog.v(TAG, "onStartCommand");
        return super.onStartCommand(intent, flags, startId);
    }
}
