// Stand-in for the Facebook SDK's ProfileTracker (named ac in the app's code): told when the current Profile changes.
package com.facebook;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class ac {

    static final List<ac> TRACKING = new CopyOnWriteArrayList<>();

    // Tracks from creation on.
    public ac() {
        startTracking();
    }

    protected abstract void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile);

    public void startTracking() {
        if (!TRACKING.contains(this)) {
            TRACKING.add(this);
        }
    }

    public void stopTracking() {
        TRACKING.remove(this);
    }
}
