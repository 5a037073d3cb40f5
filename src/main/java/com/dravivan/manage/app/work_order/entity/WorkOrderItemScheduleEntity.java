/*
 * Holds one record entry of a task, mostly as string fields, plus two lists of MediaEntity and a
 * list of HreceiverEntity. Every field has a getter, but only eight have setters: complain_des,
 * extension_time, is_hreceiver, is_valid, receiver_name, receiverid, sender_name and senderid. The
 * remaining fields have no setter here.
 */
package com.dravivan.manage.app.work_order.entity;

import com.dravivan.manage.app.spcial_project_tasks.entity.MediaEntity;
import com.dravivan.manage.app.work_order.await_allocation.entity.HreceiverEntity;

import java.util.List;

public class WorkOrderItemScheduleEntity {

    private String taskid;
    private String receiverid;
    private String senderid;
    /**
     * receiver_name and receiverName below are two separate fields, each with its own getter;
     * setReceiver_name fills only this one.
     */
    private String receiver_name;
    /**
     * sender_name and senderName are likewise separate fields. setSender_name fills only this one,
     * and getSenderName reads the other.
     */
    private String sender_name;
    private String createtime;
    private String explain;
    private String is_valid;
    private String des;
    private String status;
    private String extension_time;
    private String is_hreceiver;
    private String typeName;
    private String complain_des;

    private String file_type;
    private String senderName;
    private String receiverName;
    /**
     * src and taskPic are separate media lists; taskPic is read through getTaskSrc.
     */
    private List<MediaEntity> src;
    private List<MediaEntity> taskPic;

    /**
     * A list of HreceiverEntity, whereas is_hreceiver above is a plain string.
     */
    private List<HreceiverEntity> hreceiver;

    public String getComplain_des() {
        return complain_des;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getDes() {
        return des;
    }

    public String getExplain() {
        return explain;
    }

    public String getExtension_time() {
        return extension_time;
    }

    public String getFile_type() {
        return file_type;
    }

    public List<HreceiverEntity> getHreceiver() {
        return hreceiver;
    }

    public String getIs_hreceiver() {
        return is_hreceiver;
    }

    public String getIs_valid() {
        return is_valid;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public String getReceiver_name() {
        return receiver_name;
    }

    public String getReceiverid() {
        return receiverid;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getSender_name() {
        return sender_name;
    }

    public String getSenderid() {
        return senderid;
    }

    public List<MediaEntity> getSrc() {
        return src;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Returns taskPic, not src. There is no getter named after taskPic itself.
     */
    public List<MediaEntity> getTaskSrc() {
        return taskPic;
    }

    public String getTaskid() {
        return taskid;
    }

    public String getTypeName() {
        return typeName;
    }



    public void setComplain_des(String complain_des) {
        this.complain_des = complain_des;
    }

    public void setExtension_time(String extension_time) {
        this.extension_time = extension_time;
    }

    public void setIs_hreceiver(String is_hreceiver) {
        this.is_hreceiver = is_hreceiver;
    }

    public void setIs_valid(String is_valid) {
        this.is_valid = is_valid;
    }

    public void setReceiver_name(String receiver_name) {
        this.receiver_name = receiver_name;
    }

    public void setReceiverid(String receiverid) {
        this.receiverid = receiverid;
    }

    public void setSender_name(String sender_name) {
        this.sender_name = sender_name;
    }

    public void setSenderid(String senderid) {
        this.senderid = senderid;
    }
}
