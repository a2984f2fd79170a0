package com.quasavel.platform.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.quasavel.platform.R;
import com.quasavel.platform.cache.ActivityStack;
import com.quasavel.platform.cache.WatchFaceManager;
import com.quasavel.platform.model.WatchFaceModel;

/**
 * Base of the main screen's pages. Subclasses route the toast and "list changed" hooks through
 * their handlers.
 */
public abstract class BaseFragment extends Fragment {

    public final View findView(int id) {
        return getView().findViewById(id);
    }

    /**
     * Attached to an activity that is not finishing.
     */
    public final boolean isActivityAvailable() {
        return getActivity() != null && !getActivity().isFinishing();
    }

    public final boolean isActivityUnavailable() {
        return !isActivityAvailable();
    }

    protected abstract void showToast(String text);

    /**
     * Called when a watch face shown by this page changed; subclasses refresh their list.
     */
    protected abstract void notifyWatchFaceChanged();

    /**
     * Acts on the face's status, as the detail screen's apply button does.
     */
    public void onWatchFaceSelected(WatchFaceModel model) {
        if (model == null || isActivityUnavailable()) {
            return;
        }
        WatchFaceManager manager = WatchFaceManager.getInstance();
        switch (model.status) {
            case NOT_DOWNLOADED:
                ActivityStack.getInstance().ensureDownloaded(model.packageName);
                break;
            case DOWNLOADING:
                manager.stopDownload(model.packageName);
                break;
            case PAUSED:
                manager.resumeDownload(model.packageName);
                break;
            case NEED_UPDATE:
                // an update already on disk is applied directly
                if (manager.isUsingAndReady(model)) {
                    applyWatchFace(model);
                } else {
                    ActivityStack.getInstance().ensureDownloaded(model.packageName);
                }
                break;
            case DOWNLOADED:
                applyWatchFace(model);
                break;
            case SETABLE:
                ActivityStack.openWatchFace(getActivity(), model);
                break;
            default:
                break;
        }
    }

    private void applyWatchFace(WatchFaceModel model) {
        if (WatchFaceManager.getInstance().isApplying()) {
            showToast(getResources().getString(R.string.applying_toast));
        } else {
            WatchFaceManager.getInstance().applyWatchFace(model);
        }
    }

    /**
     * Refreshes the page for any listener call about a face it accepts, whichever call arrives;
     * the view reads the face's status again.
     */
    public abstract class BaseFragmentCallback implements WatchFaceManager.WatchFaceListener {

        protected abstract boolean accept(WatchFaceModel watchface);

        final void changed(String packageName) {
            WatchFaceModel model = packageName == null ? null
                    : WatchFaceManager.getInstance().getWatchFace(packageName);
            if (model != null && accept(model)) {
                notifyWatchFaceChanged();
            }
        }

        @Override
        public void onWatchFaceAdded(String packageName) {
            changed(packageName);
        }

        @Override
        public void onApplyResult(boolean result, String usingPackageName, String newPackageName) {
            changed(usingPackageName);
            changed(newPackageName);
        }

        @Override
        public void onApplyStart(String packageName) {
            changed(packageName);
        }

        @Override
        public void onDownloadStarted(String packageName) {
            changed(packageName);
        }

        @Override
        public void onDownloadStopped(String packageName) {
            changed(packageName);
        }

        @Override
        public void onDownloadProgress(String packageName, int percent) {
            changed(packageName);
        }

        @Override
        public void onDownloadFailed(String pkg) {
            changed(pkg);
        }

        @Override
        public void onSettingsChanged(Bundle extras) {
            changed(WatchFaceManager.getInstance().getUsingPackageName());
        }

        @Override
        public void onWatchFaceRemoved(String packageName) {
            changed(packageName);
        }
    }
}
