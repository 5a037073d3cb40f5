/*
 * Builds one greenDAO session over a database. For each of the four entity DAOs it takes the
 * config from the shared map, sets its identity scope, builds the DAO bound to this session and
 * registers it by entity class. Entities such as User and NotificationMsg keep this session and
 * reach their DAOs through these getters.
 */
package com.dravivan.manage.db.entity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig notificationMsgDaoConfig;
    private final DaoConfig reportedDaoConfig;
    private final DaoConfig userDaoConfig;
    private final DaoConfig cacheDaoConfig;

    private final NotificationMsgDao notificationMsgDao;
    private final ReportedDao reportedDao;
    private final UserDao userDao;
    private final CacheDao cacheDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig> daoConfigMap) {
        super(db);

        // Each session sets the identity scope on its own clone of the config. If the map has no
        // entry for a DAO class, get returns null and the clone call throws NullPointerException.
        notificationMsgDaoConfig = daoConfigMap.get(NotificationMsgDao.class).clone();
        notificationMsgDaoConfig.initIdentityScope(type);

        reportedDaoConfig = daoConfigMap.get(ReportedDao.class).clone();
        reportedDaoConfig.initIdentityScope(type);

        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        userDaoConfig.initIdentityScope(type);

        cacheDaoConfig = daoConfigMap.get(CacheDao.class).clone();
        cacheDaoConfig.initIdentityScope(type);

        // The DAOs are built only after every config has its identity scope set, because each DAO
        // is constructed from its config.
        notificationMsgDao = new NotificationMsgDao(notificationMsgDaoConfig, this);
        reportedDao = new ReportedDao(reportedDaoConfig, this);
        userDao = new UserDao(userDaoConfig, this);
        cacheDao = new CacheDao(cacheDaoConfig, this);

        // Registering by entity class lets the session's generic entity methods, such as insert or
        // load, reach the matching DAO.
        registerDao(NotificationMsg.class, notificationMsgDao);
        registerDao(ReportedEntity.class, reportedDao);
        registerDao(User.class, userDao);
        registerDao(CacheEntity.class, cacheDao);
    }
    
    public NotificationMsgDao getNotificationMsgDao() {
        return notificationMsgDao;
    }

    public ReportedDao getReportedDao() {
        return reportedDao;
    }

    public UserDao getUserDao() {
        return userDao;
    }


    public CacheDao getCacheDao() {
        return cacheDao;
    }

}
