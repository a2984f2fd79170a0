// Stand-in for Google Play services' GoogleApiClient: connects when every API that signs in finds its account setting.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

public final class GoogleApiClient {

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static final class Builder {
        private final GoogleApiClient client = new GoogleApiClient();

        /**
         * The context is neither kept nor used.
         */
        public Builder(Context context) {
        }

        public Builder addApi(Api api) {
            client.apis.add(api);
            return this;
        }

        /**
         * Options are ignored; only the api itself decides what the client needs to connect.
         */
        public Builder addApi(Api api, Object options) {
            return addApi(api);
        }

        // The accounts held in the settings grant every scope asked for.
        public Builder addScope(Scope scope) {
            return this;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            client.callbacks.add(callbacks);
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            client.failedListeners.add(listener);
            return this;
        }

        public GoogleApiClient build() {
            return client;
        }
    }

    private final List<Api> apis = new ArrayList<>();
    private final List<ConnectionCallbacks> callbacks = new ArrayList<>();
    private final List<OnConnectionFailedListener> failedListeners = new ArrayList<>();
    private volatile boolean connected;
    private volatile boolean connecting;

    private GoogleApiClient() {
    }

    // Connects on the main thread, then calls onConnected or onConnectionFailed there.
    public void connect() {
        if (connected || connecting) {
            return;
        }
        connecting = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!connecting) {
                return;
            }
            ConnectionResult result = blockingConnect();
            if (result.isSuccess()) {
                for (ConnectionCallbacks c : callbacks) {
                    c.onConnected(null);
                }
            } else {
                for (OnConnectionFailedListener l : failedListeners) {
                    l.onConnectionFailed(result);
                }
            }
        });
    }

    /**
     * Play services throws when this runs on the main thread; the stub has no such check, and
     * connect() calls it there.
     */
    public ConnectionResult blockingConnect() {
        connecting = false;
        for (Api api : apis) {
            String account = api.accountProperty == null ? null : System.getProperty(api.accountProperty, "");
            if ("".equals(account)) {
                return new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED);
            }
        }
        connected = true;
        return new ConnectionResult(ConnectionResult.SUCCESS);
    }

    public void disconnect() {
        connected = false;
        connecting = false;
    }

    public boolean isConnected() {
        return connected;
    }

    public boolean isConnecting() {
        return connecting;
    }
}
