/*
 * Carries the expired-task list response; getList returns a new empty ArrayList whenever the field
 * is null.
 */
package com.dravivan.manage.app.send_work_order.entity;

import com.dravivan.manage.entity.MessageRequiteEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 已过期任务
 *
 */
@SuppressWarnings("ALL")
public class PastDueTaskParseEntity extends MessageRequiteEntity {

    private List<PastDueTaskEntity>  list;

    public List<PastDueTaskEntity> getList() {
        return list == null ? new ArrayList<PastDueTaskEntity>() : list;
    }
}
