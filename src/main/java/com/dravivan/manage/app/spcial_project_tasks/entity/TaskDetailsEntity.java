/*
 * Holds the details of a single task: title, description, hint lines, time fields, sender and
 * receiver, original sender, upload requirement, status and source. It also holds a nested
 * SenInfoEntity read through getSendinfo. Only getters are declared, and each returns its field as
 * is, so anything absent reads as null. TaskDetailsParseEntity holds one of these as its task.
 */
package com.dravivan.manage.app.spcial_project_tasks.entity;

import java.util.ArrayList;

public class TaskDetailsEntity {
    //标题
    private String catedes;
    /**
     * checkstandard sits beside standard_id, but nothing here connects the two.
     */
    private String checkstandard;
    //描述
    private String des;
    /**
     * DesHint may be null; there is no empty-list fallback.
     */
    private ArrayList<String> DesHint;
    //最晚完成时间
    private String endtime;
    //finishDes: 实际完成时间描述
    private String finishDes;
    //"finishtime": 成功失败才有的字段
    private String finishtime;
    //id
    private String id;
    //原始任务发起人
    private String orisenderName;
    /**
     * orisenderid and orisenderName are separate fields; neither is derived from the other.
     */
    private String orisenderid;
    //执行者姓名
    private String receiverName;
    //执行者ID
    private String receiverid;
    //外联ID
    private String regid;
    //requireupload 必须上传视频（0不需要，1必须上传视频）
    private String requireupload;
    //发送者姓名
    private String senderName;
    //发送者ID
    private String senderid;
    //记录发起时间
    private String sendtime;
    //绩效标准id
    private String standard_id;
    //开始时间
    private String starttime;
    //状态名
    private String status;
    //任务来源：1手动分配,2工单转派,3突发事件,4现场任务
    private String task_from;


    public String getCatedes() {
        return catedes;
    }

    public String getCheckstandard() {
        return checkstandard;
    }

    public String getDes() {
        return des;
    }

    public ArrayList<String> getDesHint() {
        return DesHint;
    }

    public String getEndtime() {
        return endtime;
    }

    public String getFinishDes() {
        return finishDes;
    }

    public String getFinishtime() {
        return finishtime;
    }

    public String getId() {
        return id;
    }

    public String getOrisenderName() {
        return orisenderName;
    }

    public String getOrisenderid() {
        return orisenderid;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public String getReceiverid() {
        return receiverid;
    }

    public String getRegid() {
        return regid;
    }

    /**
     * requireupload is a "0" or "1" string per its note and is null when absent, so compare with
     * "1".equals(value).
     */
    public String getRequireupload() {
        return requireupload;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getSenderid() {
        return senderid;
    }

    /**
     * sendinfo is declared further down and is null when no nested block was filled.
     */
    public SenInfoEntity getSendinfo() {
        return sendinfo;
    }

    public String getSendtime() {
        return sendtime;
    }

    public String getStandard_id() {
        return standard_id;
    }

    public String getStarttime() {
        return starttime;
    }

    /**
     * Per its note, status holds a status name here, not a numeric code.
     */
    public String getStatus() {
        return status;
    }

    public String getTask_from() {
        return task_from;
    }

    /**
     * Declaring fields after methods has no effect in Java; members resolve regardless of order.
     */
    private SenInfoEntity sendinfo;

    public String getTask_type() {
        return task_type;
    }

    /**
     * task_type has no note and, like the other fields, is null until set.
     */
    private String task_type;
}
