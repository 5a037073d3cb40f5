/*
 * Groups how a task is checked and rated. The check type and rate are ints, so they read 0 when
 * never set, while the rating type is a String and reads null.
 */
package com.dravivan.manage.app.my_tasks.entity;

public class SendInfoEntity {
    private int checktype;      //检测方式
    private String ratetype;    //评分方式
    private int rate;          //评分比例

    public int getChecktype() {
        return checktype;
    }


    public int getRate() {
        return rate;
    }

    public String getRatetype() {
        return ratetype;
    }


    public void setChecktype(int checktype) {
        this.checktype = checktype;
    }


    public void setRate(int rate) {
        this.rate = rate;
    }

    public void setRatetype(String ratetype) {
        this.ratetype = ratetype;
    }
}
