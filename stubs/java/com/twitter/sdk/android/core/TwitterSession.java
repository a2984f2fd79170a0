// Stand-in for the Twitter kit's TwitterSession: the signed-in account (numeric id, screen name, avatar).
package com.twitter.sdk.android.core;

public final class TwitterSession {

    private final long userId;
    private final String userName;
    final String profileImageUrl;

    public TwitterSession(long userId, String userName, String profileImageUrl) {
        this.userId = userId;
        this.userName = userName;
        this.profileImageUrl = profileImageUrl;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }
}
