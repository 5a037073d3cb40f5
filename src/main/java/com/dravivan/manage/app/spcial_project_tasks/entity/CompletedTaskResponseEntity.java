/*
 * Carries the completed-task list of a response, alongside the fields inherited from
 * MessageRequiteEntity.
 */
package com.dravivan.manage.app.spcial_project_tasks.entity;

import com.dravivan.manage.entity.MessageRequiteEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 专项工程-项目任务-已完成
 */
public class CompletedTaskResponseEntity extends MessageRequiteEntity {
    private List<CompletedTaskEntity> list;

    public List<CompletedTaskEntity> getList() {
        // A null list yields a new empty ArrayList, so callers can iterate without a null check.
        // Items added to that fallback are lost because the field stays null.
        return list == null ? new ArrayList<>() : list;
    }

}
