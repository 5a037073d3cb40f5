/*
 * Carries a task detail response; getTaskInfo returns the raw field, so it is null when no task
 * info was filled.
 */
package com.dravivan.manage.app.send_work_order.entity;

import com.dravivan.manage.entity.MessageRequiteEntity;

/**
 * 任务详情解析类
 *
 */
@SuppressWarnings("ALL")
public class TaskDetailsParseEntity extends MessageRequiteEntity {

    private TaskDetailsEntity taskInfo;

    public TaskDetailsEntity getTaskInfo() {
        return taskInfo;
    }
}
