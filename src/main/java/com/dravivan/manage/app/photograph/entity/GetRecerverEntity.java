/*
 * Response object that adds hint texts, a company flag, a leader flag and a list of
 * GetReceiverListEntity groups to the common fields of InfoResponseEntity. All four fields can
 * only be read through this class.
 */
package com.dravivan.manage.app.photograph.entity;

import com.dravivan.manage.app.entity.InfoResponseEntity;

import java.util.ArrayList;

/**
 * 获取系统默认接收人
 */
public class GetRecerverEntity extends InfoResponseEntity {
    private ArrayList<String> desHint;  //描述提示信息
    private String is_company;          //是否有公司
    /**
     * An int, whereas is_company above is a String; both are returned exactly as stored.
     */
    private int is_leader;              //是否为领导
    private ArrayList<GetReceiverListEntity> list;

    public ArrayList<String> getDesHint() {
        return desHint;
    }

    public String getIs_company() {
        return is_company;
    }

    public int getIs_leader() {
        return is_leader;
    }

    public ArrayList<GetReceiverListEntity> getList() {
        return list;
    }
}
