/*
 * Device and app details that ClickEvent.getCommonEvents sends as the common_reports block. Gson
 * names each JSON key after its public field because no field has SerializedName, and every value
 * is read once, when an instance is created.
 */
package com.quasavel.platform.stat.event;

import com.quasavel.platform.PlatformApplication;
import com.quasavel.platform.common.util.MiscUtils;
import com.quasavel.platform.common.util.PhoneUtils;
import com.quasavel.reportsdk.utils.ReportUtils;

import java.util.TimeZone;

public class CommonReports {
    public String qimei = ReportUtils.getQimei();
    public String imei = PhoneUtils.getImei(PlatformApplication.getAppContext());
    public int version_code = PhoneUtils.getVersionCode(PlatformApplication.getAppContext());
    public String version_name = PhoneUtils.getAppVersionName(PlatformApplication.getAppContext());
    public String channel = MiscUtils.getPlatformAddChannel(PlatformApplication.getAppContext());
    public String time_zone = TimeZone.getDefault().getID();
}
