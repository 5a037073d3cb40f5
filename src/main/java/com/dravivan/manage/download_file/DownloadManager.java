/*
 * Keeps one shared manager that turns a cache record into a zip download. getInstance records the
 * caller's activity and listener and builds a Downloader whose callbacks pass start, progress,
 * completion and error events to the current listener. download parses the record's query string
 * into request parameters, targets a zip under the external storage cache folder and hands the
 * task to the downloader. Call getInstance before download or cancel, since both use the static
 * state it sets.
 */
package com.dravivan.manage.download_file;

import app.network.ApiRequest;
import app.network.RequestParams;
import app.util.HttpUtils;

import com.dravivan.manage.download_file.Downloader;
import com.dravivan.manage.download_file.DownloadCallbacks;

import com.dravivan.manage.download_file.CacheTask;
import com.dravivan.manage.download_file.DownloadTask;

import com.dravivan.manage.db.entity.CacheEntity;

import android.app.Activity;
import android.os.Environment;

import java.io.File;

/**
 * 文件下载管理类
 */

public class DownloadManager {
    private String downloadPath;
    private static Downloader downloader;
    private static DownloadTask listener;
    private static Activity activity;

    private static DownloadManager instance;

    /**
     * The activity and listener of the latest call are kept; the downloader is rebuilt when the
     * activity changes.
     */
    public static DownloadManager getInstance(Activity _activity, DownloadTask _listener) {
        // The class lock makes creating the instance and swapping the activity, downloader and
        // listener a single step for concurrent callers.
        synchronized (DownloadManager.class){
            if (instance == null){
                instance = new DownloadManager();
            }
            if (downloader == null || activity != _activity){
                activity = _activity;
                init(activity, _listener);
            }
            listener = _listener;
        }
        return instance;
    }

    private static void init(Activity _activity, final DownloadTask _listener){
        listener = _listener;
        DownloadCallbacks.Callback downloadCallback = new DownloadCallbacks.Callback() {
            @Override
            public void onSuccess(ApiRequest request, String message) {

            }

            @Override
            public void onComplete(CacheTask task, File file) {
                // The static listener is read when the event fires, so a downloader built on an
                // earlier call still reports to the listener from the latest getInstance.
                listener.onComplete(task, file);
            }

            @Override
            public void onStart(CacheTask task) {
                listener.onStart(task);
            }

            @Override
            public void onProgress(float progress, CacheTask self) {
                listener.onProgress(progress, self);
            }

            @Override
            public void onError(CacheTask task, String message) {
                listener.onError(task, message);
            }

            @Override
            public void onFailure(ApiRequest request, String message) {

            }

        };
        downloader = new Downloader(_activity, downloadCallback);
    }

    public void download(CacheEntity tempCache){
        String fileName = tempCache.getFileName() + ".zip";
        // A file name of report gives <external storage>/cache/report.zip. The path field is
        // overwritten on every call.
        downloadPath = Environment.getExternalStorageDirectory() + File.separator + "cache" + File.separator + fileName;

        String[] params = tempCache.getParams().split("&");
        RequestParams requestParams = HttpUtils.buildCommonParams(activity);
        // copy each "key=value" pair into the request parameters
        for (String s : params) {
            // Only pairs that split into exactly two parts are kept. a=1 is put, but flag, a=b=c
            // and a= are skipped, since split drops the trailing empty value. Values are used as
            // they are, without decoding.
            String[] s1 = s.split("=");
            if (s1.length == 2) {
                requestParams.put(s1[0], s1[1]);
            }
        }
        CacheTask taskInfo = new CacheTask(tempCache.getApiUrl(), downloadPath, requestParams, false);
        taskInfo.setEntity(tempCache);
        taskInfo.setPath(tempCache.getPath());
        downloader.download(taskInfo);
    }

    public void cancel(String url){
        downloader.cancel(url);
    }
}
