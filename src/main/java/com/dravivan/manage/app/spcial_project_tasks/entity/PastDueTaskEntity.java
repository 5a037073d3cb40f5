/*
 * Holds one overdue task row. Most getters turn null into "" so list displays never see null.
 * senderid, sendername, sendtime and task_from return the raw value and may be null. Only the two
 * sender fields have setters.
 */
package com.dravivan.manage.app.spcial_project_tasks.entity;

public class PastDueTaskEntity {

    private String catedes;//标题
    private String createtime;//创建时间
    /**
     * expiretime is kept as given; nothing here computes it from createtime or sendtime.
     */
    private String expiretime;//已逾期时间
    private String id;//id
    private String receiverid;//執行者ID
    private String receivername;//執行者姓名
    private String senderid;//發送者ID
    private String sendername;//發送者姓名
    private String sendtime;//發送時間
    private String task_from;//任务來源：1主動分配,2工单转派,3突发事件,4現場任務
    private String taskid;//项目工單任務ID

    public String getCatedes() {
        return catedes == null ? "" : catedes;
    }

    public String getCreatetime() {
        return createtime == null ? "" : createtime;
    }

    public String getExpiretime() {
        return expiretime == null ? "" : expiretime;
    }

    public String getId() {
        return id == null ? "" : id;
    }

    public String getReceiverid() {
        return receiverid == null ? "" : receiverid;
    }

    public String getReceivername() {
        return receivername == null ? "" : receivername;
    }

    public String getSenderid() {
        // There is no empty-string fallback here, unlike the receiver getters above.
        return senderid;
    }

    public void setSenderid(String senderid) {
        this.senderid = senderid;
    }

    public String getSendername() {
        return sendername;
    }

    public void setSendername(String sendername) {
        this.sendername = sendername;
    }

    public String getSendtime() {
        return sendtime;
    }

    public String getTask_from() {
        // May be null; the field note lists values 1 to 4.
        return task_from;
    }

    public String getTaskid() {
        return taskid == null ? "" : taskid;
    }
}
