/*
 * Holds the summary fields of a grab-order record as plain strings. There are no setters or
 * constructor, so the private fields can only be filled by reflection-based mapping such as JSON
 * deserialization. Each getter returns the stored value as is.
 */
package com.dravivan.manage.app.work_order.milarex.entity;

public class GrabOrderBaseEntity {
    private String id;
    /**
     * Times are kept as raw text and are never parsed here, so callers must convert them
     * themselves.
     */
    private String handling_time;
    private String task_from;
    private String cate;
    private String range_type;
    private String build;
    private String house;
    private String des;
    private String createtime;
    private String endtime;

    public String getBuild() {
        return build;
    }

    public String getCate() {
        return cate;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getDes() {
        return des;
    }

    public String getEndtime() {
        return endtime;
    }

    public String getHandling_time() {
        return handling_time;
    }

    public String getHouse() {
        return house;
    }

    public String getId() {
        return id;
    }

    public String getRange_type() {
        return range_type;
    }

    public String getTask_from() {
        return task_from;
    }
}
