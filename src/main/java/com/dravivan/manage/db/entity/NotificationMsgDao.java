/*
 * Maps NotificationMsg objects to rows of a seven-column SQLite table through greenDAO's
 * AbstractDao. createTable and dropTable manage the schema, the two bindValues overloads write an
 * entity's fields into a prepared statement by position, and the readEntity overloads build or
 * refresh an entity from a cursor. One position numbering runs through the Properties ordinals,
 * the CREATE TABLE column order, the bind indexes (ordinal plus one) and the cursor columns
 * (offset plus ordinal), so all four must change together. Entities attached here receive this
 * DAO's session, and a cached query lists the messages of one user id.
 */
package com.dravivan.manage.db.entity;

import java.util.List;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/** 
 * DAO for table "NOTIFICATION_MSG".
 * <p>Written in the form greenDAO's generator gives it, from the fields of {@link NotificationMsg};
 * a field added there needs its property, column, binding and read here too.
*/
public class NotificationMsgDao extends AbstractDao<NotificationMsg, Long> {

    /**
     * The SQL in createTable and dropTable writes this name out literally and does not use this
     * constant, so renaming the table means editing all three.
     */
    public static final String TABLENAME = "NOTIFICATION_MSG";

    /**
     * Properties of entity NotificationMsg.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the only property flagged as primary key, so it is bind index 1 and the
         * column readKey reads. Being a Long, it can stay null until the database assigns an id.
         */
        public final static Property MsgId = new Property(0, Long.class, "msgId", true, "MSG_ID");
        public final static Property UserId = new Property(1, Long.class, "userId", false, "USER_ID");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        /**
         * The only primitive field, which is why TIME is NOT NULL, bindValues binds it without a
         * null check, and readEntity reads it without an isNull test. A time of 0 is stored as 0,
         * not as NULL.
         */
        public final static Property Time = new Property(3, long.class, "time", false, "TIME");
        public final static Property Content = new Property(4, String.class, "content", false, "CONTENT");
        public final static Property Url = new Property(5, String.class, "url", false, "URL");
        public final static Property Type = new Property(6, String.class, "type", false, "TYPE");
    }

    /**
     * Set only by the two-argument constructor. With the one-argument constructor it stays null,
     * and attachEntity then passes null to each entity.
     */
    private DaoSession daoSession;

    /**
     * Built on the first call to queryNotificationMsgsByUserId and reused by every later call. It
     * is created while holding this DAO's monitor.
     */
    private Query<NotificationMsg> user_NotificationMsgsQuery;


    public NotificationMsgDao(DaoConfig config) {
        super(config);
    }
    
    public NotificationMsgDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, the statement becomes CREATE TABLE IF NOT EXISTS, so running
        // it against a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // MSG_ID is INTEGER PRIMARY KEY AUTOINCREMENT. An entity inserted with msgId null leaves
        // the column unbound, SQLite chooses the id, and updateKeyAfterInsert copies it back.
        db.execSQL("CREATE TABLE " + constraint + "\"NOTIFICATION_MSG\" (" + //
                "\"MSG_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: msgId
                "\"USER_ID\" INTEGER," + // 1: userId
                "\"TITLE\" TEXT," + // 2: title
                "\"TIME\" INTEGER NOT NULL," + // 3: time
                "\"CONTENT\" TEXT," + // 4: content
                "\"URL\" TEXT," + // 5: url
                "\"TYPE\" TEXT);"); // 6: type
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NOTIFICATION_MSG\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NotificationMsg entity) {
        // Resets every parameter to NULL. The null checks below skip binding, so without this a
        // reused statement would keep the previous entity's value at any index skipped for this
        // one.
        stmt.clearBindings();
 
        Long msgId = entity.getMsgId();
        if (msgId != null) {
            stmt.bindLong(1, msgId);
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
        // Always bound, because time is primitive and has no null case. Index 4 is ordinal 3 plus
        // one.
        stmt.bindLong(4, entity.getTime());
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(5, content);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(6, url);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(7, type);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NotificationMsg entity) {
        // Performs the same binding as the DatabaseStatement overload, but on Android's
        // SQLiteStatement. Both must bind the same field to the same index, or stored rows would
        // differ depending on which statement type greenDAO holds.
        stmt.clearBindings();
 
        Long msgId = entity.getMsgId();
        if (msgId != null) {
            stmt.bindLong(1, msgId);
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
        stmt.bindLong(4, entity.getTime());
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(5, content);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(6, url);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(7, type);
        }
    }

    @Override
    protected final void attachEntity(NotificationMsg entity) {
        // greenDAO's own attach step runs first, and only then is the session handed over.
        super.attachEntity(entity);
        // Passes this DAO's session to the entity. With the one-argument constructor that session
        // is null, as noted on the field.
        entity.attachSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is this entity's first column, so with offset 0 it is cursor column 0. Checking
        // isNull first turns a NULL key into null rather than a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public NotificationMsg readEntity(Cursor cursor, int offset) {
        // Arguments follow NotificationMsg's constructor order, which must equal the column order.
        // For example, with offset 2, title is read from cursor column 4 and time from column 5.
        NotificationMsg entity = new NotificationMsg( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // msgId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.getLong(offset + 3), // time
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // content
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // url
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // type
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, NotificationMsg entity, int offset) {
        // Overwrites every field of an existing entity, nulls included, so a column that is NULL
        // in the row becomes null in the object even if the object held a value.
        entity.setMsgId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTime(cursor.getLong(offset + 3));
        entity.setContent(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setType(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    /**
     * Called after an insert with the row's rowid. Because MSG_ID is an INTEGER PRIMARY KEY, that
     * rowid is the MSG_ID value.
     */
    @Override
    protected final Long updateKeyAfterInsert(NotificationMsg entity, long rowId) {
        // Writing the id back lets the same object be updated or deleted by key afterwards.
        entity.setMsgId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(NotificationMsg entity) {
        // Returns null both for a null entity and for one not yet inserted, since msgId is null in
        // the latter case.
        if(entity != null) {
            return entity.getMsgId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(NotificationMsg entity) {
        // Unlike getKey, this dereferences the entity directly, so a null argument throws
        // NullPointerException.
        return entity.getMsgId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "notificationMsgs" to-many relationship of User. */
    public List<NotificationMsg> queryNotificationMsgsByUserId(Long userId) {
        // Locking the DAO ensures that threads racing on first use build only one Query. The lock
        // is released before the query runs.
        synchronized (this) {
            if (user_NotificationMsgsQuery == null) {
                QueryBuilder<NotificationMsg> queryBuilder = queryBuilder();
                // eq(null) only creates parameter slot 0; the real user id is set on each call
                // below.
                queryBuilder.where(Properties.UserId.eq(null));
                user_NotificationMsgsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives the calling thread its own copy of the query, so setting the
        // parameter cannot change a query another thread is running.
        Query<NotificationMsg> query = user_NotificationMsgsQuery.forCurrentThread();
        // Parameter 0 is the USER_ID slot created above. For example, userId 7 lists every row
        // whose USER_ID is 7.
        query.setParameter(0, userId);
        return query.list();
    }

}
