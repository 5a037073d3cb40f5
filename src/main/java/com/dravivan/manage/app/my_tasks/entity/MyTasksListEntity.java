/*
 * Holds one row of a task list. HasdoTasksFragment reads getTask_type, getId and getStatus from a
 * clicked row to open its detail screen.
 */
package com.dravivan.manage.app.my_tasks.entity;

public class MyTasksListEntity {
    private String catedes;     //任务描述
    private String task_type;
    private String senderid;
    /**
     * deal_num has a getter but no setter, so this class can only read it.
     */
    private String deal_num;
    private String des;
    /**
     * cnt is an int, so it reads 0 when it was never set, while the String fields read null.
     */
    private int cnt;
    private String id;
    private SendInfoEntity sendinfo;
    private String starttime;
    private String finishtime;
    private String endtime;
    private String senderName;
    private String status;
    private String createtime;

    public String getCatedes() {
        return catedes;
    }

    /**
     * Returns 0 rather than null for a missing count.
     */
    public int getCnt() {
        return cnt;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getDeal_num() {
        return deal_num;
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

    public String getId() {
        return id;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getSenderid() {
        return senderid;
    }

    public SendInfoEntity getSendinfo() {
        return sendinfo;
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

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public void setId(String id) {
        this.id = id;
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
