/*
 * Holds, read-only, a task that was sent back for changes. It has eleven String fields with
 * getters only and no setters, so values can only come in by means that set fields directly. Each
 * getter returns its field unchanged, and anything missing from the source reads as null.
 * NeedModificationTaskParseEntity collects these into a list.
 */
package com.dravivan.manage.app.spcial_project_tasks.entity;

public class NeedModificationTaskEntity {
    //到期时间
    private String checktime;
    //"des": "手动分配的任务",//描述
    private String des;
    //"endtime": 1554210000,//最晚完成时间
    private String endtime;
    //"finishtime": 1542690000,//实际完成时间
    private String finishtime;
    //"id": "10995",//id
    private String id;
    //"is_overtime": "1",//是否超时完成 1正常，2超过最晚完成时间
    private String is_overtime;
    //"orisender": "3878",//原始任务发起人
    private String orisender;
    //审核者
    private String receiver;
    //"sendtime": 1542690000,//任务发起时间
    private String sendtime;
    //"status": "1",//任务状态
    private String status;
    //"task_from": "1"//任务来源：1手动分配,2工单转派,3突发事件,4现场任务
    private String task_from;


    public String getChecktime() {
        return checktime;
    }

    public String getDes() {
        return des;
    }

    public String getEndtime() {
        return endtime;
    }

    public String getFinishtime() {
        return finishtime;
    }

    public String getId() {
        return id;
    }

    /**
     * is_overtime is a String code, not a boolean. Per the field note, "1" means on time and "2"
     * means past the deadline, so compare the text.
     */
    public String getIs_overtime() {
        return is_overtime;
    }

    public String getOrisender() {
        return orisender;
    }

    public String getReceiver() {
        return receiver;
    }

    public String getSendtime() {
        return sendtime;
    }

    public String getStatus() {
        return status;
    }

    /**
     * May be null, so compare with "1".equals(value) rather than calling equals on the result.
     */
    public String getTask_from() {
        return task_from;
    }
}
