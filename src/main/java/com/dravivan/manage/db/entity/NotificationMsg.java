/*
 * Holds one notification message row: boxed, nullable ids for the message and its owning user, a
 * primitive timestamp that stays 0 until set, and text fields for title, content, url and type.
 * The full constructor sets every persisted field at once, while the empty one leaves them to the
 * setters. An attached session links the entity to its DAO.
 */
package com.dravivan.manage.db.entity;

public class NotificationMsg {

    private Long msgId;
    private Long userId;
    private String title;
    private long time;
    private String content;
    private String url;
    private String type;



    /**
     * These links are transient, so Java serialization leaves them out, and a deserialized entity
     * needs attachSession again.
     */
    private transient DaoSession daoSession;

    private transient NotificationMsgDao myDao;

    public NotificationMsg() {
    }

    public NotificationMsg(Long msgId, Long userId, String title, long time, String content, String url, String type) {
        this.msgId = msgId;
        this.userId = userId;
        this.title = title;
        this.time = time;
        this.content = content;
        this.url = url;
        this.type = type;
    }

    public Long getMsgId() {
        return this.msgId;
    }

    public void attachSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity and clears both links.
        myDao = daoSession != null ? daoSession.getNotificationMsgDao() : null;
    }

    public void setMsgId(Long msgId) {
        this.msgId = msgId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Long getUserId() {
        return this.userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getTime() {
        return this.time;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }


    public String getUrl() {
        return url;
    }

    public String getType() {
        return type;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
