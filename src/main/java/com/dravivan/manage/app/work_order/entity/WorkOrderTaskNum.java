/*
 * Holds five integer counts, one for each dispatch category listed in the field comment. Each
 * count is 0 until it is set. The field names start with a capital letter, so each setter's
 * lower-case parameter is a distinct name and the assignment needs no this.
 */
package com.dravivan.manage.app.work_order.entity;

public class WorkOrderTaskNum {
    /**
     * DispatchunfinishTask : 派遣未完成任务
     * DispatchAssignCenter : 派遣任务分派中心
     * DispatchRushCenter : 派遣抢单中心
     * DispatchEstateTask : 派遣托管任务
     * DispatchComplainChexk : 派遣投诉审核
     */

    private int DispatchunfinishTask;
    private int DispatchAssignCenter;
    private int DispatchRushCenter;
    private int DispatchEstateTask;
    private int DispatchComplainChexk;

    public int getDispatchAssignCenter() {
        return DispatchAssignCenter;
    }

    /**
     * The field and both of its accessors share the spelling Chexk, so code that reads or writes
     * this count must use that exact name.
     */
    public int getDispatchComplainChexk() {
        return DispatchComplainChexk;
    }

    public int getDispatchEstateTask() {
        return DispatchEstateTask;
    }

    public int getDispatchRushCenter() {
        return DispatchRushCenter;
    }

    public int getDispatchunfinishTask() {
        return DispatchunfinishTask;
    }

    public void setDispatchAssignCenter(int dispatchAssignCenter) {
        DispatchAssignCenter = dispatchAssignCenter;
    }

    public void setDispatchComplainChexk(int dispatchComplainChexk) {
        DispatchComplainChexk = dispatchComplainChexk;
    }

    public void setDispatchEstateTask(int dispatchEstateTask) {
        DispatchEstateTask = dispatchEstateTask;
    }

    public void setDispatchRushCenter(int dispatchRushCenter) {
        DispatchRushCenter = dispatchRushCenter;
    }

    public void setDispatchunfinishTask(int dispatchunfinishTask) {
        DispatchunfinishTask = dispatchunfinishTask;
    }
}
