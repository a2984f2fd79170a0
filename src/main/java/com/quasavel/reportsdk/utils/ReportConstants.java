package com.quasavel.reportsdk.utils;

public class ReportConstants {
    /**
     * The config is the server base URL that reports are posted to. The default preference
     * "server_base_url" overrides it.
     */
    public static final String DEFAULT_CONFIG = "http://127.0.0.1:8760";

    public static final String PREF_SERVER_BASE_URL = "server_base_url";
}
