/*
 * Keeps a queue of serialized events per sub-path in a private preferences file, whose keys are
 * the sub-paths, and posts a whole queue as one JSON body when it is full or when sendPending
 * runs. send turns the event into JSON on the caller's thread, then hands load, append, post and
 * store to the single-thread executor, so work on the same sub-path never interleaves. A batch
 * leaves preferences only after a 2xx answer; any other outcome stores it back for a later try.
 */
package com.quasavel.reportsdk.report;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.quasavel.reportsdk.core.ReportManager;
import com.quasavel.reportsdk.event.ReportEvent;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Queues events per sub-path and posts them together. The queue is kept in preferences, so events
 * that were not posted survive until ReportAgent.init or the next send posts them. All queue work
 * and posting runs on one background thread, in order.
 */
public class ReportSender {
    private static final String TAG = "ReportSender";
    private static final String PREF_PENDING = "reportsdk_pending";
    private static final int TIMEOUT_MS = 10000;
    /**
     * One thread, so each load-append-store finishes before the next starts; two threads could
     * load the same batch and one event would be lost.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static final Gson GSON = new Gson();

    /** The queued events of one sub-path, as stored. */
    static final class Batch {
        String key;
        String common;
        List<String> events = new ArrayList<>();
    }

    /** The event is serialized now; it is posted once getCombinedEventCount() events wait. */
    public static void send(ReportEvent event) {
        // Read on the caller's thread; the task captures these values and never touches the event
        // object.
        final String subPath = event.getSubPath();
        final String key = event.getEventsArrayKey();
        final String common = event.getCommonEvents();
        final String json = GSON.toJson(event);
        final int count = event.getCombinedEventCount();
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Batch batch = load(subPath);
                // Key and common part are overwritten by the newest event, so a batch posts with
                // the latest event's values.
                batch.key = key;
                batch.common = common;
                batch.events.add(json);
                // post runs only once the batch is full: with count 5, four stored events plus
                // this one post all five, a 2xx answer stores null (the key is removed), and
                // otherwise the five are kept.
                store(subPath, batch.events.size() >= count && post(subPath, batch) ? null : batch);
            }
        });
    }

    /** Posts every queued batch, whatever its size. */
    public static void sendPending() {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // A copy of the keys, because store removes keys while the loop runs.
                for (String subPath : new ArrayList<>(prefs().getAll().keySet())) {
                    if (post(subPath, load(subPath))) {
                        store(subPath, null);
                    }
                }
            }
        });
    }

    private static SharedPreferences prefs() {
        return ReportManager.getPreferences(PREF_PENDING);
    }

    private static Batch load(String subPath) {
        String stored = prefs().getString(subPath, null);
        // A missing key gives an empty batch, so the first event of a sub-path starts one.
        return stored == null ? new Batch() : GSON.fromJson(stored, Batch.class);
    }

    private static void store(String subPath, Batch batch) {
        if (batch == null) {
            prefs().edit().remove(subPath).commit();
        } else {
            prefs().edit().putString(subPath, GSON.toJson(batch)).commit();
        }
    }

    /** Posts {key:[events], common} to <server><subPath>; true on an HTTP 2xx answer. */
    private static boolean post(String subPath, Batch batch) {
        // For example key "events", events {..} and {..} and common "app":1 give
        // {"events":[{..},{..}],"app":1}.
        String body = "{" + batch.key + ":[" + TextUtils.join(",", batch.events) + "]"
                + (TextUtils.isEmpty(batch.common) ? "" : "," + batch.common) + "}";
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(ReportManager.getServerUrl() + subPath).openConnection();
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = conn.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
            int code = conn.getResponseCode();
            Log.d(TAG, "post " + subPath + " events:" + batch.events.size() + " code:" + code);
            // Integer division: any code from 200 to 299 gives 2.
            return code / 100 == 2;
        } catch (IOException e) {
            Log.w(TAG, "post " + subPath + " failed: " + e);
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
