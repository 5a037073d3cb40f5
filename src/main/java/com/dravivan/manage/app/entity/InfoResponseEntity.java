/*
 * Parsed for replies that carry only a result; callers such as PublicationDetailActivity compare
 * status with 200.
 */
package com.dravivan.manage.app.entity;

/**
 * The server's answer head: {status, msg}.
 */
public class InfoResponseEntity {
    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
