/*
 * Read-only record of a filed or overdue-filed task. It holds category and check-standard texts, a
 * description, start, end and finish times, upload flags, an origin code, user names, and picture
 * and video lists. Every getter returns its field unchanged, so any value, including the media
 * lists, is null when absent. It has no setters, so fields can only be filled by reflection.
 */
package com.dravivan.manage.app.spcial_project_tasks.entity;

import java.util.ArrayList;

/**
 * 已填报及逾期填报的实体类
 */
public class CompleteTaskEntity {

    private String catedes;
    private String checkstandard;
    private String des;
    private String endtime;
    private String finishtime;
    private String is_r_upload;
    private String orisender_name;
    private ArrayList<MediaEntity> pictures;
    private String requireupload;
    private String standard_id;
    private String starttime;
    private String status;
    private String task_from;
    private String user_name;
    private ArrayList<MediaEntity> videos;

    public String getCatedes() {
        return catedes;
    }

    public String getCheckstandard() {
        return checkstandard;
    }

    public String getDes() {
        return des;
    }

    public String getEndtime() {
        return endtime;
    }

    public String getFinishtime() {
        return finishtime;
    }

    public String getIs_r_upload() {
        return is_r_upload;
    }

    public String getOrisender_name() {
        return orisender_name;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it change this entity.
     */
    public ArrayList<MediaEntity> getPictures() {
        return pictures;
    }

    public String getRequireupload() {
        return requireupload;
    }

    public String getStandard_id() {
        return standard_id;
    }

    public String getStarttime() {
        return starttime;
    }

    public String getStatus() {
        return status;
    }

    public String getTask_from() {
        return task_from;
    }

    public String getUser_name() {
        return user_name;
    }

    public ArrayList<MediaEntity> getVideos() {
        return videos;
    }
}
