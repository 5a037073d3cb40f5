package com.dravivan.manage.app.entity;

/**
 * Mutable holder for a tracked notification: sender id, its own id, info text, and start and end
 * times, all stored as plain strings with one getter and one setter each. Nothing is parsed or
 * checked, so times keep whatever format they were set in.
 */
public class NotificaitonTrackMsg {
    private String senderid;
    private String id;
    private String info;
    private String starttime;
    private String endtime;

    public String getSenderid() {
        return senderid;
    }

    public void setSenderid(String senderid) {
        this.senderid = senderid;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }
}
