/*
 * Handles the like button on a row bound through CommingViewHolder. For a logged-in user it
 * records the like by package name and updates that row's icon and count in place; otherwise it
 * opens LoginActivity.
 */
package com.quasavel.platform.adapter;

import android.content.Intent;
import android.view.View;

import com.quasavel.platform.R;
import com.quasavel.platform.cache.ComingSoonManager;
import com.quasavel.platform.model.HotWatchFace;
import com.quasavel.platform.ui.LoginActivity;
import com.quasavel.platform.usercenter.managers.UserLoginManager;

final class LikeClickListener implements View.OnClickListener {

    final WfHotListAdapter.CommingViewHolder holder;
    final HotWatchFace item;

    LikeClickListener(WfHotListAdapter.CommingViewHolder holder, HotWatchFace item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        if (UserLoginManager.getInstance().isLoggedIn()) {
            ComingSoonManager.getInstance().like(item.packageName);
            holder.likeButton.setImageResource(R.drawable.ic_liked);
            // Concatenating with an empty string turns the int into text, because passing the int
            // straight to setText would be read as a string resource id.
            holder.likeNum.setText("" + item.likeCount);
        } else {
            // The adapter's context starts the login screen, so nothing is recorded until the user
            // logs in and taps again.
            Intent intent = new Intent(holder.adapter.context, LoginActivity.class);
            holder.adapter.context.startActivity(intent);
        }
    }
}
