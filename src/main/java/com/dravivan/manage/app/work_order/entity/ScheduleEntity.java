/*
 * Wraps a single list of WorkOrderItemScheduleEntity records; the field stays null until setList
 * is called.
 */
package com.dravivan.manage.app.work_order.entity;

import java.util.List;

public class ScheduleEntity {
     private List<WorkOrderItemScheduleEntity> list;

    public List<WorkOrderItemScheduleEntity> getList() {
        return list;
    }

    public void setList(List<WorkOrderItemScheduleEntity> list) {
        this.list = list;
    }
}
