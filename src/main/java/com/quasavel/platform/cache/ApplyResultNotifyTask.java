/*
 * Holds one apply outcome for delivery to the manager's listeners on whatever thread runs it. The
 * values are fixed when the task is built, so listeners get the outcome as it was when posted.
 */
package com.quasavel.platform.cache;

import java.util.Iterator;

/**
 * Calls onApplyResult with the stored result and package names on each listener in owner.listeners,
 * in iteration order.
 */
final class ApplyResultNotifyTask
		implements Runnable
{
	final WatchFaceManager owner;
	final boolean result;
	final String usingPackageName;
	final String newPackageName;
	final int version;

	ApplyResultNotifyTask(WatchFaceManager manager, boolean result, String usingPackageName, String newPackageName, int version)
	{
		this.owner = manager;
		this.result = result;
		this.usingPackageName = usingPackageName;
		this.newPackageName = newPackageName;
		this.version = version;
	}

	public final void run()
	{
		// The listener collection is read when run() executes, not at construction, so a listener
		// added in between is also called.
		Iterator<WatchFaceManager.WatchFaceListener> iterator = this.owner.listeners.iterator();
		while (iterator.hasNext())
		{
			WatchFaceManager.WatchFaceListener watchFaceListener = iterator.next();
			watchFaceListener.onApplyResult(this.result, this.usingPackageName, this.newPackageName);
		}
	}
}
