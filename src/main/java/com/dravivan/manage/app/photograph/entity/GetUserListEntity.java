/*
 * Response object built on InfoResponseEntity that lists ShowDepartmentListEntity groups together
 * with a display name, a default receiver id and hint texts. The department list, name and
 * receiver id have setters, but the hint list can only be read.
 */
package com.dravivan.manage.app.photograph.entity;

import com.dravivan.manage.app.entity.InfoResponseEntity;

import java.util.ArrayList;

//获取用户消息通知的接收人列表(部门列表)
public class GetUserListEntity extends InfoResponseEntity {
    private ArrayList<ShowDepartmentListEntity> department_list;
    private String name;        //展示名称
    private int receiverid;     //默认接收人id
    /**
     * Capitalised, unlike the other fields; getDesHint returns it and no setter exists.
     */
    private ArrayList<String> DesHint;

    public ArrayList<ShowDepartmentListEntity> getDepartment_list() {
        return department_list;
    }

    public ArrayList<String> getDesHint() {
        return DesHint;
    }

    public String getName() {
        return name;
    }

    public int getReceiverid() {
        return receiverid;
    }

    public void setDepartment_list(ArrayList<ShowDepartmentListEntity> department_list) {
        this.department_list = department_list;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setReceiverid(int receiverid) {
        this.receiverid = receiverid;
    }
}
