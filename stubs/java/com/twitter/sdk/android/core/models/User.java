// Stand-in for the Twitter kit's User model: the fields the app reads.
package com.twitter.sdk.android.core.models;

public final class User {

    // verifyCredentials is not asked for the e-mail address: it stays null.
    public String email;
    public final String profileImageUrl;

    public User(String profileImageUrl) {
        this.profileImageUrl = profileImageUrl;
    }
}
