/*
 * Holds the detail record of one task: times, sender, original sender and receiver names and ids,
 * status, descriptions and a nested SendInfoEntity. Every field is a String except sendinfo.
 * Getters return the stored values as they are, except two that substitute a default for null.
 * Only some fields have setters, so the rest can only be read through this class.
 */
package com.dravivan.manage.app.my_tasks.entity;

public class MyTaskDesEntity {
    private String  checkstandard;      //检测标准
    private String  regid;      // 用户注册ID
    private String  sendtime;       // 发送时间
    private String  endtime;        // 任务截止时间
    private String  starttime;      // 任务开始时间
    private String  senderName;     // 发布人姓名
    private String  senderid;       // 发布人id
    private String  eid;            // 企业id
    private String  id;             //任务ID
    private String  task_from;      //任务来源
    private String  status;         //任务状态
    private String  des;            //任务描述
    private String  estate;         //任务状态描述
    private String  marks;
    private String  finishtime;
    private String  orisenderid;    //发起人id
    private String  orisenderName;  //发起人姓名
    private String  checktime;      //检查任务时间
    private String  updatetime;
    /**
     * Check type, rating type and rate as a separate object; it may be null and its getter does
     * not replace null.
     */
    private SendInfoEntity  sendinfo;       //发起人信息
    private String  finishDes;          //处理完成任务的描述
    private String  createtime;         //任务创建时间
    private String  receiverid;         //处理人id
    private String  receiverName;       //处理人姓名
    /**
     * The photo flag is kept as a String rather than a boolean, so its value is compared as text.
     */
    private String  requireupload;      //是否需要照片（0：不用，1：要）
    private String  task_type;         //任务类型

    public String getCheckstandard() {
        // Null becomes an empty string so callers can show or measure the standard without a null
        // check; an empty stored value is returned unchanged.
        return checkstandard==null?"":checkstandard;
    }

    public String getChecktime() {
        return checktime;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getDes() {
        return des;
    }

    public String getEid() {
        return eid;
    }

    public String getEndtime() {
        return endtime;
    }

    public String getEstate() {
        return estate;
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

    public String getMarks() {
        return marks;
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

    public String getRequireupload() {
        // Null defaults to "0", which by the field comment means no photo is needed. For example,
        // a record where this was never set reads "0", and one set to "1" reads "1".
        return requireupload==null?"0":requireupload;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getSenderid() {
        return senderid;
    }

    public SendInfoEntity getSendinfo() {
        return sendinfo;
    }

    public String getSendtime() {
        return sendtime;
    }

    public String getStarttime() {
        return starttime;
    }

    public String getStatus() {
        return status;
    }

    public String getTask_from() {
        return task_from;
    }

    public String getTask_type() {
        return task_type;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public void setCheckstandard(String checkstandard) {
        this.checkstandard = checkstandard;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public void setFinishDes(String finishDes) {
        this.finishDes = finishDes;
    }

    public void setFinishtime(String finishtime) {
        this.finishtime = finishtime;
    }

    public void setOrisenderid(String orisenderid) {
        this.orisenderid = orisenderid;
    }

    public void setRequireupload(String requireupload) {
        this.requireupload = requireupload;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public void setSenderid(String senderid) {
        this.senderid = senderid;
    }

    public void setTask_from(String task_from) {
        this.task_from = task_from;
    }

    public void setTask_type(String task_type) {
        this.task_type = task_type;
    }
}
