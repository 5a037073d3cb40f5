/*
 * Holds one verification task entry as text fields; being Serializable, it can be put whole into
 * an Intent extra or a Bundle.
 */
package com.dravivan.manage.app.my_verification.entity;

import java.io.Serializable;

public class MyCompanyListVerificationEntity implements Serializable {
    /**
     * 检查任务ID
     */
    private String checkid;

    /**
     * 图标
     */
    private String ico;

    /**
     * 名称
     */
    private String title;

    /**
     * 描述
     */
    private String des;

    /**
     * 开始时间
     */
    private String starttime;

    /**
     * 结束时间
     */
    private String endtime;

    /**
     * isStart has a getter but no setter, so it stays null unless filled by reflection or by
     * deserialization.
     */
    private String isStart;

    public String getCheckid() {
        return checkid;
    }

    public void setCheckid(String checkid) {
        this.checkid = checkid;
    }

    public String getIco() {
        return ico;
    }

    public void setIco(String ico) {
        this.ico = ico;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getIsStart() {
        return isStart;
    }
}
