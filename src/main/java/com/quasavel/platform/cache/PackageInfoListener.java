/*
 * Volley success listener for the package-info request made by downloadPackage. It copies the
 * version and settings flag into a DownloadInfo, registers the file URL with the shared
 * HttpDownloader, tells the callback, and only then starts the task. The same callback object is
 * given to the downloader for the transfer's later events.
 */
package com.quasavel.platform.cache;

import com.android.volley.Response;
import com.quasavel.platform.model.DownloadInfo;
import com.quasavel.platform.model.PackageFileModel;
import com.quasavel.platform.util.http.DownloadCallback;
import com.quasavel.platform.util.http.HttpDownloader;

/**
 * Starts the package file download once its info has arrived. The callback learns the task id
 * before the task runs.
 */
final class PackageInfoListener implements Response.Listener<PackageFileModel> {

    final String destPath;
    final String packageName;
    final DownloadCallback callback;

    PackageInfoListener(String destPath, String packageName, DownloadCallback callback) {
        this.destPath = destPath;
        this.packageName = packageName;
        this.callback = callback;
    }

    @Override
    public final void onResponse(PackageFileModel file) {
        DownloadInfo info = new DownloadInfo();
        // Only these two fields of the answer travel to the callback; the URL goes to the
        // downloader instead.
        info.versionCode = file.versionCode;
        info.supportSetting = file.supportSetting;
        HttpDownloader downloader = HttpDownloader.getInstance();
        int taskId = downloader.addTask(file.url, destPath, callback);
        callback.onDownloadStart(packageName, taskId, info);
        // Starting only after onDownloadStart means no transfer event for taskId can come before
        // the callback knows the id.
        downloader.start(taskId);
    }
}
