package com.quasavel.platform.cache;

import android.os.Bundle;

import java.util.Iterator;

/**
 * Every listener receives the same Bundle instance, so a change one listener makes is visible to
 * the listeners after it.
 */
final class ExtrasNotifyTask
		implements Runnable
{
	final WatchFaceManager owner;
	final Bundle extras;

	ExtrasNotifyTask(WatchFaceManager paramWatchFaceManager, Bundle paramBundle)
	{
		this.owner = paramWatchFaceManager;
		this.extras = paramBundle;
	}

	public final void run()
	{
		Iterator iterator = this.owner.listeners.iterator();
		while (iterator.hasNext())
		{
			WatchFaceManager.WatchFaceListener watchFaceListener =
					(WatchFaceManager.WatchFaceListener) iterator.next();
			watchFaceListener.onSettingsChanged(this.extras);
		}
	}
}
