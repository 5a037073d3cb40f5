/*
 * Adds an id and a shadowid to the shared schedule fields of ItemTaskScheduleEntity.
 * TaskDetailsParseEntity keeps a list of these as its detail.
 */
package com.dravivan.manage.app.spcial_project_tasks.entity;

/**
 * 工单任务调度
 */

public class ItemOrderScheduleEntity extends ItemTaskScheduleEntity {

    /**
     * These fields have no setters here and read null until filled.
     */
    private String id;
    private String shadowid;

    public String getId() {
        return id;
    }

    public String getShadowid() {
        return shadowid;
    }
}
