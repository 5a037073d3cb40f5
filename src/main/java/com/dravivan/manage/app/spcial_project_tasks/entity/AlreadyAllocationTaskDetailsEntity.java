/*
 * Read-only details of an allocated task, with twelve private string fields and no setters, so
 * values can only be filled from outside by reflection. Most getters turn a missing value into an
 * empty string. getEndtime, getOrisenderid, getSenderid and getStandard_id return null when their
 * field is unset.
 */
package com.dravivan.manage.app.spcial_project_tasks.entity;

/**
 * 已分配的实体
 */
public class AlreadyAllocationTaskDetailsEntity {

    private String catedes;
    private String deducutmarks;
    private String endtime;
    private String estate;
    private String orisenderid;
    private String receiver_name;
    private String requireupload;
    private String senderid;
    private String standard_id;
    private String status;
    private String taskid;
    private String title;

    public String getCatedes() {
        return catedes==null?"":catedes;
    }

    public String getDeducutmarks() {
        return deducutmarks==null?"":deducutmarks;
    }

    /**
     * Unlike most getters here, this one can return null.
     */
    public String getEndtime() {
        return endtime;
    }

    public String getEstate() {
        return estate==null?"":estate;
    }

    public String getOrisenderid() {
        return orisenderid;
    }

    public String getReceiver_name() {
        return receiver_name==null?"":receiver_name;
    }

    public String getRequireupload() {
        return requireupload == null ? "" : requireupload;
    }

    public String getSenderid() {
        return senderid;
    }

    public String getStandard_id() {
        return standard_id;
    }

    public String getStatus() {
        return status == null ? "" : status;
    }

    public String getTaskid() {
        return taskid==null?"":taskid;
    }

    public String getTitle() {
        return title==null?"":title;
    }
}
