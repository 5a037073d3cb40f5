/*
 * Pairs a video source path with its thumbnail path; both getters return empty text for null, the
 * same as MediaEntity.
 */
package com.dravivan.manage.app.send_work_order.entity;

/**
 * 视频实体类
 *
 */
@SuppressWarnings("ALL")
public class VideosEntity {

    private String src;
    private String thumb;

    public String getSrc() {
        return src == null ? "" : src;
    }

    public String getThumb() {
        return thumb == null ? "" : thumb;
    }
}
