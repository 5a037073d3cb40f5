/*
 * Carries a task's details: the task record, its schedule entries as ItemOrderScheduleEntity, and
 * the task's media files, alongside the fields inherited from MessageRequiteEntity.
 */
package com.dravivan.manage.app.spcial_project_tasks.entity;

import com.dravivan.manage.entity.MessageRequiteEntity;

import java.util.ArrayList;
import java.util.List;

public class TaskDetailsParseEntity extends MessageRequiteEntity {
    private TaskDetailsEntity task;

    private ArrayList<ItemOrderScheduleEntity> detail;

    private List<MediaEntity> taskPic;

    public ArrayList<ItemOrderScheduleEntity> getDetail() {
        // Unlike the list wrappers, these getters have no empty fallback and may return null.
        return detail;
    }

    public TaskDetailsEntity getTask() {
        return task;
    }

    public List<MediaEntity> getTaskPic() {
        return taskPic;
    }
}
