/*
 * Groups the option lists used to filter work orders by status, tag, source, range type and
 * problem category. Each entry is a SelectHouseChildEntity with an id and a name.
 */
package com.dravivan.manage.app.work_order.await_allocation.entity;

import java.util.List;

public class ScreenCategoryEntity {

    private List<SelectHouseChildEntity> work_status; // 工单状态
    private List<SelectHouseChildEntity> task_tag;
    private List<SelectHouseChildEntity> task_from; //任务来源
    private List<SelectHouseChildEntity> range_type; // 范围类型
    private List<SelectHouseChildEntity> category; //问题分类





    public List<SelectHouseChildEntity> getWork_status() {
        return work_status;
    }

    public List<SelectHouseChildEntity> getTask_tag() {
        return task_tag;
    }

    public List<SelectHouseChildEntity> getTask_from() {
        return task_from;
    }

    public List<SelectHouseChildEntity> getCategory() {
        return category;
    }

    /**
     * The getter is spelled getRang_type but returns the range_type field.
     */
    public List<SelectHouseChildEntity> getRang_type() {
        return range_type;
    }



}
