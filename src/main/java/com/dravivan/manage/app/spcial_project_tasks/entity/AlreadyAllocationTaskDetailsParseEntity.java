/*
 * Response built on MessageRequiteEntity that combines a task's details, its record list, hint
 * texts and picture and video lists. getTask and getRecord_list return a new empty object or list
 * when the field is unset, so callers can read them without null checks. getDesHint, getVideos and
 * getPictures can still return null.
 */
package com.dravivan.manage.app.spcial_project_tasks.entity;

import com.dravivan.manage.entity.MessageRequiteEntity;

import java.util.ArrayList;
import java.util.List;

public class AlreadyAllocationTaskDetailsParseEntity extends MessageRequiteEntity {


    private AlreadyAllocationTaskDetailsEntity task;
    private List<ItemTaskScheduleEntity> record_list;

    private ArrayList<String> DesHint;
    private List<MediaEntity> videos;
    private List<MediaEntity> pictures;

    public ArrayList<String> getDesHint() {
        return DesHint;
    }

    public List<MediaEntity> getPictures() {
        return pictures;
    }

    public List<ItemTaskScheduleEntity> getRecord_list() {
        return record_list==null?new ArrayList<ItemTaskScheduleEntity>():record_list;
    }

    public AlreadyAllocationTaskDetailsEntity getTask() {
        // The placeholder is not stored, so each call made while task is null returns a new
        // instance.
        return task==null?new AlreadyAllocationTaskDetailsEntity():task;
    }

    public List<MediaEntity> getVideos() {
        return videos;
    }

}
