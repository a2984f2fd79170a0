package com.quasavel.platform.util.http;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.quasavel.platform.PlatformApplication;
import com.quasavel.platform.R;
import com.quasavel.platform.common.util.SharedPreferencesUtils;

/**
 * Holds the app's one Volley request queue, made on the first getInstance call.
 */
public class HttpManager {

    private static HttpManager instance;

    private final RequestQueue requestQueue;

    private HttpManager() {
        requestQueue = Volley.newRequestQueue(PlatformApplication.getAppContext());
    }

    public static synchronized HttpManager getInstance() {
        if (instance == null) {
            instance = new HttpManager();
        }
        return instance;
    }

    /**
     * Stops the queue; the next getInstance call makes a new one.
     */
    public static synchronized void releaseInstance() {
        if (instance != null) {
            instance.requestQueue.stop();
            instance = null;
        }
    }

    /**
     * The maker's server: the server_base_url preference, else the server_base_url string.
     */
    public static String getServerUrl(Context context) {
        return SharedPreferencesUtils.getString(context, "server_base_url", context.getString(R.string.server_base_url));
    }

    public final <T> Request<T> add(Request<T> request) {
        return requestQueue.add(request);
    }

    public final void cancelAll() {
        requestQueue.cancelAll(new AnyRequestFilter());
    }

    private static final class AnyRequestFilter implements RequestQueue.RequestFilter {
        @Override
        public boolean apply(Request<?> request) {
            return true;
        }
    }
}
