/*
 * Response holding per-task statistic items; getTask_count returns the stored list itself, or null
 * when unset.
 */
package com.dravivan.manage.app.data_statistics.entity;

import com.dravivan.manage.app.entity.InfoResponseEntity;

import java.util.List;

public class DataStatisticsEntity extends InfoResponseEntity {
    private List<TaskItemEntity> task_count;

    public List<TaskItemEntity> getTask_count() {
        return task_count;
    }
}
