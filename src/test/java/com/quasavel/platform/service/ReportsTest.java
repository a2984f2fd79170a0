/*
 * Robolectric tests of the reports the app posts to the AppHost server, read back through its
 * /v2/stat/stored endpoint as JSON arrays. stored and get are package-level so the other service
 * tests can count and fetch reports too. awaitReport waits until a matching report appears past a
 * count taken before the action.
 */
package com.quasavel.platform.service;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Bundle;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quasavel.platform.AppHost;
import com.quasavel.platform.R;
import com.quasavel.platform.cache.WatchFaceManager;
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

import java.io.InputStream;
import java.net.URL;
import java.util.function.Predicate;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ReportsTest {
    @Rule
    public AppHost host = new AppHost();

    static JsonArray stored(AppHost host, String path) {
        // Returns every report stored under path; a size taken before an action marks where newer
        // reports start.
        return get(host.serverUrl() + "/v2/stat/stored?path=" + path).getAsJsonArray();
    }

    static JsonElement get(String url) {
        // Any failure, bad JSON included, is rethrown unchecked so the helper can sit inside
        // waitFor lambdas.
        try (InputStream in = new URL(url).openStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), "UTF-8"));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Waits for a report posted to path, after the first before ones, that matches. */
    private JsonObject awaitReport(String path, int before, Predicate<JsonObject> match) throws Exception {
        // A one-element array lets the lambda hold the result. The loop starts at before and stops
        // at the first match, so with before 2 and five reports stored it checks indexes 2, 3 and
        // 4.
        JsonObject[] found = new JsonObject[1];
        host.waitFor(() -> {
            JsonArray all = stored(host, path);
            for (int i = before; i < all.size() && found[0] == null; i++) {
                found[0] = match.test(all.get(i).getAsJsonObject()) ? all.get(i).getAsJsonObject() : null;
            }
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void reportAlarmSendsUsingFunctions() throws Exception {
        Bundle functions = new Bundle();
        // The posted bundle carries the using-functions key and left_function 7, and the daily
        // report is then expected to list week.
        functions.putString("com.quasavel.platform.key_event_bus_using_functions", "");
        functions.putString("left_function", "7");
        EventBus.getDefault().post(functions);
        // initialize schedules the alarms. The one repeating at INTERVAL_DAY is fired by sending
        // its PendingIntent, and startServices runs the service that the intent started.
        PlatformUtils.initialize(host.app, 0);
        int before = stored(host, "/v2/stat/watchface/using").size();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) host.app.getSystemService(Context.ALARM_SERVICE));
        alarms.getScheduledAlarms().stream().filter(a -> a.interval == AlarmManager.INTERVAL_DAY).findFirst().get().operation.send();
        host.startServices();
        awaitReport("/v2/stat/watchface/using", before, r -> r.toString().contains("\"wf_using_functions\":[\"week\"]"));
    }

    @Test
    public void statsBatchedAndPendingKept() throws Exception {
        String url = host.serverUrl();
        int results = stored(host, "/v2/stat/watchface/result").size();
        // Pointing the base URL at /down makes the post fail with a 404, which ReportSender logs.
        // The apply result must be kept and sent once the URL is restored and MainActivity starts.
        SharedPreferencesUtils.setString(host.app, "server_base_url", url + "/down");
        WatchFaceManager.getInstance().onApplyFinished("com.quasavel.face.none", 3, false);
        host.waitFor(() -> ShadowLog.getLogsForTag("ReportSender").stream().anyMatch(l -> l.msg.endsWith("code:404")));
        SharedPreferencesUtils.setString(host.app, "server_base_url", url);
        MainActivity activity = host.start(MainActivity.class);
        JsonObject result = awaitReport("/v2/stat/watchface/result", results, r -> r.toString().contains("face.none"));
        // The false passed to onApplyFinished shows up as result_code -1.
        assertEquals(-1, result.getAsJsonArray("events").get(0).getAsJsonObject().get("result_code").getAsInt());

        int clicks = stored(host, "/v2/stat/watchface/click").size();
        // The twenty clicks on contributed are batched: the wait takes the first report holding
        // more than one click event, and that report holds all 20.
        for (int i = 0; i < 20; i++) {
            activity.findViewById(R.id.contributed).performClick();
        }
        JsonArray events = awaitReport("/v2/stat/watchface/click", clicks,
                r -> r.getAsJsonArray("click_events").size() > 1).getAsJsonArray("click_events");
        assertEquals(20, events.size());
        assertEquals(28, events.get(19).getAsJsonObject().get("click_id").getAsInt());
    }
}
