/*
 * Holds one completed project task in a list response. It has eleven String fields, each with a
 * getter and a setter that pass the value through unchanged. Any field the parser never filled
 * therefore reads back as null, unlike PastDueTaskEntity, which substitutes "". Instances are
 * collected in CompletedTaskResponseEntity's list.
 */
package com.dravivan.manage.app.spcial_project_tasks.entity;

/**
 * 专项工程-项目任务-已完成
 */
public class CompletedTaskEntity {
    private String catedes;//标题
    /**
     * Stored exactly as given; nothing in this class parses or compares the time values.
     */
    private String checktime;//最新查看内容的系统时间
    private String createtime;
    private String endtime;//最晚完成时间
    /**
     * finishtime has no fallback and stays null until set.
     */
    private String finishtime;
    private String id;
    private String receiverid;//执行者ID
    private String receivername;//执行者姓名
    /**
     * status and statuscode are independent fields, and nothing here keeps them in step. Setting
     * one leaves the other as it was, so code that shows status and code that branches on
     * statuscode can disagree unless both are set.
     */
    private String status;//UI图显示用

    private String statuscode;

    /**
     * taskid is separate from id, and neither is checked for presence or format.
     */
    private String taskid;//项目工单任务id

    public String getCatedes() {
        return catedes;
    }

    public String getChecktime() {
        return checktime;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getEndtime() {
        return endtime;
    }

    public String getFinishtime() {
        return finishtime;
    }

    public String getId() {
        return id;
    }

    public String getReceiverid() {
        return receiverid;
    }

    public String getReceivername() {
        return receivername;
    }

    public String getStatus() {
        return status;
    }

    public String getStatuscode() {
        return statuscode;
    }

    public String getTaskid() {
        return taskid;
    }

    public void setCatedes(String catedes) {
        this.catedes = catedes;
    }

    public void setChecktime(String checktime) {
        this.checktime = checktime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public void setFinishtime(String finishtime) {
        this.finishtime = finishtime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setReceiverid(String receiverid) {
        this.receiverid = receiverid;
    }

    public void setReceivername(String receivername) {
        this.receivername = receivername;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatuscode(String statuscode) {
        this.statuscode = statuscode;
    }

    public void setTaskid(String taskid) {
        this.taskid = taskid;
    }
}
