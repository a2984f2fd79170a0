/*
 * Report event giving the watch face package in use and its enabled functions under the wf_using_*
 * keys, sent to the watch face using sub-path.
 */
package com.quasavel.platform.stat.event;

import com.google.gson.annotations.SerializedName;
import com.quasavel.platform.cache.WatchFaceManager;

public class UsingSettingsEvent extends BaseEvent {
    @SerializedName("wf_using_name")
    private String mWatchfaceName;

    @SerializedName("wf_using_functions")
    private String[] mUsingFunctions;

    /**
     * The name comes from the package WatchFaceManager reports as in use, and the functions array
     * is stored by reference.
     */
    public UsingSettingsEvent(String watchfaceName, String[] usingFunctions) {
        mWatchfaceName = WatchFaceManager.getInstance().getUsingPackageName();
        mUsingFunctions = usingFunctions;
    }

    @Override
    public String getSubPath() {
        return "/v2/stat/watchface/using";
    }
}
