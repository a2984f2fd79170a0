// Stand-in for Google Play services' DataEvent: a data item that changed.
package com.google.android.gms.wearable;

public final class DataEvent {

    private final DataItem item;

    DataEvent(DataItem item) {
        this.item = item;
    }

    // The stand-in's events are immutable already.
    public DataEvent freeze() {
        return this;
    }

    public DataItem getDataItem() {
        return item;
    }
}
