package com.quasavel.platform.util.http;

/**
 * Result codes of a package download, one code space for the downloader, the unzip step and the
 * package-info request; WatchFaceManager.onDownloadResult receives them all.
 */
public final class DownloadStatus {
    public static final int SUCCESS = 0;
    public static final int FAILED = 1;
    public static final int STOPPED = 2;
    public static final int NETWORK_ERROR = 3;
    public static final int NETWORK_TIMEOUT = 4;
    public static final int STORAGE_ERROR = 5;
    public static final int NOT_FOUND = 6;
    public static final int REQUEST_FAILED = 7;
    public static final int UNZIP_FAILED = 8;

    private DownloadStatus() {
    }
}
