/*
 * Holds one accepted task's row as strings. Getters for catedes, createtime, endtime, id,
 * receiverid, receivername and taskid return empty text for null; getChecktime, getFinishtime and
 * getStatus pass null through, so callers must check them.
 */
package com.dravivan.manage.app.send_work_order.entity;

/**
 * 已验收任务
 *
 */
@SuppressWarnings("ALL")
public class AlreadyQualifiedTaskEntity {

    /**
     * No setters exist; these private fields can only be written by reflection from outside this
     * class.
     */
    private String catedes;
    private String checktime;
    private String createtime;
    private String endtime;
    private String finishtime;
    private String id;
    private String receiverid;
    private String receivername;
    private String status;
    private String taskid;

    public String getCatedes() {
        return catedes == null ? "" : catedes;
    }

    public String getChecktime() {
        return checktime;
    }

    public String getCreatetime() {
        return createtime == null ? "" : createtime;
    }

    public String getEndtime() {
        return endtime == null ? "" : endtime;
    }

    public String getFinishtime() {
        return finishtime;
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

    public String getStatus() {
        return status;
    }

    public String getTaskid() {
        return taskid == null ? "" : taskid;
    }
}
