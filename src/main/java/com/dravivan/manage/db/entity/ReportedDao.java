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

    public static final String TABLENAME = "REPORTED_ENTITY";

    /**
     * Properties of entity ReportedEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, Long.class, "userId", false, "USER_ID");
        public final static Property TaskId = new Property(2, String.class, "taskId", false, "TASK_ID");
        public final static Property Address = new Property(3, String.class, "address", false, "ADDRESS");
        public final static Property AssistIds = new Property(4, String.class, "assistIds", false, "ASSIST_IDS");
        public final static Property AssistNames = new Property(5, String.class, "assistNames", false, "ASSIST_NAMES");
        public final static Property AuthorId = new Property(6, String.class, "authorId", false, "AUTHOR_ID");
        public final static Property AuthorName = new Property(7, String.class, "authorName", false, "AUTHOR_NAME");
        public final static Property AuthorPhone = new Property(8, String.class, "authorPhone", false, "AUTHOR_PHONE");
        public final static Property AuthorSyid = new Property(9, String.class, "authorSyid", false, "AUTHOR_SYID");
        public final static Property BelongArea = new Property(10, String.class, "belongArea", false, "BELONG_AREA");
        public final static Property BelongToArea = new Property(11, String.class, "belongToArea", false, "BELONG_TO_AREA");
        public final static Property BuildId = new Property(12, String.class, "buildId", false, "BUILD_ID");
        public final static Property BuildName = new Property(13, String.class, "buildName", false, "BUILD_NAME");
        public final static Property BuildSyid = new Property(14, String.class, "buildSyid", false, "BUILD_SYID");
        public final static Property CacheCheck = new Property(15, boolean.class, "cacheCheck", false, "CACHE_CHECK");
        public final static Property CategoryId = new Property(16, String.class, "categoryId", false, "CATEGORY_ID");
        public final static Property CategoryIdSyid = new Property(17, String.class, "categoryIdSyid", false, "CATEGORY_ID_SYID");
        public final static Property CategoryListId = new Property(18, String.class, "categoryListId", false, "CATEGORY_LIST_ID");
        public final static Property CategoryListName = new Property(19, String.class, "categoryListName", false, "CATEGORY_LIST_NAME");
        public final static Property CategoryName = new Property(20, String.class, "categoryName", false, "CATEGORY_NAME");
        public final static Property CheckDetailId = new Property(21, String.class, "checkDetailId", false, "CHECK_DETAIL_ID");
        public final static Property CheckIdAppended = new Property(22, boolean.class, "checkIdAppended", false, "CHECK_ID_APPENDED");
        public final static Property CheckStandard = new Property(23, String.class, "checkStandard", false, "CHECK_STANDARD");
        public final static Property Coid = new Property(24, String.class, "coid", false, "COID");
        public final static Property CoidName = new Property(25, String.class, "coidName", false, "COID_NAME");
        public final static Property CoidSyid = new Property(26, String.class, "coidSyid", false, "COID_SYID");
        public final static Property CompanyId = new Property(27, String.class, "companyId", false, "COMPANY_ID");
        public final static Property Complain = new Property(28, String.class, "complain", false, "COMPLAIN");
        public final static Property Complainant = new Property(29, String.class, "complainant", false, "COMPLAINANT");
        public final static Property ComplainantDepart = new Property(30, String.class, "complainantDepart", false, "COMPLAINANT_DEPART");
        public final static Property CompleteTime = new Property(31, String.class, "completeTime", false, "COMPLETE_TIME");
        public final static Property CompleteTimeText = new Property(32, String.class, "completeTimeText", false, "COMPLETE_TIME_TEXT");
        public final static Property Content = new Property(33, String.class, "content", false, "CONTENT");
        public final static Property CttId = new Property(34, String.class, "cttId", false, "CTT_ID");
        public final static Property DealNum = new Property(35, String.class, "dealNum", false, "DEAL_NUM");
        public final static Property DepartId = new Property(36, String.class, "departId", false, "DEPART_ID");
        public final static Property Des = new Property(37, String.class, "des", false, "DES");
        public final static Property Describe = new Property(38, String.class, "describe", false, "DESCRIBE");
        public final static Property Description = new Property(39, String.class, "description", false, "DESCRIPTION");
        public final static Property DisplayMode = new Property(40, String.class, "displayMode", false, "DISPLAY_MODE");
        public final static Property DutyName = new Property(41, String.class, "dutyName", false, "DUTY_NAME");
        public final static Property Eid = new Property(42, String.class, "eid", false, "EID");
        public final static Property EndTime = new Property(43, String.class, "endTime", false, "END_TIME");
        public final static Property ExtraFilePath = new Property(44, String.class, "extraFilePath", false, "EXTRA_FILE_PATH");
        public final static Property FilePaths = new Property(45, String.class, "filePaths", false, "FILE_PATHS");
        public final static Property FileType = new Property(46, String.class, "fileType", false, "FILE_TYPE");
        public final static Property HandlerReceiverId = new Property(47, String.class, "handlerReceiverId", false, "HANDLER_RECEIVER_ID");
        public final static Property HandleTime = new Property(48, String.class, "handleTime", false, "HANDLE_TIME");
        public final static Property HasHreceiver = new Property(49, boolean.class, "hasHreceiver", false, "HAS_HRECEIVER");
        public final static Property HouseId = new Property(50, String.class, "houseId", false, "HOUSE_ID");
        public final static Property HouseName = new Property(51, String.class, "houseName", false, "HOUSE_NAME");
        public final static Property HouseSyid = new Property(52, String.class, "houseSyid", false, "HOUSE_SYID");
        public final static Property HreceiverId = new Property(53, String.class, "hreceiverId", false, "HRECEIVER_ID");
        public final static Property HreceiverIds = new Property(54, String.class, "hreceiverIds", false, "HRECEIVER_IDS");
        public final static Property HreceiverNames = new Property(55, String.class, "hreceiverNames", false, "HRECEIVER_NAMES");
        public final static Property ImageMode = new Property(56, String.class, "imageMode", false, "IMAGE_MODE");
        public final static Property ImagePaths = new Property(57, String.class, "imagePaths", false, "IMAGE_PATHS");
        public final static Property IsCheck = new Property(58, String.class, "isCheck", false, "IS_CHECK");
        public final static Property IsComplain = new Property(59, String.class, "isComplain", false, "IS_COMPLAIN");
        public final static Property IsHreceiver = new Property(60, String.class, "isHreceiver", false, "IS_HRECEIVER");
        public final static Property IsOverdue = new Property(61, String.class, "isOverdue", false, "IS_OVERDUE");
        public final static Property IsUpload = new Property(62, String.class, "isUpload", false, "IS_UPLOAD");
        public final static Property LocalPaths = new Property(63, String.class, "localPaths", false, "LOCAL_PATHS");
        public final static Property Marks = new Property(64, String.class, "marks", false, "MARKS");
        public final static Property OwnerName = new Property(65, String.class, "ownerName", false, "OWNER_NAME");
        public final static Property OwnerPhone = new Property(66, String.class, "ownerPhone", false, "OWNER_PHONE");
        public final static Property PastDue = new Property(67, boolean.class, "pastDue", false, "PAST_DUE");
        public final static Property PersonId = new Property(68, String.class, "personId", false, "PERSON_ID");
        public final static Property PhotoPaths = new Property(69, String.class, "photoPaths", false, "PHOTO_PATHS");
        public final static Property Photos = new Property(70, String.class, "photos", false, "PHOTOS");
        public final static Property PlanString = new Property(71, String.class, "planString", false, "PLAN_STRING");
        public final static Property QuestionClassify = new Property(72, String.class, "questionClassify", false, "QUESTION_CLASSIFY");
        public final static Property RangeType = new Property(73, String.class, "rangeType", false, "RANGE_TYPE");
        public final static Property RateNum = new Property(74, String.class, "rateNum", false, "RATE_NUM");
        public final static Property ReceiverId = new Property(75, String.class, "receiverId", false, "RECEIVER_ID");
        public final static Property ReceiverName = new Property(76, String.class, "receiverName", false, "RECEIVER_NAME");
        public final static Property ReceiverUserId = new Property(77, String.class, "receiverUserId", false, "RECEIVER_USER_ID");
        public final static Property ReportedTaskId = new Property(78, String.class, "reportedTaskId", false, "REPORTED_TASK_ID");
        public final static Property Reporter = new Property(79, String.class, "reporter", false, "REPORTER");
        public final static Property ReporterName = new Property(80, String.class, "reporterName", false, "REPORTER_NAME");
        public final static Property ReportTime = new Property(81, String.class, "reportTime", false, "REPORT_TIME");
        public final static Property ReportType = new Property(82, String.class, "reportType", false, "REPORT_TYPE");
        public final static Property RequestIsHreceiver = new Property(83, String.class, "requestIsHreceiver", false, "REQUEST_IS_HRECEIVER");
        public final static Property RequireUpload = new Property(84, String.class, "requireUpload", false, "REQUIRE_UPLOAD");
        public final static Property RequireUploading = new Property(85, String.class, "requireUploading", false, "REQUIRE_UPLOADING");
        public final static Property RoomNumberText = new Property(86, String.class, "roomNumberText", false, "ROOM_NUMBER_TEXT");
        public final static Property Satisfaction = new Property(87, int.class, "satisfaction", false, "SATISFACTION");
        public final static Property SelfHandled = new Property(88, boolean.class, "selfHandled", false, "SELF_HANDLED");
        public final static Property Sender = new Property(89, String.class, "sender", false, "SENDER");
        public final static Property SenderId = new Property(90, String.class, "senderId", false, "SENDER_ID");
        public final static Property SendTime = new Property(91, String.class, "sendTime", false, "SEND_TIME");
        public final static Property SignaturePath = new Property(92, String.class, "signaturePath", false, "SIGNATURE_PATH");
        public final static Property SourceType = new Property(93, String.class, "sourceType", false, "SOURCE_TYPE");
        public final static Property StandardId = new Property(94, String.class, "standardId", false, "STANDARD_ID");
        public final static Property StandardName = new Property(95, String.class, "standardName", false, "STANDARD_NAME");
        public final static Property SubscribeTime = new Property(96, String.class, "subscribeTime", false, "SUBSCRIBE_TIME");
        public final static Property SubscribeTimeText = new Property(97, String.class, "subscribeTimeText", false, "SUBSCRIBE_TIME_TEXT");
        public final static Property SubType = new Property(98, String.class, "subType", false, "SUB_TYPE");
        public final static Property TaskDes = new Property(99, String.class, "taskDes", false, "TASK_DES");
        public final static Property TaskDescribe = new Property(100, String.class, "taskDescribe", false, "TASK_DESCRIBE");
        public final static Property TaskDescription = new Property(101, String.class, "taskDescription", false, "TASK_DESCRIPTION");
        public final static Property TaskPicPaths = new Property(102, String.class, "taskPicPaths", false, "TASK_PIC_PATHS");
        public final static Property TaskType = new Property(103, String.class, "taskType", false, "TASK_TYPE");
        public final static Property TaskVideoPaths = new Property(104, String.class, "taskVideoPaths", false, "TASK_VIDEO_PATHS");
        public final static Property ThumbPaths = new Property(105, String.class, "thumbPaths", false, "THUMB_PATHS");
        public final static Property Title = new Property(106, String.class, "title", false, "TITLE");
        public final static Property Type = new Property(107, String.class, "type", false, "TYPE");
        public final static Property TypeView = new Property(108, String.class, "typeView", false, "TYPE_VIEW");
        public final static Property UploadStatus = new Property(109, String.class, "uploadStatus", false, "UPLOAD_STATUS");
        public final static Property UserType = new Property(110, String.class, "userType", false, "USER_TYPE");
        public final static Property VideoPaths = new Property(111, String.class, "videoPaths", false, "VIDEO_PATHS");
        public final static Property Videos = new Property(112, String.class, "videos", false, "VIDEOS");
    }

    private Query<ReportedEntity> user_ReportedListQuery;


    public ReportedDao(DaoConfig config) {
        super(config);
    }
    
    public ReportedDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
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
                "\"COMPLETE_TIME\" TEXT," + // 31: completeTime
                "\"COMPLETE_TIME_TEXT\" TEXT," + // 32: completeTimeText
                "\"CONTENT\" TEXT," + // 33: content
                "\"CTT_ID\" TEXT," + // 34: cttId
                "\"DEAL_NUM\" TEXT," + // 35: dealNum
                "\"DEPART_ID\" TEXT," + // 36: departId
                "\"DES\" TEXT," + // 37: des
                "\"DESCRIBE\" TEXT," + // 38: describe
                "\"DESCRIPTION\" TEXT," + // 39: description
                "\"DISPLAY_MODE\" TEXT," + // 40: displayMode
                "\"DUTY_NAME\" TEXT," + // 41: dutyName
                "\"EID\" TEXT," + // 42: eid
                "\"END_TIME\" TEXT," + // 43: endTime
                "\"EXTRA_FILE_PATH\" TEXT," + // 44: extraFilePath
                "\"FILE_PATHS\" TEXT," + // 45: filePaths
                "\"FILE_TYPE\" TEXT," + // 46: fileType
                "\"HANDLER_RECEIVER_ID\" TEXT," + // 47: handlerReceiverId
                "\"HANDLE_TIME\" TEXT," + // 48: handleTime
                "\"HAS_HRECEIVER\" INTEGER NOT NULL," + // 49: hasHreceiver
                "\"HOUSE_ID\" TEXT," + // 50: houseId
                "\"HOUSE_NAME\" TEXT," + // 51: houseName
                "\"HOUSE_SYID\" TEXT," + // 52: houseSyid
                "\"HRECEIVER_ID\" TEXT," + // 53: hreceiverId
                "\"HRECEIVER_IDS\" TEXT," + // 54: hreceiverIds
                "\"HRECEIVER_NAMES\" TEXT," + // 55: hreceiverNames
                "\"IMAGE_MODE\" TEXT," + // 56: imageMode
                "\"IMAGE_PATHS\" TEXT," + // 57: imagePaths
                "\"IS_CHECK\" TEXT," + // 58: isCheck
                "\"IS_COMPLAIN\" TEXT," + // 59: isComplain
                "\"IS_HRECEIVER\" TEXT," + // 60: isHreceiver
                "\"IS_OVERDUE\" TEXT," + // 61: isOverdue
                "\"IS_UPLOAD\" TEXT," + // 62: isUpload
                "\"LOCAL_PATHS\" TEXT," + // 63: localPaths
                "\"MARKS\" TEXT," + // 64: marks
                "\"OWNER_NAME\" TEXT," + // 65: ownerName
                "\"OWNER_PHONE\" TEXT," + // 66: ownerPhone
                "\"PAST_DUE\" INTEGER NOT NULL," + // 67: pastDue
                "\"PERSON_ID\" TEXT," + // 68: personId
                "\"PHOTO_PATHS\" TEXT," + // 69: photoPaths
                "\"PHOTOS\" TEXT," + // 70: photos
                "\"PLAN_STRING\" TEXT," + // 71: planString
                "\"QUESTION_CLASSIFY\" TEXT," + // 72: questionClassify
                "\"RANGE_TYPE\" TEXT," + // 73: rangeType
                "\"RATE_NUM\" TEXT," + // 74: rateNum
                "\"RECEIVER_ID\" TEXT," + // 75: receiverId
                "\"RECEIVER_NAME\" TEXT," + // 76: receiverName
                "\"RECEIVER_USER_ID\" TEXT," + // 77: receiverUserId
                "\"REPORTED_TASK_ID\" TEXT," + // 78: reportedTaskId
                "\"REPORTER\" TEXT," + // 79: reporter
                "\"REPORTER_NAME\" TEXT," + // 80: reporterName
                "\"REPORT_TIME\" TEXT," + // 81: reportTime
                "\"REPORT_TYPE\" TEXT," + // 82: reportType
                "\"REQUEST_IS_HRECEIVER\" TEXT," + // 83: requestIsHreceiver
                "\"REQUIRE_UPLOAD\" TEXT," + // 84: requireUpload
                "\"REQUIRE_UPLOADING\" TEXT," + // 85: requireUploading
                "\"ROOM_NUMBER_TEXT\" TEXT," + // 86: roomNumberText
                "\"SATISFACTION\" INTEGER NOT NULL," + // 87: satisfaction
                "\"SELF_HANDLED\" INTEGER NOT NULL," + // 88: selfHandled
                "\"SENDER\" TEXT," + // 89: sender
                "\"SENDER_ID\" TEXT," + // 90: senderId
                "\"SEND_TIME\" TEXT," + // 91: sendTime
                "\"SIGNATURE_PATH\" TEXT," + // 92: signaturePath
                "\"SOURCE_TYPE\" TEXT," + // 93: sourceType
                "\"STANDARD_ID\" TEXT," + // 94: standardId
                "\"STANDARD_NAME\" TEXT," + // 95: standardName
                "\"SUBSCRIBE_TIME\" TEXT," + // 96: subscribeTime
                "\"SUBSCRIBE_TIME_TEXT\" TEXT," + // 97: subscribeTimeText
                "\"SUB_TYPE\" TEXT," + // 98: subType
                "\"TASK_DES\" TEXT," + // 99: taskDes
                "\"TASK_DESCRIBE\" TEXT," + // 100: taskDescribe
                "\"TASK_DESCRIPTION\" TEXT," + // 101: taskDescription
                "\"TASK_PIC_PATHS\" TEXT," + // 102: taskPicPaths
                "\"TASK_TYPE\" TEXT," + // 103: taskType
                "\"TASK_VIDEO_PATHS\" TEXT," + // 104: taskVideoPaths
                "\"THUMB_PATHS\" TEXT," + // 105: thumbPaths
                "\"TITLE\" TEXT," + // 106: title
                "\"TYPE\" TEXT," + // 107: type
                "\"TYPE_VIEW\" TEXT," + // 108: typeView
                "\"UPLOAD_STATUS\" TEXT," + // 109: uploadStatus
                "\"USER_TYPE\" TEXT," + // 110: userType
                "\"VIDEO_PATHS\" TEXT," + // 111: videoPaths
                "\"VIDEOS\" TEXT);"); // 112: videos
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REPORTED_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ReportedEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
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
 
        String completeTime = entity.getCompleteTime();
        if (completeTime != null) {
            stmt.bindString(32, completeTime);
        }
 
        String completeTimeText = entity.getCompleteTimeText();
        if (completeTimeText != null) {
            stmt.bindString(33, completeTimeText);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(34, content);
        }
 
        String cttId = entity.getCttId();
        if (cttId != null) {
            stmt.bindString(35, cttId);
        }
 
        String dealNum = entity.getDealNum();
        if (dealNum != null) {
            stmt.bindString(36, dealNum);
        }
 
        String departId = entity.getDepartId();
        if (departId != null) {
            stmt.bindString(37, departId);
        }
 
        String des = entity.getDes();
        if (des != null) {
            stmt.bindString(38, des);
        }
 
        String describe = entity.getDescribe();
        if (describe != null) {
            stmt.bindString(39, describe);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(40, description);
        }
 
        String displayMode = entity.getDisplayMode();
        if (displayMode != null) {
            stmt.bindString(41, displayMode);
        }
 
        String dutyName = entity.getDutyName();
        if (dutyName != null) {
            stmt.bindString(42, dutyName);
        }
 
        String eid = entity.getEid();
        if (eid != null) {
            stmt.bindString(43, eid);
        }
 
        String endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindString(44, endTime);
        }
 
        String extraFilePath = entity.getExtraFilePath();
        if (extraFilePath != null) {
            stmt.bindString(45, extraFilePath);
        }
 
        String filePaths = entity.getFilePaths();
        if (filePaths != null) {
            stmt.bindString(46, filePaths);
        }
 
        String fileType = entity.getFileType();
        if (fileType != null) {
            stmt.bindString(47, fileType);
        }
 
        String handlerReceiverId = entity.getHandlerReceiverId();
        if (handlerReceiverId != null) {
            stmt.bindString(48, handlerReceiverId);
        }
 
        String handleTime = entity.getHandleTime();
        if (handleTime != null) {
            stmt.bindString(49, handleTime);
        }
 
        stmt.bindLong(50, entity.getHasHreceiver() ? 1L: 0L);
 
        String houseId = entity.getHouseId();
        if (houseId != null) {
            stmt.bindString(51, houseId);
        }
 
        String houseName = entity.getHouseName();
        if (houseName != null) {
            stmt.bindString(52, houseName);
        }
 
        String houseSyid = entity.getHouseSyid();
        if (houseSyid != null) {
            stmt.bindString(53, houseSyid);
        }
 
        String hreceiverId = entity.getHreceiverId();
        if (hreceiverId != null) {
            stmt.bindString(54, hreceiverId);
        }
 
        String hreceiverIds = entity.getHreceiverIds();
        if (hreceiverIds != null) {
            stmt.bindString(55, hreceiverIds);
        }
 
        String hreceiverNames = entity.getHreceiverNames();
        if (hreceiverNames != null) {
            stmt.bindString(56, hreceiverNames);
        }
 
        String imageMode = entity.getImageMode();
        if (imageMode != null) {
            stmt.bindString(57, imageMode);
        }
 
        String imagePaths = entity.getImagePaths();
        if (imagePaths != null) {
            stmt.bindString(58, imagePaths);
        }
 
        String isCheck = entity.getIsCheck();
        if (isCheck != null) {
            stmt.bindString(59, isCheck);
        }
 
        String isComplain = entity.getIsComplain();
        if (isComplain != null) {
            stmt.bindString(60, isComplain);
        }
 
        String isHreceiver = entity.getIsHreceiver();
        if (isHreceiver != null) {
            stmt.bindString(61, isHreceiver);
        }
 
        String isOverdue = entity.getIsOverdue();
        if (isOverdue != null) {
            stmt.bindString(62, isOverdue);
        }
 
        String isUpload = entity.getIsUpload();
        if (isUpload != null) {
            stmt.bindString(63, isUpload);
        }
 
        String localPaths = entity.getLocalPaths();
        if (localPaths != null) {
            stmt.bindString(64, localPaths);
        }
 
        String marks = entity.getMarks();
        if (marks != null) {
            stmt.bindString(65, marks);
        }
 
        String ownerName = entity.getOwnerName();
        if (ownerName != null) {
            stmt.bindString(66, ownerName);
        }
 
        String ownerPhone = entity.getOwnerPhone();
        if (ownerPhone != null) {
            stmt.bindString(67, ownerPhone);
        }
 
        stmt.bindLong(68, entity.getPastDue() ? 1L: 0L);
 
        String personId = entity.getPersonId();
        if (personId != null) {
            stmt.bindString(69, personId);
        }
 
        String photoPaths = entity.getPhotoPaths();
        if (photoPaths != null) {
            stmt.bindString(70, photoPaths);
        }
 
        String photos = entity.getPhotos();
        if (photos != null) {
            stmt.bindString(71, photos);
        }
 
        String planString = entity.getPlanString();
        if (planString != null) {
            stmt.bindString(72, planString);
        }
 
        String questionClassify = entity.getQuestionClassify();
        if (questionClassify != null) {
            stmt.bindString(73, questionClassify);
        }
 
        String rangeType = entity.getRangeType();
        if (rangeType != null) {
            stmt.bindString(74, rangeType);
        }
 
        String rateNum = entity.getRateNum();
        if (rateNum != null) {
            stmt.bindString(75, rateNum);
        }
 
        String receiverId = entity.getReceiverId();
        if (receiverId != null) {
            stmt.bindString(76, receiverId);
        }
 
        String receiverName = entity.getReceiverName();
        if (receiverName != null) {
            stmt.bindString(77, receiverName);
        }
 
        String receiverUserId = entity.getReceiverUserId();
        if (receiverUserId != null) {
            stmt.bindString(78, receiverUserId);
        }
 
        String reportedTaskId = entity.getReportedTaskId();
        if (reportedTaskId != null) {
            stmt.bindString(79, reportedTaskId);
        }
 
        String reporter = entity.getReporter();
        if (reporter != null) {
            stmt.bindString(80, reporter);
        }
 
        String reporterName = entity.getReporterName();
        if (reporterName != null) {
            stmt.bindString(81, reporterName);
        }
 
        String reportTime = entity.getReportTime();
        if (reportTime != null) {
            stmt.bindString(82, reportTime);
        }
 
        String reportType = entity.getReportType();
        if (reportType != null) {
            stmt.bindString(83, reportType);
        }
 
        String requestIsHreceiver = entity.getRequestIsHreceiver();
        if (requestIsHreceiver != null) {
            stmt.bindString(84, requestIsHreceiver);
        }
 
        String requireUpload = entity.getRequireUpload();
        if (requireUpload != null) {
            stmt.bindString(85, requireUpload);
        }
 
        String requireUploading = entity.getRequireUploading();
        if (requireUploading != null) {
            stmt.bindString(86, requireUploading);
        }
 
        String roomNumberText = entity.getRoomNumberText();
        if (roomNumberText != null) {
            stmt.bindString(87, roomNumberText);
        }
 
        stmt.bindLong(88, entity.getSatisfaction());
 
        stmt.bindLong(89, entity.isSelfHandled() ? 1L: 0L);
 
        String sender = entity.getSender();
        if (sender != null) {
            stmt.bindString(90, sender);
        }
 
        String senderId = entity.getSenderId();
        if (senderId != null) {
            stmt.bindString(91, senderId);
        }
 
        String sendTime = entity.getSendTime();
        if (sendTime != null) {
            stmt.bindString(92, sendTime);
        }
 
        String signaturePath = entity.getSignaturePath();
        if (signaturePath != null) {
            stmt.bindString(93, signaturePath);
        }
 
        String sourceType = entity.getSourceType();
        if (sourceType != null) {
            stmt.bindString(94, sourceType);
        }
 
        String standardId = entity.getStandardId();
        if (standardId != null) {
            stmt.bindString(95, standardId);
        }
 
        String standardName = entity.getStandardName();
        if (standardName != null) {
            stmt.bindString(96, standardName);
        }
 
        String subscribeTime = entity.getSubscribeTime();
        if (subscribeTime != null) {
            stmt.bindString(97, subscribeTime);
        }
 
        String subscribeTimeText = entity.getSubscribeTimeText();
        if (subscribeTimeText != null) {
            stmt.bindString(98, subscribeTimeText);
        }
 
        String subType = entity.getSubType();
        if (subType != null) {
            stmt.bindString(99, subType);
        }
 
        String taskDes = entity.getTaskDes();
        if (taskDes != null) {
            stmt.bindString(100, taskDes);
        }
 
        String taskDescribe = entity.getTaskDescribe();
        if (taskDescribe != null) {
            stmt.bindString(101, taskDescribe);
        }
 
        String taskDescription = entity.getTaskDescription();
        if (taskDescription != null) {
            stmt.bindString(102, taskDescription);
        }
 
        String taskPicPaths = entity.getTaskPicPaths();
        if (taskPicPaths != null) {
            stmt.bindString(103, taskPicPaths);
        }
 
        String taskType = entity.getTaskType();
        if (taskType != null) {
            stmt.bindString(104, taskType);
        }
 
        String taskVideoPaths = entity.getTaskVideoPaths();
        if (taskVideoPaths != null) {
            stmt.bindString(105, taskVideoPaths);
        }
 
        String thumbPaths = entity.getThumbPaths();
        if (thumbPaths != null) {
            stmt.bindString(106, thumbPaths);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(107, title);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(108, type);
        }
 
        String typeView = entity.getTypeView();
        if (typeView != null) {
            stmt.bindString(109, typeView);
        }
 
        String uploadStatus = entity.getUploadStatus();
        if (uploadStatus != null) {
            stmt.bindString(110, uploadStatus);
        }
 
        String userType = entity.getUserType();
        if (userType != null) {
            stmt.bindString(111, userType);
        }
 
        String videoPaths = entity.getVideoPaths();
        if (videoPaths != null) {
            stmt.bindString(112, videoPaths);
        }
 
        String videos = entity.getVideos();
        if (videos != null) {
            stmt.bindString(113, videos);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ReportedEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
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
 
        String completeTime = entity.getCompleteTime();
        if (completeTime != null) {
            stmt.bindString(32, completeTime);
        }
 
        String completeTimeText = entity.getCompleteTimeText();
        if (completeTimeText != null) {
            stmt.bindString(33, completeTimeText);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(34, content);
        }
 
        String cttId = entity.getCttId();
        if (cttId != null) {
            stmt.bindString(35, cttId);
        }
 
        String dealNum = entity.getDealNum();
        if (dealNum != null) {
            stmt.bindString(36, dealNum);
        }
 
        String departId = entity.getDepartId();
        if (departId != null) {
            stmt.bindString(37, departId);
        }
 
        String des = entity.getDes();
        if (des != null) {
            stmt.bindString(38, des);
        }
 
        String describe = entity.getDescribe();
        if (describe != null) {
            stmt.bindString(39, describe);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(40, description);
        }
 
        String displayMode = entity.getDisplayMode();
        if (displayMode != null) {
            stmt.bindString(41, displayMode);
        }
 
        String dutyName = entity.getDutyName();
        if (dutyName != null) {
            stmt.bindString(42, dutyName);
        }
 
        String eid = entity.getEid();
        if (eid != null) {
            stmt.bindString(43, eid);
        }
 
        String endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindString(44, endTime);
        }
 
        String extraFilePath = entity.getExtraFilePath();
        if (extraFilePath != null) {
            stmt.bindString(45, extraFilePath);
        }
 
        String filePaths = entity.getFilePaths();
        if (filePaths != null) {
            stmt.bindString(46, filePaths);
        }
 
        String fileType = entity.getFileType();
        if (fileType != null) {
            stmt.bindString(47, fileType);
        }
 
        String handlerReceiverId = entity.getHandlerReceiverId();
        if (handlerReceiverId != null) {
            stmt.bindString(48, handlerReceiverId);
        }
 
        String handleTime = entity.getHandleTime();
        if (handleTime != null) {
            stmt.bindString(49, handleTime);
        }
 
        stmt.bindLong(50, entity.getHasHreceiver() ? 1L: 0L);
 
        String houseId = entity.getHouseId();
        if (houseId != null) {
            stmt.bindString(51, houseId);
        }
 
        String houseName = entity.getHouseName();
        if (houseName != null) {
            stmt.bindString(52, houseName);
        }
 
        String houseSyid = entity.getHouseSyid();
        if (houseSyid != null) {
            stmt.bindString(53, houseSyid);
        }
 
        String hreceiverId = entity.getHreceiverId();
        if (hreceiverId != null) {
            stmt.bindString(54, hreceiverId);
        }
 
        String hreceiverIds = entity.getHreceiverIds();
        if (hreceiverIds != null) {
            stmt.bindString(55, hreceiverIds);
        }
 
        String hreceiverNames = entity.getHreceiverNames();
        if (hreceiverNames != null) {
            stmt.bindString(56, hreceiverNames);
        }
 
        String imageMode = entity.getImageMode();
        if (imageMode != null) {
            stmt.bindString(57, imageMode);
        }
 
        String imagePaths = entity.getImagePaths();
        if (imagePaths != null) {
            stmt.bindString(58, imagePaths);
        }
 
        String isCheck = entity.getIsCheck();
        if (isCheck != null) {
            stmt.bindString(59, isCheck);
        }
 
        String isComplain = entity.getIsComplain();
        if (isComplain != null) {
            stmt.bindString(60, isComplain);
        }
 
        String isHreceiver = entity.getIsHreceiver();
        if (isHreceiver != null) {
            stmt.bindString(61, isHreceiver);
        }
 
        String isOverdue = entity.getIsOverdue();
        if (isOverdue != null) {
            stmt.bindString(62, isOverdue);
        }
 
        String isUpload = entity.getIsUpload();
        if (isUpload != null) {
            stmt.bindString(63, isUpload);
        }
 
        String localPaths = entity.getLocalPaths();
        if (localPaths != null) {
            stmt.bindString(64, localPaths);
        }
 
        String marks = entity.getMarks();
        if (marks != null) {
            stmt.bindString(65, marks);
        }
 
        String ownerName = entity.getOwnerName();
        if (ownerName != null) {
            stmt.bindString(66, ownerName);
        }
 
        String ownerPhone = entity.getOwnerPhone();
        if (ownerPhone != null) {
            stmt.bindString(67, ownerPhone);
        }
 
        stmt.bindLong(68, entity.getPastDue() ? 1L: 0L);
 
        String personId = entity.getPersonId();
        if (personId != null) {
            stmt.bindString(69, personId);
        }
 
        String photoPaths = entity.getPhotoPaths();
        if (photoPaths != null) {
            stmt.bindString(70, photoPaths);
        }
 
        String photos = entity.getPhotos();
        if (photos != null) {
            stmt.bindString(71, photos);
        }
 
        String planString = entity.getPlanString();
        if (planString != null) {
            stmt.bindString(72, planString);
        }
 
        String questionClassify = entity.getQuestionClassify();
        if (questionClassify != null) {
            stmt.bindString(73, questionClassify);
        }
 
        String rangeType = entity.getRangeType();
        if (rangeType != null) {
            stmt.bindString(74, rangeType);
        }
 
        String rateNum = entity.getRateNum();
        if (rateNum != null) {
            stmt.bindString(75, rateNum);
        }
 
        String receiverId = entity.getReceiverId();
        if (receiverId != null) {
            stmt.bindString(76, receiverId);
        }
 
        String receiverName = entity.getReceiverName();
        if (receiverName != null) {
            stmt.bindString(77, receiverName);
        }
 
        String receiverUserId = entity.getReceiverUserId();
        if (receiverUserId != null) {
            stmt.bindString(78, receiverUserId);
        }
 
        String reportedTaskId = entity.getReportedTaskId();
        if (reportedTaskId != null) {
            stmt.bindString(79, reportedTaskId);
        }
 
        String reporter = entity.getReporter();
        if (reporter != null) {
            stmt.bindString(80, reporter);
        }
 
        String reporterName = entity.getReporterName();
        if (reporterName != null) {
            stmt.bindString(81, reporterName);
        }
 
        String reportTime = entity.getReportTime();
        if (reportTime != null) {
            stmt.bindString(82, reportTime);
        }
 
        String reportType = entity.getReportType();
        if (reportType != null) {
            stmt.bindString(83, reportType);
        }
 
        String requestIsHreceiver = entity.getRequestIsHreceiver();
        if (requestIsHreceiver != null) {
            stmt.bindString(84, requestIsHreceiver);
        }
 
        String requireUpload = entity.getRequireUpload();
        if (requireUpload != null) {
            stmt.bindString(85, requireUpload);
        }
 
        String requireUploading = entity.getRequireUploading();
        if (requireUploading != null) {
            stmt.bindString(86, requireUploading);
        }
 
        String roomNumberText = entity.getRoomNumberText();
        if (roomNumberText != null) {
            stmt.bindString(87, roomNumberText);
        }
 
        stmt.bindLong(88, entity.getSatisfaction());
 
        stmt.bindLong(89, entity.isSelfHandled() ? 1L: 0L);
 
        String sender = entity.getSender();
        if (sender != null) {
            stmt.bindString(90, sender);
        }
 
        String senderId = entity.getSenderId();
        if (senderId != null) {
            stmt.bindString(91, senderId);
        }
 
        String sendTime = entity.getSendTime();
        if (sendTime != null) {
            stmt.bindString(92, sendTime);
        }
 
        String signaturePath = entity.getSignaturePath();
        if (signaturePath != null) {
            stmt.bindString(93, signaturePath);
        }
 
        String sourceType = entity.getSourceType();
        if (sourceType != null) {
            stmt.bindString(94, sourceType);
        }
 
        String standardId = entity.getStandardId();
        if (standardId != null) {
            stmt.bindString(95, standardId);
        }
 
        String standardName = entity.getStandardName();
        if (standardName != null) {
            stmt.bindString(96, standardName);
        }
 
        String subscribeTime = entity.getSubscribeTime();
        if (subscribeTime != null) {
            stmt.bindString(97, subscribeTime);
        }
 
        String subscribeTimeText = entity.getSubscribeTimeText();
        if (subscribeTimeText != null) {
            stmt.bindString(98, subscribeTimeText);
        }
 
        String subType = entity.getSubType();
        if (subType != null) {
            stmt.bindString(99, subType);
        }
 
        String taskDes = entity.getTaskDes();
        if (taskDes != null) {
            stmt.bindString(100, taskDes);
        }
 
        String taskDescribe = entity.getTaskDescribe();
        if (taskDescribe != null) {
            stmt.bindString(101, taskDescribe);
        }
 
        String taskDescription = entity.getTaskDescription();
        if (taskDescription != null) {
            stmt.bindString(102, taskDescription);
        }
 
        String taskPicPaths = entity.getTaskPicPaths();
        if (taskPicPaths != null) {
            stmt.bindString(103, taskPicPaths);
        }
 
        String taskType = entity.getTaskType();
        if (taskType != null) {
            stmt.bindString(104, taskType);
        }
 
        String taskVideoPaths = entity.getTaskVideoPaths();
        if (taskVideoPaths != null) {
            stmt.bindString(105, taskVideoPaths);
        }
 
        String thumbPaths = entity.getThumbPaths();
        if (thumbPaths != null) {
            stmt.bindString(106, thumbPaths);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(107, title);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(108, type);
        }
 
        String typeView = entity.getTypeView();
        if (typeView != null) {
            stmt.bindString(109, typeView);
        }
 
        String uploadStatus = entity.getUploadStatus();
        if (uploadStatus != null) {
            stmt.bindString(110, uploadStatus);
        }
 
        String userType = entity.getUserType();
        if (userType != null) {
            stmt.bindString(111, userType);
        }
 
        String videoPaths = entity.getVideoPaths();
        if (videoPaths != null) {
            stmt.bindString(112, videoPaths);
        }
 
        String videos = entity.getVideos();
        if (videos != null) {
            stmt.bindString(113, videos);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ReportedEntity readEntity(Cursor cursor, int offset) {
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
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // completeTime
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // completeTimeText
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // content
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // cttId
            cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // dealNum
            cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36), // departId
            cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37), // des
            cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38), // describe
            cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39), // description
            cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40), // displayMode
            cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41), // dutyName
            cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42), // eid
            cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43), // endTime
            cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44), // extraFilePath
            cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45), // filePaths
            cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46), // fileType
            cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47), // handlerReceiverId
            cursor.isNull(offset + 48) ? null : cursor.getString(offset + 48), // handleTime
            cursor.getShort(offset + 49) != 0, // hasHreceiver
            cursor.isNull(offset + 50) ? null : cursor.getString(offset + 50), // houseId
            cursor.isNull(offset + 51) ? null : cursor.getString(offset + 51), // houseName
            cursor.isNull(offset + 52) ? null : cursor.getString(offset + 52), // houseSyid
            cursor.isNull(offset + 53) ? null : cursor.getString(offset + 53), // hreceiverId
            cursor.isNull(offset + 54) ? null : cursor.getString(offset + 54), // hreceiverIds
            cursor.isNull(offset + 55) ? null : cursor.getString(offset + 55), // hreceiverNames
            cursor.isNull(offset + 56) ? null : cursor.getString(offset + 56), // imageMode
            cursor.isNull(offset + 57) ? null : cursor.getString(offset + 57), // imagePaths
            cursor.isNull(offset + 58) ? null : cursor.getString(offset + 58), // isCheck
            cursor.isNull(offset + 59) ? null : cursor.getString(offset + 59), // isComplain
            cursor.isNull(offset + 60) ? null : cursor.getString(offset + 60), // isHreceiver
            cursor.isNull(offset + 61) ? null : cursor.getString(offset + 61), // isOverdue
            cursor.isNull(offset + 62) ? null : cursor.getString(offset + 62), // isUpload
            cursor.isNull(offset + 63) ? null : cursor.getString(offset + 63), // localPaths
            cursor.isNull(offset + 64) ? null : cursor.getString(offset + 64), // marks
            cursor.isNull(offset + 65) ? null : cursor.getString(offset + 65), // ownerName
            cursor.isNull(offset + 66) ? null : cursor.getString(offset + 66), // ownerPhone
            cursor.getShort(offset + 67) != 0, // pastDue
            cursor.isNull(offset + 68) ? null : cursor.getString(offset + 68), // personId
            cursor.isNull(offset + 69) ? null : cursor.getString(offset + 69), // photoPaths
            cursor.isNull(offset + 70) ? null : cursor.getString(offset + 70), // photos
            cursor.isNull(offset + 71) ? null : cursor.getString(offset + 71), // planString
            cursor.isNull(offset + 72) ? null : cursor.getString(offset + 72), // questionClassify
            cursor.isNull(offset + 73) ? null : cursor.getString(offset + 73), // rangeType
            cursor.isNull(offset + 74) ? null : cursor.getString(offset + 74), // rateNum
            cursor.isNull(offset + 75) ? null : cursor.getString(offset + 75), // receiverId
            cursor.isNull(offset + 76) ? null : cursor.getString(offset + 76), // receiverName
            cursor.isNull(offset + 77) ? null : cursor.getString(offset + 77), // receiverUserId
            cursor.isNull(offset + 78) ? null : cursor.getString(offset + 78), // reportedTaskId
            cursor.isNull(offset + 79) ? null : cursor.getString(offset + 79), // reporter
            cursor.isNull(offset + 80) ? null : cursor.getString(offset + 80), // reporterName
            cursor.isNull(offset + 81) ? null : cursor.getString(offset + 81), // reportTime
            cursor.isNull(offset + 82) ? null : cursor.getString(offset + 82), // reportType
            cursor.isNull(offset + 83) ? null : cursor.getString(offset + 83), // requestIsHreceiver
            cursor.isNull(offset + 84) ? null : cursor.getString(offset + 84), // requireUpload
            cursor.isNull(offset + 85) ? null : cursor.getString(offset + 85), // requireUploading
            cursor.isNull(offset + 86) ? null : cursor.getString(offset + 86), // roomNumberText
            cursor.getInt(offset + 87), // satisfaction
            cursor.getShort(offset + 88) != 0, // selfHandled
            cursor.isNull(offset + 89) ? null : cursor.getString(offset + 89), // sender
            cursor.isNull(offset + 90) ? null : cursor.getString(offset + 90), // senderId
            cursor.isNull(offset + 91) ? null : cursor.getString(offset + 91), // sendTime
            cursor.isNull(offset + 92) ? null : cursor.getString(offset + 92), // signaturePath
            cursor.isNull(offset + 93) ? null : cursor.getString(offset + 93), // sourceType
            cursor.isNull(offset + 94) ? null : cursor.getString(offset + 94), // standardId
            cursor.isNull(offset + 95) ? null : cursor.getString(offset + 95), // standardName
            cursor.isNull(offset + 96) ? null : cursor.getString(offset + 96), // subscribeTime
            cursor.isNull(offset + 97) ? null : cursor.getString(offset + 97), // subscribeTimeText
            cursor.isNull(offset + 98) ? null : cursor.getString(offset + 98), // subType
            cursor.isNull(offset + 99) ? null : cursor.getString(offset + 99), // taskDes
            cursor.isNull(offset + 100) ? null : cursor.getString(offset + 100), // taskDescribe
            cursor.isNull(offset + 101) ? null : cursor.getString(offset + 101), // taskDescription
            cursor.isNull(offset + 102) ? null : cursor.getString(offset + 102), // taskPicPaths
            cursor.isNull(offset + 103) ? null : cursor.getString(offset + 103), // taskType
            cursor.isNull(offset + 104) ? null : cursor.getString(offset + 104), // taskVideoPaths
            cursor.isNull(offset + 105) ? null : cursor.getString(offset + 105), // thumbPaths
            cursor.isNull(offset + 106) ? null : cursor.getString(offset + 106), // title
            cursor.isNull(offset + 107) ? null : cursor.getString(offset + 107), // type
            cursor.isNull(offset + 108) ? null : cursor.getString(offset + 108), // typeView
            cursor.isNull(offset + 109) ? null : cursor.getString(offset + 109), // uploadStatus
            cursor.isNull(offset + 110) ? null : cursor.getString(offset + 110), // userType
            cursor.isNull(offset + 111) ? null : cursor.getString(offset + 111), // videoPaths
            cursor.isNull(offset + 112) ? null : cursor.getString(offset + 112) // videos
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ReportedEntity entity, int offset) {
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
        entity.setCacheCheck(cursor.getShort(offset + 15) != 0);
        entity.setCategoryId(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setCategoryIdSyid(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setCategoryListId(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setCategoryListName(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setCategoryName(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setCheckDetailId(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setCheckIdAppended(cursor.getShort(offset + 22) != 0);
        entity.setCheckStandard(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setCoid(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setCoidName(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setCoidSyid(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setCompanyId(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setComplain(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setComplainant(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setComplainantDepart(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setCompleteTime(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setCompleteTimeText(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setContent(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setCttId(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setDealNum(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setDepartId(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        entity.setDes(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
        entity.setDescribe(cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38));
        entity.setDescription(cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39));
        entity.setDisplayMode(cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40));
        entity.setDutyName(cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41));
        entity.setEid(cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42));
        entity.setEndTime(cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43));
        entity.setExtraFilePath(cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44));
        entity.setFilePaths(cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45));
        entity.setFileType(cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46));
        entity.setHandlerReceiverId(cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47));
        entity.setHandleTime(cursor.isNull(offset + 48) ? null : cursor.getString(offset + 48));
        entity.setHasHreceiver(cursor.getShort(offset + 49) != 0);
        entity.setHouseId(cursor.isNull(offset + 50) ? null : cursor.getString(offset + 50));
        entity.setHouseName(cursor.isNull(offset + 51) ? null : cursor.getString(offset + 51));
        entity.setHouseSyid(cursor.isNull(offset + 52) ? null : cursor.getString(offset + 52));
        entity.setHreceiverId(cursor.isNull(offset + 53) ? null : cursor.getString(offset + 53));
        entity.setHreceiverIds(cursor.isNull(offset + 54) ? null : cursor.getString(offset + 54));
        entity.setHreceiverNames(cursor.isNull(offset + 55) ? null : cursor.getString(offset + 55));
        entity.setImageMode(cursor.isNull(offset + 56) ? null : cursor.getString(offset + 56));
        entity.setImagePaths(cursor.isNull(offset + 57) ? null : cursor.getString(offset + 57));
        entity.setIsCheck(cursor.isNull(offset + 58) ? null : cursor.getString(offset + 58));
        entity.setIsComplain(cursor.isNull(offset + 59) ? null : cursor.getString(offset + 59));
        entity.setIsHreceiver(cursor.isNull(offset + 60) ? null : cursor.getString(offset + 60));
        entity.setIsOverdue(cursor.isNull(offset + 61) ? null : cursor.getString(offset + 61));
        entity.setIsUpload(cursor.isNull(offset + 62) ? null : cursor.getString(offset + 62));
        entity.setLocalPaths(cursor.isNull(offset + 63) ? null : cursor.getString(offset + 63));
        entity.setMarks(cursor.isNull(offset + 64) ? null : cursor.getString(offset + 64));
        entity.setOwnerName(cursor.isNull(offset + 65) ? null : cursor.getString(offset + 65));
        entity.setOwnerPhone(cursor.isNull(offset + 66) ? null : cursor.getString(offset + 66));
        entity.setPastDue(cursor.getShort(offset + 67) != 0);
        entity.setPersonId(cursor.isNull(offset + 68) ? null : cursor.getString(offset + 68));
        entity.setPhotoPaths(cursor.isNull(offset + 69) ? null : cursor.getString(offset + 69));
        entity.setPhotos(cursor.isNull(offset + 70) ? null : cursor.getString(offset + 70));
        entity.setPlanString(cursor.isNull(offset + 71) ? null : cursor.getString(offset + 71));
        entity.setQuestionClassify(cursor.isNull(offset + 72) ? null : cursor.getString(offset + 72));
        entity.setRangeType(cursor.isNull(offset + 73) ? null : cursor.getString(offset + 73));
        entity.setRateNum(cursor.isNull(offset + 74) ? null : cursor.getString(offset + 74));
        entity.setReceiverId(cursor.isNull(offset + 75) ? null : cursor.getString(offset + 75));
        entity.setReceiverName(cursor.isNull(offset + 76) ? null : cursor.getString(offset + 76));
        entity.setReceiverUserId(cursor.isNull(offset + 77) ? null : cursor.getString(offset + 77));
        entity.setReportedTaskId(cursor.isNull(offset + 78) ? null : cursor.getString(offset + 78));
        entity.setReporter(cursor.isNull(offset + 79) ? null : cursor.getString(offset + 79));
        entity.setReporterName(cursor.isNull(offset + 80) ? null : cursor.getString(offset + 80));
        entity.setReportTime(cursor.isNull(offset + 81) ? null : cursor.getString(offset + 81));
        entity.setReportType(cursor.isNull(offset + 82) ? null : cursor.getString(offset + 82));
        entity.setRequestIsHreceiver(cursor.isNull(offset + 83) ? null : cursor.getString(offset + 83));
        entity.setRequireUpload(cursor.isNull(offset + 84) ? null : cursor.getString(offset + 84));
        entity.setRequireUploading(cursor.isNull(offset + 85) ? null : cursor.getString(offset + 85));
        entity.setRoomNumberText(cursor.isNull(offset + 86) ? null : cursor.getString(offset + 86));
        entity.setSatisfaction(cursor.getInt(offset + 87));
        entity.setSelfHandled(cursor.getShort(offset + 88) != 0);
        entity.setSender(cursor.isNull(offset + 89) ? null : cursor.getString(offset + 89));
        entity.setSenderId(cursor.isNull(offset + 90) ? null : cursor.getString(offset + 90));
        entity.setSendTime(cursor.isNull(offset + 91) ? null : cursor.getString(offset + 91));
        entity.setSignaturePath(cursor.isNull(offset + 92) ? null : cursor.getString(offset + 92));
        entity.setSourceType(cursor.isNull(offset + 93) ? null : cursor.getString(offset + 93));
        entity.setStandardId(cursor.isNull(offset + 94) ? null : cursor.getString(offset + 94));
        entity.setStandardName(cursor.isNull(offset + 95) ? null : cursor.getString(offset + 95));
        entity.setSubscribeTime(cursor.isNull(offset + 96) ? null : cursor.getString(offset + 96));
        entity.setSubscribeTimeText(cursor.isNull(offset + 97) ? null : cursor.getString(offset + 97));
        entity.setSubType(cursor.isNull(offset + 98) ? null : cursor.getString(offset + 98));
        entity.setTaskDes(cursor.isNull(offset + 99) ? null : cursor.getString(offset + 99));
        entity.setTaskDescribe(cursor.isNull(offset + 100) ? null : cursor.getString(offset + 100));
        entity.setTaskDescription(cursor.isNull(offset + 101) ? null : cursor.getString(offset + 101));
        entity.setTaskPicPaths(cursor.isNull(offset + 102) ? null : cursor.getString(offset + 102));
        entity.setTaskType(cursor.isNull(offset + 103) ? null : cursor.getString(offset + 103));
        entity.setTaskVideoPaths(cursor.isNull(offset + 104) ? null : cursor.getString(offset + 104));
        entity.setThumbPaths(cursor.isNull(offset + 105) ? null : cursor.getString(offset + 105));
        entity.setTitle(cursor.isNull(offset + 106) ? null : cursor.getString(offset + 106));
        entity.setType(cursor.isNull(offset + 107) ? null : cursor.getString(offset + 107));
        entity.setTypeView(cursor.isNull(offset + 108) ? null : cursor.getString(offset + 108));
        entity.setUploadStatus(cursor.isNull(offset + 109) ? null : cursor.getString(offset + 109));
        entity.setUserType(cursor.isNull(offset + 110) ? null : cursor.getString(offset + 110));
        entity.setVideoPaths(cursor.isNull(offset + 111) ? null : cursor.getString(offset + 111));
        entity.setVideos(cursor.isNull(offset + 112) ? null : cursor.getString(offset + 112));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ReportedEntity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ReportedEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ReportedEntity entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "reportedList" to-many relationship of User. */
    public List<ReportedEntity> queryReportedByUserId(Long userId) {
        synchronized (this) {
            if (user_ReportedListQuery == null) {
                QueryBuilder<ReportedEntity> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.UserId.eq(null));
                user_ReportedListQuery = queryBuilder.build();
            }
        }
        Query<ReportedEntity> query = user_ReportedListQuery.forCurrentThread();
        query.setParameter(0, userId);
        return query.list();
    }

}
