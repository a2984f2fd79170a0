// Stand-in for Google Play services' DataApi: a put data item goes to StandInWatch.
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public final class DataApi {

    public static final class DataItemResult {
        public Status getStatus() {
            return new Status(0);
        }
    }

    DataApi() {
    }

    public PendingResult<DataItemResult> putDataItem(GoogleApiClient client, PutDataRequest request) {
        StandInWatch.receive(request.path, request.map);
        return new PendingResult<>(new DataItemResult());
    }
}
