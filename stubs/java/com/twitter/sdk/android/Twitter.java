// Stand-in for the Twitter kit's Twitter: its session manager, API client and log out.
package com.twitter.sdk.android;

import com.twitter.sdk.android.core.TwitterApiClient;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterSession;

import io.fabric.sdk.android.Kit;

public final class Twitter extends Kit {

    public static final class SessionManager {
        private volatile TwitterSession activeSession;

        public TwitterSession getActiveSession() {
            return activeSession;
        }

        public void setActiveSession(TwitterSession session) {
            activeSession = session;
        }

        public void clearActiveSession() {
            activeSession = null;
        }
    }

    private static final SessionManager SESSION_MANAGER = new SessionManager();

    // The stand-in signs in without the app's consumer key.
    public Twitter(TwitterAuthConfig authConfig) {
    }

    public static SessionManager getSessionManager() {
        return SESSION_MANAGER;
    }

    public static TwitterApiClient getApiClient(TwitterSession session) {
        return new TwitterApiClient(session);
    }

    public static void logOut() {
        SESSION_MANAGER.clearActiveSession();
    }
}
