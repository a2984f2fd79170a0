// Stand-in for Google Play services' NodeApi: the connected node is StandInWatch while it is connected.
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

import java.util.Collections;
import java.util.List;

public final class NodeApi {

    public static final class GetConnectedNodesResult {
        private final List<Node> nodes;

        GetConnectedNodesResult(List<Node> nodes) {
            this.nodes = nodes;
        }

        public List<Node> getNodes() {
            return nodes;
        }
    }

    NodeApi() {
    }

    /**
     * Ignores client; Play services rejects calls on an unconnected client.
     */
    public PendingResult<GetConnectedNodesResult> getConnectedNodes(GoogleApiClient client) {
        List<Node> nodes = StandInWatch.isConnected()
                ? Collections.singletonList(StandInWatch.NODE) : Collections.<Node>emptyList();
        return new PendingResult<>(new GetConnectedNodesResult(nodes));
    }
}
