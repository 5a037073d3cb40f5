/*
 * Declares what a Downloader reports for one cache task: start, progress, the saved file and an
 * error, on top of the plain request results inherited from RequestCallback.
 */
package com.dravivan.manage.download_file;

import app.network.RequestCallback;

import java.io.File;

/**
 * 文件下载的回调
 */
public interface DownloadCallbacks {

    /**
     * 一个缓存任务的下载事件；请求本身的结果走 {@link RequestCallback}
     */
    interface Callback extends RequestCallback {

        void onStart(CacheTask task);

        void onProgress(float progress, CacheTask task);

        void onComplete(CacheTask task, File file);

        void onError(CacheTask task, String message);
    }
}
