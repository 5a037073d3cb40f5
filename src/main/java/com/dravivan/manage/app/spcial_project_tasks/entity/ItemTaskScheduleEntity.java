/*
 * Base class for schedule entries: creation time, description, media type and media list, sender,
 * receiver and a status code. Some getters replace null with a default so display code can use the
 * value directly. createtime and status fall back to "0", and receiver and sender fall back to "".
 * des, receiverid, senderid and recordPic return null when unset. ItemOrderScheduleEntity extends
 * this with its own ids.
 */
package com.dravivan.manage.app.spcial_project_tasks.entity;

import java.util.List;

/**
 * 工单任务调度 & 任务 内部分 调度公用父类
 */

public class ItemTaskScheduleEntity {

    //创建时间-单位秒
    private String createtime;
    //描述
    private String des;
    //媒体文件类型-0图片 1视频
    private int file_type;
    //执行者名字
    private String receiver;
    //抄送者id。抄送者名字（目前只能传一个）
    private String receiverid;
    //媒体文件
    private List<MediaEntity> recordPic;
    //发送者名字
    private String sender;
    //发送者id
    private String senderid;
    //任务状态的状态码
    private String status;


    public String getCreatetime() {
        // The fallback is "0" rather than "", so a caller that parses the value as a number gets 0
        // instead of a parse failure.
        return createtime == null ? "0" : createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    /**
     * file_type is a primitive int, so an absent value reads as 0, which the field note treats as
     * an image.
     */
    public int getFile_type() {
        return file_type;
    }

    public void setFile_type(int file_type) {
        this.file_type = file_type;
    }

    public String getReceiver() {
        return receiver == null ? "" : receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getReceiverid() {
        return receiverid;
    }

    public void setReceiverid(String receiverid) {
        this.receiverid = receiverid;
    }

    /**
     * May return null; unlike the string getters, there is no empty-list fallback.
     */
    public List<MediaEntity> getRecordPic() {
        return recordPic;
    }

    public void setRecordPic(List<MediaEntity> recordPic) {
        this.recordPic = recordPic;
    }

    public String getSender() {
        return sender == null ? "" : sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getSenderid()
    {
        return senderid;
    }

    public void setSenderid(String senderid)
    {
        this.senderid = senderid;
    }

    public String getStatus() {
        // Uses the same "0" default as createtime when status is unset.
        return status == null ? "0" : status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
