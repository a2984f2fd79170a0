package com.quasavel.platform.stat.event;

import com.google.gson.Gson;
import com.quasavel.reportsdk.event.ReportEvent;

/**
 * An event that is posted at once, with the common reports beside it. Subclasses give only the
 * sub-path.
 */
public abstract class BaseEvent extends ReportEvent {

    @Override
    public String getEventsArrayKey() {
        return "\"events\"";
    }

    @Override
    public String getCommonEvents() {
        return "\"common_reports\":" + new Gson().toJson(new CommonReports());
    }

    @Override
    public int getCombinedEventCount() {
        return 1;
    }
}
