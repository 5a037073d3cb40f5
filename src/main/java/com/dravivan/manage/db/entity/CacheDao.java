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

    public static final String TABLENAME = "CACHE_ENTITY";

    /**
     * Properties of entity CacheEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, Long.class, "userId", false, "USER_ID");
        public final static Property TaskId = new Property(2, String.class, "taskId", false, "TASK_ID");
        public final static Property ApiName = new Property(3, String.class, "apiName", false, "API_NAME");
        public final static Property ApiUrl = new Property(4, String.class, "apiUrl", false, "API_URL");
        public final static Property Area = new Property(5, String.class, "area", false, "AREA");
        public final static Property ArrangeStatus = new Property(6, String.class, "arrangeStatus", false, "ARRANGE_STATUS");
        public final static Property AssistFlag = new Property(7, String.class, "assistFlag", false, "ASSIST_FLAG");
        public final static Property CacheId = new Property(8, String.class, "cacheId", false, "CACHE_ID");
        public final static Property CacheKey = new Property(9, String.class, "cacheKey", false, "CACHE_KEY");
        public final static Property CachePath = new Property(10, String.class, "cachePath", false, "CACHE_PATH");
        public final static Property CacheStatus = new Property(11, String.class, "cacheStatus", false, "CACHE_STATUS");
        public final static Property CacheType = new Property(12, String.class, "cacheType", false, "CACHE_TYPE");
        public final static Property Category = new Property(13, int.class, "category", false, "CATEGORY");
        public final static Property CategoryName = new Property(14, String.class, "categoryName", false, "CATEGORY_NAME");
        public final static Property CheckId = new Property(15, String.class, "checkId", false, "CHECK_ID");
        public final static Property CheckKey = new Property(16, String.class, "checkKey", false, "CHECK_KEY");
        public final static Property Code = new Property(17, int.class, "code", false, "CODE");
        public final static Property CompleteCount = new Property(18, String.class, "completeCount", false, "COMPLETE_COUNT");
        public final static Property Content = new Property(19, String.class, "content", false, "CONTENT");
        public final static Property CreateTime = new Property(20, String.class, "createTime", false, "CREATE_TIME");
        public final static Property DataKey = new Property(21, String.class, "dataKey", false, "DATA_KEY");
        public final static Property DealNum = new Property(22, String.class, "dealNum", false, "DEAL_NUM");
        public final static Property Des = new Property(23, String.class, "des", false, "DES");
        public final static Property Description = new Property(24, String.class, "description", false, "DESCRIPTION");
        public final static Property DetailJson = new Property(25, String.class, "detailJson", false, "DETAIL_JSON");
        public final static Property Downloading = new Property(26, boolean.class, "downloading", false, "DOWNLOADING");
        public final static Property EndTime = new Property(27, String.class, "endTime", false, "END_TIME");
        public final static Property ExpiredFlag = new Property(28, String.class, "expiredFlag", false, "EXPIRED_FLAG");
        public final static Property ExpireFlag = new Property(29, String.class, "expireFlag", false, "EXPIRE_FLAG");
        public final static Property FileName = new Property(30, String.class, "fileName", false, "FILE_NAME");
        public final static Property Flag = new Property(31, String.class, "flag", false, "FLAG");
        public final static Property Frequency = new Property(32, String.class, "frequency", false, "FREQUENCY");
        public final static Property FrequencyCount = new Property(33, String.class, "frequencyCount", false, "FREQUENCY_COUNT");
        public final static Property HouseName = new Property(34, String.class, "houseName", false, "HOUSE_NAME");
        public final static Property HreceiverFlag = new Property(35, String.class, "hreceiverFlag", false, "HRECEIVER_FLAG");
        public final static Property IconUrl = new Property(36, String.class, "iconUrl", false, "ICON_URL");
        public final static Property ImageUrl = new Property(37, String.class, "imageUrl", false, "IMAGE_URL");
        public final static Property IsExpires = new Property(38, String.class, "isExpires", false, "IS_EXPIRES");
        public final static Property IsHreceiver = new Property(39, String.class, "isHreceiver", false, "IS_HRECEIVER");
        public final static Property IsOvertime = new Property(40, String.class, "isOvertime", false, "IS_OVERTIME");
        public final static Property IsPastDue = new Property(41, String.class, "isPastDue", false, "IS_PAST_DUE");
        public final static Property IsReplace = new Property(42, String.class, "isReplace", false, "IS_REPLACE");
        public final static Property JsonData = new Property(43, String.class, "jsonData", false, "JSON_DATA");
        public final static Property Key = new Property(44, String.class, "key", false, "KEY");
        public final static Property Label = new Property(45, String.class, "label", false, "LABEL");
        public final static Property LocalPath = new Property(46, String.class, "localPath", false, "LOCAL_PATH");
        public final static Property Major = new Property(47, String.class, "major", false, "MAJOR");
        public final static Property Module = new Property(48, String.class, "module", false, "MODULE");
        public final static Property ModuleId = new Property(49, int.class, "moduleId", false, "MODULE_ID");
        public final static Property Name = new Property(50, String.class, "name", false, "NAME");
        public final static Property OverdueTimestamp = new Property(51, String.class, "overdueTimestamp", false, "OVERDUE_TIMESTAMP");
        public final static Property Params = new Property(52, String.class, "params", false, "PARAMS");
        public final static Property ParentCategoryName = new Property(53, String.class, "parentCategoryName", false, "PARENT_CATEGORY_NAME");
        public final static Property PastDue = new Property(54, boolean.class, "pastDue", false, "PAST_DUE");
        public final static Property Path = new Property(55, String.class, "path", false, "PATH");
        public final static Property PublishTimestamp = new Property(56, String.class, "publishTimestamp", false, "PUBLISH_TIMESTAMP");
        public final static Property PublishTimeText = new Property(57, String.class, "publishTimeText", false, "PUBLISH_TIME_TEXT");
        public final static Property RangeType = new Property(58, String.class, "rangeType", false, "RANGE_TYPE");
        public final static Property Rate = new Property(59, int.class, "rate", false, "RATE");
        public final static Property RateType = new Property(60, String.class, "rateType", false, "RATE_TYPE");
        public final static Property Read = new Property(61, String.class, "read", false, "READ");
        public final static Property ReceiverId = new Property(62, String.class, "receiverId", false, "RECEIVER_ID");
        public final static Property ReceiveTime = new Property(63, String.class, "receiveTime", false, "RECEIVE_TIME");
        public final static Property RequestCode = new Property(64, int.class, "requestCode", false, "REQUEST_CODE");
        public final static Property RequestData = new Property(65, String.class, "requestData", false, "REQUEST_DATA");
        public final static Property RoomNumber = new Property(66, String.class, "roomNumber", false, "ROOM_NUMBER");
        public final static Property SaveState = new Property(67, String.class, "saveState", false, "SAVE_STATE");
        public final static Property Sender = new Property(68, String.class, "sender", false, "SENDER");
        public final static Property SendTime = new Property(69, String.class, "sendTime", false, "SEND_TIME");
        public final static Property Source = new Property(70, String.class, "source", false, "SOURCE");
        public final static Property StartTime = new Property(71, String.class, "startTime", false, "START_TIME");
        public final static Property State = new Property(72, String.class, "state", false, "STATE");
        public final static Property Status = new Property(73, String.class, "status", false, "STATUS");
        public final static Property StatusText = new Property(74, String.class, "statusText", false, "STATUS_TEXT");
        public final static Property SubstituteFlag = new Property(75, String.class, "substituteFlag", false, "SUBSTITUTE_FLAG");
        public final static Property SubType = new Property(76, int.class, "subType", false, "SUB_TYPE");
        public final static Property SyncFlag = new Property(77, String.class, "syncFlag", false, "SYNC_FLAG");
        public final static Property TabType = new Property(78, String.class, "tabType", false, "TAB_TYPE");
        public final static Property TaskFrom = new Property(79, String.class, "taskFrom", false, "TASK_FROM");
        public final static Property TaskKind = new Property(80, int.class, "taskKind", false, "TASK_KIND");
        public final static Property TaskStatus = new Property(81, String.class, "taskStatus", false, "TASK_STATUS");
        public final static Property TaskTitle = new Property(82, String.class, "taskTitle", false, "TASK_TITLE");
        public final static Property TaskType = new Property(83, String.class, "taskType", false, "TASK_TYPE");
        public final static Property TaskUnique = new Property(84, String.class, "taskUnique", false, "TASK_UNIQUE");
        public final static Property Title = new Property(85, String.class, "title", false, "TITLE");
        public final static Property Type = new Property(86, String.class, "type", false, "TYPE");
        public final static Property Uploader = new Property(87, String.class, "uploader", false, "UPLOADER");
        public final static Property UploadTime = new Property(88, String.class, "uploadTime", false, "UPLOAD_TIME");
        public final static Property UploadType = new Property(89, String.class, "uploadType", false, "UPLOAD_TYPE");
        public final static Property Url = new Property(90, String.class, "url", false, "URL");
    }

    private Query<CacheEntity> user_CacheListQuery;


    public CacheDao(DaoConfig config) {
        super(config);
    }
    
    public CacheDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CACHE_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" INTEGER," + // 1: userId
                "\"TASK_ID\" TEXT," + // 2: taskId
                "\"API_NAME\" TEXT," + // 3: apiName
                "\"API_URL\" TEXT," + // 4: apiUrl
                "\"AREA\" TEXT," + // 5: area
                "\"ARRANGE_STATUS\" TEXT," + // 6: arrangeStatus
                "\"ASSIST_FLAG\" TEXT," + // 7: assistFlag
                "\"CACHE_ID\" TEXT," + // 8: cacheId
                "\"CACHE_KEY\" TEXT," + // 9: cacheKey
                "\"CACHE_PATH\" TEXT," + // 10: cachePath
                "\"CACHE_STATUS\" TEXT," + // 11: cacheStatus
                "\"CACHE_TYPE\" TEXT," + // 12: cacheType
                "\"CATEGORY\" INTEGER NOT NULL," + // 13: category
                "\"CATEGORY_NAME\" TEXT," + // 14: categoryName
                "\"CHECK_ID\" TEXT," + // 15: checkId
                "\"CHECK_KEY\" TEXT," + // 16: checkKey
                "\"CODE\" INTEGER NOT NULL," + // 17: code
                "\"COMPLETE_COUNT\" TEXT," + // 18: completeCount
                "\"CONTENT\" TEXT," + // 19: content
                "\"CREATE_TIME\" TEXT," + // 20: createTime
                "\"DATA_KEY\" TEXT," + // 21: dataKey
                "\"DEAL_NUM\" TEXT," + // 22: dealNum
                "\"DES\" TEXT," + // 23: des
                "\"DESCRIPTION\" TEXT," + // 24: description
                "\"DETAIL_JSON\" TEXT," + // 25: detailJson
                "\"DOWNLOADING\" INTEGER NOT NULL," + // 26: downloading
                "\"END_TIME\" TEXT," + // 27: endTime
                "\"EXPIRED_FLAG\" TEXT," + // 28: expiredFlag
                "\"EXPIRE_FLAG\" TEXT," + // 29: expireFlag
                "\"FILE_NAME\" TEXT," + // 30: fileName
                "\"FLAG\" TEXT," + // 31: flag
                "\"FREQUENCY\" TEXT," + // 32: frequency
                "\"FREQUENCY_COUNT\" TEXT," + // 33: frequencyCount
                "\"HOUSE_NAME\" TEXT," + // 34: houseName
                "\"HRECEIVER_FLAG\" TEXT," + // 35: hreceiverFlag
                "\"ICON_URL\" TEXT," + // 36: iconUrl
                "\"IMAGE_URL\" TEXT," + // 37: imageUrl
                "\"IS_EXPIRES\" TEXT," + // 38: isExpires
                "\"IS_HRECEIVER\" TEXT," + // 39: isHreceiver
                "\"IS_OVERTIME\" TEXT," + // 40: isOvertime
                "\"IS_PAST_DUE\" TEXT," + // 41: isPastDue
                "\"IS_REPLACE\" TEXT," + // 42: isReplace
                "\"JSON_DATA\" TEXT," + // 43: jsonData
                "\"KEY\" TEXT," + // 44: key
                "\"LABEL\" TEXT," + // 45: label
                "\"LOCAL_PATH\" TEXT," + // 46: localPath
                "\"MAJOR\" TEXT," + // 47: major
                "\"MODULE\" TEXT," + // 48: module
                "\"MODULE_ID\" INTEGER NOT NULL," + // 49: moduleId
                "\"NAME\" TEXT," + // 50: name
                "\"OVERDUE_TIMESTAMP\" TEXT," + // 51: overdueTimestamp
                "\"PARAMS\" TEXT," + // 52: params
                "\"PARENT_CATEGORY_NAME\" TEXT," + // 53: parentCategoryName
                "\"PAST_DUE\" INTEGER NOT NULL," + // 54: pastDue
                "\"PATH\" TEXT," + // 55: path
                "\"PUBLISH_TIMESTAMP\" TEXT," + // 56: publishTimestamp
                "\"PUBLISH_TIME_TEXT\" TEXT," + // 57: publishTimeText
                "\"RANGE_TYPE\" TEXT," + // 58: rangeType
                "\"RATE\" INTEGER NOT NULL," + // 59: rate
                "\"RATE_TYPE\" TEXT," + // 60: rateType
                "\"READ\" TEXT," + // 61: read
                "\"RECEIVER_ID\" TEXT," + // 62: receiverId
                "\"RECEIVE_TIME\" TEXT," + // 63: receiveTime
                "\"REQUEST_CODE\" INTEGER NOT NULL," + // 64: requestCode
                "\"REQUEST_DATA\" TEXT," + // 65: requestData
                "\"ROOM_NUMBER\" TEXT," + // 66: roomNumber
                "\"SAVE_STATE\" TEXT," + // 67: saveState
                "\"SENDER\" TEXT," + // 68: sender
                "\"SEND_TIME\" TEXT," + // 69: sendTime
                "\"SOURCE\" TEXT," + // 70: source
                "\"START_TIME\" TEXT," + // 71: startTime
                "\"STATE\" TEXT," + // 72: state
                "\"STATUS\" TEXT," + // 73: status
                "\"STATUS_TEXT\" TEXT," + // 74: statusText
                "\"SUBSTITUTE_FLAG\" TEXT," + // 75: substituteFlag
                "\"SUB_TYPE\" INTEGER NOT NULL," + // 76: subType
                "\"SYNC_FLAG\" TEXT," + // 77: syncFlag
                "\"TAB_TYPE\" TEXT," + // 78: tabType
                "\"TASK_FROM\" TEXT," + // 79: taskFrom
                "\"TASK_KIND\" INTEGER NOT NULL," + // 80: taskKind
                "\"TASK_STATUS\" TEXT," + // 81: taskStatus
                "\"TASK_TITLE\" TEXT," + // 82: taskTitle
                "\"TASK_TYPE\" TEXT," + // 83: taskType
                "\"TASK_UNIQUE\" TEXT," + // 84: taskUnique
                "\"TITLE\" TEXT," + // 85: title
                "\"TYPE\" TEXT," + // 86: type
                "\"UPLOADER\" TEXT," + // 87: uploader
                "\"UPLOAD_TIME\" TEXT," + // 88: uploadTime
                "\"UPLOAD_TYPE\" TEXT," + // 89: uploadType
                "\"URL\" TEXT);"); // 90: url
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CACHE_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CacheEntity entity) {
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
 
        String apiName = entity.getApiName();
        if (apiName != null) {
            stmt.bindString(4, apiName);
        }
 
        String apiUrl = entity.getApiUrl();
        if (apiUrl != null) {
            stmt.bindString(5, apiUrl);
        }
 
        String area = entity.getArea();
        if (area != null) {
            stmt.bindString(6, area);
        }
 
        String arrangeStatus = entity.getArrangeStatus();
        if (arrangeStatus != null) {
            stmt.bindString(7, arrangeStatus);
        }
 
        String assistFlag = entity.getAssistFlag();
        if (assistFlag != null) {
            stmt.bindString(8, assistFlag);
        }
 
        String cacheId = entity.getCacheId();
        if (cacheId != null) {
            stmt.bindString(9, cacheId);
        }
 
        String cacheKey = entity.getCacheKey();
        if (cacheKey != null) {
            stmt.bindString(10, cacheKey);
        }
 
        String cachePath = entity.getCachePath();
        if (cachePath != null) {
            stmt.bindString(11, cachePath);
        }
 
        String cacheStatus = entity.getCacheStatus();
        if (cacheStatus != null) {
            stmt.bindString(12, cacheStatus);
        }
 
        String cacheType = entity.getCacheType();
        if (cacheType != null) {
            stmt.bindString(13, cacheType);
        }
        stmt.bindLong(14, entity.getCategory());
 
        String categoryName = entity.getCategoryName();
        if (categoryName != null) {
            stmt.bindString(15, categoryName);
        }
 
        String checkId = entity.getCheckId();
        if (checkId != null) {
            stmt.bindString(16, checkId);
        }
 
        String checkKey = entity.getCheckKey();
        if (checkKey != null) {
            stmt.bindString(17, checkKey);
        }
        stmt.bindLong(18, entity.getCode());
 
        String completeCount = entity.getCompleteCount();
        if (completeCount != null) {
            stmt.bindString(19, completeCount);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(20, content);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(21, createTime);
        }
 
        String dataKey = entity.getDataKey();
        if (dataKey != null) {
            stmt.bindString(22, dataKey);
        }
 
        String dealNum = entity.getDealNum();
        if (dealNum != null) {
            stmt.bindString(23, dealNum);
        }
 
        String des = entity.getDes();
        if (des != null) {
            stmt.bindString(24, des);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(25, description);
        }
 
        String detailJson = entity.getDetailJson();
        if (detailJson != null) {
            stmt.bindString(26, detailJson);
        }
        stmt.bindLong(27, entity.getDownloading() ? 1L: 0L);
 
        String endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindString(28, endTime);
        }
 
        String expiredFlag = entity.getExpiredFlag();
        if (expiredFlag != null) {
            stmt.bindString(29, expiredFlag);
        }
 
        String expireFlag = entity.getExpireFlag();
        if (expireFlag != null) {
            stmt.bindString(30, expireFlag);
        }
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(31, fileName);
        }
 
        String flag = entity.getFlag();
        if (flag != null) {
            stmt.bindString(32, flag);
        }
 
        String frequency = entity.getFrequency();
        if (frequency != null) {
            stmt.bindString(33, frequency);
        }
 
        String frequencyCount = entity.getFrequencyCount();
        if (frequencyCount != null) {
            stmt.bindString(34, frequencyCount);
        }
 
        String houseName = entity.getHouseName();
        if (houseName != null) {
            stmt.bindString(35, houseName);
        }
 
        String hreceiverFlag = entity.getHreceiverFlag();
        if (hreceiverFlag != null) {
            stmt.bindString(36, hreceiverFlag);
        }
 
        String iconUrl = entity.getIconUrl();
        if (iconUrl != null) {
            stmt.bindString(37, iconUrl);
        }
 
        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(38, imageUrl);
        }
 
        String isExpires = entity.getIsExpires();
        if (isExpires != null) {
            stmt.bindString(39, isExpires);
        }
 
        String isHreceiver = entity.getIsHreceiver();
        if (isHreceiver != null) {
            stmt.bindString(40, isHreceiver);
        }
 
        String isOvertime = entity.getIsOvertime();
        if (isOvertime != null) {
            stmt.bindString(41, isOvertime);
        }
 
        String isPastDue = entity.getIsPastDue();
        if (isPastDue != null) {
            stmt.bindString(42, isPastDue);
        }
 
        String isReplace = entity.getIsReplace();
        if (isReplace != null) {
            stmt.bindString(43, isReplace);
        }
 
        String jsonData = entity.getJsonData();
        if (jsonData != null) {
            stmt.bindString(44, jsonData);
        }
 
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(45, key);
        }
 
        String label = entity.getLabel();
        if (label != null) {
            stmt.bindString(46, label);
        }
 
        String localPath = entity.getLocalPath();
        if (localPath != null) {
            stmt.bindString(47, localPath);
        }
 
        String major = entity.getMajor();
        if (major != null) {
            stmt.bindString(48, major);
        }
 
        String module = entity.getModule();
        if (module != null) {
            stmt.bindString(49, module);
        }
        stmt.bindLong(50, entity.getModuleId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(51, name);
        }
 
        String overdueTimestamp = entity.getOverdueTimestamp();
        if (overdueTimestamp != null) {
            stmt.bindString(52, overdueTimestamp);
        }
 
        String params = entity.getParams();
        if (params != null) {
            stmt.bindString(53, params);
        }
 
        String parentCategoryName = entity.getParentCategoryName();
        if (parentCategoryName != null) {
            stmt.bindString(54, parentCategoryName);
        }
        stmt.bindLong(55, entity.isPastDue() ? 1L: 0L);
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(56, path);
        }
 
        String publishTimestamp = entity.getPublishTimestamp();
        if (publishTimestamp != null) {
            stmt.bindString(57, publishTimestamp);
        }
 
        String publishTimeText = entity.getPublishTimeText();
        if (publishTimeText != null) {
            stmt.bindString(58, publishTimeText);
        }
 
        String rangeType = entity.getRangeType();
        if (rangeType != null) {
            stmt.bindString(59, rangeType);
        }
        stmt.bindLong(60, entity.getRate());
 
        String rateType = entity.getRateType();
        if (rateType != null) {
            stmt.bindString(61, rateType);
        }
 
        String read = entity.getRead();
        if (read != null) {
            stmt.bindString(62, read);
        }
 
        String receiverId = entity.getReceiverId();
        if (receiverId != null) {
            stmt.bindString(63, receiverId);
        }
 
        String receiveTime = entity.getReceiveTime();
        if (receiveTime != null) {
            stmt.bindString(64, receiveTime);
        }
        stmt.bindLong(65, entity.getRequestCode());
 
        String requestData = entity.getRequestData();
        if (requestData != null) {
            stmt.bindString(66, requestData);
        }
 
        String roomNumber = entity.getRoomNumber();
        if (roomNumber != null) {
            stmt.bindString(67, roomNumber);
        }
 
        String saveState = entity.getSaveState();
        if (saveState != null) {
            stmt.bindString(68, saveState);
        }
 
        String sender = entity.getSender();
        if (sender != null) {
            stmt.bindString(69, sender);
        }
 
        String sendTime = entity.getSendTime();
        if (sendTime != null) {
            stmt.bindString(70, sendTime);
        }
 
        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(71, source);
        }
 
        String startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindString(72, startTime);
        }
 
        String state = entity.getState();
        if (state != null) {
            stmt.bindString(73, state);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(74, status);
        }
 
        String statusText = entity.getStatusText();
        if (statusText != null) {
            stmt.bindString(75, statusText);
        }
 
        String substituteFlag = entity.getSubstituteFlag();
        if (substituteFlag != null) {
            stmt.bindString(76, substituteFlag);
        }
        stmt.bindLong(77, entity.getSubType());
 
        String syncFlag = entity.getSyncFlag();
        if (syncFlag != null) {
            stmt.bindString(78, syncFlag);
        }
 
        String tabType = entity.getTabType();
        if (tabType != null) {
            stmt.bindString(79, tabType);
        }
 
        String taskFrom = entity.getTaskFrom();
        if (taskFrom != null) {
            stmt.bindString(80, taskFrom);
        }
        stmt.bindLong(81, entity.getTaskKind());
 
        String taskStatus = entity.getTaskStatus();
        if (taskStatus != null) {
            stmt.bindString(82, taskStatus);
        }
 
        String taskTitle = entity.getTaskTitle();
        if (taskTitle != null) {
            stmt.bindString(83, taskTitle);
        }
 
        String taskType = entity.getTaskType();
        if (taskType != null) {
            stmt.bindString(84, taskType);
        }
 
        String taskUnique = entity.getTaskUnique();
        if (taskUnique != null) {
            stmt.bindString(85, taskUnique);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(86, title);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(87, type);
        }
 
        String uploader = entity.getUploader();
        if (uploader != null) {
            stmt.bindString(88, uploader);
        }
 
        String uploadTime = entity.getUploadTime();
        if (uploadTime != null) {
            stmt.bindString(89, uploadTime);
        }
 
        String uploadType = entity.getUploadType();
        if (uploadType != null) {
            stmt.bindString(90, uploadType);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(91, url);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CacheEntity entity) {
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
 
        String apiName = entity.getApiName();
        if (apiName != null) {
            stmt.bindString(4, apiName);
        }
 
        String apiUrl = entity.getApiUrl();
        if (apiUrl != null) {
            stmt.bindString(5, apiUrl);
        }
 
        String area = entity.getArea();
        if (area != null) {
            stmt.bindString(6, area);
        }
 
        String arrangeStatus = entity.getArrangeStatus();
        if (arrangeStatus != null) {
            stmt.bindString(7, arrangeStatus);
        }
 
        String assistFlag = entity.getAssistFlag();
        if (assistFlag != null) {
            stmt.bindString(8, assistFlag);
        }
 
        String cacheId = entity.getCacheId();
        if (cacheId != null) {
            stmt.bindString(9, cacheId);
        }
 
        String cacheKey = entity.getCacheKey();
        if (cacheKey != null) {
            stmt.bindString(10, cacheKey);
        }
 
        String cachePath = entity.getCachePath();
        if (cachePath != null) {
            stmt.bindString(11, cachePath);
        }
 
        String cacheStatus = entity.getCacheStatus();
        if (cacheStatus != null) {
            stmt.bindString(12, cacheStatus);
        }
 
        String cacheType = entity.getCacheType();
        if (cacheType != null) {
            stmt.bindString(13, cacheType);
        }
        stmt.bindLong(14, entity.getCategory());
 
        String categoryName = entity.getCategoryName();
        if (categoryName != null) {
            stmt.bindString(15, categoryName);
        }
 
        String checkId = entity.getCheckId();
        if (checkId != null) {
            stmt.bindString(16, checkId);
        }
 
        String checkKey = entity.getCheckKey();
        if (checkKey != null) {
            stmt.bindString(17, checkKey);
        }
        stmt.bindLong(18, entity.getCode());
 
        String completeCount = entity.getCompleteCount();
        if (completeCount != null) {
            stmt.bindString(19, completeCount);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(20, content);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(21, createTime);
        }
 
        String dataKey = entity.getDataKey();
        if (dataKey != null) {
            stmt.bindString(22, dataKey);
        }
 
        String dealNum = entity.getDealNum();
        if (dealNum != null) {
            stmt.bindString(23, dealNum);
        }
 
        String des = entity.getDes();
        if (des != null) {
            stmt.bindString(24, des);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(25, description);
        }
 
        String detailJson = entity.getDetailJson();
        if (detailJson != null) {
            stmt.bindString(26, detailJson);
        }
        stmt.bindLong(27, entity.getDownloading() ? 1L: 0L);
 
        String endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindString(28, endTime);
        }
 
        String expiredFlag = entity.getExpiredFlag();
        if (expiredFlag != null) {
            stmt.bindString(29, expiredFlag);
        }
 
        String expireFlag = entity.getExpireFlag();
        if (expireFlag != null) {
            stmt.bindString(30, expireFlag);
        }
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(31, fileName);
        }
 
        String flag = entity.getFlag();
        if (flag != null) {
            stmt.bindString(32, flag);
        }
 
        String frequency = entity.getFrequency();
        if (frequency != null) {
            stmt.bindString(33, frequency);
        }
 
        String frequencyCount = entity.getFrequencyCount();
        if (frequencyCount != null) {
            stmt.bindString(34, frequencyCount);
        }
 
        String houseName = entity.getHouseName();
        if (houseName != null) {
            stmt.bindString(35, houseName);
        }
 
        String hreceiverFlag = entity.getHreceiverFlag();
        if (hreceiverFlag != null) {
            stmt.bindString(36, hreceiverFlag);
        }
 
        String iconUrl = entity.getIconUrl();
        if (iconUrl != null) {
            stmt.bindString(37, iconUrl);
        }
 
        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(38, imageUrl);
        }
 
        String isExpires = entity.getIsExpires();
        if (isExpires != null) {
            stmt.bindString(39, isExpires);
        }
 
        String isHreceiver = entity.getIsHreceiver();
        if (isHreceiver != null) {
            stmt.bindString(40, isHreceiver);
        }
 
        String isOvertime = entity.getIsOvertime();
        if (isOvertime != null) {
            stmt.bindString(41, isOvertime);
        }
 
        String isPastDue = entity.getIsPastDue();
        if (isPastDue != null) {
            stmt.bindString(42, isPastDue);
        }
 
        String isReplace = entity.getIsReplace();
        if (isReplace != null) {
            stmt.bindString(43, isReplace);
        }
 
        String jsonData = entity.getJsonData();
        if (jsonData != null) {
            stmt.bindString(44, jsonData);
        }
 
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(45, key);
        }
 
        String label = entity.getLabel();
        if (label != null) {
            stmt.bindString(46, label);
        }
 
        String localPath = entity.getLocalPath();
        if (localPath != null) {
            stmt.bindString(47, localPath);
        }
 
        String major = entity.getMajor();
        if (major != null) {
            stmt.bindString(48, major);
        }
 
        String module = entity.getModule();
        if (module != null) {
            stmt.bindString(49, module);
        }
        stmt.bindLong(50, entity.getModuleId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(51, name);
        }
 
        String overdueTimestamp = entity.getOverdueTimestamp();
        if (overdueTimestamp != null) {
            stmt.bindString(52, overdueTimestamp);
        }
 
        String params = entity.getParams();
        if (params != null) {
            stmt.bindString(53, params);
        }
 
        String parentCategoryName = entity.getParentCategoryName();
        if (parentCategoryName != null) {
            stmt.bindString(54, parentCategoryName);
        }
        stmt.bindLong(55, entity.isPastDue() ? 1L: 0L);
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(56, path);
        }
 
        String publishTimestamp = entity.getPublishTimestamp();
        if (publishTimestamp != null) {
            stmt.bindString(57, publishTimestamp);
        }
 
        String publishTimeText = entity.getPublishTimeText();
        if (publishTimeText != null) {
            stmt.bindString(58, publishTimeText);
        }
 
        String rangeType = entity.getRangeType();
        if (rangeType != null) {
            stmt.bindString(59, rangeType);
        }
        stmt.bindLong(60, entity.getRate());
 
        String rateType = entity.getRateType();
        if (rateType != null) {
            stmt.bindString(61, rateType);
        }
 
        String read = entity.getRead();
        if (read != null) {
            stmt.bindString(62, read);
        }
 
        String receiverId = entity.getReceiverId();
        if (receiverId != null) {
            stmt.bindString(63, receiverId);
        }
 
        String receiveTime = entity.getReceiveTime();
        if (receiveTime != null) {
            stmt.bindString(64, receiveTime);
        }
        stmt.bindLong(65, entity.getRequestCode());
 
        String requestData = entity.getRequestData();
        if (requestData != null) {
            stmt.bindString(66, requestData);
        }
 
        String roomNumber = entity.getRoomNumber();
        if (roomNumber != null) {
            stmt.bindString(67, roomNumber);
        }
 
        String saveState = entity.getSaveState();
        if (saveState != null) {
            stmt.bindString(68, saveState);
        }
 
        String sender = entity.getSender();
        if (sender != null) {
            stmt.bindString(69, sender);
        }
 
        String sendTime = entity.getSendTime();
        if (sendTime != null) {
            stmt.bindString(70, sendTime);
        }
 
        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(71, source);
        }
 
        String startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindString(72, startTime);
        }
 
        String state = entity.getState();
        if (state != null) {
            stmt.bindString(73, state);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(74, status);
        }
 
        String statusText = entity.getStatusText();
        if (statusText != null) {
            stmt.bindString(75, statusText);
        }
 
        String substituteFlag = entity.getSubstituteFlag();
        if (substituteFlag != null) {
            stmt.bindString(76, substituteFlag);
        }
        stmt.bindLong(77, entity.getSubType());
 
        String syncFlag = entity.getSyncFlag();
        if (syncFlag != null) {
            stmt.bindString(78, syncFlag);
        }
 
        String tabType = entity.getTabType();
        if (tabType != null) {
            stmt.bindString(79, tabType);
        }
 
        String taskFrom = entity.getTaskFrom();
        if (taskFrom != null) {
            stmt.bindString(80, taskFrom);
        }
        stmt.bindLong(81, entity.getTaskKind());
 
        String taskStatus = entity.getTaskStatus();
        if (taskStatus != null) {
            stmt.bindString(82, taskStatus);
        }
 
        String taskTitle = entity.getTaskTitle();
        if (taskTitle != null) {
            stmt.bindString(83, taskTitle);
        }
 
        String taskType = entity.getTaskType();
        if (taskType != null) {
            stmt.bindString(84, taskType);
        }
 
        String taskUnique = entity.getTaskUnique();
        if (taskUnique != null) {
            stmt.bindString(85, taskUnique);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(86, title);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(87, type);
        }
 
        String uploader = entity.getUploader();
        if (uploader != null) {
            stmt.bindString(88, uploader);
        }
 
        String uploadTime = entity.getUploadTime();
        if (uploadTime != null) {
            stmt.bindString(89, uploadTime);
        }
 
        String uploadType = entity.getUploadType();
        if (uploadType != null) {
            stmt.bindString(90, uploadType);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(91, url);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public CacheEntity readEntity(Cursor cursor, int offset) {
        CacheEntity entity = new CacheEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // taskId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // apiName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // apiUrl
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // area
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // arrangeStatus
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // assistFlag
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // cacheId
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // cacheKey
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // cachePath
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // cacheStatus
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // cacheType
            cursor.getInt(offset + 13), // category
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // categoryName
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // checkId
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // checkKey
            cursor.getInt(offset + 17), // code
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // completeCount
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // content
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // createTime
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // dataKey
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // dealNum
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // des
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // description
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // detailJson
            cursor.getShort(offset + 26) != 0, // downloading
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // endTime
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // expiredFlag
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // expireFlag
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // fileName
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // flag
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // frequency
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // frequencyCount
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // houseName
            cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // hreceiverFlag
            cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36), // iconUrl
            cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37), // imageUrl
            cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38), // isExpires
            cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39), // isHreceiver
            cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40), // isOvertime
            cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41), // isPastDue
            cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42), // isReplace
            cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43), // jsonData
            cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44), // key
            cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45), // label
            cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46), // localPath
            cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47), // major
            cursor.isNull(offset + 48) ? null : cursor.getString(offset + 48), // module
            cursor.getInt(offset + 49), // moduleId
            cursor.isNull(offset + 50) ? null : cursor.getString(offset + 50), // name
            cursor.isNull(offset + 51) ? null : cursor.getString(offset + 51), // overdueTimestamp
            cursor.isNull(offset + 52) ? null : cursor.getString(offset + 52), // params
            cursor.isNull(offset + 53) ? null : cursor.getString(offset + 53), // parentCategoryName
            cursor.getShort(offset + 54) != 0, // pastDue
            cursor.isNull(offset + 55) ? null : cursor.getString(offset + 55), // path
            cursor.isNull(offset + 56) ? null : cursor.getString(offset + 56), // publishTimestamp
            cursor.isNull(offset + 57) ? null : cursor.getString(offset + 57), // publishTimeText
            cursor.isNull(offset + 58) ? null : cursor.getString(offset + 58), // rangeType
            cursor.getInt(offset + 59), // rate
            cursor.isNull(offset + 60) ? null : cursor.getString(offset + 60), // rateType
            cursor.isNull(offset + 61) ? null : cursor.getString(offset + 61), // read
            cursor.isNull(offset + 62) ? null : cursor.getString(offset + 62), // receiverId
            cursor.isNull(offset + 63) ? null : cursor.getString(offset + 63), // receiveTime
            cursor.getInt(offset + 64), // requestCode
            cursor.isNull(offset + 65) ? null : cursor.getString(offset + 65), // requestData
            cursor.isNull(offset + 66) ? null : cursor.getString(offset + 66), // roomNumber
            cursor.isNull(offset + 67) ? null : cursor.getString(offset + 67), // saveState
            cursor.isNull(offset + 68) ? null : cursor.getString(offset + 68), // sender
            cursor.isNull(offset + 69) ? null : cursor.getString(offset + 69), // sendTime
            cursor.isNull(offset + 70) ? null : cursor.getString(offset + 70), // source
            cursor.isNull(offset + 71) ? null : cursor.getString(offset + 71), // startTime
            cursor.isNull(offset + 72) ? null : cursor.getString(offset + 72), // state
            cursor.isNull(offset + 73) ? null : cursor.getString(offset + 73), // status
            cursor.isNull(offset + 74) ? null : cursor.getString(offset + 74), // statusText
            cursor.isNull(offset + 75) ? null : cursor.getString(offset + 75), // substituteFlag
            cursor.getInt(offset + 76), // subType
            cursor.isNull(offset + 77) ? null : cursor.getString(offset + 77), // syncFlag
            cursor.isNull(offset + 78) ? null : cursor.getString(offset + 78), // tabType
            cursor.isNull(offset + 79) ? null : cursor.getString(offset + 79), // taskFrom
            cursor.getInt(offset + 80), // taskKind
            cursor.isNull(offset + 81) ? null : cursor.getString(offset + 81), // taskStatus
            cursor.isNull(offset + 82) ? null : cursor.getString(offset + 82), // taskTitle
            cursor.isNull(offset + 83) ? null : cursor.getString(offset + 83), // taskType
            cursor.isNull(offset + 84) ? null : cursor.getString(offset + 84), // taskUnique
            cursor.isNull(offset + 85) ? null : cursor.getString(offset + 85), // title
            cursor.isNull(offset + 86) ? null : cursor.getString(offset + 86), // type
            cursor.isNull(offset + 87) ? null : cursor.getString(offset + 87), // uploader
            cursor.isNull(offset + 88) ? null : cursor.getString(offset + 88), // uploadTime
            cursor.isNull(offset + 89) ? null : cursor.getString(offset + 89), // uploadType
            cursor.isNull(offset + 90) ? null : cursor.getString(offset + 90) // url
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CacheEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setTaskId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setApiName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setApiUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setArea(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setArrangeStatus(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAssistFlag(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCacheId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCacheKey(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCachePath(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCacheStatus(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCacheType(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setCategory(cursor.getInt(offset + 13));
        entity.setCategoryName(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setCheckId(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setCheckKey(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setCode(cursor.getInt(offset + 17));
        entity.setCompleteCount(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setContent(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setCreateTime(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setDataKey(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setDealNum(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setDes(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setDescription(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setDetailJson(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setDownloading(cursor.getShort(offset + 26) != 0);
        entity.setEndTime(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setExpiredFlag(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setExpireFlag(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setFileName(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setFlag(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setFrequency(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setFrequencyCount(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setHouseName(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setHreceiverFlag(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setIconUrl(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        entity.setImageUrl(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
        entity.setIsExpires(cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38));
        entity.setIsHreceiver(cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39));
        entity.setIsOvertime(cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40));
        entity.setIsPastDue(cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41));
        entity.setIsReplace(cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42));
        entity.setJsonData(cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43));
        entity.setKey(cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44));
        entity.setLabel(cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45));
        entity.setLocalPath(cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46));
        entity.setMajor(cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47));
        entity.setModule(cursor.isNull(offset + 48) ? null : cursor.getString(offset + 48));
        entity.setModuleId(cursor.getInt(offset + 49));
        entity.setName(cursor.isNull(offset + 50) ? null : cursor.getString(offset + 50));
        entity.setOverdueTimestamp(cursor.isNull(offset + 51) ? null : cursor.getString(offset + 51));
        entity.setParams(cursor.isNull(offset + 52) ? null : cursor.getString(offset + 52));
        entity.setParentCategoryName(cursor.isNull(offset + 53) ? null : cursor.getString(offset + 53));
        entity.setPastDue(cursor.getShort(offset + 54) != 0);
        entity.setPath(cursor.isNull(offset + 55) ? null : cursor.getString(offset + 55));
        entity.setPublishTimestamp(cursor.isNull(offset + 56) ? null : cursor.getString(offset + 56));
        entity.setPublishTimeText(cursor.isNull(offset + 57) ? null : cursor.getString(offset + 57));
        entity.setRangeType(cursor.isNull(offset + 58) ? null : cursor.getString(offset + 58));
        entity.setRate(cursor.getInt(offset + 59));
        entity.setRateType(cursor.isNull(offset + 60) ? null : cursor.getString(offset + 60));
        entity.setRead(cursor.isNull(offset + 61) ? null : cursor.getString(offset + 61));
        entity.setReceiverId(cursor.isNull(offset + 62) ? null : cursor.getString(offset + 62));
        entity.setReceiveTime(cursor.isNull(offset + 63) ? null : cursor.getString(offset + 63));
        entity.setRequestCode(cursor.getInt(offset + 64));
        entity.setRequestData(cursor.isNull(offset + 65) ? null : cursor.getString(offset + 65));
        entity.setRoomNumber(cursor.isNull(offset + 66) ? null : cursor.getString(offset + 66));
        entity.setSaveState(cursor.isNull(offset + 67) ? null : cursor.getString(offset + 67));
        entity.setSender(cursor.isNull(offset + 68) ? null : cursor.getString(offset + 68));
        entity.setSendTime(cursor.isNull(offset + 69) ? null : cursor.getString(offset + 69));
        entity.setSource(cursor.isNull(offset + 70) ? null : cursor.getString(offset + 70));
        entity.setStartTime(cursor.isNull(offset + 71) ? null : cursor.getString(offset + 71));
        entity.setState(cursor.isNull(offset + 72) ? null : cursor.getString(offset + 72));
        entity.setStatus(cursor.isNull(offset + 73) ? null : cursor.getString(offset + 73));
        entity.setStatusText(cursor.isNull(offset + 74) ? null : cursor.getString(offset + 74));
        entity.setSubstituteFlag(cursor.isNull(offset + 75) ? null : cursor.getString(offset + 75));
        entity.setSubType(cursor.getInt(offset + 76));
        entity.setSyncFlag(cursor.isNull(offset + 77) ? null : cursor.getString(offset + 77));
        entity.setTabType(cursor.isNull(offset + 78) ? null : cursor.getString(offset + 78));
        entity.setTaskFrom(cursor.isNull(offset + 79) ? null : cursor.getString(offset + 79));
        entity.setTaskKind(cursor.getInt(offset + 80));
        entity.setTaskStatus(cursor.isNull(offset + 81) ? null : cursor.getString(offset + 81));
        entity.setTaskTitle(cursor.isNull(offset + 82) ? null : cursor.getString(offset + 82));
        entity.setTaskType(cursor.isNull(offset + 83) ? null : cursor.getString(offset + 83));
        entity.setTaskUnique(cursor.isNull(offset + 84) ? null : cursor.getString(offset + 84));
        entity.setTitle(cursor.isNull(offset + 85) ? null : cursor.getString(offset + 85));
        entity.setType(cursor.isNull(offset + 86) ? null : cursor.getString(offset + 86));
        entity.setUploader(cursor.isNull(offset + 87) ? null : cursor.getString(offset + 87));
        entity.setUploadTime(cursor.isNull(offset + 88) ? null : cursor.getString(offset + 88));
        entity.setUploadType(cursor.isNull(offset + 89) ? null : cursor.getString(offset + 89));
        entity.setUrl(cursor.isNull(offset + 90) ? null : cursor.getString(offset + 90));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(CacheEntity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(CacheEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CacheEntity entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "cacheList" to-many relationship of User. */
    public List<CacheEntity> queryCachesByUserId(Long userId) {
        synchronized (this) {
            if (user_CacheListQuery == null) {
                QueryBuilder<CacheEntity> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.UserId.eq(null));
                user_CacheListQuery = queryBuilder.build();
            }
        }
        Query<CacheEntity> query = user_CacheListQuery.forCurrentThread();
        query.setParameter(0, userId);
        return query.list();
    }

}
