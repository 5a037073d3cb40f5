/*
 * Maps CacheEntity objects to rows of the CACHE_ENTITY table for greenDAO. The ordinal of each
 * property ties everything together: field n is bound at statement index n + 1 and read from
 * cursor column offset + n. Properties, createTable, both bindValues bodies and both readEntity
 * forms must therefore list the fields in the same order. A new field has to be added at the same
 * position in all of them. queryCachesByUserId serves the relation from User to its cached items
 * through one cached query filtered on USER_ID.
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
 * DAO for table "CACHE_ENTITY".
 * <p>Written in the form greenDAO's generator gives it, from the fields of {@link CacheEntity};
 * a field added there needs its property, column, binding and read here too.
*/
public class CacheDao extends AbstractDao<CacheEntity, Long> {

    /**
     * The table name is quoted again as literal text in the SQL below, so renaming the table means
     * changing those strings as well.
     */
    public static final String TABLENAME = "CACHE_ENTITY";

    /**
     * Properties of entity CacheEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property takes an ordinal, a Java type, a field name, a primary-key flag and a
         * column name. The ordinal must equal the column's position in createTable and its place
         * in readEntity. Id is the only key, and its column is _id, the name Android's
         * CursorAdapter looks for.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * This is a nullable Long that is bound only when set. It is the column
         * queryCachesByUserId filters on to find the cached items of one user.
         */
        public final static Property UserId = new Property(1, Long.class, "userId", false, "USER_ID");
        public final static Property TaskId = new Property(2, String.class, "taskId", false, "TASK_ID");
        public final static Property ApiUrl = new Property(3, String.class, "apiUrl", false, "API_URL");
        public final static Property CacheStatus = new Property(4, String.class, "cacheStatus", false, "CACHE_STATUS");
        public final static Property CacheType = new Property(5, String.class, "cacheType", false, "CACHE_TYPE");
        public final static Property CategoryName = new Property(6, String.class, "categoryName", false, "CATEGORY_NAME");
        public final static Property CheckKey = new Property(7, String.class, "checkKey", false, "CHECK_KEY");
        public final static Property CreateTime = new Property(8, String.class, "createTime", false, "CREATE_TIME");
        public final static Property DataKey = new Property(9, String.class, "dataKey", false, "DATA_KEY");
        public final static Property DealNum = new Property(10, String.class, "dealNum", false, "DEAL_NUM");
        public final static Property Des = new Property(11, String.class, "des", false, "DES");
        public final static Property Description = new Property(12, String.class, "description", false, "DESCRIPTION");
        public final static Property DetailJson = new Property(13, String.class, "detailJson", false, "DETAIL_JSON");
        /**
         * Because the type is primitive boolean, the column is INTEGER NOT NULL and always holds 1
         * or 0.
         */
        public final static Property Downloading = new Property(14, boolean.class, "downloading", false, "DOWNLOADING");
        public final static Property EndTime = new Property(15, String.class, "endTime", false, "END_TIME");
        public final static Property ExpireFlag = new Property(16, String.class, "expireFlag", false, "EXPIRE_FLAG");
        public final static Property FileName = new Property(17, String.class, "fileName", false, "FILE_NAME");
        public final static Property HouseName = new Property(18, String.class, "houseName", false, "HOUSE_NAME");
        public final static Property IconUrl = new Property(19, String.class, "iconUrl", false, "ICON_URL");
        public final static Property ImageUrl = new Property(20, String.class, "imageUrl", false, "IMAGE_URL");
        /**
         * isExpires is a String property stored as TEXT, not a boolean column like downloading, so
         * its values are whatever text the entity holds.
         */
        public final static Property IsExpires = new Property(21, String.class, "isExpires", false, "IS_EXPIRES");
        public final static Property IsHreceiver = new Property(22, String.class, "isHreceiver", false, "IS_HRECEIVER");
        public final static Property IsOvertime = new Property(23, String.class, "isOvertime", false, "IS_OVERTIME");
        public final static Property IsReplace = new Property(24, String.class, "isReplace", false, "IS_REPLACE");
        public final static Property LocalPath = new Property(25, String.class, "localPath", false, "LOCAL_PATH");
        public final static Property Params = new Property(26, String.class, "params", false, "PARAMS");
        public final static Property ParentCategoryName = new Property(27, String.class, "parentCategoryName", false, "PARENT_CATEGORY_NAME");
        /**
         * Like downloading, this is stored as 1 or 0 in a NOT NULL column. Its getter is isPastDue
         * rather than getPastDue.
         */
        public final static Property PastDue = new Property(28, boolean.class, "pastDue", false, "PAST_DUE");
        public final static Property Path = new Property(29, String.class, "path", false, "PATH");
        public final static Property RangeType = new Property(30, String.class, "rangeType", false, "RANGE_TYPE");
        /**
         * This is a primitive int, so it is always bound, can never be null, and is read back
         * without a null check.
         */
        public final static Property Rate = new Property(31, int.class, "rate", false, "RATE");
        public final static Property RateType = new Property(32, String.class, "rateType", false, "RATE_TYPE");
        public final static Property Read = new Property(33, String.class, "read", false, "READ");
        public final static Property ReceiverId = new Property(34, String.class, "receiverId", false, "RECEIVER_ID");
        /**
         * requestCode is another primitive int. Together with rate and taskKind, these are the
         * only int columns, and all three are NOT NULL.
         */
        public final static Property RequestCode = new Property(35, int.class, "requestCode", false, "REQUEST_CODE");
        public final static Property SaveState = new Property(36, String.class, "saveState", false, "SAVE_STATE");
        public final static Property Sender = new Property(37, String.class, "sender", false, "SENDER");
        public final static Property SendTime = new Property(38, String.class, "sendTime", false, "SEND_TIME");
        public final static Property StartTime = new Property(39, String.class, "startTime", false, "START_TIME");
        public final static Property Status = new Property(40, String.class, "status", false, "STATUS");
        public final static Property TaskFrom = new Property(41, String.class, "taskFrom", false, "TASK_FROM");
        /**
         * taskKind is the last primitive property. Every field after it is a nullable String.
         */
        public final static Property TaskKind = new Property(42, int.class, "taskKind", false, "TASK_KIND");
        public final static Property TaskType = new Property(43, String.class, "taskType", false, "TASK_TYPE");
        /**
         * Ordinal 44 is the highest, so one entity spans 45 cursor columns and 45 statement slots.
         */
        public final static Property Title = new Property(44, String.class, "title", false, "TITLE");
    }

    /**
     * The query is built once, on first use, and reused afterwards. Building it is guarded by
     * synchronizing on this DAO.
     */
    private Query<CacheEntity> user_CacheListQuery;


    public CacheDao(DaoConfig config) {
        super(config);
    }
    
    public CacheDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating the table when it already exists does nothing instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns appear in ordinal order. AUTOINCREMENT on _id means SQLite never hands out the
        // id of a deleted row again.
        db.execSQL("CREATE TABLE " + constraint + "\"CACHE_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" INTEGER," + // 1: userId
                "\"TASK_ID\" TEXT," + // 2: taskId
                "\"API_URL\" TEXT," + // 3: apiUrl
                "\"CACHE_STATUS\" TEXT," + // 4: cacheStatus
                "\"CACHE_TYPE\" TEXT," + // 5: cacheType
                "\"CATEGORY_NAME\" TEXT," + // 6: categoryName
                "\"CHECK_KEY\" TEXT," + // 7: checkKey
                "\"CREATE_TIME\" TEXT," + // 8: createTime
                "\"DATA_KEY\" TEXT," + // 9: dataKey
                "\"DEAL_NUM\" TEXT," + // 10: dealNum
                "\"DES\" TEXT," + // 11: des
                "\"DESCRIPTION\" TEXT," + // 12: description
                "\"DETAIL_JSON\" TEXT," + // 13: detailJson
                "\"DOWNLOADING\" INTEGER NOT NULL," + // 14: downloading
                "\"END_TIME\" TEXT," + // 15: endTime
                "\"EXPIRE_FLAG\" TEXT," + // 16: expireFlag
                "\"FILE_NAME\" TEXT," + // 17: fileName
                "\"HOUSE_NAME\" TEXT," + // 18: houseName
                "\"ICON_URL\" TEXT," + // 19: iconUrl
                "\"IMAGE_URL\" TEXT," + // 20: imageUrl
                "\"IS_EXPIRES\" TEXT," + // 21: isExpires
                "\"IS_HRECEIVER\" TEXT," + // 22: isHreceiver
                "\"IS_OVERTIME\" TEXT," + // 23: isOvertime
                "\"IS_REPLACE\" TEXT," + // 24: isReplace
                "\"LOCAL_PATH\" TEXT," + // 25: localPath
                "\"PARAMS\" TEXT," + // 26: params
                "\"PARENT_CATEGORY_NAME\" TEXT," + // 27: parentCategoryName
                "\"PAST_DUE\" INTEGER NOT NULL," + // 28: pastDue
                "\"PATH\" TEXT," + // 29: path
                "\"RANGE_TYPE\" TEXT," + // 30: rangeType
                "\"RATE\" INTEGER NOT NULL," + // 31: rate
                "\"RATE_TYPE\" TEXT," + // 32: rateType
                "\"READ\" TEXT," + // 33: read
                "\"RECEIVER_ID\" TEXT," + // 34: receiverId
                "\"REQUEST_CODE\" INTEGER NOT NULL," + // 35: requestCode
                "\"SAVE_STATE\" TEXT," + // 36: saveState
                "\"SENDER\" TEXT," + // 37: sender
                "\"SEND_TIME\" TEXT," + // 38: sendTime
                "\"START_TIME\" TEXT," + // 39: startTime
                "\"STATUS\" TEXT," + // 40: status
                "\"TASK_FROM\" TEXT," + // 41: taskFrom
                "\"TASK_KIND\" INTEGER NOT NULL," + // 42: taskKind
                "\"TASK_TYPE\" TEXT," + // 43: taskType
                "\"TITLE\" TEXT);"); // 44: title
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a missing table does nothing. Dropping the table removes
        // every cached row.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CACHE_ENTITY\"";
        db.execSQL(sql);
    }

    /**
     * Writes every field of the entity into a prepared insert or update statement through
     * greenDAO's DatabaseStatement wrapper.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, CacheEntity entity) {
        // The bindings are cleared first because the statement is reused. A null field below then
        // leaves its slot unbound, which SQLite reads as NULL, instead of keeping the previous
        // entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves the _id slot NULL, so an insert takes the next autoincrement id, which
        // updateKeyAfterInsert then writes back into the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            // The slot index is ordinal + 1 because statement parameters start at 1. userId,
            // ordinal 1, goes to slot 2.
            stmt.bindLong(2, userId);
        }
 
        String taskId = entity.getTaskId();
        if (taskId != null) {
            // Every nullable String field follows this pattern: it is bound when non-null and left
            // NULL otherwise.
            stmt.bindString(3, taskId);
        }
 
        String apiUrl = entity.getApiUrl();
        if (apiUrl != null) {
            stmt.bindString(4, apiUrl);
        }
 
        String cacheStatus = entity.getCacheStatus();
        if (cacheStatus != null) {
            stmt.bindString(5, cacheStatus);
        }
 
        String cacheType = entity.getCacheType();
        if (cacheType != null) {
            stmt.bindString(6, cacheType);
        }
 
        String categoryName = entity.getCategoryName();
        if (categoryName != null) {
            stmt.bindString(7, categoryName);
        }
 
        String checkKey = entity.getCheckKey();
        if (checkKey != null) {
            stmt.bindString(8, checkKey);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(9, createTime);
        }
 
        String dataKey = entity.getDataKey();
        if (dataKey != null) {
            // dataKey has ordinal 9, so it takes slot 10.
            stmt.bindString(10, dataKey);
        }
 
        String dealNum = entity.getDealNum();
        if (dealNum != null) {
            stmt.bindString(11, dealNum);
        }
 
        String des = entity.getDes();
        if (des != null) {
            stmt.bindString(12, des);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(13, description);
        }
 
        String detailJson = entity.getDetailJson();
        if (detailJson != null) {
            // detailJson is stored as plain TEXT, and nothing in this DAO parses it.
            stmt.bindString(14, detailJson);
        }
 
        // Booleans are bound unconditionally as 1 or 0, which the NOT NULL column requires.
        stmt.bindLong(15, entity.getDownloading() ? 1L: 0L);
 
        String endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindString(16, endTime);
        }
 
        String expireFlag = entity.getExpireFlag();
        if (expireFlag != null) {
            stmt.bindString(17, expireFlag);
        }
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(18, fileName);
        }
 
        String houseName = entity.getHouseName();
        if (houseName != null) {
            stmt.bindString(19, houseName);
        }
 
        String iconUrl = entity.getIconUrl();
        if (iconUrl != null) {
            stmt.bindString(20, iconUrl);
        }
 
        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(21, imageUrl);
        }
 
        String isExpires = entity.getIsExpires();
        if (isExpires != null) {
            // isExpires is bound as text at slot 22. No boolean conversion happens here.
            stmt.bindString(22, isExpires);
        }
 
        String isHreceiver = entity.getIsHreceiver();
        if (isHreceiver != null) {
            stmt.bindString(23, isHreceiver);
        }
 
        String isOvertime = entity.getIsOvertime();
        if (isOvertime != null) {
            stmt.bindString(24, isOvertime);
        }
 
        String isReplace = entity.getIsReplace();
        if (isReplace != null) {
            stmt.bindString(25, isReplace);
        }
 
        String localPath = entity.getLocalPath();
        if (localPath != null) {
            stmt.bindString(26, localPath);
        }
 
        String params = entity.getParams();
        if (params != null) {
            stmt.bindString(27, params);
        }
 
        String parentCategoryName = entity.getParentCategoryName();
        if (parentCategoryName != null) {
            stmt.bindString(28, parentCategoryName);
        }
 
        // pastDue, ordinal 28, takes slot 29 as 1 or 0.
        stmt.bindLong(29, entity.isPastDue() ? 1L: 0L);
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(30, path);
        }
 
        String rangeType = entity.getRangeType();
        if (rangeType != null) {
            stmt.bindString(31, rangeType);
        }
 
        // The primitive int is bound as a long, and there is no null case.
        stmt.bindLong(32, entity.getRate());
 
        String rateType = entity.getRateType();
        if (rateType != null) {
            stmt.bindString(33, rateType);
        }
 
        String read = entity.getRead();
        if (read != null) {
            stmt.bindString(34, read);
        }
 
        String receiverId = entity.getReceiverId();
        if (receiverId != null) {
            stmt.bindString(35, receiverId);
        }
 
        // requestCode, ordinal 35, goes to slot 36 unconditionally.
        stmt.bindLong(36, entity.getRequestCode());
 
        String saveState = entity.getSaveState();
        if (saveState != null) {
            stmt.bindString(37, saveState);
        }
 
        String sender = entity.getSender();
        if (sender != null) {
            stmt.bindString(38, sender);
        }
 
        String sendTime = entity.getSendTime();
        if (sendTime != null) {
            stmt.bindString(39, sendTime);
        }
 
        String startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindString(40, startTime);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(41, status);
        }
 
        String taskFrom = entity.getTaskFrom();
        if (taskFrom != null) {
            stmt.bindString(42, taskFrom);
        }
 
        // taskKind, ordinal 42, goes to slot 43 and is always bound.
        stmt.bindLong(43, entity.getTaskKind());
 
        String taskType = entity.getTaskType();
        if (taskType != null) {
            stmt.bindString(44, taskType);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            // title takes the last slot, 45, which matches the 45 columns of the table.
            stmt.bindString(45, title);
        }
    }

    /**
     * This is the same binding for a raw SQLiteStatement. Both bodies must keep the same slot for
     * every field, or a row written through one would differ from a row written through the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CacheEntity entity) {
        // The bindings are cleared here for the same reason as in the other overload: unbound
        // slots must read as NULL, not as a previous row's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // The same id rule applies: the slot is left NULL while the entity has no id yet.
            stmt.bindLong(1, id);
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }
 
        String taskId = entity.getTaskId();
        if (taskId != null) {
            stmt.bindString(3, taskId);
        }
 
        String apiUrl = entity.getApiUrl();
        if (apiUrl != null) {
            stmt.bindString(4, apiUrl);
        }
 
        String cacheStatus = entity.getCacheStatus();
        if (cacheStatus != null) {
            stmt.bindString(5, cacheStatus);
        }
 
        String cacheType = entity.getCacheType();
        if (cacheType != null) {
            stmt.bindString(6, cacheType);
        }
 
        String categoryName = entity.getCategoryName();
        if (categoryName != null) {
            stmt.bindString(7, categoryName);
        }
 
        String checkKey = entity.getCheckKey();
        if (checkKey != null) {
            stmt.bindString(8, checkKey);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(9, createTime);
        }
 
        String dataKey = entity.getDataKey();
        if (dataKey != null) {
            stmt.bindString(10, dataKey);
        }
 
        String dealNum = entity.getDealNum();
        if (dealNum != null) {
            stmt.bindString(11, dealNum);
        }
 
        String des = entity.getDes();
        if (des != null) {
            stmt.bindString(12, des);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(13, description);
        }
 
        String detailJson = entity.getDetailJson();
        if (detailJson != null) {
            stmt.bindString(14, detailJson);
        }
 
        // downloading is again bound as 1 or 0, this time into slot 15.
        stmt.bindLong(15, entity.getDownloading() ? 1L: 0L);
 
        String endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindString(16, endTime);
        }
 
        String expireFlag = entity.getExpireFlag();
        if (expireFlag != null) {
            stmt.bindString(17, expireFlag);
        }
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(18, fileName);
        }
 
        String houseName = entity.getHouseName();
        if (houseName != null) {
            stmt.bindString(19, houseName);
        }
 
        String iconUrl = entity.getIconUrl();
        if (iconUrl != null) {
            stmt.bindString(20, iconUrl);
        }
 
        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(21, imageUrl);
        }
 
        String isExpires = entity.getIsExpires();
        if (isExpires != null) {
            stmt.bindString(22, isExpires);
        }
 
        String isHreceiver = entity.getIsHreceiver();
        if (isHreceiver != null) {
            stmt.bindString(23, isHreceiver);
        }
 
        String isOvertime = entity.getIsOvertime();
        if (isOvertime != null) {
            stmt.bindString(24, isOvertime);
        }
 
        String isReplace = entity.getIsReplace();
        if (isReplace != null) {
            stmt.bindString(25, isReplace);
        }
 
        String localPath = entity.getLocalPath();
        if (localPath != null) {
            stmt.bindString(26, localPath);
        }
 
        String params = entity.getParams();
        if (params != null) {
            stmt.bindString(27, params);
        }
 
        String parentCategoryName = entity.getParentCategoryName();
        if (parentCategoryName != null) {
            stmt.bindString(28, parentCategoryName);
        }
 
        stmt.bindLong(29, entity.isPastDue() ? 1L: 0L);
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(30, path);
        }
 
        String rangeType = entity.getRangeType();
        if (rangeType != null) {
            stmt.bindString(31, rangeType);
        }
 
        // rate goes into slot 32 unconditionally.
        stmt.bindLong(32, entity.getRate());
 
        String rateType = entity.getRateType();
        if (rateType != null) {
            stmt.bindString(33, rateType);
        }
 
        String read = entity.getRead();
        if (read != null) {
            stmt.bindString(34, read);
        }
 
        String receiverId = entity.getReceiverId();
        if (receiverId != null) {
            stmt.bindString(35, receiverId);
        }
 
        stmt.bindLong(36, entity.getRequestCode());
 
        String saveState = entity.getSaveState();
        if (saveState != null) {
            stmt.bindString(37, saveState);
        }
 
        String sender = entity.getSender();
        if (sender != null) {
            stmt.bindString(38, sender);
        }
 
        String sendTime = entity.getSendTime();
        if (sendTime != null) {
            stmt.bindString(39, sendTime);
        }
 
        String startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindString(40, startTime);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(41, status);
        }
 
        String taskFrom = entity.getTaskFrom();
        if (taskFrom != null) {
            stmt.bindString(42, taskFrom);
        }
 
        stmt.bindLong(43, entity.getTaskKind());
 
        String taskType = entity.getTaskType();
        if (taskType != null) {
            stmt.bindString(44, taskType);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            // Slot 45 ends the list. A field added after title would take slot 46, both here and
            // in the other overload.
            stmt.bindString(45, title);
        }
    }

    /**
     * Reads only the key from a cursor row, without building the entity.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of the entity's columns. offset lets the cursor carry other columns
        // before them, and a NULL _id becomes a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new entity from the 45 columns that start at offset.
     */
    @Override
    public CacheEntity readEntity(Cursor cursor, int offset) {
        // Arguments go to the entity's all-fields constructor in ordinal order. The NOT NULL
        // columns at offset + 14, 28, 31, 35 and 42 are read without a null check, and the
        // booleans among them are read as short != 0.
        CacheEntity entity = new CacheEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // taskId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // apiUrl
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // cacheStatus
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // cacheType
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // categoryName
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // checkKey
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // createTime
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // dataKey
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // dealNum
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // des
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // description
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // detailJson
            cursor.getShort(offset + 14) != 0, // downloading
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // endTime
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // expireFlag
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // fileName
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // houseName
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // iconUrl
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // imageUrl
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // isExpires
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // isHreceiver
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // isOvertime
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // isReplace
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // localPath
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // params
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // parentCategoryName
            cursor.getShort(offset + 28) != 0, // pastDue
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // path
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // rangeType
            cursor.getInt(offset + 31), // rate
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // rateType
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // read
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // receiverId
            cursor.getInt(offset + 35), // requestCode
            cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36), // saveState
            cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37), // sender
            cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38), // sendTime
            cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39), // startTime
            cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40), // status
            cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41), // taskFrom
            cursor.getInt(offset + 42), // taskKind
            cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43), // taskType
            cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44) // title
        );
        return entity;
    }
     
    /**
     * Refills an existing entity from a cursor row instead of creating a new one.
     */
    @Override
    public void readEntity(Cursor cursor, CacheEntity entity, int offset) {
        // Fields are set one by one in ordinal order, with the same null handling as the
        // constructor form, so every field of the passed entity is overwritten.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setTaskId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setApiUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCacheStatus(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCacheType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCategoryName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCheckKey(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCreateTime(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setDataKey(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setDealNum(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setDes(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setDescription(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setDetailJson(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        // A stored 1 reads back as true. Any non-zero value counts as true.
        entity.setDownloading(cursor.getShort(offset + 14) != 0);
        entity.setEndTime(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setExpireFlag(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setFileName(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setHouseName(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setIconUrl(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setImageUrl(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        // isExpires is read back as a String from offset + 21, with no conversion.
        entity.setIsExpires(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setIsHreceiver(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setIsOvertime(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setIsReplace(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setLocalPath(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setParams(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setParentCategoryName(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        // pastDue comes from column offset + 28, with the same non-zero test.
        entity.setPastDue(cursor.getShort(offset + 28) != 0);
        entity.setPath(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setRangeType(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        // rate, at offset + 31, is read straight as int because the column is NOT NULL.
        entity.setRate(cursor.getInt(offset + 31));
        entity.setRateType(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setRead(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setReceiverId(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        // requestCode comes from offset + 35 with no null check, like the other int columns.
        entity.setRequestCode(cursor.getInt(offset + 35));
        entity.setSaveState(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        entity.setSender(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
        entity.setSendTime(cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38));
        entity.setStartTime(cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39));
        entity.setStatus(cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40));
        entity.setTaskFrom(cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41));
        // taskKind comes from offset + 42, the last int column.
        entity.setTaskKind(cursor.getInt(offset + 42));
        entity.setTaskType(cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43));
        // title comes from offset + 44, the last column. With offset 0, an entity uses cursor
        // columns 0 to 44.
        entity.setTitle(cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44));
     }
    
    /**
     * Called after an insert with the new row's id.
     */
    @Override
    protected final Long updateKeyAfterInsert(CacheEntity entity, long rowId) {
        // The row id SQLite returns for the insert is the _id, because an INTEGER PRIMARY KEY
        // column is the rowid. Writing it back lets later updates and deletes find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(CacheEntity entity) {
        // A null entity gives a null key instead of an error.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CacheEntity entity) {
        // This is true as soon as getId is non-null, whether the id was set by
        // updateKeyAfterInsert, by a read, or by the caller.
        return entity.getId() != null;
    }

    /**
     * Returning true lets greenDAO's update calls run on this entity type.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "cacheList" to-many relationship of User. */
    public List<CacheEntity> queryCachesByUserId(Long userId) {
        // The lock covers only building the shared query, so two threads that call this first at
        // the same time still build it only once.
        synchronized (this) {
            if (user_CacheListQuery == null) {
                QueryBuilder<CacheEntity> queryBuilder = queryBuilder();
                // eq(null) only reserves the parameter. The real user id is set on each call
                // below.
                queryBuilder.where(Properties.UserId.eq(null));
                user_CacheListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives each thread its own copy of the query, so setting the parameter
        // here cannot change a query another thread is running.
        Query<CacheEntity> query = user_CacheListQuery.forCurrentThread();
        // Parameter 0 is the USER_ID placeholder from the where clause above.
        query.setParameter(0, userId);
        // Returns every cached row whose USER_ID equals userId, with no ORDER BY applied.
        return query.list();
    }

}
