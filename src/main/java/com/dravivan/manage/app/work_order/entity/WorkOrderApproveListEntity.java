/*
 * Holds one row of the complaint approval list as plain strings, filled when the list fragment
 * parses a page of results. The fragment reads its fields to draw the row and its tags, and reads
 * taskid and evaluate_status to open the detail screen on click.
 */
package com.dravivan.manage.app.work_order.entity;

public class WorkOrderApproveListEntity {

    private String taskid;
    private String range_type;
    private String cate;
    /**
     * The list fragment adds the 过期 tag only when this value is exactly "2". The field has no
     * setter.
     */
    private String is_expires;
    private String task_from;
    private String user_name;
    /**
     * Has no setter, and is read through getIs_hreceiver, which never returns null.
     */
    private String is_hreceiver;
    private String createtime;
    private String is_valid;
    private String complain_des;
    /**
     * A value of exactly "2" makes the list fragment add the 代班 tag.
     */
    private String is_replace;
    /**
     * Kept as a string. The list fragment compares String.valueOf of it against "1" to "4" to pick
     * the status icon.
     */
    private String evaluate_status;
    private String starttime;
    private String receiverid;


    public String getCate() {
        return cate;
    }

    public String getComplain_des() {
        return complain_des;
    }

    public String getCreatetime() {
        return createtime;
    }


    public String getEvaluate_status() {
        return evaluate_status;
    }

    public String getIs_expires() {
        return is_expires;
    }

    public String getIs_hreceiver() {
        // A null value comes back as an empty string, so callers can compare it without a null
        // check. Every other getter here returns its field as stored, null included.
        return is_hreceiver==null?"":is_hreceiver;
    }

    public String getIs_replace() {
        return is_replace;
    }

    public String getIs_valid() {
        return is_valid;
    }

    public String getRange_type() {
        return range_type;
    }

    public String getReceiverid() {
        return receiverid;
    }

    public String getStarttime() {
        return starttime;
    }

    public String getTask_from() {
        return task_from;
    }

    public String getTaskid() {
        return taskid;
    }

    public String getUser_name() {
        return user_name;
    }


    public void setCate(String cate) {
        this.cate = cate;
    }

    public void setComplain_des(String complain_des) {
        this.complain_des = complain_des;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }


    public void setEvaluate_status(String evaluate_status) {
        this.evaluate_status = evaluate_status;
    }

    public void setIs_replace(String is_replace) {
        this.is_replace = is_replace;
    }

    public void setIs_valid(String is_valid) {
        this.is_valid = is_valid;
    }

    public void setRange_type(String range_type) {
        this.range_type = range_type;
    }

    public void setReceiverid(String receiverid) {
        this.receiverid = receiverid;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public void setTask_from(String task_from) {
        this.task_from = task_from;
    }

    public void setTaskid(String taskid) {
        this.taskid = taskid;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }
}
