package com.quasavel.platform.common.util;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

/**
 * Phone details for the stats. Calls that need a permission the app was not granted give "".
 */
public class PhoneUtils {
    private static final String TAG = PhoneUtils.class.getSimpleName();

    public static class ResolutionInfo {
        public int width;
        public int height;
    }

    public static String getImei(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = manager == null ? null : manager.getDeviceId();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            SLog.w(TAG, "getImei: " + e.getMessage());
            return "";
        }
    }

    public static String getMacAddress(Context context) {
        try {
            WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            String mac = manager == null || manager.getConnectionInfo() == null ? null : manager.getConnectionInfo().getMacAddress();
            return mac == null ? "" : mac;
        } catch (SecurityException e) {
            SLog.w(TAG, "getMacAddress: " + e.getMessage());
            return "";
        }
    }

    public static ResolutionInfo getResolution(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        ResolutionInfo info = new ResolutionInfo();
        info.width = metrics.widthPixels;
        info.height = metrics.heightPixels;
        return info;
    }

    /**
     * The names of the accounts on the phone, separated by ";".
     */
    public static String getAccounts(Context context) {
        try {
            StringBuilder sb = new StringBuilder();
            for (Account account : AccountManager.get(context).getAccounts()) {
                sb.append(account.name).append(';');
            }
            return sb.toString();
        } catch (SecurityException e) {
            SLog.w(TAG, "getAccounts: " + e.getMessage());
            return "";
        }
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getAppVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            SLog.e(TAG, "no package info", e);
            return null;
        }
    }
}
