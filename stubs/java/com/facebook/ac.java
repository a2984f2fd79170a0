// Stand-in for the Facebook SDK's ProfileTracker (named ac in the app's code): told when the current Profile changes.
package com.facebook;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class ac {

    static final List<ac> TRACKING = new CopyOnWriteArrayList<>();

    // Tracks from creation on.
    public ac() {
        TRACKING.add(this);
    }

    protected abstract void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile);

    public void stopTracking() {
        TRACKING.remove(this);
    }
}
