package com.dravivan.manage.app.entity;

/**
 * Mutable holder for one sender: its name and id plus the id and name of its department, all
 * strings with plain getters and setters. Nothing is validated, and fields that were never set
 * read as null.
 */
public class SenderListEntity {
    private String name;
    private String id;
    private String depart_id;
    private String depart_name;

    public String getDepart_id() {
        return depart_id;
    }

    public void setDepart_id(String depart_id) {
        this.depart_id = depart_id;
    }

    public String getDepart_name() {
        return depart_name;
    }

    public void setDepart_name(String depart_name) {
        this.depart_name = depart_name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
