/*
 * Read-only holder for a city: its name and company id, the companies under it, and its estates as
 * CityListNameEntity items, on top of the MessageRequiteEntity fields. Fields have no
 * initializers, so unset values and lists read as null.
 */
package com.dravivan.manage.app.entity;

import com.dravivan.manage.app.main.entity.CompanyListEntity;
import com.dravivan.manage.entity.MessageRequiteEntity;

import java.util.List;

public class CityListEntity extends MessageRequiteEntity {
    private String name;
    private String company_id;
    private List<CompanyListEntity> company;
    private List<CityListNameEntity> estate;

    public String getName() {
        return name;
    }

    public String getCompany_id() {
        return company_id;
    }

    public List<CompanyListEntity> getCompany() {
        return company;
    }

    public List<CityListNameEntity> getEstate() {
        return estate;
    }
}
