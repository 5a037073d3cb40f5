package com.dravivan.manage.download_file;

import app.network.ApiRequest;

import java.io.File;

/**
 * 缓存列表监听下载进度
 */
public interface CacheListener {
    /**
     * 下载进度，progress 从 0 到 1
     */
    void onProgress(float progress, CacheTask task);

    /**
     * 一条缓存下载完成
     */
    void onDownloadComplete(CacheTask task, File file);

    /**
     * 下载失败
     */
    void onFailure(ApiRequest request, String message);
}
