package com.quasavel.platform.common.util;

public class StringUtils {

    /**
     * Returns 0 for null or for text that is not a whole number.
     */
    public static int parseInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NullPointerException | NumberFormatException e) {
            return 0;
        }
    }
}
