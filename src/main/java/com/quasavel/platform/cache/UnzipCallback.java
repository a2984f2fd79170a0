package com.quasavel.platform.cache;

import android.text.TextUtils;

import com.quasavel.platform.common.util.FileUtils;
import com.quasavel.platform.common.util.SLog;
import com.quasavel.platform.model.DownloadInfo;
import com.quasavel.platform.util.PackageVerifier;
import com.quasavel.platform.util.PathUtils;
import com.quasavel.platform.util.http.DownloadCallback;
import com.quasavel.platform.util.http.DownloadStatus;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Download listener for WatchFaceManager. It records each started download, maps task ids back to
 * package names, reports progress, and unpacks and verifies the zip when the download is done.
 */
final class UnzipCallback implements DownloadCallback {

    final WatchFaceManager owner;

    UnzipCallback(WatchFaceManager manager) {
        this.owner = manager;
    }

    /**
     * True only if extraction succeeds and PackageVerifier accepts the package. Any IO failure
     * gives false.
     */
    private static boolean unzipAndVerify(String zipPath, String unzipDir, String pkg) {
        try {
            FileInputStream is = new FileInputStream(zipPath);
            FileUtils.unzip(is, unzipDir);
            return PackageVerifier.verify(pkg);
        } catch (FileNotFoundException ignored) {
            SLog.e(WatchFaceManager.TAG, "unzip failed", ignored);
        } catch (IOException ignored) {
            SLog.e(WatchFaceManager.TAG, "unzip failed", ignored);
        }
        return false;
    }

    @Override
    public final void onDownloadStart(String packageName, int taskid, DownloadInfo info) {
        owner.startDownload(packageName, taskid, info);
    }

    @Override
    public final void onTaskInfo(int taskid, int progress) {
        String pkgName = owner.pkgByDownloadId.get(taskid);
        SLog.v(WatchFaceManager.TAG, "onTaskInfo onTaskInfo: " + progress + " " + pkgName);
        // Raw progress is divided by 10 and capped at 98, e.g. 500 becomes 50 and 995 becomes 98.
        // 100 is reported only after unzip and verification succeed.
        progress = Math.min(progress / 10, 98);
        owner.updateDownloadProgress(pkgName, progress);
    }

    @Override
    public final void onComplete(int taskid, int result) {
        boolean supportSetting = false;
        String pkg = owner.pkgByDownloadId.get(taskid);
        // Both mappings are dropped first, so a repeated callback for this taskid finds no package
        // and is ignored.
        owner.pkgByDownloadId.remove(taskid);
        owner.downloadIdsByPkg.remove(pkg);
        SLog.d(WatchFaceManager.TAG, "onComlete resultCode: " + result + " " + pkg);
        if (TextUtils.isEmpty(pkg)) {
            // unknown task, nothing to unpack
        } else if (result == DownloadStatus.SUCCESS) {
            String zipPath = PathUtils.getPath(pkg + ".zip");
            if (!TextUtils.isEmpty(zipPath)) {
                String unzipDir = PathUtils.getPath(pkg);
                if (FileUtils.forceMkdir(unzipDir)) {
                    if (!unzipAndVerify(zipPath, unzipDir, pkg)) {
                        owner.onDownloadResult(pkg, DownloadStatus.UNZIP_FAILED, 0, false);
                    } else {
                        DownloadInfo downloadInfo = owner.downloadInfos.get(pkg);
                        // Any nonzero supportSetting means the face has settings.
                        supportSetting = downloadInfo.supportSetting != 0;
                        owner.updateDownloadProgress(pkg, 100);
                        owner.onDownloadResult(pkg, DownloadStatus.SUCCESS, downloadInfo.versionCode, supportSetting);
                    }
                } else {
                    owner.onDownloadResult(pkg, DownloadStatus.UNZIP_FAILED, 0, false);
                }
            } else {
                owner.onDownloadResult(pkg, DownloadStatus.UNZIP_FAILED, 0, false);
            }
            // The zip is deleted whether or not unpacking succeeded.
            File file = new File(zipPath);
            if (file.exists()) {
                file.delete();
            }
        } else {
            owner.onDownloadResult(pkg, result, 0, false);
        }
    }
}
