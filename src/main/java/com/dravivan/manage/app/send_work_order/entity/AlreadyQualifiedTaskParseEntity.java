/*
 * Carries the accepted-task list response; getList returns a new empty ArrayList whenever the
 * field is null, so callers can iterate without a null check.
 */
package com.dravivan.manage.app.send_work_order.entity;

import com.dravivan.manage.entity.MessageRequiteEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 已验收任务
 *
 */
@SuppressWarnings("ALL")
public class AlreadyQualifiedTaskParseEntity extends MessageRequiteEntity {

    private List<AlreadyQualifiedTaskEntity> list;

    public List<AlreadyQualifiedTaskEntity> getList() {
        return list == null ? new ArrayList<AlreadyQualifiedTaskEntity>() : list;
    }
}
