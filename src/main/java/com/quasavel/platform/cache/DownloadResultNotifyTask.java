/*
 * Carries one download result, captured at construction, to the manager's listeners when run. The
 * loop calls each listener in turn, reading the listener collection at run time.
 */
package com.quasavel.platform.cache;

import java.util.Iterator;

/**
 * Calls onDownloadProgress with the stored packageName and result code on each listener in
 * owner.listeners, in iteration order.
 */
final class DownloadResultNotifyTask
		implements Runnable
{
	final WatchFaceManager owner;
	final String packageName;
	final int code;
	final int version;
	final boolean supportSetting;

	DownloadResultNotifyTask(WatchFaceManager manager, String packageName, int code, int version, boolean supportSetting)
	{
		this.owner = manager;
		this.packageName = packageName;
		this.code = code;
		this.version = version;
		this.supportSetting = supportSetting;
	}

	public final void run()
	{
		Iterator<WatchFaceManager.WatchFaceListener> iterator = this.owner.listeners.iterator();
		while (iterator.hasNext())
		{
			WatchFaceManager.WatchFaceListener watchFaceListener = iterator.next();
			// Listeners get only the package name and the code, through the same progress
			// callback.
			watchFaceListener.onDownloadProgress(this.packageName, this.code);
		}
	}
}
