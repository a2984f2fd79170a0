/*
 * Waits for the Facebook profile that was missing when login succeeded; the first non-null profile
 * stops the tracking and completes the login.
 */
package com.quasavel.platform.usercenter.social;

import com.facebook.Profile;
import com.facebook.ProfileTracker;

/**
 * <p/> fb 用户资料到达后 通知登录成功
 */
final class FacebookProfileTracker extends ProfileTracker {

    @Override
    protected final void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {
        if (currentProfile != null) {
            stopTracking();
            FacebookLogin.loginWithProfile(currentProfile);
        }
    }
}
