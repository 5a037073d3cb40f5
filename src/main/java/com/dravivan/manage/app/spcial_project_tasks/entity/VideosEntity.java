/*
 * Holds a video path and its thumbnail; both getters return "" instead of null.
 */
package com.dravivan.manage.app.spcial_project_tasks.entity;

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
