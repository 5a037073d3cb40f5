/*
 * Carries the list of tasks needing changes, alongside the fields inherited from
 * MessageRequiteEntity.
 */
package com.dravivan.manage.app.spcial_project_tasks.entity;

import com.dravivan.manage.entity.MessageRequiteEntity;

import java.util.ArrayList;
import java.util.List;

public class NeedModificationTaskParseEntity extends MessageRequiteEntity {
    private List<NeedModificationTaskEntity> list;

    public List<NeedModificationTaskEntity> getList() {
        // A null list yields a new empty ArrayList that is not stored back.
        return list == null ? new ArrayList<>() : list;
    }
}
