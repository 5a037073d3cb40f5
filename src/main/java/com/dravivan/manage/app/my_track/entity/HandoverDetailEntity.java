/*
 * Holds one handover record's detail as strings. It is filled from the data field of the detail
 * response and read through its getters by MyTrackDescriptionActivity. There the names label the
 * timeline, createtime and checktime time its application and audit rows, and des and remarks give
 * their descriptions. starttime and endtime form the handover period, and is_though chooses the
 * status.
 */
package com.dravivan.manage.app.my_track.entity;

public class HandoverDetailEntity {

    private String id;
    private String senderid;
    private String receiverid;
    private String checktime;
    /**
     * Creation time as text. It is shown without parsing, so its format is whatever the response
     * carries.
     */
    private String createtime;
    private String remarks;
    private String des;
    private String is_del;
    /**
     * Coded status, compared as a string: the activity handles 1, 2, 3 and 4, and any other value
     * gives no timeline rows.
     */
    private String is_though;
    private String starttime;
    private String endtime;
    /**
     * Display names, kept apart from the senderid and receiverid identifiers; the activity shows
     * only the names.
     */
    private String senderName;
    private String receiverName;

    public String getChecktime() {
        return checktime;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getDes() {
        return des;
    }

    public String getEndtime() {
        return endtime;
    }

    public String getId() {
        return id;
    }

    public String getIs_del() {
        return is_del;
    }

    public String getIs_though() {
        return is_though;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public String getReceiverid() {
        return receiverid;
    }

    public String getRemarks() {
        return remarks;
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

    public void setChecktime(String checktime) {
        this.checktime = checktime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_del(String is_del) {
        this.is_del = is_del;
    }

    public void setIs_though(String is_though) {
        this.is_though = is_though;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public void setReceiverid(String receiverid) {
        this.receiverid = receiverid;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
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
}
