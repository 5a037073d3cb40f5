/*
 * Bundles what a task detail view needs: the task record, a list of hint strings, schedule items
 * and the task's problem photos. Only the task has a setter, and each getter hands back the stored
 * object itself, which may be null.
 */
package com.dravivan.manage.app.my_tasks.entity;

import com.dravivan.manage.app.spcial_project_tasks.entity.ItemTaskScheduleEntity;
import com.dravivan.manage.app.spcial_project_tasks.entity.MediaEntity;

import java.util.ArrayList;
import java.util.List;

public class MyTaskDesResponseEntity{
    private MyTaskDesEntity task;           //任务详情
    private ArrayList<String> DesHint;      //任务提示
    private List<ItemTaskScheduleEntity>detail; //任务详情
    private ArrayList<MediaEntity> taskPic; // 任务问题照片

    /**
     * Returns the stored list itself, so changes a caller makes to it also change this response.
     */
    public  ArrayList<String> getDesHint() {
        return DesHint;
    }

    public List<ItemTaskScheduleEntity> getDetail() {
        return detail;
    }

    public MyTaskDesEntity getTask() {
        return task;
    }

    public ArrayList<MediaEntity> getTaskPic() {
        return taskPic;
    }

    public void setTask(MyTaskDesEntity task) {
        this.task = task;
    }
}
