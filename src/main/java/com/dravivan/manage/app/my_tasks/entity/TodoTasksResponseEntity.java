/*
 * Response wrapping a list of pending entries; getList returns the stored list itself, or null
 * when unset.
 */
package com.dravivan.manage.app.my_tasks.entity;

import com.dravivan.manage.app.entity.InfoResponseEntity;

import java.util.List;

public class TodoTasksResponseEntity extends InfoResponseEntity {
    private List<TodoTasksListEntity> list;

    public List<TodoTasksListEntity> getList() {
        return list;
    }

    public void setList(List<TodoTasksListEntity> list) {
        this.list = list;
    }
}
