package com.quasavel.platform.cache;

/**
 * Calls onDownloadProgress with packageName and progress on each registered listener.
 */
final class NotifyProgressRunnable implements Runnable {

    final WatchFaceManager owner;
    final String packageName;
    final int progress;

    NotifyProgressRunnable(WatchFaceManager manager, String packageName, int progress) {
        this.owner = manager;
        this.packageName = packageName;
        this.progress = progress;
    }

    public final void run() {
        for (WatchFaceManager.WatchFaceListener watchFaceListener : this.owner.listeners) {
            watchFaceListener.onDownloadProgress(this.packageName, this.progress);
        }
    }
}
