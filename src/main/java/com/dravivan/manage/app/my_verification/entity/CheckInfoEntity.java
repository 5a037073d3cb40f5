/*
 * Holds one check item's data as private String fields plus two lists of MediaEntity, each
 * reachable only through its own getter and setter. No method validates, copies or derives
 * anything, so every field reads null until its setter runs, and the lists are stored and returned
 * as given.
 */
package com.dravivan.manage.app.my_verification.entity;

import com.dravivan.manage.app.spcial_project_tasks.entity.MediaEntity;

import java.util.List;

public class CheckInfoEntity {

    /**
     * id, taskid, cateid and parCateid are all kept as text, so any comparison on them is a string
     * comparison.
     */
    private String id;
    private String taskid;
    private String cateid;
    private String cateName;
    private String parCateid;
    private String parCateName;
    private String state;
    private String remark;
    private String checkstandard;
    /**
     * The accessors keep the underscore, as getCheck_require and setCheck_require.
     */
    private String check_require;
    /**
     * pic and pics are separate fields with separate accessors; setting one leaves the other
     * untouched.
     */
    private List<MediaEntity> pic;
    private List<MediaEntity> pics;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTaskid() {
        return taskid;
    }

    public void setTaskid(String taskid) {
        this.taskid = taskid;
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

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCheckstandard() {
        return checkstandard;
    }

    public void setCheckstandard(String checkstandard) {
        this.checkstandard = checkstandard;
    }

    public String getCheck_require() {
        return check_require;
    }

    public void setCheck_require(String check_require) {
        this.check_require = check_require;
    }

    public List<MediaEntity> getPic() {
        return pic;
    }

    public void setPic(List<MediaEntity> pic) {
        this.pic = pic;
    }

    public List<MediaEntity> getPics() {
        return pics;
    }

    public void setPics(List<MediaEntity> pics) {
        this.pics = pics;
    }
}
