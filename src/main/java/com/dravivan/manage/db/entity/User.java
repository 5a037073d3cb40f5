/*
 * Represents a user row and lazily loads three to-many relations: notification messages, reported
 * entries and cache entries. Each is queried by this user's id through the DAO of the attached
 * session. Call attachSession first, or the first access to any relation throws DaoException. Once
 * loaded, a list stays in its field, and later calls return it without another query.
 */
package com.dravivan.manage.db.entity;

import java.util.List;

import org.greenrobot.greendao.DaoException;

public class User {

    private Long id;
    private String name;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    private transient UserDao myDao;

    private List<NotificationMsg> notificationMsgs;

    private List<ReportedEntity> reportedList;

    private List<CacheEntity> cacheList;

    public User() {
    }

    public User(Long id, String name) {
        this.id = id;
        this.name = name;
    }

    public Long getId() {
        return this.id;
    }

    public void attachSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getUserDao() : null;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** To-many relationship, resolved on first access. */
    public List<NotificationMsg> getNotificationMsgs() {
        if (notificationMsgs == null) {
            // Reading the session into a local keeps a concurrent attachSession(null) from making
            // it null between the check and the query.
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The query runs outside the lock, so two threads may both run it. The synchronized
            // re-check stores only the first list, and the later thread returns that stored list.
            List<NotificationMsg> notificationMsgsNew = daoSession.getNotificationMsgDao().queryNotificationMsgsByUserId(id);
            synchronized (this) {
                if (notificationMsgs == null) {
                    notificationMsgs = notificationMsgsNew;
                }
            }
        }
        return notificationMsgs;
    }

    public List<ReportedEntity> getReportedList() {
        if (reportedList == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // Uses the same lazy, detach-checked pattern, with the reported DAO's query by user
            // id.
            List<ReportedEntity> reportedListNew = daoSession.getReportedDao().queryReportedByUserId(id);
            synchronized (this) {
                if (reportedList == null) {
                    reportedList = reportedListNew;
                }
            }
        }
        return reportedList;
    }

    public List<CacheEntity> getCacheList() {
        if (cacheList == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // Uses the same pattern again, with the cache DAO's query by user id.
            List<CacheEntity> cacheListNew = daoSession.getCacheDao().queryCachesByUserId(id);
            synchronized (this) {
                if (cacheList == null) {
                    cacheList = cacheListNew;
                }
            }
        }
        return cacheList;
    }
}
