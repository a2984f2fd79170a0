package com.quasavel.platform.util;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.quasavel.platform.R;

/**
 * Image loader options, cached in memory and on disk.
 */
public class ImageOptionsProvider {

    private static DisplayImageOptions defaultOptions;
    private static DisplayImageOptions imageOptions;
    private static DisplayImageOptions coverOptions;

    /**
     * Banners: no placeholder, the banner's own background shows until the image is there.
     */
    public static synchronized DisplayImageOptions getDefaultOptions() {
        if (defaultOptions == null) {
            defaultOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
        }
        return defaultOptions;
    }

    /**
     * Detail images: the default image while loading, for no url and on failure.
     */
    public static synchronized DisplayImageOptions getImageOptions() {
        if (imageOptions == null) {
            imageOptions = withPlaceholder().build();
        }
        return imageOptions;
    }

    /**
     * Coming-soon covers, many in one list: as the detail images, decoded in RGB_565 to halve
     * their memory.
     */
    public static synchronized DisplayImageOptions getCoverOptions() {
        if (coverOptions == null) {
            coverOptions = withPlaceholder().bitmapConfig(Bitmap.Config.RGB_565).build();
        }
        return coverOptions;
    }

    private static DisplayImageOptions.Builder withPlaceholder() {
        return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                .showImageOnLoading(R.drawable.idefault).showImageForEmptyUri(R.drawable.idefault)
                .showImageOnFail(R.drawable.idefault);
    }
}
