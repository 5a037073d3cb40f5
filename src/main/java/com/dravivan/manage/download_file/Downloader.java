/*
 * Runs one cache task's download through a new RequestController and passes its events to a
 * DownloadCallbacks.Callback. onStart fires before the request is created. Progress and the saved
 * file are forwarded together with the CacheTask, and a failure becomes onError on that task. The
 * other request events are dropped. cancel stops requests by their address through HttpUtils.
 */
package com.dravivan.manage.download_file;

import android.app.Activity;

import app.network.ApiRequest;
import app.network.RequestCallback;
import app.network.RequestController;
import app.util.HttpUtils;

import java.io.File;

/**
 * 文件下载器：把缓存任务的数据包下载到它的保存路径，事件交给回调
 */
public class Downloader {
    private Activity activity;
    private DownloadCallbacks.Callback callback;

    public Downloader(Activity activity, DownloadCallbacks.Callback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void download(final CacheTask task) {
        callback.onStart(task);
        new RequestController(activity, new RequestCallback.ProgressCallback() {
            @Override
            public void onSuccess(ApiRequest request, String responseBody) {
                // Callback extends RequestCallback, so the response is passed on unchanged.
                callback.onSuccess(request, responseBody);
            }

            @Override
            public void onFailure(ApiRequest request, String message) {
                // The failure is reported against the task, so the receiver can match it with its
                // current record.
                callback.onError(task, message);
            }

            @Override
            public void onStart(ApiRequest request) {
            }

            @Override
            public void onProgress(float progress, int index) {
                // The index is ignored; only the fraction goes on.
                callback.onProgress(progress, task);
            }

            @Override
            public void onDownloaded(File file) {
                callback.onComplete(task, file);
            }

            @Override
            public void onFinish(ApiRequest request) {
            }

            @Override
            public void onContentLength(long contentLength) {
            }

            @Override
            public void onComplete() {
            }
        }).download(task);
    }

    /**
     * 下载请求以地址为标识，按地址取消
     */
    public void cancel(String url) {
        HttpUtils.cancelTag(url);
    }
}
