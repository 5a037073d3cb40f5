/*
 * Maps ReportedEntity objects to a 99-column SQLite table through greenDAO's AbstractDao. Column
 * position ties the whole file together: Properties ordinal n is column n of CREATE TABLE, bind
 * index n+1 in both bindValues overloads, and cursor column offset+n in both readEntity overloads.
 * A field that is added, removed or moved must therefore change in all six places in the same
 * order. Long and String fields are bound only when non-null and read back as null from NULL
 * columns, while the five primitive fields are NOT NULL and always bound. A cached query lists the
 * rows that belong to one user id.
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
 * DAO for table "REPORTED_ENTITY".
 * <p>Written in the form greenDAO's generator gives it, from the fields of {@link ReportedEntity};
 * a field added there needs its property, column, binding and read here too.
*/
public class ReportedDao extends AbstractDao<ReportedEntity, Long> {

    /**
     * createTable and dropTable write this name out literally and do not read this constant, so a
     * rename must be made in all three.
     */
    public static final String TABLENAME = "REPORTED_ENTITY";

    /**
     * Properties of entity ReportedEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the only property flagged as primary key. The column is named _id, not ID,
         * and readKey, getKey, hasKey and updateKeyAfterInsert all work through it.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * A Long, so a row may have no user at all. queryReportedByUserId filters on this column,
         * which is bound at index 2 and read from offset+1.
         */
        public final static Property UserId = new Property(1, Long.class, "userId", false, "USER_ID");
        /**
         * TASK_ID is TEXT, unlike the INTEGER USER_ID, so task ids are compared as strings: '7'
         * and '07' are different values in this column.
         */
        public final static Property TaskId = new Property(2, String.class, "taskId", false, "TASK_ID");
        public final static Property Address = new Property(3, String.class, "address", false, "ADDRESS");
        public final static Property AssistIds = new Property(4, String.class, "assistIds", false, "ASSIST_IDS");
        public final static Property AssistNames = new Property(5, String.class, "assistNames", false, "ASSIST_NAMES");
        public final static Property AuthorId = new Property(6, String.class, "authorId", false, "AUTHOR_ID");
        public final static Property AuthorName = new Property(7, String.class, "authorName", false, "AUTHOR_NAME");
        public final static Property AuthorPhone = new Property(8, String.class, "authorPhone", false, "AUTHOR_PHONE");
        /**
         * Ordinal 9, bind index 10, cursor column offset+9. AUTHOR_ID, AUTHOR_NAME, AUTHOR_PHONE
         * and AUTHOR_SYID sit together at ordinals 6 to 9, and the bind and read code keeps that
         * order.
         */
        public final static Property AuthorSyid = new Property(9, String.class, "authorSyid", false, "AUTHOR_SYID");
        public final static Property BelongArea = new Property(10, String.class, "belongArea", false, "BELONG_AREA");
        public final static Property BelongToArea = new Property(11, String.class, "belongToArea", false, "BELONG_TO_AREA");
        public final static Property BuildId = new Property(12, String.class, "buildId", false, "BUILD_ID");
        public final static Property BuildName = new Property(13, String.class, "buildName", false, "BUILD_NAME");
        public final static Property BuildSyid = new Property(14, String.class, "buildSyid", false, "BUILD_SYID");
        /**
         * The first of four boolean properties. Booleans are stored in INTEGER NOT NULL columns as
         * 1 or 0 and turned back into true or false with != 0 when read.
         */
        public final static Property CacheCheck = new Property(15, boolean.class, "cacheCheck", false, "CACHE_CHECK");
        public final static Property CategoryId = new Property(16, String.class, "categoryId", false, "CATEGORY_ID");
        public final static Property CategoryIdSyid = new Property(17, String.class, "categoryIdSyid", false, "CATEGORY_ID_SYID");
        public final static Property CategoryListId = new Property(18, String.class, "categoryListId", false, "CATEGORY_LIST_ID");
        public final static Property CategoryListName = new Property(19, String.class, "categoryListName", false, "CATEGORY_LIST_NAME");
        public final static Property CategoryName = new Property(20, String.class, "categoryName", false, "CATEGORY_NAME");
        public final static Property CheckDetailId = new Property(21, String.class, "checkDetailId", false, "CHECK_DETAIL_ID");
        /**
         * Boolean at ordinal 22, so bind index 23 and cursor column offset+22.
         */
        public final static Property CheckIdAppended = new Property(22, boolean.class, "checkIdAppended", false, "CHECK_ID_APPENDED");
        public final static Property CheckStandard = new Property(23, String.class, "checkStandard", false, "CHECK_STANDARD");
        /**
         * COID, COID_NAME and COID_SYID take ordinals 24 to 26, so they bind at 25 to 27 and are
         * read from offset+24 to offset+26.
         */
        public final static Property Coid = new Property(24, String.class, "coid", false, "COID");
        public final static Property CoidName = new Property(25, String.class, "coidName", false, "COID_NAME");
        public final static Property CoidSyid = new Property(26, String.class, "coidSyid", false, "COID_SYID");
        public final static Property CompanyId = new Property(27, String.class, "companyId", false, "COMPANY_ID");
        public final static Property Complain = new Property(28, String.class, "complain", false, "COMPLAIN");
        public final static Property Complainant = new Property(29, String.class, "complainant", false, "COMPLAINANT");
        public final static Property ComplainantDepart = new Property(30, String.class, "complainantDepart", false, "COMPLAINANT_DEPART");
        public final static Property CompleteTimeText = new Property(31, String.class, "completeTimeText", false, "COMPLETE_TIME_TEXT");
        /**
         * Ordinal 32, bind index 33. Checking the ordinal-plus-one rule on a property like this is
         * the quickest way to confirm the bind list after an edit.
         */
        public final static Property Content = new Property(32, String.class, "content", false, "CONTENT");
        public final static Property CttId = new Property(33, String.class, "cttId", false, "CTT_ID");
        public final static Property DealNum = new Property(34, String.class, "dealNum", false, "DEAL_NUM");
        public final static Property DepartId = new Property(35, String.class, "departId", false, "DEPART_ID");
        public final static Property Des = new Property(36, String.class, "des", false, "DES");
        public final static Property Describe = new Property(37, String.class, "describe", false, "DESCRIBE");
        public final static Property Description = new Property(38, String.class, "description", false, "DESCRIPTION");
        public final static Property DisplayMode = new Property(39, String.class, "displayMode", false, "DISPLAY_MODE");
        public final static Property DutyName = new Property(40, String.class, "dutyName", false, "DUTY_NAME");
        public final static Property Eid = new Property(41, String.class, "eid", false, "EID");
        public final static Property EndTime = new Property(42, String.class, "endTime", false, "END_TIME");
        public final static Property ExtraFilePath = new Property(43, String.class, "extraFilePath", false, "EXTRA_FILE_PATH");
        public final static Property FileType = new Property(44, String.class, "fileType", false, "FILE_TYPE");
        public final static Property HandleTime = new Property(45, String.class, "handleTime", false, "HANDLE_TIME");
        /**
         * Boolean at ordinal 46. bindValues reads it through getHasHreceiver, not an is-prefixed
         * getter.
         */
        public final static Property HasHreceiver = new Property(46, boolean.class, "hasHreceiver", false, "HAS_HRECEIVER");
        public final static Property HouseId = new Property(47, String.class, "houseId", false, "HOUSE_ID");
        public final static Property HouseName = new Property(48, String.class, "houseName", false, "HOUSE_NAME");
        public final static Property HouseSyid = new Property(49, String.class, "houseSyid", false, "HOUSE_SYID");
        public final static Property HreceiverId = new Property(50, String.class, "hreceiverId", false, "HRECEIVER_ID");
        public final static Property HreceiverIds = new Property(51, String.class, "hreceiverIds", false, "HRECEIVER_IDS");
        public final static Property HreceiverNames = new Property(52, String.class, "hreceiverNames", false, "HRECEIVER_NAMES");
        /**
         * Image paths are kept in one TEXT column, so however many paths the entity holds, they
         * reach the database as the single string its getter returns.
         */
        public final static Property ImagePaths = new Property(53, String.class, "imagePaths", false, "IMAGE_PATHS");
        public final static Property IsCheck = new Property(54, String.class, "isCheck", false, "IS_CHECK");
        public final static Property IsComplain = new Property(55, String.class, "isComplain", false, "IS_COMPLAIN");
        public final static Property IsHreceiver = new Property(56, String.class, "isHreceiver", false, "IS_HRECEIVER");
        public final static Property IsOverdue = new Property(57, String.class, "isOverdue", false, "IS_OVERDUE");
        public final static Property Marks = new Property(58, String.class, "marks", false, "MARKS");
        public final static Property OwnerName = new Property(59, String.class, "ownerName", false, "OWNER_NAME");
        public final static Property OwnerPhone = new Property(60, String.class, "ownerPhone", false, "OWNER_PHONE");
        /**
         * Boolean at ordinal 61: bind index 62 and cursor column offset+61.
         */
        public final static Property PastDue = new Property(61, boolean.class, "pastDue", false, "PAST_DUE");
        public final static Property PersonId = new Property(62, String.class, "personId", false, "PERSON_ID");
        public final static Property PlanString = new Property(63, String.class, "planString", false, "PLAN_STRING");
        public final static Property QuestionClassify = new Property(64, String.class, "questionClassify", false, "QUESTION_CLASSIFY");
        public final static Property RangeType = new Property(65, String.class, "rangeType", false, "RANGE_TYPE");
        public final static Property RateNum = new Property(66, String.class, "rateNum", false, "RATE_NUM");
        public final static Property ReceiverId = new Property(67, String.class, "receiverId", false, "RECEIVER_ID");
        public final static Property ReceiverName = new Property(68, String.class, "receiverName", false, "RECEIVER_NAME");
        public final static Property ReceiverUserId = new Property(69, String.class, "receiverUserId", false, "RECEIVER_USER_ID");
        public final static Property ReportedTaskId = new Property(70, String.class, "reportedTaskId", false, "REPORTED_TASK_ID");
        public final static Property Reporter = new Property(71, String.class, "reporter", false, "REPORTER");
        public final static Property ReporterName = new Property(72, String.class, "reporterName", false, "REPORTER_NAME");
        public final static Property ReportTime = new Property(73, String.class, "reportTime", false, "REPORT_TIME");
        public final static Property RequestIsHreceiver = new Property(74, String.class, "requestIsHreceiver", false, "REQUEST_IS_HRECEIVER");
        public final static Property RequireUpload = new Property(75, String.class, "requireUpload", false, "REQUIRE_UPLOAD");
        public final static Property RoomNumberText = new Property(76, String.class, "roomNumberText", false, "ROOM_NUMBER_TEXT");
        /**
         * The only int property. Its column is INTEGER NOT NULL; it is bound with bindLong after
         * widening and read with getInt, so any int value round-trips unchanged.
         */
        public final static Property Satisfaction = new Property(77, int.class, "satisfaction", false, "SATISFACTION");
        public final static Property Sender = new Property(78, String.class, "sender", false, "SENDER");
        public final static Property SenderId = new Property(79, String.class, "senderId", false, "SENDER_ID");
        public final static Property SendTime = new Property(80, String.class, "sendTime", false, "SEND_TIME");
        public final static Property SignaturePath = new Property(81, String.class, "signaturePath", false, "SIGNATURE_PATH");
        public final static Property SourceType = new Property(82, String.class, "sourceType", false, "SOURCE_TYPE");
        public final static Property StandardId = new Property(83, String.class, "standardId", false, "STANDARD_ID");
        public final static Property StandardName = new Property(84, String.class, "standardName", false, "STANDARD_NAME");
        public final static Property SubscribeTime = new Property(85, String.class, "subscribeTime", false, "SUBSCRIBE_TIME");
        public final static Property SubscribeTimeText = new Property(86, String.class, "subscribeTimeText", false, "SUBSCRIBE_TIME_TEXT");
        public final static Property SubType = new Property(87, String.class, "subType", false, "SUB_TYPE");
        public final static Property TaskDes = new Property(88, String.class, "taskDes", false, "TASK_DES");
        public final static Property TaskDescribe = new Property(89, String.class, "taskDescribe", false, "TASK_DESCRIBE");
        public final static Property TaskDescription = new Property(90, String.class, "taskDescription", false, "TASK_DESCRIPTION");
        public final static Property TaskPicPaths = new Property(91, String.class, "taskPicPaths", false, "TASK_PIC_PATHS");
        public final static Property TaskType = new Property(92, String.class, "taskType", false, "TASK_TYPE");
        public final static Property TaskVideoPaths = new Property(93, String.class, "taskVideoPaths", false, "TASK_VIDEO_PATHS");
        public final static Property Title = new Property(94, String.class, "title", false, "TITLE");
        public final static Property Type = new Property(95, String.class, "type", false, "TYPE");
        public final static Property TypeView = new Property(96, String.class, "typeView", false, "TYPE_VIEW");
        public final static Property UserType = new Property(97, String.class, "userType", false, "USER_TYPE");
        /**
         * Ordinal 98 is the last one, so the table has 99 columns and the highest bind index is
         * 99.
         */
        public final static Property VideoPaths = new Property(98, String.class, "videoPaths", false, "VIDEO_PATHS");
    }

    /**
     * Created on the first call to queryReportedByUserId and reused afterwards, while holding this
     * DAO's monitor.
     */
    private Query<ReportedEntity> user_ReportedListQuery;


    /**
     * This form passes no session to AbstractDao.
     */
    public ReportedDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session goes to AbstractDao only. Unlike NotificationMsgDao, this class keeps no field
     * for it and does not override attachEntity, so this DAO never hands entities a session.
     */
    public ReportedDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // An empty constraint gives a plain CREATE TABLE, which fails if the table already exists.
        // Pass true when the table may already be there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order must match the Properties ordinals. The four boolean columns and
        // SATISFACTION are NOT NULL, and _id is AUTOINCREMENT, so SQLite assigns it when an insert
        // leaves it NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"REPORTED_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" INTEGER," + // 1: userId
                "\"TASK_ID\" TEXT," + // 2: taskId
                "\"ADDRESS\" TEXT," + // 3: address
                "\"ASSIST_IDS\" TEXT," + // 4: assistIds
                "\"ASSIST_NAMES\" TEXT," + // 5: assistNames
                "\"AUTHOR_ID\" TEXT," + // 6: authorId
                "\"AUTHOR_NAME\" TEXT," + // 7: authorName
                "\"AUTHOR_PHONE\" TEXT," + // 8: authorPhone
                "\"AUTHOR_SYID\" TEXT," + // 9: authorSyid
                "\"BELONG_AREA\" TEXT," + // 10: belongArea
                "\"BELONG_TO_AREA\" TEXT," + // 11: belongToArea
                "\"BUILD_ID\" TEXT," + // 12: buildId
                "\"BUILD_NAME\" TEXT," + // 13: buildName
                "\"BUILD_SYID\" TEXT," + // 14: buildSyid
                "\"CACHE_CHECK\" INTEGER NOT NULL," + // 15: cacheCheck
                "\"CATEGORY_ID\" TEXT," + // 16: categoryId
                "\"CATEGORY_ID_SYID\" TEXT," + // 17: categoryIdSyid
                "\"CATEGORY_LIST_ID\" TEXT," + // 18: categoryListId
                "\"CATEGORY_LIST_NAME\" TEXT," + // 19: categoryListName
                "\"CATEGORY_NAME\" TEXT," + // 20: categoryName
                "\"CHECK_DETAIL_ID\" TEXT," + // 21: checkDetailId
                "\"CHECK_ID_APPENDED\" INTEGER NOT NULL," + // 22: checkIdAppended
                "\"CHECK_STANDARD\" TEXT," + // 23: checkStandard
                "\"COID\" TEXT," + // 24: coid
                "\"COID_NAME\" TEXT," + // 25: coidName
                "\"COID_SYID\" TEXT," + // 26: coidSyid
                "\"COMPANY_ID\" TEXT," + // 27: companyId
                "\"COMPLAIN\" TEXT," + // 28: complain
                "\"COMPLAINANT\" TEXT," + // 29: complainant
                "\"COMPLAINANT_DEPART\" TEXT," + // 30: complainantDepart
                "\"COMPLETE_TIME_TEXT\" TEXT," + // 31: completeTimeText
                "\"CONTENT\" TEXT," + // 32: content
                "\"CTT_ID\" TEXT," + // 33: cttId
                "\"DEAL_NUM\" TEXT," + // 34: dealNum
                "\"DEPART_ID\" TEXT," + // 35: departId
                "\"DES\" TEXT," + // 36: des
                "\"DESCRIBE\" TEXT," + // 37: describe
                "\"DESCRIPTION\" TEXT," + // 38: description
                "\"DISPLAY_MODE\" TEXT," + // 39: displayMode
                "\"DUTY_NAME\" TEXT," + // 40: dutyName
                "\"EID\" TEXT," + // 41: eid
                "\"END_TIME\" TEXT," + // 42: endTime
                "\"EXTRA_FILE_PATH\" TEXT," + // 43: extraFilePath
                "\"FILE_TYPE\" TEXT," + // 44: fileType
                "\"HANDLE_TIME\" TEXT," + // 45: handleTime
                "\"HAS_HRECEIVER\" INTEGER NOT NULL," + // 46: hasHreceiver
                "\"HOUSE_ID\" TEXT," + // 47: houseId
                "\"HOUSE_NAME\" TEXT," + // 48: houseName
                "\"HOUSE_SYID\" TEXT," + // 49: houseSyid
                "\"HRECEIVER_ID\" TEXT," + // 50: hreceiverId
                "\"HRECEIVER_IDS\" TEXT," + // 51: hreceiverIds
                "\"HRECEIVER_NAMES\" TEXT," + // 52: hreceiverNames
                "\"IMAGE_PATHS\" TEXT," + // 53: imagePaths
                "\"IS_CHECK\" TEXT," + // 54: isCheck
                "\"IS_COMPLAIN\" TEXT," + // 55: isComplain
                "\"IS_HRECEIVER\" TEXT," + // 56: isHreceiver
                "\"IS_OVERDUE\" TEXT," + // 57: isOverdue
                "\"MARKS\" TEXT," + // 58: marks
                "\"OWNER_NAME\" TEXT," + // 59: ownerName
                "\"OWNER_PHONE\" TEXT," + // 60: ownerPhone
                "\"PAST_DUE\" INTEGER NOT NULL," + // 61: pastDue
                "\"PERSON_ID\" TEXT," + // 62: personId
                "\"PLAN_STRING\" TEXT," + // 63: planString
                "\"QUESTION_CLASSIFY\" TEXT," + // 64: questionClassify
                "\"RANGE_TYPE\" TEXT," + // 65: rangeType
                "\"RATE_NUM\" TEXT," + // 66: rateNum
                "\"RECEIVER_ID\" TEXT," + // 67: receiverId
                "\"RECEIVER_NAME\" TEXT," + // 68: receiverName
                "\"RECEIVER_USER_ID\" TEXT," + // 69: receiverUserId
                "\"REPORTED_TASK_ID\" TEXT," + // 70: reportedTaskId
                "\"REPORTER\" TEXT," + // 71: reporter
                "\"REPORTER_NAME\" TEXT," + // 72: reporterName
                "\"REPORT_TIME\" TEXT," + // 73: reportTime
                "\"REQUEST_IS_HRECEIVER\" TEXT," + // 74: requestIsHreceiver
                "\"REQUIRE_UPLOAD\" TEXT," + // 75: requireUpload
                "\"ROOM_NUMBER_TEXT\" TEXT," + // 76: roomNumberText
                "\"SATISFACTION\" INTEGER NOT NULL," + // 77: satisfaction
                "\"SENDER\" TEXT," + // 78: sender
                "\"SENDER_ID\" TEXT," + // 79: senderId
                "\"SEND_TIME\" TEXT," + // 80: sendTime
                "\"SIGNATURE_PATH\" TEXT," + // 81: signaturePath
                "\"SOURCE_TYPE\" TEXT," + // 82: sourceType
                "\"STANDARD_ID\" TEXT," + // 83: standardId
                "\"STANDARD_NAME\" TEXT," + // 84: standardName
                "\"SUBSCRIBE_TIME\" TEXT," + // 85: subscribeTime
                "\"SUBSCRIBE_TIME_TEXT\" TEXT," + // 86: subscribeTimeText
                "\"SUB_TYPE\" TEXT," + // 87: subType
                "\"TASK_DES\" TEXT," + // 88: taskDes
                "\"TASK_DESCRIBE\" TEXT," + // 89: taskDescribe
                "\"TASK_DESCRIPTION\" TEXT," + // 90: taskDescription
                "\"TASK_PIC_PATHS\" TEXT," + // 91: taskPicPaths
                "\"TASK_TYPE\" TEXT," + // 92: taskType
                "\"TASK_VIDEO_PATHS\" TEXT," + // 93: taskVideoPaths
                "\"TITLE\" TEXT," + // 94: title
                "\"TYPE\" TEXT," + // 95: type
                "\"TYPE_VIEW\" TEXT," + // 96: typeView
                "\"USER_TYPE\" TEXT," + // 97: userType
                "\"VIDEO_PATHS\" TEXT);"); // 98: videoPaths
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false the drop fails if the table is absent; with true that case does
        // nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REPORTED_ENTITY\"";
        db.execSQL(sql);
    }

    /**
     * Writes all 99 fields into a statement whose parameters follow the CREATE TABLE order, at
     * index ordinal + 1. Null Long and String fields are left unbound, which SQLite treats as
     * NULL.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ReportedEntity entity) {
        // Needed because the statement is reused and null fields are skipped below. Without it, a
        // row inserted after one that had an address would take that address whenever its own
        // address is null.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id is not bound, so inserting a new entity stores NULL in _id and AUTOINCREMENT
        // picks the next id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long userId = entity.getUserId();
        // A userId of 12 binds as the integer 12 at index 2. A null userId leaves USER_ID NULL, so
        // queryReportedByUserId will not return the row for any given user id.
        if (userId != null) {
            stmt.bindLong(2, userId);
        }
 
        // From here on every String field follows one pattern: the property at ordinal n binds at
        // index n+1. For example, taskId at ordinal 2 binds at index 3.
        String taskId = entity.getTaskId();
        if (taskId != null) {
            stmt.bindString(3, taskId);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(4, address);
        }
 
        String assistIds = entity.getAssistIds();
        if (assistIds != null) {
            stmt.bindString(5, assistIds);
        }
 
        String assistNames = entity.getAssistNames();
        if (assistNames != null) {
            stmt.bindString(6, assistNames);
        }
 
        String authorId = entity.getAuthorId();
        if (authorId != null) {
            stmt.bindString(7, authorId);
        }
 
        String authorName = entity.getAuthorName();
        if (authorName != null) {
            stmt.bindString(8, authorName);
        }
 
        String authorPhone = entity.getAuthorPhone();
        if (authorPhone != null) {
            stmt.bindString(9, authorPhone);
        }
 
        String authorSyid = entity.getAuthorSyid();
        if (authorSyid != null) {
            stmt.bindString(10, authorSyid);
        }
 
        // belongArea and belongToArea are separate columns at indexes 11 and 12, and this code
        // keeps them independent of each other.
        String belongArea = entity.getBelongArea();
        if (belongArea != null) {
            stmt.bindString(11, belongArea);
        }
 
        String belongToArea = entity.getBelongToArea();
        if (belongToArea != null) {
            stmt.bindString(12, belongToArea);
        }
 
        String buildId = entity.getBuildId();
        if (buildId != null) {
            stmt.bindString(13, buildId);
        }
 
        String buildName = entity.getBuildName();
        if (buildName != null) {
            stmt.bindString(14, buildName);
        }
 
        String buildSyid = entity.getBuildSyid();
        if (buildSyid != null) {
            stmt.bindString(15, buildSyid);
        }
 
        // A primitive boolean, so there is no null check: true binds 1 and false binds 0 at index
        // 16, always filling the NOT NULL CACHE_CHECK column.
        stmt.bindLong(16, entity.isCacheCheck() ? 1L: 0L);
 
        String categoryId = entity.getCategoryId();
        if (categoryId != null) {
            stmt.bindString(17, categoryId);
        }
 
        String categoryIdSyid = entity.getCategoryIdSyid();
        if (categoryIdSyid != null) {
            stmt.bindString(18, categoryIdSyid);
        }
 
        String categoryListId = entity.getCategoryListId();
        if (categoryListId != null) {
            stmt.bindString(19, categoryListId);
        }
 
        String categoryListName = entity.getCategoryListName();
        if (categoryListName != null) {
            stmt.bindString(20, categoryListName);
        }
 
        String categoryName = entity.getCategoryName();
        if (categoryName != null) {
            stmt.bindString(21, categoryName);
        }
 
        String checkDetailId = entity.getCheckDetailId();
        if (checkDetailId != null) {
            stmt.bindString(22, checkDetailId);
        }
 
        // Index 23 for ordinal 22. Like every boolean here, it is always bound, so this column is
        // never NULL in a stored row.
        stmt.bindLong(23, entity.isCheckIdAppended() ? 1L: 0L);
 
        String checkStandard = entity.getCheckStandard();
        if (checkStandard != null) {
            stmt.bindString(24, checkStandard);
        }
 
        String coid = entity.getCoid();
        if (coid != null) {
            stmt.bindString(25, coid);
        }
 
        String coidName = entity.getCoidName();
        if (coidName != null) {
            stmt.bindString(26, coidName);
        }
 
        String coidSyid = entity.getCoidSyid();
        if (coidSyid != null) {
            stmt.bindString(27, coidSyid);
        }
 
        String companyId = entity.getCompanyId();
        if (companyId != null) {
            stmt.bindString(28, companyId);
        }
 
        String complain = entity.getComplain();
        if (complain != null) {
            stmt.bindString(29, complain);
        }
 
        String complainant = entity.getComplainant();
        if (complainant != null) {
            stmt.bindString(30, complainant);
        }
 
        String complainantDepart = entity.getComplainantDepart();
        if (complainantDepart != null) {
            stmt.bindString(31, complainantDepart);
        }
 
        String completeTimeText = entity.getCompleteTimeText();
        if (completeTimeText != null) {
            stmt.bindString(32, completeTimeText);
        }
 
        // content is ordinal 32, so it binds at index 33.
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(33, content);
        }
 
        String cttId = entity.getCttId();
        if (cttId != null) {
            stmt.bindString(34, cttId);
        }
 
        String dealNum = entity.getDealNum();
        if (dealNum != null) {
            stmt.bindString(35, dealNum);
        }
 
        String departId = entity.getDepartId();
        if (departId != null) {
            stmt.bindString(36, departId);
        }
 
        // des, describe and description (indexes 37, 38 and 39) and the task-prefixed columns
        // further down are each bound from their own getter; none is derived from another here.
        String des = entity.getDes();
        if (des != null) {
            stmt.bindString(37, des);
        }
 
        String describe = entity.getDescribe();
        if (describe != null) {
            stmt.bindString(38, describe);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(39, description);
        }
 
        String displayMode = entity.getDisplayMode();
        if (displayMode != null) {
            stmt.bindString(40, displayMode);
        }
 
        String dutyName = entity.getDutyName();
        if (dutyName != null) {
            stmt.bindString(41, dutyName);
        }
 
        String eid = entity.getEid();
        if (eid != null) {
            stmt.bindString(42, eid);
        }
 
        String endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindString(43, endTime);
        }
 
        String extraFilePath = entity.getExtraFilePath();
        if (extraFilePath != null) {
            stmt.bindString(44, extraFilePath);
        }
 
        String fileType = entity.getFileType();
        if (fileType != null) {
            stmt.bindString(45, fileType);
        }
 
        String handleTime = entity.getHandleTime();
        if (handleTime != null) {
            stmt.bindString(46, handleTime);
        }
 
        // Read through getHasHreceiver. true becomes 1 and false becomes 0 at index 47.
        stmt.bindLong(47, entity.getHasHreceiver() ? 1L: 0L);
 
        String houseId = entity.getHouseId();
        if (houseId != null) {
            stmt.bindString(48, houseId);
        }
 
        String houseName = entity.getHouseName();
        if (houseName != null) {
            stmt.bindString(49, houseName);
        }
 
        String houseSyid = entity.getHouseSyid();
        if (houseSyid != null) {
            stmt.bindString(50, houseSyid);
        }
 
        String hreceiverId = entity.getHreceiverId();
        if (hreceiverId != null) {
            stmt.bindString(51, hreceiverId);
        }
 
        String hreceiverIds = entity.getHreceiverIds();
        if (hreceiverIds != null) {
            stmt.bindString(52, hreceiverIds);
        }
 
        String hreceiverNames = entity.getHreceiverNames();
        if (hreceiverNames != null) {
            stmt.bindString(53, hreceiverNames);
        }
 
        // Stored exactly as the single String the entity returns; this DAO does not split or join
        // the paths.
        String imagePaths = entity.getImagePaths();
        if (imagePaths != null) {
            stmt.bindString(54, imagePaths);
        }
 
        String isCheck = entity.getIsCheck();
        if (isCheck != null) {
            stmt.bindString(55, isCheck);
        }
 
        String isComplain = entity.getIsComplain();
        if (isComplain != null) {
            stmt.bindString(56, isComplain);
        }
 
        String isHreceiver = entity.getIsHreceiver();
        if (isHreceiver != null) {
            stmt.bindString(57, isHreceiver);
        }
 
        String isOverdue = entity.getIsOverdue();
        if (isOverdue != null) {
            stmt.bindString(58, isOverdue);
        }
 
        String marks = entity.getMarks();
        if (marks != null) {
            stmt.bindString(59, marks);
        }
 
        String ownerName = entity.getOwnerName();
        if (ownerName != null) {
            stmt.bindString(60, ownerName);
        }
 
        String ownerPhone = entity.getOwnerPhone();
        if (ownerPhone != null) {
            stmt.bindString(61, ownerPhone);
        }
 
        // pastDue at ordinal 61 binds 1 or 0 at index 62.
        stmt.bindLong(62, entity.getPastDue() ? 1L: 0L);
 
        String personId = entity.getPersonId();
        if (personId != null) {
            stmt.bindString(63, personId);
        }
 
        String planString = entity.getPlanString();
        if (planString != null) {
            stmt.bindString(64, planString);
        }
 
        String questionClassify = entity.getQuestionClassify();
        if (questionClassify != null) {
            stmt.bindString(65, questionClassify);
        }
 
        String rangeType = entity.getRangeType();
        if (rangeType != null) {
            stmt.bindString(66, rangeType);
        }
 
        String rateNum = entity.getRateNum();
        if (rateNum != null) {
            stmt.bindString(67, rateNum);
        }
 
        String receiverId = entity.getReceiverId();
        if (receiverId != null) {
            stmt.bindString(68, receiverId);
        }
 
        String receiverName = entity.getReceiverName();
        if (receiverName != null) {
            stmt.bindString(69, receiverName);
        }
 
        String receiverUserId = entity.getReceiverUserId();
        if (receiverUserId != null) {
            stmt.bindString(70, receiverUserId);
        }
 
        String reportedTaskId = entity.getReportedTaskId();
        if (reportedTaskId != null) {
            stmt.bindString(71, reportedTaskId);
        }
 
        String reporter = entity.getReporter();
        if (reporter != null) {
            stmt.bindString(72, reporter);
        }
 
        String reporterName = entity.getReporterName();
        if (reporterName != null) {
            stmt.bindString(73, reporterName);
        }
 
        String reportTime = entity.getReportTime();
        if (reportTime != null) {
            stmt.bindString(74, reportTime);
        }
 
        String requestIsHreceiver = entity.getRequestIsHreceiver();
        if (requestIsHreceiver != null) {
            stmt.bindString(75, requestIsHreceiver);
        }
 
        String requireUpload = entity.getRequireUpload();
        if (requireUpload != null) {
            stmt.bindString(76, requireUpload);
        }
 
        String roomNumberText = entity.getRoomNumberText();
        if (roomNumberText != null) {
            stmt.bindString(77, roomNumberText);
        }
 
        // satisfaction is a primitive int widened to long for bindLong, so a value of 4 is stored
        // as 4 and the NOT NULL column never receives NULL.
        stmt.bindLong(78, entity.getSatisfaction());
 
        String sender = entity.getSender();
        if (sender != null) {
            stmt.bindString(79, sender);
        }
 
        String senderId = entity.getSenderId();
        if (senderId != null) {
            stmt.bindString(80, senderId);
        }
 
        String sendTime = entity.getSendTime();
        if (sendTime != null) {
            stmt.bindString(81, sendTime);
        }
 
        String signaturePath = entity.getSignaturePath();
        if (signaturePath != null) {
            stmt.bindString(82, signaturePath);
        }
 
        String sourceType = entity.getSourceType();
        if (sourceType != null) {
            stmt.bindString(83, sourceType);
        }
 
        String standardId = entity.getStandardId();
        if (standardId != null) {
            stmt.bindString(84, standardId);
        }
 
        String standardName = entity.getStandardName();
        if (standardName != null) {
            stmt.bindString(85, standardName);
        }
 
        String subscribeTime = entity.getSubscribeTime();
        if (subscribeTime != null) {
            stmt.bindString(86, subscribeTime);
        }
 
        String subscribeTimeText = entity.getSubscribeTimeText();
        if (subscribeTimeText != null) {
            stmt.bindString(87, subscribeTimeText);
        }
 
        String subType = entity.getSubType();
        if (subType != null) {
            stmt.bindString(88, subType);
        }
 
        String taskDes = entity.getTaskDes();
        if (taskDes != null) {
            stmt.bindString(89, taskDes);
        }
 
        String taskDescribe = entity.getTaskDescribe();
        if (taskDescribe != null) {
            stmt.bindString(90, taskDescribe);
        }
 
        String taskDescription = entity.getTaskDescription();
        if (taskDescription != null) {
            stmt.bindString(91, taskDescription);
        }
 
        String taskPicPaths = entity.getTaskPicPaths();
        if (taskPicPaths != null) {
            stmt.bindString(92, taskPicPaths);
        }
 
        String taskType = entity.getTaskType();
        if (taskType != null) {
            stmt.bindString(93, taskType);
        }
 
        String taskVideoPaths = entity.getTaskVideoPaths();
        if (taskVideoPaths != null) {
            stmt.bindString(94, taskVideoPaths);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(95, title);
        }
 
        // type (index 96) and typeView (index 97) are distinct columns, bound from separate
        // getters.
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(96, type);
        }
 
        String typeView = entity.getTypeView();
        if (typeView != null) {
            stmt.bindString(97, typeView);
        }
 
        String userType = entity.getUserType();
        if (userType != null) {
            stmt.bindString(98, userType);
        }
 
        // The last field: ordinal 98, index 99, matching the final VIDEO_PATHS column of
        // createTable. A field added after it would take index 100 here and offset+99 in
        // readEntity.
        String videoPaths = entity.getVideoPaths();
        if (videoPaths != null) {
            stmt.bindString(99, videoPaths);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload index for index, against Android's own
     * SQLiteStatement. greenDAO calls whichever matches the statement it holds, so a change made
     * in one overload but not the other would store different rows depending on the database in
     * use.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ReportedEntity entity) {
        // Same reason as in the other overload: skipped nulls must not inherit values bound for an
        // earlier entity on this reused statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves _id unbound so SQLite assigns it. A set id, such as 5, is written
            // as the row's key.
            stmt.bindLong(1, id);
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }
 
        String taskId = entity.getTaskId();
        if (taskId != null) {
            // Strings bind at ordinal plus one here too: taskId, ordinal 2, binds at index 3.
            stmt.bindString(3, taskId);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(4, address);
        }
 
        String assistIds = entity.getAssistIds();
        if (assistIds != null) {
            stmt.bindString(5, assistIds);
        }
 
        String assistNames = entity.getAssistNames();
        if (assistNames != null) {
            stmt.bindString(6, assistNames);
        }
 
        String authorId = entity.getAuthorId();
        if (authorId != null) {
            stmt.bindString(7, authorId);
        }
 
        String authorName = entity.getAuthorName();
        if (authorName != null) {
            stmt.bindString(8, authorName);
        }
 
        String authorPhone = entity.getAuthorPhone();
        if (authorPhone != null) {
            stmt.bindString(9, authorPhone);
        }
 
        String authorSyid = entity.getAuthorSyid();
        if (authorSyid != null) {
            stmt.bindString(10, authorSyid);
        }
 
        String belongArea = entity.getBelongArea();
        if (belongArea != null) {
            stmt.bindString(11, belongArea);
        }
 
        String belongToArea = entity.getBelongToArea();
        if (belongToArea != null) {
            stmt.bindString(12, belongToArea);
        }
 
        String buildId = entity.getBuildId();
        if (buildId != null) {
            stmt.bindString(13, buildId);
        }
 
        String buildName = entity.getBuildName();
        if (buildName != null) {
            stmt.bindString(14, buildName);
        }
 
        String buildSyid = entity.getBuildSyid();
        if (buildSyid != null) {
            stmt.bindString(15, buildSyid);
        }
 
        // Same 1/0 encoding and index 16 as in the DatabaseStatement overload.
        stmt.bindLong(16, entity.isCacheCheck() ? 1L: 0L);
 
        String categoryId = entity.getCategoryId();
        if (categoryId != null) {
            stmt.bindString(17, categoryId);
        }
 
        String categoryIdSyid = entity.getCategoryIdSyid();
        if (categoryIdSyid != null) {
            stmt.bindString(18, categoryIdSyid);
        }
 
        String categoryListId = entity.getCategoryListId();
        if (categoryListId != null) {
            stmt.bindString(19, categoryListId);
        }
 
        String categoryListName = entity.getCategoryListName();
        if (categoryListName != null) {
            stmt.bindString(20, categoryListName);
        }
 
        String categoryName = entity.getCategoryName();
        if (categoryName != null) {
            stmt.bindString(21, categoryName);
        }
 
        String checkDetailId = entity.getCheckDetailId();
        if (checkDetailId != null) {
            stmt.bindString(22, checkDetailId);
        }
 
        // checkIdAppended at index 23, always bound.
        stmt.bindLong(23, entity.isCheckIdAppended() ? 1L: 0L);
 
        String checkStandard = entity.getCheckStandard();
        if (checkStandard != null) {
            stmt.bindString(24, checkStandard);
        }
 
        String coid = entity.getCoid();
        if (coid != null) {
            stmt.bindString(25, coid);
        }
 
        String coidName = entity.getCoidName();
        if (coidName != null) {
            stmt.bindString(26, coidName);
        }
 
        String coidSyid = entity.getCoidSyid();
        if (coidSyid != null) {
            stmt.bindString(27, coidSyid);
        }
 
        String companyId = entity.getCompanyId();
        if (companyId != null) {
            stmt.bindString(28, companyId);
        }
 
        String complain = entity.getComplain();
        if (complain != null) {
            stmt.bindString(29, complain);
        }
 
        String complainant = entity.getComplainant();
        if (complainant != null) {
            stmt.bindString(30, complainant);
        }
 
        String complainantDepart = entity.getComplainantDepart();
        if (complainantDepart != null) {
            stmt.bindString(31, complainantDepart);
        }
 
        String completeTimeText = entity.getCompleteTimeText();
        if (completeTimeText != null) {
            stmt.bindString(32, completeTimeText);
        }
 
        // content at index 33, as in the other overload.
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(33, content);
        }
 
        String cttId = entity.getCttId();
        if (cttId != null) {
            stmt.bindString(34, cttId);
        }
 
        String dealNum = entity.getDealNum();
        if (dealNum != null) {
            stmt.bindString(35, dealNum);
        }
 
        String departId = entity.getDepartId();
        if (departId != null) {
            stmt.bindString(36, departId);
        }
 
        String des = entity.getDes();
        if (des != null) {
            stmt.bindString(37, des);
        }
 
        String describe = entity.getDescribe();
        if (describe != null) {
            stmt.bindString(38, describe);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(39, description);
        }
 
        String displayMode = entity.getDisplayMode();
        if (displayMode != null) {
            stmt.bindString(40, displayMode);
        }
 
        String dutyName = entity.getDutyName();
        if (dutyName != null) {
            stmt.bindString(41, dutyName);
        }
 
        String eid = entity.getEid();
        if (eid != null) {
            stmt.bindString(42, eid);
        }
 
        String endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindString(43, endTime);
        }
 
        String extraFilePath = entity.getExtraFilePath();
        if (extraFilePath != null) {
            stmt.bindString(44, extraFilePath);
        }
 
        String fileType = entity.getFileType();
        if (fileType != null) {
            stmt.bindString(45, fileType);
        }
 
        String handleTime = entity.getHandleTime();
        if (handleTime != null) {
            stmt.bindString(46, handleTime);
        }
 
        // hasHreceiver at index 47, always bound as 1 or 0.
        stmt.bindLong(47, entity.getHasHreceiver() ? 1L: 0L);
 
        String houseId = entity.getHouseId();
        if (houseId != null) {
            stmt.bindString(48, houseId);
        }
 
        String houseName = entity.getHouseName();
        if (houseName != null) {
            stmt.bindString(49, houseName);
        }
 
        String houseSyid = entity.getHouseSyid();
        if (houseSyid != null) {
            stmt.bindString(50, houseSyid);
        }
 
        String hreceiverId = entity.getHreceiverId();
        if (hreceiverId != null) {
            stmt.bindString(51, hreceiverId);
        }
 
        String hreceiverIds = entity.getHreceiverIds();
        if (hreceiverIds != null) {
            stmt.bindString(52, hreceiverIds);
        }
 
        String hreceiverNames = entity.getHreceiverNames();
        if (hreceiverNames != null) {
            stmt.bindString(53, hreceiverNames);
        }
 
        // imagePaths at index 54, ordinal 53 plus one.
        String imagePaths = entity.getImagePaths();
        if (imagePaths != null) {
            stmt.bindString(54, imagePaths);
        }
 
        String isCheck = entity.getIsCheck();
        if (isCheck != null) {
            stmt.bindString(55, isCheck);
        }
 
        String isComplain = entity.getIsComplain();
        if (isComplain != null) {
            stmt.bindString(56, isComplain);
        }
 
        String isHreceiver = entity.getIsHreceiver();
        if (isHreceiver != null) {
            stmt.bindString(57, isHreceiver);
        }
 
        String isOverdue = entity.getIsOverdue();
        if (isOverdue != null) {
            stmt.bindString(58, isOverdue);
        }
 
        String marks = entity.getMarks();
        if (marks != null) {
            stmt.bindString(59, marks);
        }
 
        String ownerName = entity.getOwnerName();
        if (ownerName != null) {
            stmt.bindString(60, ownerName);
        }
 
        String ownerPhone = entity.getOwnerPhone();
        if (ownerPhone != null) {
            stmt.bindString(61, ownerPhone);
        }
 
        // pastDue at index 62, always bound as 1 or 0.
        stmt.bindLong(62, entity.getPastDue() ? 1L: 0L);
 
        String personId = entity.getPersonId();
        if (personId != null) {
            stmt.bindString(63, personId);
        }
 
        String planString = entity.getPlanString();
        if (planString != null) {
            stmt.bindString(64, planString);
        }
 
        String questionClassify = entity.getQuestionClassify();
        if (questionClassify != null) {
            stmt.bindString(65, questionClassify);
        }
 
        String rangeType = entity.getRangeType();
        if (rangeType != null) {
            stmt.bindString(66, rangeType);
        }
 
        String rateNum = entity.getRateNum();
        if (rateNum != null) {
            stmt.bindString(67, rateNum);
        }
 
        String receiverId = entity.getReceiverId();
        if (receiverId != null) {
            stmt.bindString(68, receiverId);
        }
 
        String receiverName = entity.getReceiverName();
        if (receiverName != null) {
            stmt.bindString(69, receiverName);
        }
 
        String receiverUserId = entity.getReceiverUserId();
        if (receiverUserId != null) {
            stmt.bindString(70, receiverUserId);
        }
 
        String reportedTaskId = entity.getReportedTaskId();
        if (reportedTaskId != null) {
            stmt.bindString(71, reportedTaskId);
        }
 
        String reporter = entity.getReporter();
        if (reporter != null) {
            stmt.bindString(72, reporter);
        }
 
        String reporterName = entity.getReporterName();
        if (reporterName != null) {
            stmt.bindString(73, reporterName);
        }
 
        String reportTime = entity.getReportTime();
        if (reportTime != null) {
            stmt.bindString(74, reportTime);
        }
 
        String requestIsHreceiver = entity.getRequestIsHreceiver();
        if (requestIsHreceiver != null) {
            stmt.bindString(75, requestIsHreceiver);
        }
 
        String requireUpload = entity.getRequireUpload();
        if (requireUpload != null) {
            stmt.bindString(76, requireUpload);
        }
 
        String roomNumberText = entity.getRoomNumberText();
        if (roomNumberText != null) {
            stmt.bindString(77, roomNumberText);
        }
 
        // A primitive int, always bound at index 78.
        stmt.bindLong(78, entity.getSatisfaction());
 
        String sender = entity.getSender();
        if (sender != null) {
            stmt.bindString(79, sender);
        }
 
        String senderId = entity.getSenderId();
        if (senderId != null) {
            stmt.bindString(80, senderId);
        }
 
        String sendTime = entity.getSendTime();
        if (sendTime != null) {
            stmt.bindString(81, sendTime);
        }
 
        String signaturePath = entity.getSignaturePath();
        if (signaturePath != null) {
            stmt.bindString(82, signaturePath);
        }
 
        String sourceType = entity.getSourceType();
        if (sourceType != null) {
            stmt.bindString(83, sourceType);
        }
 
        String standardId = entity.getStandardId();
        if (standardId != null) {
            stmt.bindString(84, standardId);
        }
 
        String standardName = entity.getStandardName();
        if (standardName != null) {
            stmt.bindString(85, standardName);
        }
 
        String subscribeTime = entity.getSubscribeTime();
        if (subscribeTime != null) {
            stmt.bindString(86, subscribeTime);
        }
 
        String subscribeTimeText = entity.getSubscribeTimeText();
        if (subscribeTimeText != null) {
            stmt.bindString(87, subscribeTimeText);
        }
 
        String subType = entity.getSubType();
        if (subType != null) {
            stmt.bindString(88, subType);
        }
 
        String taskDes = entity.getTaskDes();
        if (taskDes != null) {
            stmt.bindString(89, taskDes);
        }
 
        String taskDescribe = entity.getTaskDescribe();
        if (taskDescribe != null) {
            stmt.bindString(90, taskDescribe);
        }
 
        String taskDescription = entity.getTaskDescription();
        if (taskDescription != null) {
            stmt.bindString(91, taskDescription);
        }
 
        String taskPicPaths = entity.getTaskPicPaths();
        if (taskPicPaths != null) {
            stmt.bindString(92, taskPicPaths);
        }
 
        String taskType = entity.getTaskType();
        if (taskType != null) {
            stmt.bindString(93, taskType);
        }
 
        String taskVideoPaths = entity.getTaskVideoPaths();
        if (taskVideoPaths != null) {
            stmt.bindString(94, taskVideoPaths);
        }
 
        // title at index 95, ordinal 94 plus one.
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(95, title);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(96, type);
        }
 
        String typeView = entity.getTypeView();
        if (typeView != null) {
            stmt.bindString(97, typeView);
        }
 
        String userType = entity.getUserType();
        if (userType != null) {
            stmt.bindString(98, userType);
        }
 
        String videoPaths = entity.getVideoPaths();
        if (videoPaths != null) {
            // The final bind at index 99; both overloads must end at this same index.
            stmt.bindString(99, videoPaths);
        }
    }

    /**
     * The key is the first of this entity's columns. Checking isNull first keeps a NULL _id as
     * null rather than a number.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new entity from one row. offset is the cursor position of this entity's first
     * column, so with offset 3 the id comes from column 3, userId from column 4 and videoPaths
     * from column 101.
     */
    @Override
    public ReportedEntity readEntity(Cursor cursor, int offset) {
        // The 99 arguments must follow ReportedEntity's constructor parameter order, which this
        // file keeps equal to the column order. Swapping two String columns would still compile
        // but silently exchange their values.
        ReportedEntity entity = new ReportedEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // taskId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // address
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // assistIds
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // assistNames
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // authorId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // authorName
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // authorPhone
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // authorSyid
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // belongArea
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // belongToArea
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // buildId
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // buildName
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // buildSyid
            cursor.getShort(offset + 15) != 0, // cacheCheck
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // categoryId
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // categoryIdSyid
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // categoryListId
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // categoryListName
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // categoryName
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // checkDetailId
            cursor.getShort(offset + 22) != 0, // checkIdAppended
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // checkStandard
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // coid
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // coidName
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // coidSyid
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // companyId
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // complain
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // complainant
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // complainantDepart
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // completeTimeText
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // content
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // cttId
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // dealNum
            cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // departId
            cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36), // des
            cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37), // describe
            cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38), // description
            cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39), // displayMode
            cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40), // dutyName
            cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41), // eid
            cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42), // endTime
            cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43), // extraFilePath
            cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44), // fileType
            cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45), // handleTime
            cursor.getShort(offset + 46) != 0, // hasHreceiver
            cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47), // houseId
            cursor.isNull(offset + 48) ? null : cursor.getString(offset + 48), // houseName
            cursor.isNull(offset + 49) ? null : cursor.getString(offset + 49), // houseSyid
            cursor.isNull(offset + 50) ? null : cursor.getString(offset + 50), // hreceiverId
            cursor.isNull(offset + 51) ? null : cursor.getString(offset + 51), // hreceiverIds
            cursor.isNull(offset + 52) ? null : cursor.getString(offset + 52), // hreceiverNames
            cursor.isNull(offset + 53) ? null : cursor.getString(offset + 53), // imagePaths
            cursor.isNull(offset + 54) ? null : cursor.getString(offset + 54), // isCheck
            cursor.isNull(offset + 55) ? null : cursor.getString(offset + 55), // isComplain
            cursor.isNull(offset + 56) ? null : cursor.getString(offset + 56), // isHreceiver
            cursor.isNull(offset + 57) ? null : cursor.getString(offset + 57), // isOverdue
            cursor.isNull(offset + 58) ? null : cursor.getString(offset + 58), // marks
            cursor.isNull(offset + 59) ? null : cursor.getString(offset + 59), // ownerName
            cursor.isNull(offset + 60) ? null : cursor.getString(offset + 60), // ownerPhone
            cursor.getShort(offset + 61) != 0, // pastDue
            cursor.isNull(offset + 62) ? null : cursor.getString(offset + 62), // personId
            cursor.isNull(offset + 63) ? null : cursor.getString(offset + 63), // planString
            cursor.isNull(offset + 64) ? null : cursor.getString(offset + 64), // questionClassify
            cursor.isNull(offset + 65) ? null : cursor.getString(offset + 65), // rangeType
            cursor.isNull(offset + 66) ? null : cursor.getString(offset + 66), // rateNum
            cursor.isNull(offset + 67) ? null : cursor.getString(offset + 67), // receiverId
            cursor.isNull(offset + 68) ? null : cursor.getString(offset + 68), // receiverName
            cursor.isNull(offset + 69) ? null : cursor.getString(offset + 69), // receiverUserId
            cursor.isNull(offset + 70) ? null : cursor.getString(offset + 70), // reportedTaskId
            cursor.isNull(offset + 71) ? null : cursor.getString(offset + 71), // reporter
            cursor.isNull(offset + 72) ? null : cursor.getString(offset + 72), // reporterName
            cursor.isNull(offset + 73) ? null : cursor.getString(offset + 73), // reportTime
            cursor.isNull(offset + 74) ? null : cursor.getString(offset + 74), // requestIsHreceiver
            cursor.isNull(offset + 75) ? null : cursor.getString(offset + 75), // requireUpload
            cursor.isNull(offset + 76) ? null : cursor.getString(offset + 76), // roomNumberText
            cursor.getInt(offset + 77), // satisfaction
            cursor.isNull(offset + 78) ? null : cursor.getString(offset + 78), // sender
            cursor.isNull(offset + 79) ? null : cursor.getString(offset + 79), // senderId
            cursor.isNull(offset + 80) ? null : cursor.getString(offset + 80), // sendTime
            cursor.isNull(offset + 81) ? null : cursor.getString(offset + 81), // signaturePath
            cursor.isNull(offset + 82) ? null : cursor.getString(offset + 82), // sourceType
            cursor.isNull(offset + 83) ? null : cursor.getString(offset + 83), // standardId
            cursor.isNull(offset + 84) ? null : cursor.getString(offset + 84), // standardName
            cursor.isNull(offset + 85) ? null : cursor.getString(offset + 85), // subscribeTime
            cursor.isNull(offset + 86) ? null : cursor.getString(offset + 86), // subscribeTimeText
            cursor.isNull(offset + 87) ? null : cursor.getString(offset + 87), // subType
            cursor.isNull(offset + 88) ? null : cursor.getString(offset + 88), // taskDes
            cursor.isNull(offset + 89) ? null : cursor.getString(offset + 89), // taskDescribe
            cursor.isNull(offset + 90) ? null : cursor.getString(offset + 90), // taskDescription
            cursor.isNull(offset + 91) ? null : cursor.getString(offset + 91), // taskPicPaths
            cursor.isNull(offset + 92) ? null : cursor.getString(offset + 92), // taskType
            cursor.isNull(offset + 93) ? null : cursor.getString(offset + 93), // taskVideoPaths
            cursor.isNull(offset + 94) ? null : cursor.getString(offset + 94), // title
            cursor.isNull(offset + 95) ? null : cursor.getString(offset + 95), // type
            cursor.isNull(offset + 96) ? null : cursor.getString(offset + 96), // typeView
            cursor.isNull(offset + 97) ? null : cursor.getString(offset + 97), // userType
            cursor.isNull(offset + 98) ? null : cursor.getString(offset + 98) // videoPaths
        );
        return entity;
    }
     
    /**
     * Refreshes an existing entity in place from a row, using the same offsets as the constructing
     * overload. Every field is overwritten, so columns that are NULL in the row become null in the
     * entity.
     */
    @Override
    public void readEntity(Cursor cursor, ReportedEntity entity, int offset) {
        // The id is read from the row as well, so refreshing from a different row replaces the
        // entity's key.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setTaskId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAddress(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAssistIds(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAssistNames(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAuthorId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAuthorName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAuthorPhone(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setAuthorSyid(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setBelongArea(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setBelongToArea(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setBuildId(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setBuildName(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setBuildSyid(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        // getShort(...) != 0 turns the stored 1 or 0 back into true or false; any non-zero value
        // reads as true.
        entity.setCacheCheck(cursor.getShort(offset + 15) != 0);
        entity.setCategoryId(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setCategoryIdSyid(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setCategoryListId(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setCategoryListName(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setCategoryName(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setCheckDetailId(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        // checkIdAppended from offset+22, the column bound at index 23.
        entity.setCheckIdAppended(cursor.getShort(offset + 22) != 0);
        entity.setCheckStandard(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setCoid(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setCoidName(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setCoidSyid(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setCompanyId(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setComplain(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setComplainant(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setComplainantDepart(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setCompleteTimeText(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setContent(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setCttId(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setDealNum(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setDepartId(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setDes(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        entity.setDescribe(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
        entity.setDescription(cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38));
        entity.setDisplayMode(cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39));
        entity.setDutyName(cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40));
        entity.setEid(cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41));
        entity.setEndTime(cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42));
        entity.setExtraFilePath(cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43));
        entity.setFileType(cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44));
        entity.setHandleTime(cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45));
        // hasHreceiver from offset+46, the column bound at index 47.
        entity.setHasHreceiver(cursor.getShort(offset + 46) != 0);
        entity.setHouseId(cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47));
        entity.setHouseName(cursor.isNull(offset + 48) ? null : cursor.getString(offset + 48));
        entity.setHouseSyid(cursor.isNull(offset + 49) ? null : cursor.getString(offset + 49));
        entity.setHreceiverId(cursor.isNull(offset + 50) ? null : cursor.getString(offset + 50));
        entity.setHreceiverIds(cursor.isNull(offset + 51) ? null : cursor.getString(offset + 51));
        entity.setHreceiverNames(cursor.isNull(offset + 52) ? null : cursor.getString(offset + 52));
        entity.setImagePaths(cursor.isNull(offset + 53) ? null : cursor.getString(offset + 53));
        entity.setIsCheck(cursor.isNull(offset + 54) ? null : cursor.getString(offset + 54));
        entity.setIsComplain(cursor.isNull(offset + 55) ? null : cursor.getString(offset + 55));
        entity.setIsHreceiver(cursor.isNull(offset + 56) ? null : cursor.getString(offset + 56));
        entity.setIsOverdue(cursor.isNull(offset + 57) ? null : cursor.getString(offset + 57));
        entity.setMarks(cursor.isNull(offset + 58) ? null : cursor.getString(offset + 58));
        entity.setOwnerName(cursor.isNull(offset + 59) ? null : cursor.getString(offset + 59));
        entity.setOwnerPhone(cursor.isNull(offset + 60) ? null : cursor.getString(offset + 60));
        // pastDue from offset+61, the column bound at index 62.
        entity.setPastDue(cursor.getShort(offset + 61) != 0);
        entity.setPersonId(cursor.isNull(offset + 62) ? null : cursor.getString(offset + 62));
        entity.setPlanString(cursor.isNull(offset + 63) ? null : cursor.getString(offset + 63));
        entity.setQuestionClassify(cursor.isNull(offset + 64) ? null : cursor.getString(offset + 64));
        entity.setRangeType(cursor.isNull(offset + 65) ? null : cursor.getString(offset + 65));
        entity.setRateNum(cursor.isNull(offset + 66) ? null : cursor.getString(offset + 66));
        entity.setReceiverId(cursor.isNull(offset + 67) ? null : cursor.getString(offset + 67));
        entity.setReceiverName(cursor.isNull(offset + 68) ? null : cursor.getString(offset + 68));
        entity.setReceiverUserId(cursor.isNull(offset + 69) ? null : cursor.getString(offset + 69));
        entity.setReportedTaskId(cursor.isNull(offset + 70) ? null : cursor.getString(offset + 70));
        entity.setReporter(cursor.isNull(offset + 71) ? null : cursor.getString(offset + 71));
        entity.setReporterName(cursor.isNull(offset + 72) ? null : cursor.getString(offset + 72));
        entity.setReportTime(cursor.isNull(offset + 73) ? null : cursor.getString(offset + 73));
        entity.setRequestIsHreceiver(cursor.isNull(offset + 74) ? null : cursor.getString(offset + 74));
        entity.setRequireUpload(cursor.isNull(offset + 75) ? null : cursor.getString(offset + 75));
        entity.setRoomNumberText(cursor.isNull(offset + 76) ? null : cursor.getString(offset + 76));
        // getInt reads back what bindLong wrote at index 78, so ints round-trip exactly.
        entity.setSatisfaction(cursor.getInt(offset + 77));
        entity.setSender(cursor.isNull(offset + 78) ? null : cursor.getString(offset + 78));
        entity.setSenderId(cursor.isNull(offset + 79) ? null : cursor.getString(offset + 79));
        entity.setSendTime(cursor.isNull(offset + 80) ? null : cursor.getString(offset + 80));
        entity.setSignaturePath(cursor.isNull(offset + 81) ? null : cursor.getString(offset + 81));
        entity.setSourceType(cursor.isNull(offset + 82) ? null : cursor.getString(offset + 82));
        entity.setStandardId(cursor.isNull(offset + 83) ? null : cursor.getString(offset + 83));
        entity.setStandardName(cursor.isNull(offset + 84) ? null : cursor.getString(offset + 84));
        entity.setSubscribeTime(cursor.isNull(offset + 85) ? null : cursor.getString(offset + 85));
        entity.setSubscribeTimeText(cursor.isNull(offset + 86) ? null : cursor.getString(offset + 86));
        entity.setSubType(cursor.isNull(offset + 87) ? null : cursor.getString(offset + 87));
        entity.setTaskDes(cursor.isNull(offset + 88) ? null : cursor.getString(offset + 88));
        entity.setTaskDescribe(cursor.isNull(offset + 89) ? null : cursor.getString(offset + 89));
        entity.setTaskDescription(cursor.isNull(offset + 90) ? null : cursor.getString(offset + 90));
        entity.setTaskPicPaths(cursor.isNull(offset + 91) ? null : cursor.getString(offset + 91));
        entity.setTaskType(cursor.isNull(offset + 92) ? null : cursor.getString(offset + 92));
        entity.setTaskVideoPaths(cursor.isNull(offset + 93) ? null : cursor.getString(offset + 93));
        entity.setTitle(cursor.isNull(offset + 94) ? null : cursor.getString(offset + 94));
        entity.setType(cursor.isNull(offset + 95) ? null : cursor.getString(offset + 95));
        entity.setTypeView(cursor.isNull(offset + 96) ? null : cursor.getString(offset + 96));
        entity.setUserType(cursor.isNull(offset + 97) ? null : cursor.getString(offset + 97));
        // The last column, offset+98. It must stay last to match bind index 99.
        entity.setVideoPaths(cursor.isNull(offset + 98) ? null : cursor.getString(offset + 98));
     }
    
    /**
     * Called after an insert with the rowid SQLite produced. Since _id is an INTEGER PRIMARY KEY,
     * that rowid is the _id value itself.
     */
    @Override
    protected final Long updateKeyAfterInsert(ReportedEntity entity, long rowId) {
        // Writes the key back so the same object can later be updated or deleted by id. A later
        // insert of the same object would bind this id at index 1.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ReportedEntity entity) {
        // Both a null entity and one not yet inserted yield null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Dereferences the entity without a check, so null throws NullPointerException. Once
     * updateKeyAfterInsert has set the id, this returns true.
     */
    @Override
    public boolean hasKey(ReportedEntity entity) {
        return entity.getId() != null;
    }

    /**
     * Returns true, marking entities of this type as writable by the DAO, which
     * updateKeyAfterInsert and the refreshing readEntity both rely on.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "reportedList" to-many relationship of User. */
    public List<ReportedEntity> queryReportedByUserId(Long userId) {
        // Synchronizing on the DAO makes concurrent first calls build one shared Query. Later
        // calls only read the cached field.
        synchronized (this) {
            if (user_ReportedListQuery == null) {
                QueryBuilder<ReportedEntity> queryBuilder = queryBuilder();
                // The null here only reserves parameter 0 of the built query. No query runs with
                // it, because every call sets the parameter first.
                queryBuilder.where(Properties.UserId.eq(null));
                user_ReportedListQuery = queryBuilder.build();
            }
        }
        // Each thread gets its own copy, so two threads asking for different users at the same
        // time do not overwrite each other's parameter.
        Query<ReportedEntity> query = user_ReportedListQuery.forCurrentThread();
        // Parameter 0 is the USER_ID slot created above. For example, userId 12 lists every row
        // whose USER_ID is 12.
        query.setParameter(0, userId);
        // Runs the query at once and returns every match in a list, which is empty when the user
        // has no rows.
        return query.list();
    }

}
