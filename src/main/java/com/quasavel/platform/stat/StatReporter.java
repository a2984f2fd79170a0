package com.quasavel.platform.stat;

import android.content.Context;

import com.quasavel.platform.common.util.SLog;
import com.quasavel.platform.stat.event.ClickEvent;
import com.quasavel.platform.stat.event.PhoneWatchEvent;
import com.quasavel.platform.stat.event.ResultEvent;
import com.quasavel.reportsdk.core.ReportManager;
import com.quasavel.reportsdk.report.ReportSender;

/**
 * Usage statistics. Each call builds one event and hands it to the report SDK, which queues,
 * batches and posts it.
 */
public class StatReporter {
    private static final String TAG = StatReporter.class.getSimpleName();

    public static void init(Context context) {
        ReportManager.init(context);
    }

    /**
     * Counts one occurrence of the event id, sent as a click with no description.
     */
    public static void reportEvent(int eventId) {
        reportClick(eventId, "", "");
    }

    public static void reportClick(int clickId, String watchName, String desc) {
        SLog.v(TAG, "reportClick id:" + clickId + ";desc:" + desc);
        ReportSender.send(new ClickEvent(clickId, desc, watchName));
    }

    /**
     * kind 1 is a download, 2 an apply; code is a StatCode or a negative error code.
     */
    public static void reportResult(int kind, int code, String pkg, String extra) {
        SLog.v(TAG, "reportResult kind:" + kind + ";code:" + code + ";pkg:" + pkg);
        ReportSender.send(new ResultEvent(kind, code, pkg, extra));
    }

    public static void reportPhoneWatch(PhoneWatchEvent event) {
        ReportSender.send(event);
    }
}
