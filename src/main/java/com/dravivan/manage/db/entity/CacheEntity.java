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

    private static final long serialVersionUID = 1L;

    @Id(autoincrement = true)
    private Long id;
    private Long userId;
    private String taskId;
    private String apiName;
    private String apiUrl;
    private String area;
    private String arrangeStatus;
    private String assistFlag;
    private String cacheId;
    private String cacheKey;
    private String cachePath;
    private String cacheStatus;
    private String cacheType;
    private int category;
    private String categoryName;
    private String checkId;
    private String checkKey;
    private int code;
    private String completeCount;
    private String content;
    private String createTime;
    private String dataKey;
    private String dealNum;
    private String des;
    private String description;
    private String detailJson;
    private boolean downloading;
    private String endTime;
    private String expiredFlag;
    private String expireFlag;
    private String fileName;
    private String flag;
    private String frequency;
    private String frequencyCount;
    private String houseName;
    private String hreceiverFlag;
    private String iconUrl;
    private String imageUrl;
    private String isExpires;
    private String isHreceiver;
    private String isOvertime;
    private String isPastDue;
    private String isReplace;
    private String jsonData;
    private String key;
    private String label;
    private String localPath;
    private String major;
    private String module;
    private int moduleId;
    private String name;
    private String overdueTimestamp;
    private String params;
    private String parentCategoryName;
    private boolean pastDue;
    private String path;
    private String publishTimestamp;
    private String publishTimeText;
    private String rangeType;
    private int rate;
    private String rateType;
    private String read;
    private String receiverId;
    private String receiveTime;
    private int requestCode;
    private String requestData;
    private String roomNumber;
    private String saveState;
    private String sender;
    private String sendTime;
    private String source;
    private String startTime;
    private String state;
    private String status;
    private String statusText;
    private String substituteFlag;
    private int subType;
    private String syncFlag;
    private String tabType;
    private String taskFrom;
    private int taskKind;
    private String taskStatus;
    private String taskTitle;
    private String taskType;
    private String taskUnique;
    private String title;
    private String type;
    private String uploader;
    private String uploadTime;
    private String uploadType;
    private String url;

    public CacheEntity() {
    }

    public CacheEntity(Long id, Long userId, String taskId, String apiName, String apiUrl, String area, String arrangeStatus, String assistFlag, String cacheId, String cacheKey, String cachePath, String cacheStatus, String cacheType, int category, String categoryName, String checkId, String checkKey, int code, String completeCount, String content, String createTime, String dataKey, String dealNum, String des, String description, String detailJson, boolean downloading, String endTime, String expiredFlag, String expireFlag, String fileName, String flag, String frequency, String frequencyCount, String houseName, String hreceiverFlag, String iconUrl, String imageUrl, String isExpires, String isHreceiver, String isOvertime, String isPastDue, String isReplace, String jsonData, String key, String label, String localPath, String major, String module, int moduleId, String name, String overdueTimestamp, String params, String parentCategoryName, boolean pastDue, String path, String publishTimestamp, String publishTimeText, String rangeType, int rate, String rateType, String read, String receiverId, String receiveTime, int requestCode, String requestData, String roomNumber, String saveState, String sender, String sendTime, String source, String startTime, String state, String status, String statusText, String substituteFlag, int subType, String syncFlag, String tabType, String taskFrom, int taskKind, String taskStatus, String taskTitle, String taskType, String taskUnique, String title, String type, String uploader, String uploadTime, String uploadType, String url) {
        this.id = id;
        this.userId = userId;
        this.taskId = taskId;
        this.apiName = apiName;
        this.apiUrl = apiUrl;
        this.area = area;
        this.arrangeStatus = arrangeStatus;
        this.assistFlag = assistFlag;
        this.cacheId = cacheId;
        this.cacheKey = cacheKey;
        this.cachePath = cachePath;
        this.cacheStatus = cacheStatus;
        this.cacheType = cacheType;
        this.category = category;
        this.categoryName = categoryName;
        this.checkId = checkId;
        this.checkKey = checkKey;
        this.code = code;
        this.completeCount = completeCount;
        this.content = content;
        this.createTime = createTime;
        this.dataKey = dataKey;
        this.dealNum = dealNum;
        this.des = des;
        this.description = description;
        this.detailJson = detailJson;
        this.downloading = downloading;
        this.endTime = endTime;
        this.expiredFlag = expiredFlag;
        this.expireFlag = expireFlag;
        this.fileName = fileName;
        this.flag = flag;
        this.frequency = frequency;
        this.frequencyCount = frequencyCount;
        this.houseName = houseName;
        this.hreceiverFlag = hreceiverFlag;
        this.iconUrl = iconUrl;
        this.imageUrl = imageUrl;
        this.isExpires = isExpires;
        this.isHreceiver = isHreceiver;
        this.isOvertime = isOvertime;
        this.isPastDue = isPastDue;
        this.isReplace = isReplace;
        this.jsonData = jsonData;
        this.key = key;
        this.label = label;
        this.localPath = localPath;
        this.major = major;
        this.module = module;
        this.moduleId = moduleId;
        this.name = name;
        this.overdueTimestamp = overdueTimestamp;
        this.params = params;
        this.parentCategoryName = parentCategoryName;
        this.pastDue = pastDue;
        this.path = path;
        this.publishTimestamp = publishTimestamp;
        this.publishTimeText = publishTimeText;
        this.rangeType = rangeType;
        this.rate = rate;
        this.rateType = rateType;
        this.read = read;
        this.receiverId = receiverId;
        this.receiveTime = receiveTime;
        this.requestCode = requestCode;
        this.requestData = requestData;
        this.roomNumber = roomNumber;
        this.saveState = saveState;
        this.sender = sender;
        this.sendTime = sendTime;
        this.source = source;
        this.startTime = startTime;
        this.state = state;
        this.status = status;
        this.statusText = statusText;
        this.substituteFlag = substituteFlag;
        this.subType = subType;
        this.syncFlag = syncFlag;
        this.tabType = tabType;
        this.taskFrom = taskFrom;
        this.taskKind = taskKind;
        this.taskStatus = taskStatus;
        this.taskTitle = taskTitle;
        this.taskType = taskType;
        this.taskUnique = taskUnique;
        this.title = title;
        this.type = type;
        this.uploader = uploader;
        this.uploadTime = uploadTime;
        this.uploadType = uploadType;
        this.url = url;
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

    public String getApiName() {
        return this.apiName;
    }

    public void setApiName(String apiName) {
        this.apiName = apiName;
    }

    public String getApiUrl() {
        return this.apiUrl;
    }

    public void setApiUrl(String apiUrl) {
        this.apiUrl = apiUrl;
    }

    public String getArea() {
        return this.area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getArrangeStatus() {
        return this.arrangeStatus;
    }

    public void setArrangeStatus(String arrangeStatus) {
        this.arrangeStatus = arrangeStatus;
    }

    public String getAssistFlag() {
        return this.assistFlag;
    }

    public void setAssistFlag(String assistFlag) {
        this.assistFlag = assistFlag;
    }

    public String getCacheId() {
        return this.cacheId;
    }

    public void setCacheId(String cacheId) {
        this.cacheId = cacheId;
    }

    public String getCacheKey() {
        return this.cacheKey;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public String getCachePath() {
        return this.cachePath;
    }

    public void setCachePath(String cachePath) {
        this.cachePath = cachePath;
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

    public int getCategory() {
        return this.category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public String getCategoryName() {
        return this.categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCheckId() {
        return this.checkId;
    }

    public void setCheckId(String checkId) {
        this.checkId = checkId;
    }

    public String getCheckKey() {
        return this.checkKey;
    }

    public void setCheckKey(String checkKey) {
        this.checkKey = checkKey;
    }

    public int getCode() {
        return this.code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getCompleteCount() {
        return this.completeCount;
    }

    public void setCompleteCount(String completeCount) {
        this.completeCount = completeCount;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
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

    public String getExpiredFlag() {
        return this.expiredFlag;
    }

    public void setExpiredFlag(String expiredFlag) {
        this.expiredFlag = expiredFlag;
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

    public String getFlag() {
        return this.flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getFrequency() {
        return this.frequency;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public String getFrequencyCount() {
        return this.frequencyCount;
    }

    public void setFrequencyCount(String frequencyCount) {
        this.frequencyCount = frequencyCount;
    }

    public String getHouseName() {
        return this.houseName;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public String getHreceiverFlag() {
        return this.hreceiverFlag;
    }

    public void setHreceiverFlag(String hreceiverFlag) {
        this.hreceiverFlag = hreceiverFlag;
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

    public String getIsPastDue() {
        return this.isPastDue;
    }

    public void setIsPastDue(String isPastDue) {
        this.isPastDue = isPastDue;
    }

    public String getIsReplace() {
        return this.isReplace;
    }

    public void setIsReplace(String isReplace) {
        this.isReplace = isReplace;
    }

    public String getJsonData() {
        return this.jsonData;
    }

    public void setJsonData(String jsonData) {
        this.jsonData = jsonData;
    }

    public String getKey() {
        return this.key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getLabel() {
        return this.label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLocalPath() {
        return this.localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getMajor() {
        return this.major;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public String getModule() {
        return this.module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public int getModuleId() {
        return this.moduleId;
    }

    public void setModuleId(int moduleId) {
        this.moduleId = moduleId;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOverdueTimestamp() {
        return this.overdueTimestamp;
    }

    public void setOverdueTimestamp(String overdueTimestamp) {
        this.overdueTimestamp = overdueTimestamp;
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

    public String getPublishTimestamp() {
        return this.publishTimestamp;
    }

    public void setPublishTimestamp(String publishTimestamp) {
        this.publishTimestamp = publishTimestamp;
    }

    public String getPublishTimeText() {
        return this.publishTimeText;
    }

    public void setPublishTimeText(String publishTimeText) {
        this.publishTimeText = publishTimeText;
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

    public String getReceiveTime() {
        return this.receiveTime;
    }

    public void setReceiveTime(String receiveTime) {
        this.receiveTime = receiveTime;
    }

    public int getRequestCode() {
        return this.requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public String getRequestData() {
        return this.requestData;
    }

    public void setRequestData(String requestData) {
        this.requestData = requestData;
    }

    public String getRoomNumber() {
        return this.roomNumber;
    }

    public void setRoomNumber(String roomNumber) {
        this.roomNumber = roomNumber;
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

    public String getSource() {
        return this.source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getStartTime() {
        return this.startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getState() {
        return this.state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatusText() {
        return this.statusText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public String getSubstituteFlag() {
        return this.substituteFlag;
    }

    public void setSubstituteFlag(String substituteFlag) {
        this.substituteFlag = substituteFlag;
    }

    public int getSubType() {
        return this.subType;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public String getSyncFlag() {
        return this.syncFlag;
    }

    public void setSyncFlag(String syncFlag) {
        this.syncFlag = syncFlag;
    }

    public String getTabType() {
        return this.tabType;
    }

    public void setTabType(String tabType) {
        this.tabType = tabType;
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

    public String getTaskStatus() {
        return this.taskStatus;
    }

    public void setTaskStatus(String taskStatus) {
        this.taskStatus = taskStatus;
    }

    public String getTaskTitle() {
        return this.taskTitle;
    }

    public void setTaskTitle(String taskTitle) {
        this.taskTitle = taskTitle;
    }

    public String getTaskType() {
        return this.taskType;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public String getTaskUnique() {
        return this.taskUnique;
    }

    public void setTaskUnique(String taskUnique) {
        this.taskUnique = taskUnique;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUploader() {
        return this.uploader;
    }

    public void setUploader(String uploader) {
        this.uploader = uploader;
    }

    public String getUploadTime() {
        return this.uploadTime;
    }

    public void setUploadTime(String uploadTime) {
        this.uploadTime = uploadTime;
    }

    public String getUploadType() {
        return this.uploadType;
    }

    public void setUploadType(String uploadType) {
        this.uploadType = uploadType;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
