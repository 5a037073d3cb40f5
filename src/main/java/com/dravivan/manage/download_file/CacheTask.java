/*
 * Carries one cache record through a download. The request parts go to ApiRequest, while the
 * record and its unzip directory travel with the request, so callbacks that get only the task can
 * find them again.
 */
package com.dravivan.manage.download_file;

import app.network.ApiRequest;
import app.network.RequestParams;

import com.dravivan.manage.db.entity.CacheEntity;

/**
 * 缓存下载任务：下载一条缓存记录的数据包
 * (请求地址、保存路径和参数见 {@link ApiRequest})，带着它的缓存记录和解压目录。
 */
public class CacheTask extends ApiRequest {
    /**
     * 缓存记录
     */
    private CacheEntity entity;
    /**
     * 数据包解压到的目录
     */
    private String path;

    public CacheTask(String url, String savePath, RequestParams params, boolean showDialog) {
        super(url, savePath, params, showDialog);
    }

    public CacheEntity getEntity() {
        return entity;
    }

    public void setEntity(CacheEntity entity) {
        this.entity = entity;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
