/*
 * Carries the rework-task list response; getList returns a new empty ArrayList whenever the field
 * is null, so callers never receive null.
 */
package com.dravivan.manage.app.send_work_order.entity;

import com.dravivan.manage.entity.MessageRequiteEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 须整改任务
 *
 */
@SuppressWarnings("ALL")
public class NeedModificationTaskParseEntity extends MessageRequiteEntity {

    private List<NeedModificationTaskEntity>  list;

    public List<NeedModificationTaskEntity> getList() {
        return list == null ? new ArrayList<NeedModificationTaskEntity>() : list;
    }
}
