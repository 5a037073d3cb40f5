/*
 * Holds one task awaiting assignment as strings, and every getter returns an empty string in place
 * of null. getTaskFrom exposes the snake_case field task_from under a camel-case name.
 */
package com.dravivan.manage.app.send_work_order.entity;

/**
 * 待分派任务
 *
 */
@SuppressWarnings("ALL")
public class AwaitAllocationTaskEntity {

    private String catedes;
    private String createtime;
    private String id;
    private String senderid;
    private String sendername;
    private String task_from;

    public String getCatedes() {
        return catedes == null ? "" : catedes;
    }

    public String getCreatetime() {
        return createtime == null ? "" : createtime;
    }

    public String getId() {
        return id == null ? "" : id;
    }

    public String getSenderid() {
        return senderid == null ? "" : senderid;
    }

    public String getSendername() {
        return sendername == null ? "" : sendername;
    }

    public String getTaskFrom() {
        return task_from == null ? "" : task_from;
    }
}
