/*
 * Carries what a problem report form needs: a category description, the list of possible
 * receivers, hint strings, and the reporter's name and id. It extends InfoResponseEntity, so it
 * also carries that class's response fields.
 */
package com.dravivan.manage.app.my_tasks.entity;

import com.dravivan.manage.app.entity.InfoResponseEntity;
import com.dravivan.manage.app.scan_code.entity.DepartmentListEntity;

import java.util.ArrayList;
import java.util.List;

public class ReportProblemResponseEntity extends InfoResponseEntity{
    private String catedes;
    private List<DepartmentListEntity> sender_list;         //任务接收人列表
    /**
     * There is a getter but no setter, so the hints can only be read here.
     */
    private ArrayList<String> DesHint;
    private String sender_name;         //上报人姓名
    private String senderid;         //上报人ID

    public String getCatedes() {
        return catedes;
    }

    public ArrayList<String> getDesHint() {
        return DesHint;
    }

    public List<DepartmentListEntity> getSender_list() {
        return sender_list;
    }

    public String getSender_name() {
        // Null becomes an empty string so the reporter name can be shown without a null check.
        return sender_name==null?"":sender_name;
    }

    public String getSenderid() {
        return senderid;
    }

    public void setCatedes(String catedes) {
        this.catedes = catedes;
    }

    public void setSender_list(List<DepartmentListEntity> sender_list) {
        this.sender_list = sender_list;
    }

    public void setSender_name(String sender_name) {
        this.sender_name = sender_name;
    }

    public void setSenderid(String senderid) {
        this.senderid = senderid;
    }

    /**
     * Empty nested type; receivers are parsed as DepartmentListEntity instead.
     */
    public static class SenderListEntity{

    }
}
