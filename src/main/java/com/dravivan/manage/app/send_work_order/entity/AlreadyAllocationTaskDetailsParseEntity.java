/*
 * Wraps an assigned-task detail response on top of MessageRequiteEntity: the task, its progress
 * records and its picture and video lists. getRecord_list and getTask return a fresh empty list or
 * entity on every call when the field is null, so changes made to that returned object are lost.
 * getPictures and getVideos may return null.
 */
package com.dravivan.manage.app.send_work_order.entity;

import com.dravivan.manage.entity.MessageRequiteEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 已分派任务详情（解析类）
 *
 */
@SuppressWarnings("ALL")
public class AlreadyAllocationTaskDetailsParseEntity extends MessageRequiteEntity {

    private List<MediaEntity> pictures;
    private List<ItemTaskScheduleEntity> record_list;
    private AlreadyAllocationTaskDetailsEntity task;
    private List<MediaEntity> videos;

    public List<MediaEntity> getPictures() {
        return pictures;
    }

    public List<ItemTaskScheduleEntity> getRecord_list() {
        return record_list == null ? new ArrayList<ItemTaskScheduleEntity>() : record_list;
    }

    public AlreadyAllocationTaskDetailsEntity getTask() {
        return task == null ? new AlreadyAllocationTaskDetailsEntity() : task;
    }

    public List<MediaEntity> getVideos() {
        return videos;
    }
}
