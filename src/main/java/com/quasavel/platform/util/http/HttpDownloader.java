package com.quasavel.platform.util.http;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Downloads files over HTTP, one background thread per running task. A task is added first and
 * started after, so the caller can record its id before the first callback.
 */
public class HttpDownloader {

    private static final HttpDownloader instance = new HttpDownloader();

    private final AtomicInteger lastTaskId = new AtomicInteger();
    final Map<Integer, DownloadTask> tasks = new ConcurrentHashMap<Integer, DownloadTask>();
    private final ExecutorService executor = Executors.newCachedThreadPool();

    private HttpDownloader() {
    }

    public static HttpDownloader getInstance() {
        return instance;
    }

    /**
     * Returns the new task's id; url is fetched into destPath once start is called.
     */
    public final int addTask(String url, String destPath, DownloadListener listener) {
        DownloadTask task = new DownloadTask(this, lastTaskId.incrementAndGet(), url, destPath, listener);
        tasks.put(task.taskId, task);
        return task.taskId;
    }

    public final void start(int taskId) {
        DownloadTask task = tasks.get(taskId);
        if (task != null) {
            executor.execute(task);
        }
    }

    /**
     * After this returns the task reports nothing more.
     */
    public final void cancel(int taskId) {
        DownloadTask task = tasks.remove(taskId);
        if (task != null) {
            task.cancel();
        }
    }
}
