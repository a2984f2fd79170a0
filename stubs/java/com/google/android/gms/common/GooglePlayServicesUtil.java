// Stand-in for Google Play services' GooglePlayServicesUtil: the dialog telling why Google sign-in failed.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public final class GooglePlayServicesUtil {

    private GooglePlayServicesUtil() {
    }

    /**
     * Ignores requestCode; Play services' dialog can start a resolution, this one only informs.
     */
    public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
        String message = errorCode == ConnectionResult.SIGN_IN_REQUIRED
                ? "No Google account is signed in on this device." : "Google Play services error " + errorCode;
        return new AlertDialog.Builder(activity).setMessage(message).setPositiveButton(android.R.string.ok, null).create();
    }
}
