// Stand-in for Google Play services' DataMapItem: a DataItem read as its DataMap.
package com.google.android.gms.wearable;

import android.net.Uri;

public final class DataMapItem {

    private final DataItem item;

    private DataMapItem(DataItem item) {
        this.item = item;
    }

    public static DataMapItem fromDataItem(DataItem item) {
        return new DataMapItem(item);
    }

    public DataMap getDataMap() {
        return item.map;
    }

    public Uri getUri() {
        return item.getUri();
    }
}
