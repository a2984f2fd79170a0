package com.quasavel.platform.util.http;

import com.quasavel.platform.model.DownloadInfo;

/**
 * A DownloadListener that is also told which task downloads which package, before that task
 * reports anything.
 */
public interface DownloadCallback extends DownloadListener {
    void onDownloadStart(String packageName, int taskId, DownloadInfo info);
}
