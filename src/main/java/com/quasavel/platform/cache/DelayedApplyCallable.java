package com.quasavel.platform.cache;

import com.quasavel.platform.model.WatchFaceModel;

import java.util.concurrent.Callable;

/**
 * Timeout guard for an apply: after the delay it checks whether the apply is still pending.
 */
final class DelayedApplyCallable implements Callable {

    final WatchFaceManager owner;
    final WatchFaceModel watchFace;
    final long applyTimeout;

    DelayedApplyCallable(WatchFaceManager manager, long delay, WatchFaceModel watchFace) {
        this.owner = manager;
        this.applyTimeout = delay;
        this.watchFace = watchFace;

    }

    private Void applyAfterDelay() {
        try {
            Thread.sleep(this.applyTimeout);
            // Still APPLYING after the delay means the apply is reported as failed. Any other
            // status means it already ended. An interrupt skips the check.
            if (this.watchFace.status == WatchFaceModel.Status.APPLYING) {
                this.owner.onApplyFinished(this.watchFace.packageName, this.watchFace.versionCode, false);
            }
        } catch (InterruptedException ignored) {
        }
        return null;
    }


    public final Object call() {
        return applyAfterDelay();
    }
}
