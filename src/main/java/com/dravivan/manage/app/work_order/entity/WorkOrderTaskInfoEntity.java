/*
 * Holds the info part of a task detail. Most fields are strings; application_num is an int and
 * assign_pic is a media list. Every field has a getter, and all but application_num,
 * by_the_complainant and finishtime have a setter. Only getIs_closed changes what it returns,
 * turning null into an empty string; the other getters return the field as stored, null included.
 */
package com.dravivan.manage.app.work_order.entity;

import com.dravivan.manage.app.spcial_project_tasks.entity.MediaEntity;

import java.util.List;

public class WorkOrderTaskInfoEntity {

    private String taskid;
    private String author_phone;
    private String author_name;
    private String deal_num;
    private String flow_id;
    /**
     * A single string here, unlike the HreceiverEntity list of the same name in
     * WorkOrderItemScheduleEntity.
     */
    private String hreceiver;
    private String receiver_name;
    /**
     * Times are kept as strings, and this class does no parsing or formatting of them; the list
     * fragment formats its own timestamps with DateUtil.
     */
    private String endtime;
    private String starttime;
    private String range_type;
    private String hreceiver_info;
    private String by_the_complainant;
    private String category;
    /**
     * A primitive int, so it reads 0 when never set, while the string fields read null. It has no
     * setter.
     */
    private int application_num;
    private String des;
    private String is_prev_complain;
    private String plot;
    /**
     * Has a getter but no setter.
     */
    private String finishtime;
    private String is_require_upload;
    /**
     * Read through getIs_closed, which maps null to "", so callers can call equals or isEmpty on
     * the result without a null check.
     */
    private String is_closed;
    private String orisenderid;
    private String orisender_name;
    private String house;
    private String task_from;
    private String receiverid;
    private String build;
    private String handle_time;
    private String is_complain;
    private String assign_file_type;
    /**
     * The list reference is stored and returned exactly as passed to setAssign_pic. If it is never
     * set, it stays null rather than empty.
     */
    private List<MediaEntity> assign_pic;


    public int getApplication_num() {
        return application_num;
    }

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

    public String getDeal_num() {
        return deal_num;
    }

    public String getDes() {
        return des;
    }

    public String getEndtime() {
        return endtime;
    }

    public String getFinishtime() {
        return finishtime;
    }

    public String getFlow_id() {
        return flow_id;
    }

    public String getHandle_time() {
        return handle_time;
    }

    public String getHouse() {
        return house;
    }

    public String getHreceiver() {
        return hreceiver;
    }

    public String getHreceiver_info() {
        return hreceiver_info;
    }

    public String getIs_closed() {
        // Any non-null value, the empty string included, is returned as is.
        return is_closed==null?"":is_closed;
    }

    public String getIs_complain() {
        return is_complain;
    }

    public String getIs_prev_complain() {
        return is_prev_complain;
    }

    public String getIs_require_upload() {
        return is_require_upload;
    }

    public String getOrisender_name() {
        return orisender_name;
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

    public String getReceiver_name() {
        return receiver_name;
    }

    public String getReceiverid() {
        return receiverid;
    }

    public String getStarttime() {
        return starttime;
    }

    public String getTask_from() {
        return task_from;
    }

    public String getTaskid() {
        return taskid;
    }

    public void setAssign_file_type(String assign_file_type) {
        this.assign_file_type = assign_file_type;
    }

    public void setAssign_pic(List<MediaEntity> assign_pic) {
        this.assign_pic = assign_pic;
    }

    public void setAuthor_name(String author_name) {
        this.author_name = author_name;
    }

    public void setAuthor_phone(String author_phone) {
        this.author_phone = author_phone;
    }

    public void setBuild(String build) {
        this.build = build;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setDeal_num(String deal_num) {
        this.deal_num = deal_num;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public void setFlow_id(String flow_id) {
        this.flow_id = flow_id;
    }

    public void setHandle_time(String handle_time) {
        this.handle_time = handle_time;
    }

    public void setHouse(String house) {
        this.house = house;
    }

    public void setHreceiver(String hreceiver) {
        this.hreceiver = hreceiver;
    }

    public void setHreceiver_info(String hreceiver_info) {
        this.hreceiver_info = hreceiver_info;
    }

    public void setIs_closed(String is_closed) {
        this.is_closed = is_closed;
    }

    public void setIs_complain(String is_complain) {
        this.is_complain = is_complain;
    }

    public void setIs_prev_complain(String is_prev_complain) {
        this.is_prev_complain = is_prev_complain;
    }

    public void setIs_require_upload(String is_require_upload) {
        this.is_require_upload = is_require_upload;
    }

    public void setOrisender_name(String orisender_name) {
        this.orisender_name = orisender_name;
    }

    public void setOrisenderid(String orisenderid) {
        this.orisenderid = orisenderid;
    }

    public void setPlot(String plot) {
        this.plot = plot;
    }

    public void setRange_type(String range_type) {
        this.range_type = range_type;
    }

    public void setReceiver_name(String receiver_name) {
        this.receiver_name = receiver_name;
    }

    public void setReceiverid(String receiverid) {
        this.receiverid = receiverid;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public void setTask_from(String task_from) {
        this.task_from = task_from;
    }

    public void setTaskid(String taskid) {
        this.taskid = taskid;
    }
}
