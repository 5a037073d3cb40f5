/*
 * Adds a list of task rows to the shared response fields of InfoResponseEntity. getList and
 * setList read and write the field named data, so the accessor name differs from the field name.
 */
package com.dravivan.manage.app.my_tasks.entity;

import com.dravivan.manage.app.entity.InfoResponseEntity;

import java.util.List;

public class MyTasksResponseEntity extends InfoResponseEntity{
    private List<MyTasksListEntity> data;

    public List<MyTasksListEntity> getList() {
        return data;
    }

    public void setList(List<MyTasksListEntity> list) {
        this.data = list;
    }
}
