/*
 * Holds one check list row as plain fields with accessors and no logic. Most fields have a getter
 * and setter, but endtime and cnt have only getters, so nothing outside the class can assign them
 * except by reflection.
 */
package com.dravivan.manage.app.my_verification.entity;

public class ItemCheckListEntity {

    private String id;
    private String cateid;
    private String cateName;
    private String parCateid;
    private String parCateName;
    private String state;
    private String createtime;
    private String title;
    private String endtime;
    /**
     * cnt is the only numeric field and reads 0 until assigned; createtime and endtime are kept as
     * text.
     */
    private int cnt;

    /**
     * checkId is separate from id and has its own accessor pair.
     */
    private String checkId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCateid() {
        return cateid;
    }

    public void setCateid(String cateid) {
        this.cateid = cateid;
    }

    public String getCateName() {
        return cateName;
    }

    public void setCateName(String cateName) {
        this.cateName = cateName;
    }

    public String getParCateid() {
        return parCateid;
    }

    public void setParCateid(String parCateid) {
        this.parCateid = parCateid;
    }

    public String getParCateName() {
        return parCateName;
    }

    public void setParCateName(String parCateName) {
        this.parCateName = parCateName;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getEndtime() {
        return endtime;
    }

    public int getCnt() {
        return cnt;
    }

    public String getCheckId() {
        return checkId;
    }

    public void setCheckId(String checkId) {
        this.checkId = checkId;
    }
}
