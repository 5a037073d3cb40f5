/*
 * Holds one live DbHelper in a static volatile field, which is always replaced under the class
 * lock. getInstance, switchUser and addUserData close the old helper's database before building a
 * new one, and the constructor opens the file right away. The static DAO getters read that field
 * without the lock, so they see either the old helper or the new one. The user id lives in two
 * places that switchUser keeps in step: the private preferences, read on the next cold start, and
 * the open helper's userId.
 */
package com.dravivan.manage.db;

import java.util.List;

import android.content.Context;
import android.content.SharedPreferences;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.query.QueryBuilder;

import com.dravivan.manage.db.entity.CacheDao;
import com.dravivan.manage.db.entity.CacheEntity;
import com.dravivan.manage.db.entity.DaoMaster;
import com.dravivan.manage.db.entity.DaoSession;
import com.dravivan.manage.db.entity.DbSettings;
import com.dravivan.manage.db.entity.NotificationMsg;
import com.dravivan.manage.db.entity.NotificationMsgDao;
import com.dravivan.manage.db.entity.ReportedDao;
import com.dravivan.manage.db.entity.ReportedEntity;
import com.dravivan.manage.db.entity.User;

/**
 * The app's local database: report drafts, cached items and track messages, kept through
 * greenDAO in one SQLite file per logged-in user ({@code manage_user_<userId>.db}), so one user
 * never sees another user's drafts, cache or messages.
 *
 * <p>One database is open at a time, the current user's. The current user's id is remembered in
 * the helper's own preferences: login records the user with {@link #addUserData}, a change of
 * position (which comes with its own user id) calls {@link #switchUser}, and {@link #getInstance}
 * in a later run opens the database of the user remembered last (user 0 before any login).
 *
 * <p>Callers first call {@link #getInstance}, then use its queries or the static DAO getters, which
 * answer {@code null} while no database is open.
 */
public final class DbHelper {

    private static final String PREFS_NAME = "db_helper";
    private static final String KEY_USER_ID = "user_id";
    /**
     * Together with the suffix this gives each user a file name: user 42 gets manage_user_42.db,
     * and user 0, before any login, gets manage_user_0.db.
     */
    private static final String DB_NAME_PREFIX = "manage_user_";
    private static final String DB_NAME_SUFFIX = ".db";

    /**
     * The field is volatile so the unsynchronized getDaoSession sees a helper that another thread
     * built completely.
     */
    private static volatile DbHelper instance;

    private final Context appContext;
    private final int userId;
    private final DaoMaster.OpenHelper openHelper;
    private final DaoSession daoSession;

    private DbHelper(Context appContext, int userId) {
        this.appContext = appContext;
        this.userId = userId;
        this.openHelper = new UserOpenHelper(appContext, DB_NAME_PREFIX + userId + DB_NAME_SUFFIX);
        // Opening a writable database here creates the tables or runs UserOpenHelper.onUpgrade
        // before the session exists, so DbSettings.upgraded is already set when the constructor
        // returns.
        this.daoSession = new DaoMaster(openHelper.getWritableDb()).newSession();
    }

    /**
     * The helper of the current user's database, opened on first use. A new application context
     * (a new process) opens it again.
     */
    public static synchronized DbHelper getInstance(Context context) {
        Context app = applicationContext(context);
        DbHelper helper = instance;
        // This is an identity check: a helper built for another application context is closed and
        // rebuilt, even when the user is the same.
        if (helper == null || helper.appContext != app) {
            if (helper != null) {
                helper.close();
            }
            // When no id has ever been stored, this falls back to user 0.
            helper = new DbHelper(app, app.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                    .getInt(KEY_USER_ID, 0));
            instance = helper;
        }
        return helper;
    }

