/*
 * Response extending InfoResponseEntity that carries a filed task's description and its record
 * list. The task can be replaced through setTask, while getRecord_list returns the raw list and
 * may be null.
 */
package com.dravivan.manage.app.spcial_project_tasks.entity;

import com.dravivan.manage.app.entity.InfoResponseEntity;

import java.util.ArrayList;

/**
 * 逾期填报任务的描述：任务细节，接受对象
 */
public class CompletedTaskDesResponseEntity extends InfoResponseEntity {

    private CompletedTaskDesEntity task;

    private ArrayList<ItemTaskScheduleEntity> record_list;

    public ArrayList<ItemTaskScheduleEntity> getRecord_list() {
        return record_list;
    }

    public CompletedTaskDesEntity getTask() {
        return task;
    }

    public void setTask(CompletedTaskDesEntity task) {
        this.task = task;
    }

}
