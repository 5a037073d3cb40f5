/*
 * Carries the awaiting-assignment list response; getList returns a new empty ArrayList whenever
 * the field is null, so iteration needs no null check.
 */
package com.dravivan.manage.app.send_work_order.entity;

import com.dravivan.manage.entity.MessageRequiteEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 待分派任务
 *
 */
@SuppressWarnings("ALL")
public class AwaitAllocationTaskParseEntity extends MessageRequiteEntity {

    private List<AwaitAllocationTaskEntity>  list;

    public List<AwaitAllocationTaskEntity> getList() {
        return list == null ? new ArrayList<AwaitAllocationTaskEntity>() : list;
    }
}
