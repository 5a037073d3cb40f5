/*
 * Response for the detail of a filed or overdue-filed task, carrying the task, its record list and
 * hint texts. All three getters return the raw field, so any of them can be null when the response
 * lacks that value.
 */
package com.dravivan.manage.app.spcial_project_tasks.entity;

import com.dravivan.manage.entity.MessageRequiteEntity;

import java.util.ArrayList;

/**
 * 已填报及逾期填报的详情
 */
public class CompleteTaskDetailEntity extends MessageRequiteEntity {

    private CompleteTaskEntity task;

    private ArrayList<ItemTaskScheduleEntity> record_list;

    private ArrayList<String> DesHint;


    public ArrayList<String> getDesHint() {
        return DesHint;
    }

    public ArrayList<ItemTaskScheduleEntity> getRecord_list() {
        return record_list;
    }

    public CompleteTaskEntity getTask() {
        return task;
    }
}
