package com.quasavel.platform.common.util;

public class WatchShapeUtils {
    private static final String TAG = WatchShapeUtils.class.getSimpleName();

    /**
     * True when the watch reports a round screen ("round", any case). A rect or unknown shape
     * counts as not round; brand and model are only logged then.
     */
    public static boolean isRoundShape(String shape, String brand, String model) {
        boolean round = Constants.SHAPE_ROUND.equalsIgnoreCase(shape);
        if (!round && !Constants.SHAPE_RECT.equalsIgnoreCase(shape)) {
            SLog.w(TAG, "shape " + shape + " of " + brand + " " + model + " taken as rect");
        }
        return round;
    }
}
