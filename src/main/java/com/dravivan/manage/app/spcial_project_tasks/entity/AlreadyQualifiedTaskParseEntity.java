/*
 * Response on MessageRequiteEntity holding the list of qualified tasks. getList returns a new
 * empty list when none was set, so changes to that list are not kept.
 */
package com.dravivan.manage.app.spcial_project_tasks.entity;

import com.dravivan.manage.entity.MessageRequiteEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 已合格任务的实体类
 */
public class AlreadyQualifiedTaskParseEntity extends MessageRequiteEntity {

    private List<AlreadyQualifiedTaskEntity> list;

    public List<AlreadyQualifiedTaskEntity> getList() {
        return list == null ? new ArrayList<AlreadyQualifiedTaskEntity>() : list;
    }
}
