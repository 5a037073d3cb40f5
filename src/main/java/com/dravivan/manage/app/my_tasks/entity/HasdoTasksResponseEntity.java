/*
 * Response wrapping a list of task entries; getList returns the stored list itself, or null when
 * unset.
 */
package com.dravivan.manage.app.my_tasks.entity;

import com.dravivan.manage.app.entity.InfoResponseEntity;

import java.util.List;

public class HasdoTasksResponseEntity extends InfoResponseEntity {
    private List<HasdoTasksListEntity> list;

    public List<HasdoTasksListEntity> getList() {
        return list;
    }

    public void setList(List<HasdoTasksListEntity> list) {
        this.list = list;
    }
}
