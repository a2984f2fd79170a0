package com.quasavel.platform.util.http;

/**
 * Receives one HttpDownloader task's progress and result, on the task's own thread.
 */
public interface DownloadListener {
    /**
     * progress is in thousandths of the file, 0 to 1000.
     */
    void onTaskInfo(int taskId, int progress);

    /**
     * resultCode is a DownloadStatus code.
     */
    void onComplete(int taskId, int resultCode);
}
