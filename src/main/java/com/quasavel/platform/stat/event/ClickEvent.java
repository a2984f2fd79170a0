/*
 * Click report event that Gson turns into JSON with the click id, description, time, the watch
 * face package in use and the session id. Its overrides give the report SDK the array key, the
 * common block, the sub-path and a combined event count of 20.
 */
package com.quasavel.platform.stat.event;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.quasavel.platform.PlatformApplication;
import com.quasavel.platform.cache.WatchFaceManager;
import com.quasavel.reportsdk.event.ReportEvent;
import com.quasavel.reportsdk.utils.ReportUtils;

public class ClickEvent extends ReportEvent{
    @SerializedName("click_id")
    private int mClickId;

    @SerializedName("click_desc")
    private String mClickDesc;

    @SerializedName("click_at_time")
    private String mClickAtTime;

    @SerializedName("watchface_name")
    private String mWatchfaceName;

    @SerializedName("session_id")
    private String mSessionId;



    /**
     * Time, watch face package and session id are all read here, so they describe the moment the
     * event is built.
     */
    public ClickEvent(int clickId, String clickDesc, String watchName) {
        super();
        mClickId = clickId;
        mClickDesc = clickDesc;
        mClickAtTime = ReportUtils.getCurrentTime();
        mWatchfaceName = WatchFaceManager.getInstance().getUsingPackageName();
        mSessionId = PlatformApplication.getSessionId();
    }

    @Override
    public String getEventsArrayKey() {
        // The key keeps its JSON quotes so it can be used directly as a JSON key, in the same form
        // as the prefix built in getCommonEvents.
        return "\"click_events\"";
    }

    @Override
    public String getCommonEvents() {
        // Builds a new CommonReports on each call, so device and app values are read then, and
        // returns them as one key and value JSON fragment.
        return "\"common_reports\":" + new Gson().toJson(new CommonReports());
    }

    @Override
    public String getSubPath() {
        return  "/v2/stat/watchface/click";
    }

    @Override
    public int getCombinedEventCount() {
        return 20;
    }
}
