/*
 * Defers one insert into the manager's database to whichever thread runs it. Changes made to the
 * model after construction but before run() still reach the database.
 */
package com.quasavel.platform.cache;

import com.quasavel.platform.model.WatchFaceModel;

/**
 * Passes the held model reference to database.insertModel when run.
 */
final class InsertModelRunnable implements Runnable {

    final WatchFaceManager owner;
    final WatchFaceModel bean;

    InsertModelRunnable(WatchFaceManager manager, WatchFaceModel watchFace) {
        this.owner = manager;
        this.bean = watchFace;
    }

    public final void run() {
        this.owner.database.insertModel(this.bean);
    }
}
