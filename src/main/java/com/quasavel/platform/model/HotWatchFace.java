/*
 * Holds one upcoming or featured watch face parsed by Gson, with every field given a default so a
 * missing JSON key leaves an empty string or zero instead of null. formatLeftTime reads leftTime
 * as seconds since the epoch and turns it into a localized label: already released, a release time
 * today, or the number of days until release. It reads string resources through
 * PlatformApplication's app context, so that context must be available when it is called.
 */
package com.quasavel.platform.model;

import android.content.Context;
import android.content.res.Resources;
import android.text.format.DateUtils;

import com.google.gson.annotations.SerializedName;
import com.quasavel.platform.PlatformApplication;
import com.quasavel.platform.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class HotWatchFace {
    private final static String TAG = HotWatchFace.class.getSimpleName();

    @SerializedName("package")
    public String packageName = "";

    @SerializedName("display_name")
    public String displayName = "";

    @SerializedName("image")
    public String imageUrl = "";

    @SerializedName("version")
    public int version = 0;

    @SerializedName("source")
    public String source = "";

    @SerializedName("support_setting")
    public int supportSetting = 0;

    @SerializedName("sort_index")
    public int sortIndex = 0;

    @SerializedName("image_pre")
    public String imagePreUrl = "";

    /**
     * Release moment in seconds since the epoch; formatLeftTime multiplies it by 1000 before
     * comparing it with millisecond clock values.
     */
    @SerializedName("left_time")
    public Long leftTime = 0L;

    @SerializedName("like_count")
    public int likeCount = 0;

    @SerializedName("description")
    public String description = "";

    public final String formatLeftTime() {
        final Context context = PlatformApplication.getAppContext();
        final Resources resources = context.getResources();
        final Long aDay = 1000 * 60 * 60 * 24L;
        String text;

        // A release time at or before now counts as released, so a past face never shows a
        // countdown.
        if (leftTime * 1000 - (new Date()).getTime() <= 0) {
            text = resources.getString(R.string.new_watch_has_released);
        } else {
            boolean isToday = false;
            if (DateUtils.isToday(leftTime * 1000)) {
                isToday = true;
            }

            if (!isToday) {
                // Whole days between the local start of today and the local start of the release day
                Long time = leftTime * 1000 + TimeZone.getDefault().getOffset(leftTime * 1000);
                Long today = (new Date()).getTime() + TimeZone.getDefault().getOffset((new Date()).getTime());
                // Cutting each shifted value down to a whole day gives local midnight, so days are
                // counted by calendar and not by elapsed time. For example, if it is 22:00 now and
                // the release is at 03:00 two days later, left becomes 2, while the elapsed 29
                // hours would divide down to 1.
                Long todayStart = today - today % aDay;
                Long left = time - time % aDay;
                left = (left - todayStart) / aDay;

                // A count of one day uses its own string resource for the singular form, while
                // releases due today take the HH:mm branch instead.
                if (left == 1) {
                    text = resources.getString(R.string.new_watch_left_time_format_oneday, left);
                } else {
                    text = resources.getString(R.string.new_watch_left_time_format, left);
                }
            } else {
                final Date date = new Date(leftTime * 1000);
                // Formats the release clock time in the device's default time zone, for example
                // "18:30".
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                String formatDate = sdf.format(date);
                text = resources.getString(R.string.new_watch_release_time_format, formatDate);
            }
        }
        return text;
    }
}
