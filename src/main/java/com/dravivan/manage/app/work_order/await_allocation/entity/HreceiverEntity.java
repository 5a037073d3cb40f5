/*
 * Holds one hreceiver record: name, description, status, explanation, file type and two media
 * lists. Only explain and src have setters; the other fields cannot change after the object is
 * built.
 */
package com.dravivan.manage.app.work_order.await_allocation.entity;

import com.dravivan.manage.app.spcial_project_tasks.entity.MediaEntity;

import java.util.List;

public class HreceiverEntity {

    private String name;
    private String des;
    private String status;
    private String explain;
    private String file_type;
    private List<MediaEntity> src;
    private List<MediaEntity> taskPic;

    public String getDes() {
        return des;
    }

    public String getExplain() {
        return explain;
    }

    public String getFile_type() {
        return file_type;
    }

    public String getName() {
        return name;
    }

    public List<MediaEntity> getSrc() {
        return src;
    }

    public String getStatus() {
        return status;
    }
    /**
     * Returns the taskPic list, not src, despite the getter's name.
     */
    public List<MediaEntity> getTaskSrc() {
        return taskPic;
    }
    public void setExplain(String explain) {
        this.explain = explain;
    }

    public void setSrc(List<MediaEntity> src) {
        this.src = src;
    }
}
