/*
 * Holds one expired task as strings, including when it was sent and when it expired. getSendtime
 * and getTask_from return the raw field, possibly null, while every other getter returns empty
 * text for null.
 */
package com.dravivan.manage.app.send_work_order.entity;

/**
 * 已过期任务
 *
 */
@SuppressWarnings("ALL")
public class PastDueTaskEntity {

    /**
     * No setters exist; these private fields can only be written by reflection from outside this
     * class.
     */
    private String catedes;
    private String createtime;
    private String expiretime;
    private String id;
    private String receiverid;
    private String receivername;
    private String sendtime;
    private String task_from;
    private String taskid;

    public String getCatedes() {
        return catedes == null ? "" : catedes;
    }

    public String getCreatetime() {
        return createtime == null ? "" : createtime;
    }

    public String getExpiretime() {
        return expiretime == null ? "" : expiretime;
    }

    public String getId() {
        return id == null ? "" : id;
    }

    public String getReceiverid() {
        return receiverid == null ? "" : receiverid;
    }

    public String getReceivername() {
        return receivername == null ? "" : receivername;
    }

    public String getSendtime() {
        return sendtime;
    }

    public String getTask_from() {
        return task_from;
    }

    public String getTaskid() {
        return taskid == null ? "" : taskid;
    }
}
