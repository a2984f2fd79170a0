package com.quasavel.platform.cache;

import com.quasavel.platform.model.DownloadInfo;

/**
 * Reports the finished download to database, with the version and setting flag from info. info
 * must be non-null when this runs.
 */
final class NotifyCompleteRunnable implements Runnable {

    final WatchFaceManager owner;
    final String packageName;
    final DownloadInfo info;

    NotifyCompleteRunnable(WatchFaceManager manager, String packageName,
                           DownloadInfo info) {
        this.owner = manager;
        this.packageName = packageName;
        this.info = info;
    }

    public final void run() {
        this.owner.database.updateVersion(this.packageName, this.info.versionCode, this.info.supportSetting);
    }
}
