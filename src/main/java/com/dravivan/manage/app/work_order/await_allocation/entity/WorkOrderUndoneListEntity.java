/*
 * Wraps the list of unfinished work-order rows, each a WorkOrderUndoneBaseEntity, behind one
 * getter.
 */
package com.dravivan.manage.app.work_order.await_allocation.entity;

import java.util.List;

public class WorkOrderUndoneListEntity {

    private List<WorkOrderUndoneBaseEntity> list;

    public List<WorkOrderUndoneBaseEntity> getList() {
        return list;
    }
}
