/*
 * Summary data for the main screen: a person's identity and contact fields plus total, finished
 * and unsent task counts, all stored as strings. Getters return the fields unchanged. Setters
 * exist for every field except company_id and unsend_task_num, so those two keep whatever value
 * they had when the object was filled.
 */
package com.dravivan.manage.app.entity;

import com.dravivan.manage.entity.MessageRequiteEntity;

public class MainEntity extends MessageRequiteEntity {
    /**
     * Task counts are strings, so any arithmetic must parse them first; Integer.parseInt throws
     * NumberFormatException on null or non-numeric text.
     */
    private String all_task_num;
    private String company_id;
    private String departid;
    private String eid;
    private String estate;
    private String finish_task_num;
    private String head_pic;
    private String name;
    private String phone;
    private String position;
    private String unsend_task_num;
    private String usertype;

    public String getAll_task_num() {
        return all_task_num;
    }

    /**
     * company_id has no setter in this class, unlike departid or eid.
     */
    public String getCompany_id() {
        return company_id;
    }

    public String getDepartid() {
        return departid;
    }

    public String getEid() {
        return eid;
    }

    public String getEstate() {
        return estate;
    }

    public String getFinish_task_num() {
        return finish_task_num;
    }

    public String getHead_pic() {
        return head_pic;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getPosition() {
        return position;
    }

    /**
     * Like company_id, this count has no setter, so nothing here changes it after the object is
     * filled.
     */
    public String getUnsend_task_num() {
        return unsend_task_num;
    }

    public String getUsertype() {
        return usertype;
    }

    public void setAll_task_num(String all_task_num) {
        this.all_task_num = all_task_num;
    }

    public void setDepartid(String departid) {
        this.departid = departid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public void setEstate(String estate) {
        this.estate = estate;
    }

    public void setFinish_task_num(String finish_task_num) {
        this.finish_task_num = finish_task_num;
    }

    public void setHead_pic(String head_pic) {
        this.head_pic = head_pic;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setUsertype(String usertype) {
        this.usertype = usertype;
    }
}
