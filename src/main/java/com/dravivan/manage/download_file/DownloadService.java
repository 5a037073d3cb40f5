/*
 * Hands out one DownloadTask shared by the whole app, created on first use. Every call rebinds it
 * to the caller's context and resets its per-call options.
 */
package com.dravivan.manage.download_file;

import android.content.Context;

/**
 * 缓存下载服务：整个应用共用一个下载任务，下载队列在各页面之间保留
 */
public class DownloadService {
    private static DownloadTask downloadTask;

    /**
     * 取得下载任务；每次取得时类型、任务id等设置回到默认值，下载队列和监听不变
     */
    public static synchronized DownloadTask getDownloadTask(Context context) {
        if (downloadTask == null) {
            downloadTask = new DownloadTask();
        }
        downloadTask.bind(context);
        return downloadTask;
    }
}
