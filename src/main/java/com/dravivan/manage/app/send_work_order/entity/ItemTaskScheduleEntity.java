/*
 * Describes one progress step of a task: its sender, receiver, status and time as strings, each
 * defaulting to empty, plus lists of pictures and videos built from MediaEntity.
 */
package com.dravivan.manage.app.send_work_order.entity;

import java.util.List;

/**
 * 任务详情的进度子项实体类
 *
 */
@SuppressWarnings("ALL")
public class ItemTaskScheduleEntity {

    /**
     * Unlike the string getters, getPictures and getVideos return null when the field was never
     * filled.
     */
    private List<MediaEntity> pictures;
    private String receiver;
    private String sender;
    private String status;
    private String time;
    private List<MediaEntity> videos;

    public List<MediaEntity> getPictures() {
        return pictures;
    }

    public String getReceiver() {
        return receiver == null ? "" : receiver;
    }

    public String getSender() {
        return sender == null ? "" : sender;
    }

    public String getStatus() {
        return status == null ? "" : status;
    }

    public String getTime() {
        return time == null ? "" : time;
    }

    public List<MediaEntity> getVideos() {
        return videos;
    }
}
