/*
 * One selectable option with id, name and periods_id. It serves both as a house's child entry and
 * as a filter option, and has getters only.
 */
package com.dravivan.manage.app.work_order.await_allocation.entity;

public class SelectHouseChildEntity {
    private String periods_id;
    private String id;
    private String name;

    public String getPeriods_id() {
        return periods_id;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
