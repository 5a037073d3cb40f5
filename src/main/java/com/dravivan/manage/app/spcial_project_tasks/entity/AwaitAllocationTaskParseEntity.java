/*
 * Response holding the list of tasks awaiting allocation. getList returns a new empty list when
 * the field is unset, so it never returns null.
 */
package com.dravivan.manage.app.spcial_project_tasks.entity;

import com.dravivan.manage.entity.MessageRequiteEntity;

import java.util.ArrayList;
import java.util.List;

public class AwaitAllocationTaskParseEntity  extends MessageRequiteEntity {

    private List<AwaitAllocationTaskEntity> list;

    public List<AwaitAllocationTaskEntity> getList() {
        return list==null?new ArrayList<AwaitAllocationTaskEntity>():list;
    }
}
