/*
 * One overdue task entry: description, check rate, rate type, end time, task type, its id, and the
 * sender's name and id. These are eight strings, each with a getter and a setter. Values are
 * stored as given without checks, so a null or malformed end time or rate reaches callers
 * unchanged.
 */
package com.dravivan.manage.app.my_tasks.entity;

public class OverdueTasksListEntity {
    private String catedes;
    private String checkrate;
    private String endtime;
    private String id;
    private String ratetype;
    private String senderName;
    private String senderid;
    private String task_type;

    public String getCatedes() {
        return catedes;
    }

    public String getCheckrate() {
        return checkrate;
    }

    public String getEndtime() {
        return endtime;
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

    /**
     * senderid and senderName are set separately, so nothing here keeps the two matching.
     */
    public String getSenderid() {
        return senderid;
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

    public void setEndtime(String endtime) {
        this.endtime = endtime;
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

    public void setTask_type(String task_type) {
        this.task_type = task_type;
    }
}
