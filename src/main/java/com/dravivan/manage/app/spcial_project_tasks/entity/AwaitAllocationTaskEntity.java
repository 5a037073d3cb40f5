/*
 * Read-only record of a task awaiting allocation: a count, sender details, an overdue flag, and
 * origin and type codes. Only six getters replace null with an empty string: catedes, createtime,
 * id, senderid, sendername and task_from. The others, such as getDes, getSender and
 * getIs_overtime, can return null.
 */
package com.dravivan.manage.app.spcial_project_tasks.entity;

/**
 * 待分配实体
 */
public class AwaitAllocationTaskEntity {

    private String catedes;
    private int cnt;
    private String createtime;
    private String des;
    private String endtime;
    private String id;

    private String is_overtime;//是否逾期,'1'逾期
    private String sender;
    private String senderid;
    private String sendername;
    private String sendtime;
    private String status;
    private String task_from;

    private String task_type;
    //'2'总部检查，'3'本公司验收，'4'工程审计

    public String getCatedes() {
        return catedes == null ? "" : catedes;
    }

    /**
     * Being an int, this is 0 when the value is absent.
     */
    public int getCnt() {
        return cnt;
    }

    public String getCreatetime() {
        return createtime == null ? "" : createtime;
    }

    public String getDes() {
        return des;
    }

    public String getEndtime() {
        return endtime;
    }

    public String getId() {
        return id == null ? "" : id;
    }

    public String getIs_overtime() {
        return is_overtime;
    }

    public String getSender() {
        return sender;
    }

    public String getSenderid() {
        return senderid == null ? "" : senderid;
    }

    public String getSendername() {
        return sendername == null ? "" : sendername;
    }

    public String getSendtime() {
        return sendtime;
    }

    public String getStatus() {
        return status;
    }

    /**
     * This getter is named after the value rather than the field. It never returns null, so its
     * result can be switched on without a null check.
     */
    public String getTaskFrom() {
        return task_from == null ? "" : task_from;
    }

    public String getTask_type() {
        return task_type;
    }
}
