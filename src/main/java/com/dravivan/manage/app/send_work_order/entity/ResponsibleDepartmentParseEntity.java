/*
 * Carries a responsible-department list response whose element type, ResponsibleDepartmentEntity,
 * comes from the special project tasks package; getList never returns null.
 */
package com.dravivan.manage.app.send_work_order.entity;


import com.dravivan.manage.app.spcial_project_tasks.entity.ResponsibleDepartmentEntity;
import com.dravivan.manage.entity.MessageRequiteEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 责任部门解析类
 *
 */
@SuppressWarnings("ALL")
public class ResponsibleDepartmentParseEntity extends MessageRequiteEntity {

    private List<ResponsibleDepartmentEntity> list;

    public List<ResponsibleDepartmentEntity> getList() {
        return list == null ? new ArrayList<ResponsibleDepartmentEntity>() : list;
    }
}
