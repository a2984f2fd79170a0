package com.quasavel.platform.cache;

import java.util.Iterator;

/**
 * Calls onDownloadProgress with the stored source and version on each listener in owner.listeners,
 * in iteration order.
 */
final class VersionNotifyTask
		implements Runnable
{
	final WatchFaceManager owner;
	final String source;
	final int version;
	final int extra;
	final boolean enabled;

	VersionNotifyTask(WatchFaceManager paramWatchFaceManager, String paramString, int paramInt1, int paramInt2, boolean paramBoolean)
	{
		this.owner = paramWatchFaceManager;
		this.source = paramString;
		this.version = paramInt1;
		this.extra = paramInt2;
		this.enabled = paramBoolean;
	}

	public final void run()
	{
		Iterator iterator = this.owner.listeners.iterator();
		while (iterator.hasNext())
		{
			WatchFaceManager.WatchFaceListener watchFaceListener = (WatchFaceManager.WatchFaceListener) iterator.next();
			String source = this.source;
			int version = this.version;
			int extra = this.extra;
			boolean enabled = this.enabled;
			watchFaceListener.onDownloadProgress(source, version);
		}
	}
}
