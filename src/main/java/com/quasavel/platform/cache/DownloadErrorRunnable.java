/*
 * Turns a download status code into a user-facing dialog through the ActivityStack singleton. The
 * code is captured at construction, so the task can be posted elsewhere and run later.
 */
package com.quasavel.platform.cache;

import com.quasavel.platform.util.http.DownloadStatus;

/**
 * Shows the dialog that tells why a download failed; other codes show none.
 */
final class DownloadErrorRunnable implements Runnable {

    final int code;

    DownloadErrorRunnable(int code) {
        this.code = code;
    }

    public final void run() {
        // Both network failures share one dialog.
        if (this.code == DownloadStatus.NETWORK_ERROR || this.code == DownloadStatus.NETWORK_TIMEOUT) {
            ActivityStack.getInstance().showNetworkErrorDialog();
        } else if (this.code == DownloadStatus.NOT_FOUND) {
            ActivityStack.getInstance().showUnpublishedDialog();
        } else if (this.code == DownloadStatus.STORAGE_ERROR) {
            ActivityStack.getInstance().showNoSpaceDialog();
        }
    }
}
