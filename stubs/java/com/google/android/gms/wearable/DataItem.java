// Stand-in for Google Play services' DataItem: a DataMap stored at wear://<node>/<path>.
package com.google.android.gms.wearable;

import android.net.Uri;

public final class DataItem {

    private final Uri uri;
    final DataMap map;

    DataItem(String nodeId, String path, DataMap map) {
        this.uri = new Uri.Builder().scheme("wear").authority(nodeId).path(path).build();
        this.map = map;
    }

    public Uri getUri() {
        return uri;
    }
}
