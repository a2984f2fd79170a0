// Stand-in for the Facebook SDK's ProfileTracker: told when the current Profile changes.
package com.facebook;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class ProfileTracker {

    static final List<ProfileTracker> TRACKING = new CopyOnWriteArrayList<>();

    // Tracks from creation on.
    public ProfileTracker() {
        TRACKING.add(this);
    }

    protected abstract void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile);

    public void stopTracking() {
        TRACKING.remove(this);
    }
}