    /**
     * Makes {@code userId} the current user: remembers the id, closes the open database and opens
     * this user's one with a fresh session, then records the user in its {@code User} table. Also
     * serves after a schema upgrade, which rebuilt the tables, and clears
     * {@link DbSettings#upgraded}.
     */
    public static synchronized void switchUser(Context context, int userId) {
        Context app = applicationContext(context);
        app.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putInt(KEY_USER_ID, userId).apply();
        DbHelper old = instance;
        if (old != null) {
            // The old database is closed before the new helper opens, so only one database file is
            // open at a time.
            old.close();
        }
        DbHelper helper = new DbHelper(app, userId);
        instance = helper;
        helper.saveUser();
        // This runs after the new helper is built. If opening this user's file triggered an
        // upgrade, the flag therefore ends up false when switchUser returns.
        DbSettings.upgraded = false;
    }

    /**
     * Records the logged-in user in the {@code User} table of that user's database
     * (insertOrReplace), switching to that database first when another one is open.
     */
    public static synchronized void addUserData(Context context, int userId) {
        DbHelper helper = instance;
        // The code switches when nothing is open, or when the open helper belongs to another
        // application context or another user. Otherwise the open database only gets the user row
        // written.
        if (helper == null || helper.appContext != applicationContext(context)
                || helper.userId != userId) {
            switchUser(context, userId);
        } else {
            helper.saveUser();
        }
    }

    /** The session of the open database, or null while none is open. */
    public static DaoSession getDaoSession() {
        // The volatile field is read once, so the null check and the use see the same helper.
        DbHelper helper = instance;
        return helper != null ? helper.daoSession : null;
    }

    /** The report drafts' DAO of the open database, or null while none is open. */
    public static ReportedDao getReportedDao() {
        DaoSession session = getDaoSession();
        return session != null ? session.getReportedDao() : null;
    }

    /** The cached items' DAO of the open database, or null while none is open. */
    public static CacheDao getCacheDao() {
        DaoSession session = getDaoSession();
        return session != null ? session.getCacheDao() : null;
    }

    /** The track messages' DAO of the open database, or null while none is open. */
    public static NotificationMsgDao getTrackMsgDao() {
        DaoSession session = getDaoSession();
        return session != null ? session.getNotificationMsgDao() : null;
    }

    /** A new query over the report drafts. */
    public QueryBuilder<ReportedEntity> queryReported() {
        return daoSession.getReportedDao().queryBuilder();
    }

    /** A new query over the cached items. */
    public QueryBuilder<CacheEntity> queryCache() {
        return daoSession.getCacheDao().queryBuilder();
    }

    /** Every stored report draft, oldest first, so drafts saved later come at the end. */
    public List<ReportedEntity> getTasks() {
        return queryReported().orderAsc(ReportedDao.Properties.Id).list();
    }

    /** Every stored track message, oldest first. */
    public List<NotificationMsg> getTrackMsgs() {
        return daoSession.getNotificationMsgDao().queryBuilder()
                .orderAsc(NotificationMsgDao.Properties.MsgId).list();
    }

    /**
     * The number of stored track messages: each one stays stored until its alert has been
     * answered, so these are the unread ones.
     */
    public int getUnreadCount() {
        // count() returns a long, which is narrowed to int here.
        return (int) daoSession.getNotificationMsgDao().count();
    }

    private void saveUser() {
        // insertOrReplace keeps one row per user id however often login repeats. The second
        // constructor argument is left null.
        daoSession.getUserDao().insertOrReplace(new User((long) userId, null));
    }

    private void close() {
        openHelper.close();
    }

    private static Context applicationContext(Context context) {
        Context app = context.getApplicationContext();
        // When getApplicationContext returns null, the given context itself is used, and it
        // becomes the key that getInstance compares.
        return app != null ? app : context;
    }

    /** Opens a user's database; a schema upgrade rebuilds the tables and sets {@link DbSettings#upgraded}. */
    private static final class UserOpenHelper extends DaoMaster.DevOpenHelper {

        UserOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // The parent's upgrade runs first, so the flag is raised only after the tables have
            // been rebuilt.
            super.onUpgrade(db, oldVersion, newVersion);
            DbSettings.upgraded = true;
        }
    }
}
