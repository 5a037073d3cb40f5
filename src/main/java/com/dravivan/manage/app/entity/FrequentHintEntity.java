/*
 * Read-only holder of one phrase's text, filled from parsed data.
 */
package com.dravivan.manage.app.entity;

/**
 * 常用语：服务器按类型返回的一条常用描述
 */
public class FrequentHintEntity {
    private String content;

    public String getContent() {
        return content;
    }
}
