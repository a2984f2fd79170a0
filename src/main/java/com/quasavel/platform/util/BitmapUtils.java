/*
 * Decodes an image file into a Bitmap in two passes. The first pass reads only the size, which
 * picks a power-of-two sample size. The second pass decodes the pixels at that size.
 */
package com.quasavel.platform.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.quasavel.platform.common.util.SLog;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtils {
    private static final String TAG = BitmapUtils.class.getSimpleName();

    /**
     * Decodes the image at path, halved as often as needed to fit within maxWidth x maxHeight.
     * Null when it cannot be read.
     */
    public static Bitmap decodeScaledBitmap(String path, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(path, options);
        // A missing or unreadable file leaves no positive size from the bounds pass, which ends
        // the work here.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sampleSize = 1;
        // Doubles until both sides fit. For example, 3000x2000 into 1000x1000 goes 1 → 2 (1500 is
        // still too wide) → 4 (750x500), so sampleSize is 4.
        while (options.outWidth / sampleSize > maxWidth || options.outHeight / sampleSize > maxHeight) {
            sampleSize *= 2;
        }
        // The same options are reused, now asking for pixels at the chosen sample size.
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return decode(path, options);
    }

    /**
     * Opens the file for one decode pass and closes it in every case; an IOException, such as a
     * missing file, is logged and gives null.
     */
    private static Bitmap decode(String path, BitmapFactory.Options options) {
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            SLog.e(TAG, "decode " + path + " failed", e);
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                    // nothing left to do
                }
            }
        }
    }
}
