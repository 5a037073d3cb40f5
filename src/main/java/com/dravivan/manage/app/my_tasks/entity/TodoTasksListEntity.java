/*
 * One pending task entry with twelve string fields: description, check rate and rate type,
 * creation, start and end times, finish count, status, task type, its id, and the sender's name
 * and id. Each field has a plain getter and setter with no parsing or checks, so callers must
 * convert times and counts themselves.
 */
package com.dravivan.manage.app.my_tasks.entity;

public class TodoTasksListEntity {
    private String catedes;
    private String checkrate;
    private String createtime;
    private String endtime;
    /**
     * finishcount is text, not a number; parse it before comparing or adding, and expect null when
     * it was never set.
     */
    private String finishcount;
    private String id;
    private String ratetype;
    private String senderName;
    private String senderid;
    /**
     * starttime and endtime are set independently, so nothing here ensures the start comes before
     * the end.
     */
    private String starttime;
    /**
     * status is free text, and this class enforces no set of allowed values.
     */
    private String status;
    private String task_type;

    public String getCatedes() {
        return catedes;
    }

    public String getCheckrate() {
        return checkrate;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getEndtime() {
        return endtime;
    }

    public String getFinishcount() {
        return finishcount;
    }

    public String getId() {
        return id;
    }

    public String getRatetype() {
        return ratetype;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getSenderid() {
        return senderid;
    }

    public String getStarttime() {
        return starttime;
    }

    public String getStatus() {
        return status;
    }

    public String getTask_type() {
        return task_type;
    }

    public void setCatedes(String catedes) {
        this.catedes = catedes;
    }

    public void setCheckrate(String checkrate) {
        this.checkrate = checkrate;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public void setFinishcount(String finishcount) {
        this.finishcount = finishcount;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRatetype(String ratetype) {
        this.ratetype = ratetype;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public void setSenderid(String senderid) {
        this.senderid = senderid;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTask_type(String task_type) {
        this.task_type = task_type;
    }
}
