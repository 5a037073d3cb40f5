/*
 * Pairs a task's info object with its list of record entries as one detail result. Both references
 * start null until set, and the getters return the stored references themselves.
 */
package com.dravivan.manage.app.work_order.entity;

import java.util.List;

public class WorkOrderDetailEntity {

    private List<WorkOrderItemScheduleEntity> taskRecordList;
    private WorkOrderTaskInfoEntity taskinfo;

    public List<WorkOrderItemScheduleEntity> getTaskRecordList() {
        return taskRecordList;
    }

    public WorkOrderTaskInfoEntity getTaskinfo() {
        return taskinfo;
    }

    public void setTaskRecordList(List<WorkOrderItemScheduleEntity> taskRecordList) {
        this.taskRecordList = taskRecordList;
    }

    public void setTaskinfo(WorkOrderTaskInfoEntity taskinfo) {
        this.taskinfo = taskinfo;
    }
}
