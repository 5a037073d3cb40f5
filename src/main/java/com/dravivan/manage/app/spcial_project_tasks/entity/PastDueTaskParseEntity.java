/*
 * Carries the overdue-task list, alongside the fields inherited from MessageRequiteEntity.
 */
package com.dravivan.manage.app.spcial_project_tasks.entity;

import com.dravivan.manage.entity.MessageRequiteEntity;

import java.util.ArrayList;
import java.util.List;

public class PastDueTaskParseEntity extends MessageRequiteEntity {
    private List<PastDueTaskEntity> list;

    public List<PastDueTaskEntity> getList() {
        // A null list yields a new empty ArrayList; the field itself stays null.
        return list == null ? new ArrayList<PastDueTaskEntity>() : list;
    }
}
