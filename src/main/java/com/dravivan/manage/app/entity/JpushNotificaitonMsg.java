/*
 * Holds a notification message's fields: address, is_hreceiver and status as strings, and tag_id,
 * tag, state and badge as ints. is_hreceiver and status only have getters, while the rest can also
 * be set. Ints that were never set read as 0 and strings as null.
 */
package com.dravivan.manage.app.entity;

public class JpushNotificaitonMsg {
    private String address;
    private String is_hreceiver;
    private String status;

    private int tag_id;
    private int tag;
    private int state;
    private int badge;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getBadge() {
        return badge;
    }

    public void setBadge(int badge) {
        this.badge = badge;
    }

    public String getIs_hreceiver() {
        return is_hreceiver;
    }


    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getStatus() {
        return status;
    }

    public int getTag_id() {
        return tag_id;
    }

    public void setTag_id(int tag_id) {
        this.tag_id = tag_id;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }
}
