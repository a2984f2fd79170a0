// Stand-in for the Twitter kit's TwitterApiClient: verifyCredentials answers with the user of the session it was made for.
package com.twitter.sdk.android.core;

import com.twitter.sdk.android.core.models.User;

public final class TwitterApiClient {

    public final class AccountService {
        private AccountService() {
        }

        public void verifyCredentials(Boolean includeEntities, Boolean skipStatus, Callback<User> callback) {
            if (session == null) {
                callback.failure(new TwitterException("No active session"));
            } else {
                callback.success(new Result<>(new User(session.profileImageUrl)));
            }
        }
    }

    private final TwitterSession session;

    public TwitterApiClient(TwitterSession session) {
        this.session = session;
    }

    public AccountService getAccountService() {
        return new AccountService();
    }
}
