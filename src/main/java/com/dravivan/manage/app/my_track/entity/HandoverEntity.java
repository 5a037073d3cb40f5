/*
 * A lighter handover record than HandoverDetailEntity. It keeps the id, the party ids, the check,
 * create and start times, is_though and the sender's name. It has no description, remarks, end
 * time or deletion flag.
 */
package com.dravivan.manage.app.my_track.entity;

public class HandoverEntity {

    private String id;
    private String senderid;
    private String receiverid;
    private String checktime;
    private String createtime;
    private String starttime;
    /**
     * Kept as a string like the detail's is_though, so any comparison must use string values.
     */
    private String is_though;
    private String senderName;
    /**
     * Here the receiver's display name is held as recName, not receiverName, so code moving
     * between the two types must read it through getRecName.
     */
    private String recName;

    public String getChecktime() {
        return checktime;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getId() {
        return id;
    }

    public String getIs_though() {
        return is_though;
    }

    public String getRecName() {
        return recName;
    }

    public String getReceiverid() {
        return receiverid;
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

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_though(String is_though) {
        this.is_though = is_though;
    }

    public void setRecName(String recName) {
        this.recName = recName;
    }

    public void setReceiverid(String receiverid) {
        this.receiverid = receiverid;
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
