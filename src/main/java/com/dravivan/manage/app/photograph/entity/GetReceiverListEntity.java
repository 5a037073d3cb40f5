/*
 * Describes one receiver group: its id and name, a sender's name and id, and a list of
 * DepartmentListEntity entries. GetRecerverEntity carries a list of these groups.
 */
package com.dravivan.manage.app.photograph.entity;

import com.dravivan.manage.app.scan_code.entity.DepartmentListEntity;

import java.util.ArrayList;

//获取接收人的部门列表
public class GetReceiverListEntity {
    private String id;
    private String name;
    private String sender_name;
    private String senderid;
    /**
     * Has a getter but no setter, unlike the other four fields, so it stays null unless it is
     * filled without a method call.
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

    public ArrayList<DepartmentListEntity> getUserList() {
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
}
