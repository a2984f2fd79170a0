package com.quasavel.platform.cache;

/**
 * Sends SyncManager's queued items when run.
 */
final class PendingSyncTask implements Runnable {

    final SyncManager owner;

    PendingSyncTask(SyncManager manager) {
        this.owner = manager;
    }

    public final void run() {
        this.owner.sendPending();
    }
}
