package com.quasavel.platform.cache;

/**
 * Forwards packageName to the owner's database on whichever thread runs it.
 */
final class DeletePackageRunnable implements Runnable {

    final WatchFaceManager owner;
    final String packageName;

    DeletePackageRunnable(WatchFaceManager manager, String packageName) {
        this.owner = manager;
        this.packageName = packageName;
    }

    public final void run() {
        this.owner.database.deleteByPackage(this.packageName);
    }
}
