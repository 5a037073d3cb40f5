/*
 * Carries the same five fields as GetReceiverListEntity, but every field here has both a getter
 * and a setter, so an instance can be filled field by field. GetUserListEntity holds a list of
 * these groups.
 */
package com.dravivan.manage.app.photograph.entity;

import com.dravivan.manage.app.scan_code.entity.DepartmentListEntity;

import java.util.ArrayList;

public class ShowDepartmentListEntity {
    private String id;
    private String name;
    private String sender_name;
    private String senderid;
    /**
     * Exposed as getUser_list and setUser_list, although the field itself is named userList.
     */
    private ArrayList<DepartmentListEntity> userList;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSender_name() {
        return sender_name;
    }

    public String getSenderid() {
        return senderid;
    }

    public ArrayList<DepartmentListEntity> getUser_list() {
        return userList;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSender_name(String sender_name) {
        this.sender_name = sender_name;
    }

    public void setSenderid(String senderid) {
        this.senderid = senderid;
    }

    public void setUser_list(ArrayList<DepartmentListEntity> userList) {
        this.userList = userList;
    }
}
