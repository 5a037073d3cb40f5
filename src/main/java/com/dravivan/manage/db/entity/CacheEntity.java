/*
 * Holds one cached item as a greenDAO entity, as plain fields with matching getters and setters, a
 * no-argument constructor and a constructor that sets every field at once. Nothing here validates,
 * converts or derives values: each setter stores its argument as given and each getter returns the
 * stored value. Any rule about what a field may hold therefore lives in the code that fills and
 * reads it. Reads and writes to the database go through the DAO and session that DaoMaster
 * registers and creates.
 */
package com.dravivan.manage.db.entity;

import java.io.Serializable;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * Offline copy of a task, check item or work order that the user chose to cache: which
 * list it came from, the request that fetches its details again and what the cache
 * screens show for it. One row per cached item; {@code userId} ties it to its {@link User}.
 *
 * The fields are the ones the cache screens and the lists that cache items set and read.
 */
@Entity
public class CacheEntity implements Serializable {

    /**
     * Fixed at 1L, so Java serialization keeps accepting older serialized forms after compatible
     * changes such as added fields. Those fields come back with their default values instead of
     * the read throwing InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Boxed Long so it can be null. An entity inserted with a null id gets the next row key from
     * SQLite, and greenDAO writes that key back into this field. Inserting with an id that already
     * exists collides on the primary key.
     */
    @Id(autoincrement = true)
    private Long id;
    /**
     * Boxed, so a row may have no owner; nothing in this class checks that the value matches an
     * existing User row.
     */
    private Long userId;
    private String taskId;
    private String apiUrl;
    private String cacheStatus;
    private String cacheType;
    private String categoryName;
    private String checkKey;
    /**
     * Time values are kept as String, so no parsing or checking happens here. Any sort or
     * comparison on them is textual unless callers convert first.
     */
    private String createTime;
    private String dataKey;
    private String dealNum;
    private String des;
    private String description;
    /**
     * Stored as one text column that this class never parses, so malformed JSON is kept and only
     * surfaces where a caller reads it back.
     */
    private String detailJson;
    /**
     * Primitive booleans and ints cannot be null, and greenDAO maps them to NOT NULL columns. A
     * row built with the no-argument constructor holds false or 0 until a setter runs.
     */
    private boolean downloading;
    private String endTime;
    private String expireFlag;
    private String fileName;
    private String houseName;
    private String iconUrl;
    private String imageUrl;
    /**
     * isExpires, isHreceiver, isOvertime and isReplace are Strings, not booleans. Their values
     * compare as text, and null is a possible state distinct from any flag value.
     */
    private String isExpires;
    private String isHreceiver;
    private String isOvertime;
    private String isReplace;
    private String localPath;
    private String params;
    private String parentCategoryName;
    private boolean pastDue;
    private String path;
    private String rangeType;
    /**
     * Plain int with no range check, so any value, including a negative one, is stored as given.
     */
    private int rate;
    private String rateType;
    private String read;
    private String receiverId;
    private int requestCode;
    private String saveState;
    private String sender;
    private String sendTime;
    private String startTime;
    private String status;
    private String taskFrom;
    private int taskKind;
    private String taskType;
    private String title;

    /**
     * Leaves every object field null and every primitive field false or 0, so callers must set at
     * least the values they later read.
     */
    public CacheEntity() {
    }

