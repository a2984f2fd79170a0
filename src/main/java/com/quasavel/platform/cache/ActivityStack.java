package com.quasavel.platform.cache;

import android.app.Activity;
import android.text.TextUtils;

import com.quasavel.platform.R;
import com.quasavel.platform.common.util.NetworkUtils;
import com.quasavel.platform.common.util.SLog;
import com.quasavel.platform.model.WatchFaceModel;
import com.quasavel.platform.ui.dialog.MessageDialog;
import com.quasavel.platform.util.PathUtils;
import com.quasavel.platform.util.SettingsApplier;

import java.util.concurrent.ConcurrentLinkedDeque;

/**
 * Tracks activities in the order they were added. The last one counts as the top and hosts any
 * dialog. The concurrent deque lets add and remove run from different threads without outside
 * locking.
 */
public class ActivityStack {
    private static final String TAG = ActivityStack.class.getSimpleName();
    private ConcurrentLinkedDeque<Activity> activities = new ConcurrentLinkedDeque<>();

    private ActivityStack() {
    }

    /**
     * Lazy holder idiom: the instance is built on the first getInstance call, and class
     * initialisation makes that thread-safe.
     */
    public static ActivityStack getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * 启动下载完成的表盘
     *
     * @param activity      CurrentActivity
     * @param currentAShow  当前要启动的表盘
     */
    public static void openWatchFace(Activity activity, WatchFaceModel currentAShow) {
        // Needs both setting.apk and the watch file under the package directory. If either is
        // missing, or PathUtils returns an empty path, nothing is applied.
        String settingPath = PathUtils.getPath(currentAShow.packageName + "/setting.apk");
        if (!TextUtils.isEmpty(settingPath)
                && PathUtils.hasSettingApk(currentAShow.packageName)) {
            String watchPath = PathUtils.getPath(currentAShow.packageName + "/watch");
            if (!TextUtils.isEmpty(watchPath) && PathUtils.hasWatchFile(currentAShow.packageName)) {
                if (!TextUtils.isEmpty(currentAShow.packageName)) {
                    SLog.v(TAG, "watchName " + currentAShow.packageName);
                    SettingsApplier.apply(activity, currentAShow.packageName,
                            settingPath, watchPath);
                }
            }
        }
    }

    /**
     * Returns null when no activity is tracked.
     */
    private Activity getTopActivity() {
        Activity result = null;
        if (!activities.isEmpty()) {
            result = activities.peekLast();
        }
        return result;
    }

    private boolean hasActiveActivity() {
        Activity topActivity = getTopActivity();
        // A finishing activity cannot host a dialog, so it counts as inactive.
        boolean result = topActivity != null && !topActivity.isFinishing();
        return result;
    }

    public final void addActivity(Activity activity) {
        activities.offerLast(activity);
    }

    /**
     * Does nothing while pkgName is already downloading. With no tracked activity the download
     * starts without checks. With no network, or no storage path for the zip, a dialog is shown
     * instead (only if the top activity is active) and no download starts.
     */
    public final void ensureDownloaded(final String pkgName) {
        boolean needDownload = true;
        if (!WatchFaceManager.getInstance().isDownloading(pkgName)) {
            Activity topActivity = getTopActivity();
            if (topActivity != null) {
                if (!NetworkUtils.isNetworkUseable(topActivity)) {
                    needDownload = false;
                    topActivity = getTopActivity();
                    if (hasActiveActivity()) {
                        final MessageDialog dialog = new MessageDialog(topActivity);
                        dialog.setMessage(R.string.network_disconnected);
                        dialog.setButton(R.string.go_setting, new OpenSettingsListener(this, topActivity, dialog));
                        dialog.show();
                    }
                } else {
                    String zipPath = PathUtils.getPath(pkgName + ".zip");
                    // An empty zip path is read as missing external storage, which matches the
                    // no_sd_card message.
                    if (TextUtils.isEmpty(zipPath)) {
                        needDownload = false;
                        topActivity = getTopActivity();
                        if (hasActiveActivity()) {
                            final MessageDialog dialog = new MessageDialog(topActivity);
                            dialog.setMessage(R.string.no_sd_card);
                            dialog.setButton(R.string.ok, new DismissDialogListener(this, dialog));
                            dialog.show();
                        }
                    }
                }
            }
            if (needDownload) {
                WatchFaceManager.getInstance().downloadWatchFace(pkgName);
            }
        }
    }

    /**
     * Like the other show methods, this silently does nothing when no active activity is on top.
     */
    public final void showNetworkErrorDialog() {
        Activity topActivity = getTopActivity();
        if (hasActiveActivity()) {
            final MessageDialog dialog = new MessageDialog(topActivity);
            dialog.setMessage(R.string.network_error);
            dialog.setButton(R.string.ok, new DismissListener(this, dialog));
            dialog.show();
        }
    }

    /**
     * Removes the first matching entry only.
     */
    public final void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public final void showUnpublishedDialog() {
        Activity topActivity = getTopActivity();
        if (hasActiveActivity()) {
            final MessageDialog dialog = new MessageDialog(topActivity);
            dialog.setMessage(R.string.has_unpublished);
            dialog.setButton(R.string.ok, new DismissOkListener(this, dialog));
            dialog.show();
        }
    }

    public final void showNoSpaceDialog() {
        Activity topActivity = getTopActivity();
        if (hasActiveActivity()) {
            final MessageDialog dialog = new MessageDialog(topActivity);
            dialog.setMessage(R.string.no_enough_space);
            dialog.setButton(R.string.go_setting, new OpenSettingsDismissListener(this, topActivity, dialog));
            dialog.show();
        }
    }

    private static final class Holder {
        private static ActivityStack INSTANCE = new ActivityStack();
    }
}
