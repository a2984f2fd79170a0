package com.quasavel.platform.cache;

import com.quasavel.platform.model.WatchFaceModel;

import java.util.Comparator;

/**
 * Orders by timestamp, descending: a higher key sorts first.
 */
final class WatchFaceComparator implements Comparator {

    final WatchFaceManager owner;

    WatchFaceComparator(WatchFaceManager manager) {
        this.owner = manager;
    }

    public final int compare(Object obj, Object obj2) {
        WatchFaceModel watchFace = (WatchFaceModel) obj;
        WatchFaceModel watchFace2 = (WatchFaceModel) obj2;
        if ((watchFace).timestamp > (watchFace2).timestamp) {
            return -1;
        }
        if ((watchFace).timestamp == (watchFace2).timestamp) {
            return 0;
        }
        return 1;
    }
}
