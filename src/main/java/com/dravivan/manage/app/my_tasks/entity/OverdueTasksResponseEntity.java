/*
 * Response wrapping a list of overdue entries; getList returns the stored list itself, or null
 * when unset.
 */
package com.dravivan.manage.app.my_tasks.entity;

import com.dravivan.manage.app.entity.InfoResponseEntity;

import java.util.List;

public class OverdueTasksResponseEntity extends InfoResponseEntity {
    private List<OverdueTasksListEntity> list;

    public List<OverdueTasksListEntity> getList() {
        return list;
    }

    public void setList(List<OverdueTasksListEntity> list) {
        this.list = list;
    }
}
