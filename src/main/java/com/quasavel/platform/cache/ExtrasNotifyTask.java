/*
 * Runnable that passes one settings Bundle to onSettingsChanged on each WatchFaceManager listener,
 * in the collection's iteration order, on the thread that runs it.
 */
package com.quasavel.platform.cache;

import android.os.Bundle;

import java.util.Iterator;

final class ExtrasNotifyTask
		implements Runnable
{
	final WatchFaceManager owner;
	final Bundle extras;

	ExtrasNotifyTask(WatchFaceManager manager, Bundle extras)
	{
		this.owner = manager;
		this.extras = extras;
	}

	public final void run()
	{
		Iterator<WatchFaceManager.WatchFaceListener> iterator = this.owner.listeners.iterator();
		while (iterator.hasNext())
		{
			WatchFaceManager.WatchFaceListener watchFaceListener =
					iterator.next();
			watchFaceListener.onSettingsChanged(this.extras);
		}
	}
}
