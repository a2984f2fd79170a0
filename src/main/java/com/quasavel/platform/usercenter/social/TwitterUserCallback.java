/*
 * Finishes the Twitter login once the account lookup returns. It reports success to
 * UserLoginManager with the name and id taken from the session whatever the lookup outcome; only
 * the image URL depends on the lookup.
 */
package com.quasavel.platform.usercenter.social;

import com.quasavel.platform.common.util.SLog;
import com.quasavel.platform.usercenter.managers.UserLoginManager;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.models.User;

/**
 * <p/> twitter 用户成功信息 回调
 */
final class TwitterUserCallback extends Callback<User> {

    final TwitterLoginCallback callback;

    final String userName;

    final String userId;

    TwitterUserCallback(TwitterLoginCallback callback, String userName, String userId) {
        this.callback = callback;
        this.userName = userName;
        this.userId = userId;
    }

    @Override
    public final void failure(TwitterException e) {
        // A failed account lookup still counts as a successful login, reported with an empty icon
        // URL.
        UserLoginManager.getInstance().onLoginSuccess("", userName, userId);
    }

    @Override
    public final void success(Result<User> result) {
        User user = result.data;
        if (!(null == user)) {
            // Logs the email and profile image URL when the lookup returned a user.
            SLog.v(TwitterLogin.TAG, "用户信息[email:" + user.email + "profile_image:" + user.profileImageUrl);
        }
        // The icon URL comes from the lookup, while the name and id are the ones captured from the
        // session.
        UserLoginManager.getInstance().onLoginSuccess(user.profileImageUrl, userName, userId);
    }
}
