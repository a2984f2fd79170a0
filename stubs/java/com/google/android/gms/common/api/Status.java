// Stand-in for Google Play services' Status: the outcome code of a call (0 = success).
package com.google.android.gms.common.api;

public final class Status {

    private final int code;

    public Status(int code) {
        this.code = code;
    }

    public boolean isSuccess() {
        return code == 0;
    }
}
