package com.quasavel.platform.cache;

import java.util.Iterator;

/**
 * Passes the stored enabled flag, source and name to onApplyResult on each listener in
 * owner.listeners, in iteration order.
 */
final class ChangedNotifyTask
		implements Runnable
{
	final WatchFaceManager owner;
	final boolean enabled;
	final String source;
	final String name;
	final int version;

	ChangedNotifyTask(WatchFaceManager paramWatchFaceManager, boolean paramBoolean, String paramString1, String paramString2, int paramInt)
	{
		this.owner = paramWatchFaceManager;
		this.enabled = paramBoolean;
		this.source = paramString1;
		this.name = paramString2;
		this.version = paramInt;
	}

	public final void run()
	{
		Iterator iterator = this.owner.listeners.iterator();
		while (iterator.hasNext())
		{
			WatchFaceManager.WatchFaceListener watchFaceListener = (WatchFaceManager.WatchFaceListener) iterator.next();
			boolean enabled = this.enabled;
			String source = this.source;
			String name = this.name;
			int version = this.version;
			watchFaceListener.onApplyResult(enabled, source, name);
		}
	}
}
