package com.quasavel.reportsdk.core;

import com.quasavel.reportsdk.report.ReportSender;

public class ReportAgent {

    /** Posts the events that earlier runs left unsent. */
    public static void init() {
        ReportSender.sendPending();
    }
}
