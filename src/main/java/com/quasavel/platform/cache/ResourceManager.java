package com.quasavel.platform.cache;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Frees the app-wide image resources (the image loader's caches and threads) when the app ends.
 */
public class ResourceManager {
	private static final class InstanceHolder {
		private static ResourceManager instance = new ResourceManager();
	}

	public static ResourceManager getInstance() {
		return InstanceHolder.instance;
	}

	private ResourceManager() {
	}

	public final void release() {
		if (ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().destroy();
		}
	}
}
