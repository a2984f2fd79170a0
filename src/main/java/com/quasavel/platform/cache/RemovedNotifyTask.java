package com.quasavel.platform.cache;

import java.util.Iterator;

/**
 * Calls onApplyStart with the stored source on every listener in owner.listeners.
 */
final class RemovedNotifyTask
		implements Runnable
{
	final WatchFaceManager owner;
	final String source;

	RemovedNotifyTask(WatchFaceManager paramWatchFaceManager, String paramString)
	{
		this.owner = paramWatchFaceManager;
		this.source = paramString;
	}

	public final void run()
	{
		Iterator iterator = this.owner.listeners.iterator();
		while (iterator.hasNext())
		{
			WatchFaceManager.WatchFaceListener watchFaceListener = (WatchFaceManager.WatchFaceListener) iterator.next();
			watchFaceListener.onApplyStart(this.source);
		}
	}
}
