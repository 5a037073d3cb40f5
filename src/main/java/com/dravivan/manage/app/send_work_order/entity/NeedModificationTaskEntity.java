/*
 * Holds one task that needs rework as strings, with a statuscode field added to the fields of the
 * accepted-task row. Most getters map null to empty text; getChecktime and getFinishtime return
 * null as it is, so callers must check those two.
 */
package com.dravivan.manage.app.send_work_order.entity;

/**
 * 须整改任务
 *
 */
@SuppressWarnings("ALL")
public class NeedModificationTaskEntity {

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
    private String statuscode;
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
        return status == null ? "" : status;
    }

    public String getStatuscode() {
        return statuscode == null ? "" : statuscode;
    }

    public String getTaskid() {
        return taskid == null ? "" : taskid;
    }
}
