package com.quasavel.reportsdk.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.quasavel.reportsdk.utils.ReportConstants;

/**
 * Holds the SDK's context and config. init must run before any event is sent.
 */
public class ReportManager {
    private static Context sContext;
    private static String sConfig = ReportConstants.DEFAULT_CONFIG;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static void setConfig(String config) {
        sConfig = config;
    }

    public static SharedPreferences getPreferences(String name) {
        return sContext.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** The default preference "server_base_url", else the config's URL. */
    public static String getServerUrl() {
        String url = PreferenceManager.getDefaultSharedPreferences(sContext)
                .getString(ReportConstants.PREF_SERVER_BASE_URL, "");
        return TextUtils.isEmpty(url) ? sConfig : url;
    }
}
