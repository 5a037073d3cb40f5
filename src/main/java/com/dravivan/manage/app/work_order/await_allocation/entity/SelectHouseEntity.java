/*
 * One selectable house with an id and a name. Its child list holds the sub-entries as
 * SelectHouseChildEntity items; getters only.
 */
package com.dravivan.manage.app.work_order.await_allocation.entity;

import java.util.List;

public class SelectHouseEntity {
    private String id;
    private String name;
    private List<SelectHouseChildEntity> child;


    public List<SelectHouseChildEntity> getChild() {
        return child;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
