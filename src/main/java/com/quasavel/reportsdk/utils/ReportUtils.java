package com.quasavel.reportsdk.utils;

import android.content.SharedPreferences;

import com.quasavel.reportsdk.core.ReportManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

public class ReportUtils {

    /** Local time, "yyyy-MM-dd HH:mm:ss". */
    public static String getCurrentTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    /** An id made once per install and kept in the SDK's preferences. */
    public static synchronized String getQimei() {
        SharedPreferences pref = ReportManager.getPreferences("reportsdk");
        String qimei = pref.getString("qimei", null);
        if (qimei == null) {
            qimei = UUID.randomUUID().toString();
            pref.edit().putString("qimei", qimei).apply();
        }
        return qimei;
    }
}
