package com.quasavel.common.setting;

/**
 * The functions a face can show in its slots, by the id the settings carry.
 */
public class FunctionConstants {

    public enum FUNCTION_ID {
        NONE(0, "none"),
        DATE(1, "date"),
        STEP(2, "step"),
        WEATHER(3, "weather"),
        BATTERY(4, "battery"),
        COMPASS(5, "compass"),
        MOON_PHASE(6, "moon_phase"),
        WEEK(7, "week");

        private final int id;
        private final String functionName;

        FUNCTION_ID(int id, String functionName) {
            this.id = id;
            this.functionName = functionName;
        }

        /**
         * "unknown" for an id no function has.
         */
        public static String getFunctionNameById(int id) {
            for (FUNCTION_ID function : values()) {
                if (function.id == id) {
                    return function.functionName;
                }
            }
            return "unknown";
        }
    }
}
