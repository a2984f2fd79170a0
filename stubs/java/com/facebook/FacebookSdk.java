// Stand-in for the Facebook SDK's FacebookSdk: initialisation and version; the account is the system property standin.facebook.account.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    private FacebookSdk() {
    }

    // Nothing to load: the stand-in has no cached token.
    public static void sdkInitialize(Context context) {
    }

    public static void setApplicationId(String id) {
    }

    public static String getSdkVersion() {
        return "stand-in";
    }
}