    /**
     * Arguments are taken positionally in field declaration order, with many String parameters
     * side by side, so a swapped pair still compiles and silently stores values in the wrong
     * fields. Adding a field means adding a parameter in the matching position and updating every
     * caller. Passing null for id lets the database assign the key on insert.
     */
    public CacheEntity(Long id, Long userId, String taskId, String apiUrl, String cacheStatus, String cacheType, String categoryName, String checkKey, String createTime, String dataKey, String dealNum, String des, String description, String detailJson, boolean downloading, String endTime, String expireFlag, String fileName, String houseName, String iconUrl, String imageUrl, String isExpires, String isHreceiver, String isOvertime, String isReplace, String localPath, String params, String parentCategoryName, boolean pastDue, String path, String rangeType, int rate, String rateType, String read, String receiverId, int requestCode, String saveState, String sender, String sendTime, String startTime, String status, String taskFrom, int taskKind, String taskType, String title) {
        this.id = id;
        this.userId = userId;
        this.taskId = taskId;
        this.apiUrl = apiUrl;
        this.cacheStatus = cacheStatus;
        this.cacheType = cacheType;
        this.categoryName = categoryName;
        this.checkKey = checkKey;
        this.createTime = createTime;
        this.dataKey = dataKey;
        this.dealNum = dealNum;
        this.des = des;
        this.description = description;
        this.detailJson = detailJson;
        this.downloading = downloading;
        this.endTime = endTime;
        this.expireFlag = expireFlag;
        this.fileName = fileName;
        this.houseName = houseName;
        this.iconUrl = iconUrl;
        this.imageUrl = imageUrl;
        this.isExpires = isExpires;
        this.isHreceiver = isHreceiver;
        this.isOvertime = isOvertime;
        this.isReplace = isReplace;
        this.localPath = localPath;
        this.params = params;
        this.parentCategoryName = parentCategoryName;
        this.pastDue = pastDue;
        this.path = path;
        this.rangeType = rangeType;
        this.rate = rate;
        this.rateType = rateType;
        this.read = read;
        this.receiverId = receiverId;
        this.requestCode = requestCode;
        this.saveState = saveState;
        this.sender = sender;
        this.sendTime = sendTime;
        this.startTime = startTime;
        this.status = status;
        this.taskFrom = taskFrom;
        this.taskKind = taskKind;
        this.taskType = taskType;
        this.title = title;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUserId() {
        return this.userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getTaskId() {
        return this.taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getApiUrl() {
        return this.apiUrl;
    }

    public void setApiUrl(String apiUrl) {
        this.apiUrl = apiUrl;
    }

    public String getCacheStatus() {
        return this.cacheStatus;
    }

    public void setCacheStatus(String cacheStatus) {
        this.cacheStatus = cacheStatus;
    }

    public String getCacheType() {
        return this.cacheType;
    }

    public void setCacheType(String cacheType) {
        this.cacheType = cacheType;
    }

    public String getCategoryName() {
        return this.categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCheckKey() {
        return this.checkKey;
    }

    public void setCheckKey(String checkKey) {
        this.checkKey = checkKey;
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDataKey() {
        return this.dataKey;
    }

    public void setDataKey(String dataKey) {
        this.dataKey = dataKey;
    }

    public String getDealNum() {
        return this.dealNum;
    }

    public void setDealNum(String dealNum) {
        this.dealNum = dealNum;
    }

    public String getDes() {
        return this.des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDetailJson() {
        return this.detailJson;
    }

    public void setDetailJson(String detailJson) {
        this.detailJson = detailJson;
    }

    /**
     * Returns the stored flag unchanged. Nothing in this class clears it, so it stays true until a
     * caller calls setDownloading(false).
     */
    public boolean getDownloading() {
        return this.downloading;
    }

    public void setDownloading(boolean downloading) {
        this.downloading = downloading;
    }

    public String getEndTime() {
        return this.endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getExpireFlag() {
        return this.expireFlag;
    }

    public void setExpireFlag(String expireFlag) {
        this.expireFlag = expireFlag;
    }

    public String getFileName() {
        return this.fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getHouseName() {
        return this.houseName;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public String getIconUrl() {
        return this.iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getIsExpires() {
        return this.isExpires;
    }

    public void setIsExpires(String isExpires) {
        this.isExpires = isExpires;
    }

    public String getIsHreceiver() {
        return this.isHreceiver;
    }

    public void setIsHreceiver(String isHreceiver) {
        this.isHreceiver = isHreceiver;
    }

    public String getIsOvertime() {
        return this.isOvertime;
    }

    public void setIsOvertime(String isOvertime) {
        this.isOvertime = isOvertime;
    }

    public String getIsReplace() {
        return this.isReplace;
    }

    public void setIsReplace(String isReplace) {
        this.isReplace = isReplace;
    }

    /**
     * localPath, path and fileName are independent strings; this class never joins them or checks
     * that a file exists there.
     */
    public String getLocalPath() {
        return this.localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getParams() {
        return this.params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public String getParentCategoryName() {
        return this.parentCategoryName;
    }

    public void setParentCategoryName(String parentCategoryName) {
        this.parentCategoryName = parentCategoryName;
    }

    /**
     * Returns the pastDue flag as stored; it is never computed here from endTime or any other time
     * field.
     */
    public boolean isPastDue() {
        return this.pastDue;
    }

    public void setPastDue(boolean pastDue) {
        this.pastDue = pastDue;
    }

    public String getPath() {
        return this.path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getRangeType() {
        return this.rangeType;
    }

    public void setRangeType(String rangeType) {
        this.rangeType = rangeType;
    }

    public int getRate() {
        return this.rate;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public String getRateType() {
        return this.rateType;
    }

    public void setRateType(String rateType) {
        this.rateType = rateType;
    }

    public String getRead() {
        return this.read;
    }

    public void setRead(String read) {
        this.read = read;
    }

    public String getReceiverId() {
        return this.receiverId;
    }

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }

    public int getRequestCode() {
        return this.requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public String getSaveState() {
        return this.saveState;
    }

    public void setSaveState(String saveState) {
        this.saveState = saveState;
    }

    public String getSender() {
        return this.sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getSendTime() {
        return this.sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public String getStartTime() {
        return this.startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /**
     * status and cacheStatus are separate columns, and setting one never changes the other.
     */
    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTaskFrom() {
        return this.taskFrom;
    }

    public void setTaskFrom(String taskFrom) {
        this.taskFrom = taskFrom;
    }

    public int getTaskKind() {
        return this.taskKind;
    }

    public void setTaskKind(int taskKind) {
        this.taskKind = taskKind;
    }

    public String getTaskType() {
        return this.taskType;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public String getTitle() {
        return this.title;
    }

    /**
     * Accepts null or empty text unchanged; nothing here substitutes a default title.
     */
    public void setTitle(String title) {
        this.title = title;
    }

}
