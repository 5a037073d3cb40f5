/*
 * Holds the full detail of one grab order: location, category, author contact, description,
 * timing, origin, sender and attached media. Every value except the attachment list is a String,
 * and only getters are exposed. The private fields are therefore filled only by reflection-based
 * mapping. Screens read them back unchanged.
 */
package com.dravivan.manage.app.work_order.milarex.entity;

import com.dravivan.manage.app.spcial_project_tasks.entity.MediaEntity;

import java.util.List;

/**
 * 描述:抢单详情实体类
 */
public class GrabOrderDetailEntity {
    private String build;
    private String plot;
    private String house;
    private String category;
    private String author_name;
    private String author_phone;
    private String by_the_complainant;
    private String handle_time;
    private String des;
    private String id;
    private String createtime;
    private String endtime;
    private String task_from;
    /**
     * This type marker is stored separately from the media list, so it can be read even when the
     * list is absent.
     */
    private String assign_file_type;
    /**
     * This list has no initializer, so it stays null unless the incoming data contains it; callers
     * should check it before iterating.
     */
    private List<MediaEntity> assign_pic;
    private String range_type;
    /**
     * The sender name and its id are two independent strings, and nothing here keeps them
     * consistent.
     */
    private String orisender;
    private String orisenderid;
    /**
     * This flag is kept as text rather than a boolean, so callers must compare its string value to
     * decide whether an upload is required.
     */
    private String is_require_upload;

    public String getAssign_file_type() {
        return assign_file_type;
    }

    public List<MediaEntity> getAssign_pic() {
        return assign_pic;
    }

    public String getAuthor_name() {
        return author_name;
    }

    public String getAuthor_phone() {
        return author_phone;
    }

    public String getBuild() {
        return build;
    }

    public String getBy_the_complainant() {
        return by_the_complainant;
    }

    public String getCategory() {
        return category;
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

    public String getHandle_time() {
        return handle_time;
    }

    public String getHouse() {
        return house;
    }

    public String getId() {
        return id;
    }

    public String getIs_require_upload() {
        return is_require_upload;
    }

    public String getOrisender() {
        return orisender;
    }

    public String getOrisenderid() {
        return orisenderid;
    }

    public String getPlot() {
        return plot;
    }

    public String getRange_type() {
        return range_type;
    }

    public String getTask_from() {
        return task_from;
    }
}
