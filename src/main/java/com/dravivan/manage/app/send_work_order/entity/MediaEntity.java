/*
 * Pairs a media source path with its thumbnail path; each getter returns an empty string for null.
 */
package com.dravivan.manage.app.send_work_order.entity;

/**
 * 图片/视频实体类
 *
 */
@SuppressWarnings("ALL")
public class MediaEntity {

    private String src;
    private String thumb;

    public String getSrc() {
        return src == null ? "" : src;
    }

    public String getThumb() {
        return thumb == null ? "" : thumb;
    }
}
