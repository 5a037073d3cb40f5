/*
 * Holds the details of one assigned task as read-only strings. Most getters turn null into an
 * empty string so callers can display the value directly; getEndtime, getRequireupload and
 * getSenderid return the raw field and may give null.
 */
package com.dravivan.manage.app.send_work_order.entity;

/**
 * 已分派任务详情
 *
 */
@SuppressWarnings("ALL")
public class AlreadyAllocationTaskDetailsEntity {

    /**
     * No setters or constructor are declared, so these private fields can only be written through
     * reflection from outside the class.
     */
    private String catedes;
    private String deducutmarks;
    private String endtime;
    private String estate;
    private String receiver_name;
    private String requireupload;
    private String senderid;
    private String status;
    private String taskid;
    private String title;

    public String getCatedes() {
        return catedes == null ? "" : catedes;
    }

    public String getDeducutmarks() {
        return deducutmarks == null ? "" : deducutmarks;
    }

    public String getEndtime() {
        return endtime;
    }

    public String getEstate() {
        return estate == null ? "" : estate;
    }

    public String getReceiver_name() {
        return receiver_name == null ? "" : receiver_name;
    }

    public String getRequireupload() {
        return requireupload;
    }

    public String getSenderid() {
        return senderid;
    }

    public String getStatus() {
        return status == null ? "" : status;
    }

    public String getTaskid() {
        return taskid == null ? "" : taskid;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }
}
