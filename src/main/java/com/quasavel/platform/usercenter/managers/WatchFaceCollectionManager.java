/*
 * Lists the downloaded watch faces and deletes them for the Mine page, keeping one shared change
 * callback. For each package, deleteWatchFaces removes the face's files through PackageCleaner,
 * updates the face's record in WatchFaceManager if there is one and then removes it. The callback
 * is told once, after the whole batch. The face list comes straight from WatchFaceManager.
 */
package com.quasavel.platform.usercenter.managers;

import com.quasavel.platform.cache.WatchFaceManager;
import com.quasavel.platform.model.WatchFaceModel;
import com.quasavel.platform.util.PackageCleaner;

import java.util.List;

/**
 * The Mine page's downloaded watch faces and their deletion.
 */
public class WatchFaceCollectionManager {

    private static volatile WatchFaceCollectionManager instance;

    public interface CollectionCallback {
        void onCollectionChanged();
    }

    private CollectionCallback collectionCallback;

    private WatchFaceCollectionManager() {
    }

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * instance, and the second check inside the lock stops two threads that both saw null from
     * each making one.
     */
    public static WatchFaceCollectionManager getInstance() {
        if (instance == null) {
            synchronized (WatchFaceCollectionManager.class) {
                if (instance == null) {
                    instance = new WatchFaceCollectionManager();
                }
            }
        }
        return instance;
    }

    /**
     * The faces on disk, newest download first.
     */
    public static List<WatchFaceModel> getWatchFaces() {
        return WatchFaceManager.getInstance().getUsedWatchFaces();
    }

    /**
     * Null clears the callback.
     */
    public final void setCollectionCallback(CollectionCallback callback) {
        collectionCallback = callback;
    }

    /**
     * Deletes each face's files and record, then tells the callback.
     */
    public final void deleteWatchFaces(List<String> packageNames) {
        WatchFaceManager manager = WatchFaceManager.getInstance();
        for (String packageName : packageNames) {
            // Files go first, then the record; removeWatchFace runs even when getWatchFace found
            // no record.
            PackageCleaner.clean(packageName);
            WatchFaceModel model = manager.getWatchFace(packageName);
            if (model != null) {
                manager.updateStatus(model);
            }
            manager.removeWatchFace(packageName);
        }
        // Runs once per call, after the loop, so an empty list still notifies; a null list throws
        // before this point.
        if (collectionCallback != null) {
            collectionCallback.onCollectionChanged();
        }
    }
}
