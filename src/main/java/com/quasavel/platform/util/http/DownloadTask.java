/*
 * Downloads one URL to destPath for HttpDownloader and maps the outcome to a DownloadStatus code.
 * run() downloads, removes the task from the downloader's tasks, then reports the result unless
 * the task was cancelled. Progress goes out while the file is saved.
 */
package com.quasavel.platform.util.http;

import com.quasavel.platform.common.util.SLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

/**
 * One download of HttpDownloader. Callbacks are made under the task's lock, so a cancel waits for
 * a callback under way and no callback follows it.
 */
final class DownloadTask implements Runnable {

    private static final String TAG = DownloadTask.class.getSimpleName();

    final HttpDownloader downloader;
    final int taskId;
    final String url;
    final String destPath;
    final DownloadListener listener;
    /**
     * Volatile so the unlocked read loop in save sees a cancel at its next chunk.
     */
    private volatile boolean cancelled = false;
    /**
     * Starts at -1 so the first report always goes out, even 0: 8192 bytes of 10,000,000 gives 0.
     */
    private int lastProgress = -1;

    DownloadTask(HttpDownloader downloader, int taskId, String url, String destPath, DownloadListener listener) {
        this.downloader = downloader;
        this.taskId = taskId;
        this.url = url;
        this.destPath = destPath;
        this.listener = listener;
    }

    final synchronized void cancel() {
        cancelled = true;
    }

    @Override
    public final void run() {
        int result = download();
        // The task is removed even when cancelled or failed, and before the result is reported.
        downloader.tasks.remove(taskId);
        // Holding the lock means cancel cannot land between the check and onComplete.
        synchronized (this) {
            if (!cancelled) {
                listener.onComplete(taskId, result);
            }
        }
    }

    private int download() {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Connect waits up to 15 s and each read up to 30 s. Either timeout throws
            // SocketTimeoutException, which must be caught before the broader IOException to give
            // NETWORK_TIMEOUT.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            int status = connection.getResponseCode();
            // 404 gives NOT_FOUND and any other status but 200 gives FAILED, so no body is saved
            // for them.
            if (status == HttpURLConnection.HTTP_NOT_FOUND) {
                return DownloadStatus.NOT_FOUND;
            } else if (status != HttpURLConnection.HTTP_OK) {
                return DownloadStatus.FAILED;
            }
            // getContentLength is -1 when the server sends no length; then save writes the file
            // without progress reports.
            return save(connection.getInputStream(), connection.getContentLength());
        } catch (SocketTimeoutException e) {
            SLog.e(TAG, "download timeout " + url, e);
            return DownloadStatus.NETWORK_TIMEOUT;
        } catch (IOException e) {
            SLog.e(TAG, "download failed " + url, e);
            return DownloadStatus.NETWORK_ERROR;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Read errors propagate as network errors; file errors give STORAGE_ERROR.
     */
    private int save(InputStream in, long total) throws IOException {
        OutputStream out = null;
        try {
            File dest = new File(destPath);
            // The result of mkdirs is ignored; if the folder is missing, opening the stream fails
            // and gives STORAGE_ERROR.
            dest.getParentFile().mkdirs();
            out = new FileOutputStream(dest);
            byte[] buffer = new byte[8192];
            long done = 0;
            int count;
            while ((count = in.read(buffer)) != -1) {
                // A cancel stops at the next chunk and leaves the partly written file in place.
                if (cancelled) {
                    return DownloadStatus.STOPPED;
                }
                try {
                    out.write(buffer, 0, count);
                } catch (IOException e) {
                    // Write errors are caught here so they give STORAGE_ERROR, while read errors
                    // reach the outer catch.
                    return DownloadStatus.STORAGE_ERROR;
                }
                done += count;
                if (total > 0) {
                    // Long arithmetic keeps done * 1000 from overflowing; 4096 bytes of 10,000
                    // gives 409.
                    reportProgress((int) (done * 1000 / total));
                }
            }
            return DownloadStatus.SUCCESS;
        } catch (IOException e) {
            // A null stream means the file could not be opened; otherwise the error came from
            // reading and is rethrown for download() to map.
            if (out == null) {
                SLog.e(TAG, "cannot write " + destPath, e);
                return DownloadStatus.STORAGE_ERROR;
            }
            throw e;
        } finally {
            in.close();
            if (out != null) {
                out.close();
            }
        }
    }

    private synchronized void reportProgress(int progress) {
        // Repeated values are dropped, so the listener gets at most one call per thousandth.
        if (progress != lastProgress && !cancelled) {
            lastProgress = progress;
            listener.onTaskInfo(taskId, progress);
        }
    }
}
