/*
 * Reports the start of one package download to the listeners the manager holds when run()
 * executes, not those it held when the task was built.
 */
package com.quasavel.platform.cache;

/**
 * Calls onDownloadStarted for packageName on each registered listener.
 */
final class NotifyDownloadStartedRunnable implements Runnable {

    final WatchFaceManager owner;
    final String packageName;

    NotifyDownloadStartedRunnable(WatchFaceManager manager, String packageName) {
        this.owner = manager;
        this.packageName = packageName;
    }

    public final void run() {
        for (WatchFaceManager.WatchFaceListener listener : this.owner.listeners) {
            listener.onDownloadStarted(this.packageName);
        }
    }

}
