/*
 * List counterpart of InfoResponseEntityBase; data is null, not empty, when the reply has no data
 * field, so callers check before iterating.
 */
package com.dravivan.manage.app.entity;

import java.util.List;

/**
 * The server's answer with a list: {status, msg, data: [...]}.
 */
public class InfoResponseListEntityBase<T> {
    private int status;
    private String msg;
    private List<T> data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<T> getData() {
        return data;
    }
}
