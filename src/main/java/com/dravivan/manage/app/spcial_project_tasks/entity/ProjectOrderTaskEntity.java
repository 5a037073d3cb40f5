/*
 * Holds, read-only, one project work-order task. Every getter except getDeal_num maps null to "",
 * so callers can compare or display values without null checks. deal_num returns null when absent.
 * There are no setters, so fields are filled only by code that sets them directly.
 */
package com.dravivan.manage.app.spcial_project_tasks.entity;

/**
 * 专项工程-项目任务   项目工单任务实体
 */
public class ProjectOrderTaskEntity {
    private String callback_time;//联系人时间
    private String category;//分类名称
    private String deal_num;//处理人数
    private String des;//描述
    private String endtime;//最晚完成时间
    /**
     * evaluate uses "1" for valid and "2" for invalid per its note. An absent value reads as "",
     * which matches neither.
     */
    private String evaluate;//任务执行者的绩效标准，,1有效,2无效
    private String finishtime;//实际完成时间
    /**
     * is_expires, is_hreceiver and is_replace are String flags. Their getters never return null,
     * so equals can be called on the result directly.
     */
    private String is_expires;//是否过期
    private String is_hreceiver;//是否主执行者
    private String is_replace;//是否有替换人
    /**
     * range_type is text. An absent value comes back as "", which would fail a numeric parse, so
     * check for empty first.
     */
    private String range_type;//由起始到结束的时间段之间的天数
    private String receiverid;//执行者ID
    private String starttime;//开始时间
    private String status;//任务状态码
    private String task_from;//任务来源：1主动分配,2工单转派,3突发事件,4现场任务
    private String taskid;//项目工单任务ID
    private String user_name;//操作人姓名

    public String getCallback_time() {
        return callback_time == null ? "" : callback_time;
    }

    public String getCategory() {
        return category == null ? "" : category;
    }

    public String getDeal_num() {
        // This is the only getter without a null fallback.
        return deal_num;
    }

    public String getDes() {
        return des == null ? "" : des;
    }

    public String getEndtime() {
        return endtime == null ? "" : endtime;
    }

    public String getEvaluate() {
        return evaluate == null ? "" : evaluate;
    }

    public String getFinishtime() {
        return finishtime == null ? "" : finishtime;
    }

    public String getIs_expires() {
        return is_expires == null ? "" : is_expires;
    }

    public String getIs_hreceiver() {
        return is_hreceiver == null ? "" : is_hreceiver;
    }

    public String getIs_replace() {
        return is_replace == null ? "" : is_replace;
    }

    public String getRange_type() {
        return range_type == null ? "" : range_type;
    }

    public String getReceiverid() {
        return receiverid == null ? "" : receiverid;
    }

    public String getStarttime() {
        return starttime == null ? "" : starttime;
    }

    public String getStatus() {
        return status == null ? "" : status;
    }

    public String getTask_from() {
        return task_from == null ? "" : task_from;
    }

    public String getTaskid() {
        return taskid == null ? "" : taskid;
    }

    public String getUser_name() {
        return user_name == null ? "" : user_name;
    }
}
