package com.quasavel.platform.util;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.quasavel.platform.R;

/**
 * Image loader options, cached in memory and on disk.
 */
public class ImageOptionsProvider {

    private static DisplayImageOptions defaultOptions;
    private static DisplayImageOptions imageOptions;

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
            imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                    .showImageOnLoading(R.drawable.idefault).showImageForEmptyUri(R.drawable.idefault)
                    .showImageOnFail(R.drawable.idefault).build();
        }
        return imageOptions;
    }

    /**
     * Covers in the lists: as the detail images.
     */
    public static DisplayImageOptions getCoverOptions() {
        return getImageOptions();
    }
}
