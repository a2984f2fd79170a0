package com.quasavel.platform.cache;

import java.util.List;

/**
 * Hands one source and its list to owner.database.syncSource when run.
 */
final class ListUpdateTask
		implements Runnable
{
	final WatchFaceManager owner;
	final String source;
	final List models;

	ListUpdateTask(WatchFaceManager manager, String source, List models)
	{
		this.owner = manager;
		this.source = source;
		this.models = models;
	}

	public final void run()
	{
		this.owner.database.syncSource(this.source, this.models);
	}
}
