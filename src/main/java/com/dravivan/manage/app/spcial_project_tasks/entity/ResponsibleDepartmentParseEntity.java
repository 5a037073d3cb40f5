/*
 * Carries the responsible-department list plus a list of DesHint strings, alongside the fields
 * inherited from MessageRequiteEntity.
 */
package com.dravivan.manage.app.spcial_project_tasks.entity;

import com.dravivan.manage.entity.MessageRequiteEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 专项工程  工单绩效  责任部门  列表实体
 */
public class ResponsibleDepartmentParseEntity extends MessageRequiteEntity {
    private List<ResponsibleDepartmentEntity> list;

    private ArrayList<String> DesHint;

    /**
     * Returns the raw field, so it may be null, unlike getList.
     */
    public ArrayList<String> getDesHint() {
        return DesHint;
    }

    public List<ResponsibleDepartmentEntity> getList() {
        // The empty fallback is created on each call and never stored.
        return list == null ? new ArrayList<ResponsibleDepartmentEntity>() : list;
    }
}
