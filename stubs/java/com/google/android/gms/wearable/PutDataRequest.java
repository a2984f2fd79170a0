// Stand-in for Google Play services' PutDataRequest: a frozen copy of a PutDataMapRequest.
package com.google.android.gms.wearable;

public final class PutDataRequest {

    final String path;
    final DataMap map;

    PutDataRequest(String path, DataMap map) {
        this.path = path;
        this.map = map;
    }
}
