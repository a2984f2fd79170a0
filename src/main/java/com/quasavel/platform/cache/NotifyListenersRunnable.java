package com.quasavel.platform.cache;

/**
 * Calls onWatchFaceAdded for packageName on each listener, in owner.listeners order.
 */
final class NotifyListenersRunnable implements Runnable {

    final WatchFaceManager owner;
    final String packageName;

    NotifyListenersRunnable(WatchFaceManager manager, String packageName) {
        this.owner = manager;
        this.packageName = packageName;
    }

    public final void run() {
        for (WatchFaceManager.WatchFaceListener listener : this.owner.listeners) {
            listener.onWatchFaceAdded(this.packageName);
        }
    }
}
