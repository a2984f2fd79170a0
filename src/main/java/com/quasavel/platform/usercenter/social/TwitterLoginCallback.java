/*
 * Receives the result of the Twitter login. On success it takes the user name and id from the
 * session and asks the account service to verify credentials, leaving the final report to a
 * TwitterUserCallback. On failure it reports to UserLoginManager unless the error is a
 * cancellation.
 */
package com.quasavel.platform.usercenter.social;

import com.quasavel.platform.usercenter.managers.UserLoginManager;
import com.twitter.sdk.android.Twitter;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

/**
 * <p/> twitter 成功登录 回调
 */
final class TwitterLoginCallback extends Callback<TwitterSession> {

    final TwitterLogin owner;

    TwitterLoginCallback(TwitterLogin owner) {
        this.owner = owner;
    }

    @Override
    public final void failure(TwitterException e) {
        // Only a message exactly equal to this cancel text is treated as a user cancel and goes
        // unreported; any other message, including null, reports a failure.
        if (!"Authorization failed, request was canceled.".equals(e.getMessage())) {
            UserLoginManager.getInstance().onLoginFailed();
        }
    }

    @Override
    public final void success(Result<TwitterSession> result) {
        String userName = result.data.getUserName();
        // Concatenating with an empty string turns the numeric id into its decimal text, for
        // example 12345 becomes "12345".
        String userId = "" + result.data.getUserId();
        Twitter.getApiClient(Twitter.getSessionManager().getActiveSession()).getAccountService().verifyCredentials(true, false,
                new TwitterUserCallback(this, userName, userId));
    }
}
