/*
 * Read-only id and name pair, used for the estate entries of CityListEntity.
 */
package com.dravivan.manage.app.entity;

public class CityListNameEntity {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
