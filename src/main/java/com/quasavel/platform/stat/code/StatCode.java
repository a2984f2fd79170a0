package com.quasavel.platform.stat.code;

/**
 * Result codes of result reports; other negative codes (-100 storage, -101 network) are reported
 * as they are.
 */
public class StatCode {
    public static final int SUCCESS = 0;
    public static final int FAILED = -1;
}
