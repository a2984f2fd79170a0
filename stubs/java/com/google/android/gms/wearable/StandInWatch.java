// Stand-in for the paired watch on the wearable Data Layer: keeps what the phone sends, answers a face package, puts items of its own.
package com.google.android.gms.wearable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StandInWatch {

    public static final String TO_WATCH = "/mobile2wear";
    public static final String TO_PHONE = "/wear2mobile";

    static final Node NODE = new Node("standin-watch", "Stand-in Watch");

    private static final List<DataMap> received = new CopyOnWriteArrayList<>();
    private static final List<WearableListenerService> services = new CopyOnWriteArrayList<>();
    // Deliveries run on one background thread, in order, as the Data Layer's do.
    private static final ExecutorService deliveries = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "StandInWatch");
        t.setDaemon(true);
        return t;
    });
    private static boolean connected = true;

    private StandInWatch() {
    }

    /** The items the phone has put on /mobile2wear that reached the watch, oldest first. */
    public static List<DataMap> items() {
        return Collections.unmodifiableList(new ArrayList<>(received));
    }

    /** The watch puts a /wear2mobile item (type 1 apply result, 2 weather, 3 settings, 4 wear info); it reaches the phone while connected. */
    public static synchronized void put(DataMap map) {
        if (!connected) {
            return;
        }
        DataItem item = new DataItem(NODE.getId(), TO_PHONE, new DataMap(map));
        for (WearableListenerService s : services) {
            deliveries.execute(() -> s.onDataChanged(new DataEventBuffer(Collections.singletonList(new DataEvent(item)))));
        }
    }

    public static synchronized void connect() {
        if (connected) {
            return;
        }
        connected = true;
        for (WearableListenerService s : services) {
            deliveries.execute(() -> s.onPeerConnected(NODE));
        }
    }

    public static synchronized void disconnect() {
        if (!connected) {
            return;
        }
        connected = false;
        for (WearableListenerService s : services) {
            deliveries.execute(() -> s.onPeerDisconnected(NODE));
        }
    }

    public static synchronized boolean isConnected() {
        return connected;
    }

    /** Waits until every delivery started so far has run. */
    public static void awaitDeliveries() {
        try {
            deliveries.submit(() -> { }).get();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static void register(WearableListenerService service) {
        services.add(service);
    }

    static void unregister(WearableListenerService service) {
        services.remove(service);
    }

    // A data item the phone put reaches the watch while connected; a face package (type 1) is
    // applied and answered with the package name and version it carried.
    static synchronized void receive(String path, DataMap map) {
        if (!TO_WATCH.equals(path) || !connected) {
            return;
        }
        received.add(map);
        if (map.getInt("type") == 1) {
            DataMap answer = new DataMap();
            answer.putInt("type", 1);
            answer.putString("using_watch_packagename", map.getString("using_watch_packagename"));
            answer.putInt("using_watch_face_version", map.getInt("using_watch_face_version"));
            put(answer);
        }
    }
}
