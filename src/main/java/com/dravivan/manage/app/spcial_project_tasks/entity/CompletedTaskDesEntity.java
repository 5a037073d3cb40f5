/*
 * Mutable description of a filed task. It holds texts, times, status, an origin code and four
 * media lists: pictures and videos, plus pictures_r and videos_r. Getters return fields unchanged
 * and may return null. Ten fields have setters. The other five, is_r_upload, standard_id, videos,
 * pictures_r and videos_r, can only be read, so code that builds this object by hand cannot supply
 * them.
 */
package com.dravivan.manage.app.spcial_project_tasks.entity;

import java.util.List;

/**
 * 已填报：详情（task）
 */
public class CompletedTaskDesEntity {

    private String catedes;
    private String checkstandard;
    private String des;
    private String endtime;
    /**
     * This flag has a getter but no setter.
     */
    private String is_r_upload;
    private String orisender_name;
    private List<MediaEntity> pictures;
    /**
     * pictures_r is kept separate from pictures and, like videos_r, has no setter.
     */
    private List<MediaEntity> pictures_r;

    private String requireupload;
    private String standard_id;
    private String starttime;
    private String status;
    private String task_from;
    private List<MediaEntity> videos;
    private List<MediaEntity> videos_r;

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

    public String getIs_r_upload() {
        return is_r_upload;
    }

    public String getOrisender_name() {
        return orisender_name;
    }

    public List<MediaEntity> getPictures() {
        return pictures;
    }

    public List<MediaEntity> getPictures_r() {
        return pictures_r;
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

    public List<MediaEntity> getVideos() {
        return videos;
    }

    public List<MediaEntity> getVideos_r() {
        return videos_r;
    }

    public void setCatedes(String catedes) {
        this.catedes = catedes;
    }

    public void setCheckstandard(String checkstandard) {
        this.checkstandard = checkstandard;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }


    public void setOrisender_name(String orisender_name) {
        this.orisender_name = orisender_name;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through getPictures.
     */
    public void setPictures(List<MediaEntity> pictures) {
        this.pictures = pictures;
    }


    public void setRequireupload(String requireupload) {
        this.requireupload = requireupload;
    }


    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTask_from(String task_from) {
        this.task_from = task_from;
    }


}
