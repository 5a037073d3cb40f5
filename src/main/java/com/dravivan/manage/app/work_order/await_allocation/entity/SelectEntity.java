/*
 * Pairs the selectable houses, each with its child entries, with the filter option lists held in
 * ScreenCategoryEntity.
 */
package com.dravivan.manage.app.work_order.await_allocation.entity;

import java.util.List;

public class SelectEntity {

    private List<SelectHouseEntity> house;
    private ScreenCategoryEntity screen_category;

    public List<SelectHouseEntity> getHouse() {
        return house;
    }

    public ScreenCategoryEntity getScreen_category() {
        return screen_category;
    }
}
