/*
 * Plain data holder for a department and its staff list. getName turns a missing name into an
 * empty string, so callers never get null from it.
 */
package com.dravivan.manage.app.spcial_project_tasks.entity;

import com.dravivan.manage.app.scan_code.entity.DepartmentListEntity;

import java.util.List;

/**
 * 责任部门：部门 id、名称及部门下的员工
 */
public class ResponsibleDepartmentEntity {
    private String id;
    private String name;
    private List<DepartmentListEntity> user;

    public String getId() {
        return id;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    /**
     * May be null when the department has no staff.
     */
    public List<DepartmentListEntity> getUser() {
        return user;
    }
}
