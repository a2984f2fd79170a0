/*
 * Carries a removal notice from the manager to its listeners as a task. The package name is fixed
 * at construction, and run goes through the shared listeners collection on whichever thread
 * executes it, in that collection's iteration order.
 */
package com.quasavel.platform.cache;

import java.util.Iterator;

/**
 * Calls onWatchFaceRemoved with the stored packageName on every listener in owner.listeners.
 */
final class DeletedNotifyTask
		implements Runnable
{
	final WatchFaceManager owner;
	final String packageName;

	DeletedNotifyTask(WatchFaceManager manager, String packageName)
	{
		this.owner = manager;
		this.packageName = packageName;
	}

	public final void run()
	{
		Iterator<WatchFaceManager.WatchFaceListener> iterator = this.owner.listeners.iterator();
		while (iterator.hasNext())
		{
			WatchFaceManager.WatchFaceListener watchFaceListener =
					iterator.next();
			watchFaceListener.onWatchFaceRemoved(this.packageName);
		}
	}
}
