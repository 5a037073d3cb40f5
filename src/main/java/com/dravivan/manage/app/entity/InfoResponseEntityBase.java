/*
 * Generic envelope whose data type is fixed at parse time, for example through a TypeToken as
 * PublicationDetailActivity does for its detail reply.
 */
package com.dravivan.manage.app.entity;

/**
 * The server's answer with one object: {status, msg, data}.
 */
public class InfoResponseEntityBase<T> {
    private int status;
    private String msg;
    private T data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
