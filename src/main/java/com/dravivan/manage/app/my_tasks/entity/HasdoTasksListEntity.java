/*
 * One entry of a completed-task list with finish time, status, title, type, check rate, rate type
 * and two ids. All eight fields are plain strings, each with a getter and a setter. No value is
 * checked or converted, so null or empty text passes through unchanged, and callers must parse
 * times and rates themselves.
 */
package com.dravivan.manage.app.my_tasks.entity;

public class HasdoTasksListEntity {
    private String checkrate;
    private String finishtime;
    private String id;
    private String ratetype;
    private String shadowid;
    private String status;
    private String taskTitle;
    private String task_type;

    public String getCheckrate() {
        return checkrate;
    }

    /**
     * The finish time is kept as received text; nothing here checks its format.
     */
    public String getFinishtime() {
        return finishtime;
    }

    public String getId() {
        return id;
    }

    public String getRatetype() {
        return ratetype;
    }

    public String getShadowid() {
        return shadowid;
    }

    public String getStatus() {
        return status;
    }

    public String getTaskTitle() {
        return taskTitle;
    }

    public String getTask_type() {
        return task_type;
    }

    public void setCheckrate(String checkrate) {
        this.checkrate = checkrate;
    }

    public void setFinishtime(String finishtime) {
        this.finishtime = finishtime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRatetype(String ratetype) {
        this.ratetype = ratetype;
    }

    public void setShadowid(String shadowid) {
        this.shadowid = shadowid;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTaskTitle(String taskTitle) {
        this.taskTitle = taskTitle;
    }

    public void setTask_type(String task_type) {
        this.task_type = task_type;
    }
}
