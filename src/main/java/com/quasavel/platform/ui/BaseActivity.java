/*
 * Base activity that keeps each instance in ActivityStack from onCreate to onDestroy and tracks
 * whether it is in the foreground. inBackground turns false in onResume and true in onStop, and
 * showToast drops messages while it is true.
 */
package com.quasavel.platform.ui;

import android.os.Bundle;
import android.widget.Toast;

import com.quasavel.platform.cache.ActivityStack;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public class BaseActivity extends SwipeBackActivity {

	/**
	 * Starts true, so a toast requested before the first onResume is not shown.
	 */
	protected boolean inBackground = true;

	public final void showToast(String s) {
		if (!inBackground) {
			Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
		}
	}

	public final boolean isInBackground() {
		return inBackground;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Swipe-back is off by default, and subclasses must turn it on themselves.
		setSwipeBackEnable(false);

		ActivityStack.getInstance().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		ActivityStack.getInstance().removeActivity(this);
	}

	@Override
	protected void onResume() {
		inBackground = false;
		super.onResume();
	}

	@Override
	protected void onStop() {
		inBackground = true;
		super.onStop();
	}
}
