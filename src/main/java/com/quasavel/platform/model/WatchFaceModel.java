/*
 * Represents one watch face in the app's list, combining catalog fields parsed by Gson with local
 * state such as the downloaded version, download progress and whether it is in use. The
 * download-related fields are volatile so that writes from one thread are visible to others, and
 * the pending task is read and written under the object's lock. copyFrom takes only the catalog
 * fields from another model and leaves the local state untouched. compareTo orders faces by
 * sortIndex, and the format helpers build display strings for size and timestamp.
 */
package com.quasavel.platform.model;

import com.google.gson.annotations.SerializedName;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.concurrent.Future;

public final class WatchFaceModel implements Comparable {
    /**
     * States a face can be in, from not downloaded through downloading and applying; this class
     * itself only sets the NOT_DOWNLOADED default.
     */
    public enum Status {
        NOT_DOWNLOADED,
        NEED_UPDATE,
        PENDING,
        DOWNLOADING,
        PAUSED,
        DOWNLOADED,
        APPLYING,
        APPLYED,
        SETABLE
    }

    /**
     * Each constant carries the string form that toString returns and that parse compares against
     * the source field.
     */
    public enum SOURCE {
        NONE(""),
        FEATURED("featured"),
        CONTRUBUTED("contributed"),
        USERSELF("u");

        private String mDesc;

        private SOURCE(final String desc) {
            mDesc = desc;
        }

        public final String toString() {
            return mDesc;
        }

        /**
         * source must not be null. FEATURED and CONTRUBUTED match regardless of case. Any value
         * starting with lowercase "u" maps to USERSELF, and anything else gives NONE.
         */
        public static SOURCE parse(final String source) {
            if (source.equalsIgnoreCase(FEATURED.toString())) {
                return SOURCE.FEATURED;
            }
            if (source.equalsIgnoreCase(CONTRUBUTED.toString())) {
                return SOURCE.CONTRUBUTED;
            }
            if (source.startsWith(USERSELF.toString())) {
                return SOURCE.USERSELF;
            }
            return NONE;
        }
    }

    public static enum SizeUnit {
        MB;
    }

    @SerializedName("package")
    public String packageName;

    @SerializedName("version")
    public int serverVersion;

    /**
     * The downloaded version; 0 when none is downloaded.
     */
    public int versionCode;

    @SerializedName("display_name")
    public String displayName;

    @SerializedName("image")
    public String imageUrl;

    @SerializedName("is_hot")
    public int isHot;

    @SerializedName("is_new")
    public int isNew;

    public volatile long size;

    @SerializedName("support_setting")
    public int supportSetting;

    @SerializedName("source")
    public String source;

    @SerializedName("image_hot")
    public String imageHotUrl;

    @SerializedName("sort_index")
    public int sortIndex;

    public volatile Status status = Status.NOT_DOWNLOADED;

    public volatile boolean paused;

    public volatile int progress;

    public volatile int state;

    public volatile int downloadSpeed;

    public volatile int downloadedSize;

    public volatile long timestamp;

    public volatile boolean using;

    public int unpublished;

    public int imageResId;

    /**
     * Task for this face's queued work, if any. It is guarded by the object's lock through the two
     * synchronized accessors rather than by volatile.
     */
    private Future<?> pendingTask;

    public final boolean isReady() {
        return state == 1;
    }

    public final boolean isUnpublished() {
        return unpublished != 0;
    }

    /**
     * The user's own face, not from a catalog.
     */
    public final boolean isLocal() {
        return source != null && SOURCE.parse(source) == SOURCE.USERSELF;
    }

    public final String formatSize(SizeUnit unit) {
        // value keeps the raw size when no unit case applies. With MB, a size of 3145728 is
        // divided by 1024 twice and printed as "3.00MB", using the default locale's decimal mark.
        float value = size;

        switch (unit) {
            case MB:
                value = size / 1024.0F / 1024.0F;
                break;
            default:
                break;
        }

        return String.format("%.2f%s", value, unit.toString());
    }

    public final String formatDate(final String format) {
        final SimpleDateFormat sdf = new SimpleDateFormat(format);
        // timestamp is read as milliseconds since the epoch; java.sql.Date extends java.util.Date,
        // so SimpleDateFormat accepts it.
        return sdf.format(new Date(timestamp));
    }

    public final synchronized Future<?> getPendingTask() {
        return pendingTask;
    }

    public final void copyFrom(final WatchFaceModel model) {
        source = model.source;
        displayName = model.displayName;
        imageUrl = model.imageUrl;
        serverVersion = model.serverVersion;
        supportSetting = model.supportSetting;
        sortIndex = model.sortIndex;
        isHot = model.isHot;
        isNew = model.isNew;
        imageHotUrl = model.imageHotUrl;
    }

    public final synchronized void setPendingTask(Future<?> task) {
        pendingTask = task;
    }

    @Override
    public final int compareTo(Object another) {
        final WatchFaceModel model = (WatchFaceModel) another;
        // The cast comes first, so an argument of another class throws ClassCastException, while a
        // null argument makes this face compare as smaller.
        if (model == null) {
            return -1;
        }
        // Sorts ascending by sortIndex: an index of 3 against 7 gives -4, so index 3 comes first.
        return sortIndex - model.sortIndex;
    }

    public final String toString() {
        String ret = "packageName:" + packageName;
        ret += ", displayName:" + displayName;
        ret += ", imagerUrl:" + imageUrl;
        ret += ", newestVersionCode:" + serverVersion;
        ret += ", supportSetting:" + (supportSetting == 1);
        ret += ", source:" + source;
        ret += ", sort index:" + sortIndex;
        return ret;
    }
}
