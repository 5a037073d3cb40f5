/*
 * Holds one locally stored report draft as a flat greenDAO entity: each field becomes its own
 * column, and greenDAO builds the table and DAO from these annotations. There is no logic beyond
 * plain assignment. Nothing is validated, trimmed, defaulted or kept consistent between fields, so
 * whatever a caller sets is what gets saved. String and Long fields can be null. The boolean and
 * int fields always hold a value, false or 0 until set. Because the class is also Serializable,
 * the same object can travel whole through Java serialization as well as be persisted.
 */
package com.dravivan.manage.db.entity;

import java.io.Serializable;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * Local draft of a report (photos, videos, texts and the parties of a task, work order or
 * check) kept until it is uploaded. One row per draft; {@code userId} ties it to its
 * {@link User}.
 *
 * The fields are the ones the report screens, the cache centre and the upload list set and
 * read.
 */
@Entity
public class ReportedEntity implements Serializable {

    /**
     * Fixed at 1 so a serialized copy stays readable after compatible edits such as adding a
     * field. Changing an existing field's type breaks reading older serialized copies, and
     * changing this number is how the class is marked as no longer compatible with them.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Boxed Long, so a new draft carries null until it is inserted; greenDAO then assigns the key
     * and writes it back here. With autoincrement the table uses SQLite AUTOINCREMENT, so keys are
     * never reused: if rows 1 to 3 exist and row 3 is deleted, the next insert still gets 4.
     */
    @Id(autoincrement = true)
    private Long id;
    /**
     * A plain column, not a greenDAO relation, so null is accepted and deleting the user leaves
     * this row in place. Listing one user's drafts means filtering on this value.
     */
    private Long userId;
    /**
     * Kept apart from reportedTaskId further down. Both are free text set independently, and
     * nothing in this class copies one into the other or checks that they match.
     */
    private String taskId;
    private String address;
    /**
     * Holds several ids in one String, with assistNames holding the names. Any pairing between the
     * two, by position or otherwise, is kept only by the callers; this class never splits or joins
     * them.
     */
    private String assistIds;
    private String assistNames;
    private String authorId;
    private String authorName;
    private String authorPhone;
    private String authorSyid;
    private String belongArea;
    private String belongToArea;
    private String buildId;
    private String buildName;
    private String buildSyid;
    /**
     * Primitive, so greenDAO makes the column NOT NULL and a fresh object reads false. There is no
     * way to store "unknown" here, unlike the String flags such as isCheck.
     */
    private boolean cacheCheck;
    private String categoryId;
    private String categoryIdSyid;
    private String categoryListId;
    private String categoryListName;
    private String categoryName;
    private String checkDetailId;
    /**
     * Primitive like cacheCheck: never null, false until set. It is read through
     * isCheckIdAppended, not a get-prefixed accessor.
     */
    private boolean checkIdAppended;
    private String checkStandard;
    private String coid;
    private String coidName;
    private String coidSyid;
    private String companyId;
    private String complain;
    private String complainant;
    private String complainantDepart;
    private String completeTimeText;
    private String content;
    private String cttId;
    private String dealNum;
    private String departId;
    /**
     * des, describe and description are three separate columns, as are taskDes, taskDescribe and
     * taskDescription below. A value set on one is never visible through the others, so readers
     * must use the same one the writer used.
     */
    private String des;
    private String describe;
    private String description;
    private String displayMode;
    private String dutyName;
    private String eid;
    /**
     * Times are kept as text and never parsed here. Sorting or comparing them as Strings is
     * lexical: "9:00" sorts after "10:00" because '9' is greater than '1'.
     */
    private String endTime;
    private String extraFilePath;
    private String fileType;
    private String handleTime;
    /**
     * A boolean column that sits beside the String fields isHreceiver and requestIsHreceiver. The
     * three are set independently, so one saying yes says nothing about the others.
     */
    private boolean hasHreceiver;
    private String houseId;
    private String houseName;
    private String houseSyid;
    private String hreceiverId;
    /**
     * Several receiver ids packed into one String, alongside the single hreceiverId and the names
     * in hreceiverNames. This class never relates any of the three.
     */
    private String hreceiverIds;
    private String hreceiverNames;
    /**
     * Many file paths held in one String, and the same holds for videoPaths, taskPicPaths and
     * taskVideoPaths. How the paths are separated is up to the callers; nothing here splits or
     * checks them.
     */
    private String imagePaths;
    /**
     * A String rather than a boolean, so any text, the empty string or null can be stored. Callers
     * must agree on the values they compare against, since no constant or check exists here.
     */
    private String isCheck;
    private String isComplain;
    private String isHreceiver;
    private String isOverdue;
    private String marks;
    private String ownerName;
    private String ownerPhone;
    /**
     * Boolean, while isOverdue above is a String. Both are stored separately and are never derived
     * from each other or from endTime.
     */
    private boolean pastDue;
    private String personId;
    private String planString;
    private String questionClassify;
    private String rangeType;
    private String rateNum;
    private String receiverId;
    private String receiverName;
    private String receiverUserId;
    private String reportedTaskId;
    private String reporter;
    private String reporterName;
    private String reportTime;
    private String requestIsHreceiver;
    private String requireUpload;
    private String roomNumberText;
    /**
     * Primitive int with no range check. A fresh object holds 0, and any value, negative or very
     * large, is stored as given.
     */
    private int satisfaction;
    private String sender;
    private String senderId;
    private String sendTime;
    /**
     * Only the path text is stored. The file it points to is not created, checked or deleted by
     * this class, so removing the row leaves the file on disk.
     */
    private String signaturePath;
    private String sourceType;
    private String standardId;
    private String standardName;
    private String subscribeTime;
    private String subscribeTimeText;
    private String subType;
    private String taskDes;
    private String taskDescribe;
    private String taskDescription;
    private String taskPicPaths;
    private String taskType;
    private String taskVideoPaths;
    private String title;
    private String type;
    private String typeView;
    private String userType;
    private String videoPaths;

    /**
     * Leaves every reference field null, every boolean false and satisfaction 0. Callers using it
     * fill the draft field by field through the setters.
     */
    public ReportedEntity() {
    }

    /**
     * Takes every column in declaration order, id first, and assigns each one unchanged. With
     * dozens of adjacent String parameters, swapping two, such as des and describe, still compiles
     * and silently stores each value in the other's column. Adding or removing a field means
     * editing this parameter list and the assignments below in the same order.
     */
    public ReportedEntity(Long id, Long userId, String taskId, String address, String assistIds, String assistNames, String authorId, String authorName, String authorPhone, String authorSyid, String belongArea, String belongToArea, String buildId, String buildName, String buildSyid, boolean cacheCheck, String categoryId, String categoryIdSyid, String categoryListId, String categoryListName, String categoryName, String checkDetailId, boolean checkIdAppended, String checkStandard, String coid, String coidName, String coidSyid, String companyId, String complain, String complainant, String complainantDepart, String completeTimeText, String content, String cttId, String dealNum, String departId, String des, String describe, String description, String displayMode, String dutyName, String eid, String endTime, String extraFilePath, String fileType, String handleTime, boolean hasHreceiver, String houseId, String houseName, String houseSyid, String hreceiverId, String hreceiverIds, String hreceiverNames, String imagePaths, String isCheck, String isComplain, String isHreceiver, String isOverdue, String marks, String ownerName, String ownerPhone, boolean pastDue, String personId, String planString, String questionClassify, String rangeType, String rateNum, String receiverId, String receiverName, String receiverUserId, String reportedTaskId, String reporter, String reporterName, String reportTime, String requestIsHreceiver, String requireUpload, String roomNumberText, int satisfaction, String sender, String senderId, String sendTime, String signaturePath, String sourceType, String standardId, String standardName, String subscribeTime, String subscribeTimeText, String subType, String taskDes, String taskDescribe, String taskDescription, String taskPicPaths, String taskType, String taskVideoPaths, String title, String type, String typeView, String userType, String videoPaths) {
        // A null id here marks the object as not yet inserted, the same state the no-argument
        // constructor gives.
        this.id = id;
        this.userId = userId;
        this.taskId = taskId;
        this.address = address;
        this.assistIds = assistIds;
        this.assistNames = assistNames;
        this.authorId = authorId;
        this.authorName = authorName;
        this.authorPhone = authorPhone;
        this.authorSyid = authorSyid;
        this.belongArea = belongArea;
        this.belongToArea = belongToArea;
        this.buildId = buildId;
        this.buildName = buildName;
        this.buildSyid = buildSyid;
        this.cacheCheck = cacheCheck;
        this.categoryId = categoryId;
        this.categoryIdSyid = categoryIdSyid;
        this.categoryListId = categoryListId;
        this.categoryListName = categoryListName;
        this.categoryName = categoryName;
        this.checkDetailId = checkDetailId;
        this.checkIdAppended = checkIdAppended;
        this.checkStandard = checkStandard;
        this.coid = coid;
        this.coidName = coidName;
        this.coidSyid = coidSyid;
        this.companyId = companyId;
        this.complain = complain;
        this.complainant = complainant;
        this.complainantDepart = complainantDepart;
        this.completeTimeText = completeTimeText;
        this.content = content;
        this.cttId = cttId;
        this.dealNum = dealNum;
        this.departId = departId;
        this.des = des;
        this.describe = describe;
        this.description = description;
        this.displayMode = displayMode;
        this.dutyName = dutyName;
        this.eid = eid;
        this.endTime = endTime;
        this.extraFilePath = extraFilePath;
        this.fileType = fileType;
        this.handleTime = handleTime;
        this.hasHreceiver = hasHreceiver;
        this.houseId = houseId;
        this.houseName = houseName;
        this.houseSyid = houseSyid;
        this.hreceiverId = hreceiverId;
        this.hreceiverIds = hreceiverIds;
        this.hreceiverNames = hreceiverNames;
        this.imagePaths = imagePaths;
        this.isCheck = isCheck;
        this.isComplain = isComplain;
        this.isHreceiver = isHreceiver;
        this.isOverdue = isOverdue;
        this.marks = marks;
        this.ownerName = ownerName;
        this.ownerPhone = ownerPhone;
        this.pastDue = pastDue;
        this.personId = personId;
        this.planString = planString;
        this.questionClassify = questionClassify;
        this.rangeType = rangeType;
        this.rateNum = rateNum;
        this.receiverId = receiverId;
        this.receiverName = receiverName;
        this.receiverUserId = receiverUserId;
        this.reportedTaskId = reportedTaskId;
        this.reporter = reporter;
        this.reporterName = reporterName;
        this.reportTime = reportTime;
        this.requestIsHreceiver = requestIsHreceiver;
        this.requireUpload = requireUpload;
        this.roomNumberText = roomNumberText;
        this.satisfaction = satisfaction;
        this.sender = sender;
        this.senderId = senderId;
        this.sendTime = sendTime;
        this.signaturePath = signaturePath;
        this.sourceType = sourceType;
        this.standardId = standardId;
        this.standardName = standardName;
        this.subscribeTime = subscribeTime;
        this.subscribeTimeText = subscribeTimeText;
        this.subType = subType;
        this.taskDes = taskDes;
        this.taskDescribe = taskDescribe;
        this.taskDescription = taskDescription;
        this.taskPicPaths = taskPicPaths;
        this.taskType = taskType;
        this.taskVideoPaths = taskVideoPaths;
        this.title = title;
        this.type = type;
        this.typeView = typeView;
        this.userType = userType;
        this.videoPaths = videoPaths;
    }

    /**
     * Null until the object has been inserted or loaded. greenDAO's update and delete by key rely
     * on this value, so it must match the row's real key.
     */
    public Long getId() {
        return this.id;
    }

    /**
     * Setting a key by hand makes the next insert try that key, which fails with a constraint
     * error if the row already exists; insertOrReplace overwrites it instead. Setting null before
     * insert makes greenDAO create a new row.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public Long getUserId() {
        return this.userId;
    }

    /**
     * Setters only change this object. The draft moves to another user's list only after the
     * caller saves it through the DAO.
     */
    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getTaskId() {
        return this.taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getAddress() {
        return this.address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAssistIds() {
        return this.assistIds;
    }

    public void setAssistIds(String assistIds) {
        this.assistIds = assistIds;
    }

    public String getAssistNames() {
        return this.assistNames;
    }

    public void setAssistNames(String assistNames) {
        this.assistNames = assistNames;
    }

    public String getAuthorId() {
        return this.authorId;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public String getAuthorName() {
        return this.authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getAuthorPhone() {
        return this.authorPhone;
    }

    public void setAuthorPhone(String authorPhone) {
        this.authorPhone = authorPhone;
    }

    public String getAuthorSyid() {
        return this.authorSyid;
    }

    public void setAuthorSyid(String authorSyid) {
        this.authorSyid = authorSyid;
    }

    public String getBelongArea() {
        return this.belongArea;
    }

    public void setBelongArea(String belongArea) {
        this.belongArea = belongArea;
    }

    public String getBelongToArea() {
        return this.belongToArea;
    }

    public void setBelongToArea(String belongToArea) {
        this.belongToArea = belongToArea;
    }

    public String getBuildId() {
        return this.buildId;
    }

    public void setBuildId(String buildId) {
        this.buildId = buildId;
    }

    public String getBuildName() {
        return this.buildName;
    }

    public void setBuildName(String buildName) {
        this.buildName = buildName;
    }

    public String getBuildSyid() {
        return this.buildSyid;
    }

    public void setBuildSyid(String buildSyid) {
        this.buildSyid = buildSyid;
    }

    /**
     * Uses the is-prefix for a primitive boolean, which JavaBeans tooling maps to the property
     * cacheCheck. Renaming the method changes the property name those tools see.
     */
    public boolean isCacheCheck() {
        return this.cacheCheck;
    }

    public void setCacheCheck(boolean cacheCheck) {
        this.cacheCheck = cacheCheck;
    }

    public String getCategoryId() {
        return this.categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryIdSyid() {
        return this.categoryIdSyid;
    }

    public void setCategoryIdSyid(String categoryIdSyid) {
        this.categoryIdSyid = categoryIdSyid;
    }

    public String getCategoryListId() {
        return this.categoryListId;
    }

    public void setCategoryListId(String categoryListId) {
        this.categoryListId = categoryListId;
    }

    public String getCategoryListName() {
        return this.categoryListName;
    }

    public void setCategoryListName(String categoryListName) {
        this.categoryListName = categoryListName;
    }

    public String getCategoryName() {
        return this.categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCheckDetailId() {
        return this.checkDetailId;
    }

    public void setCheckDetailId(String checkDetailId) {
        this.checkDetailId = checkDetailId;
    }

    /**
     * Returns the stored flag as set. Nothing in this class appends an id or sets this flag on its
     * own.
     */
    public boolean isCheckIdAppended() {
        return this.checkIdAppended;
    }

    public void setCheckIdAppended(boolean checkIdAppended) {
        this.checkIdAppended = checkIdAppended;
    }

    public String getCheckStandard() {
        return this.checkStandard;
    }

    public void setCheckStandard(String checkStandard) {
        this.checkStandard = checkStandard;
    }

    public String getCoid() {
        return this.coid;
    }

    public void setCoid(String coid) {
        this.coid = coid;
    }

    public String getCoidName() {
        return this.coidName;
    }

    public void setCoidName(String coidName) {
        this.coidName = coidName;
    }

    public String getCoidSyid() {
        return this.coidSyid;
    }

    public void setCoidSyid(String coidSyid) {
        this.coidSyid = coidSyid;
    }

    public String getCompanyId() {
        return this.companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getComplain() {
        return this.complain;
    }

    public void setComplain(String complain) {
        this.complain = complain;
    }

    public String getComplainant() {
        return this.complainant;
    }

    public void setComplainant(String complainant) {
        this.complainant = complainant;
    }

    public String getComplainantDepart() {
        return this.complainantDepart;
    }

    public void setComplainantDepart(String complainantDepart) {
        this.complainantDepart = complainantDepart;
    }

    public String getCompleteTimeText() {
        return this.completeTimeText;
    }

    public void setCompleteTimeText(String completeTimeText) {
        this.completeTimeText = completeTimeText;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCttId() {
        return this.cttId;
    }

    public void setCttId(String cttId) {
        this.cttId = cttId;
    }

    public String getDealNum() {
        return this.dealNum;
    }

    public void setDealNum(String dealNum) {
        this.dealNum = dealNum;
    }

    public String getDepartId() {
        return this.departId;
    }

    public void setDepartId(String departId) {
        this.departId = departId;
    }

    public String getDes() {
        return this.des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getDescribe() {
        return this.describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDisplayMode() {
        return this.displayMode;
    }

    public void setDisplayMode(String displayMode) {
        this.displayMode = displayMode;
    }

    public String getDutyName() {
        return this.dutyName;
    }

    public void setDutyName(String dutyName) {
        this.dutyName = dutyName;
    }

    public String getEid() {
        return this.eid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    /**
     * Returns the stored text as is. No formatting or time-zone handling happens here, so callers
     * parse it if they need a real time.
     */
    public String getEndTime() {
        return this.endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getExtraFilePath() {
        return this.extraFilePath;
    }

    public void setExtraFilePath(String extraFilePath) {
        this.extraFilePath = extraFilePath;
    }

    public String getFileType() {
        return this.fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getHandleTime() {
        return this.handleTime;
    }

    public void setHandleTime(String handleTime) {
        this.handleTime = handleTime;
    }

    /**
     * Uses a get-prefix for a primitive boolean where cacheCheck uses is. JavaBeans accepts both
     * forms, so the property is still named hasHreceiver.
     */
    public boolean getHasHreceiver() {
        return this.hasHreceiver;
    }

    /**
     * Updates only this flag. isHreceiver, requestIsHreceiver and the receiver id fields keep
     * their old values.
     */
    public void setHasHreceiver(boolean hasHreceiver) {
        this.hasHreceiver = hasHreceiver;
    }

    public String getHouseId() {
        return this.houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public String getHouseName() {
        return this.houseName;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public String getHouseSyid() {
        return this.houseSyid;
    }

    public void setHouseSyid(String houseSyid) {
        this.houseSyid = houseSyid;
    }

    public String getHreceiverId() {
        return this.hreceiverId;
    }

    public void setHreceiverId(String hreceiverId) {
        this.hreceiverId = hreceiverId;
    }

    public String getHreceiverIds() {
        return this.hreceiverIds;
    }

    public void setHreceiverIds(String hreceiverIds) {
        this.hreceiverIds = hreceiverIds;
    }

    public String getHreceiverNames() {
        return this.hreceiverNames;
    }

    public void setHreceiverNames(String hreceiverNames) {
        this.hreceiverNames = hreceiverNames;
    }

    /**
     * Returns the whole packed String, null if never set. Callers must handle null before
     * splitting it.
     */
    public String getImagePaths() {
        return this.imagePaths;
    }

    public void setImagePaths(String imagePaths) {
        this.imagePaths = imagePaths;
    }

    /**
     * Returns the raw String. A null here and an empty String are different stored values, and
     * this class treats neither as false.
     */
    public String getIsCheck() {
        return this.isCheck;
    }

    public void setIsCheck(String isCheck) {
        this.isCheck = isCheck;
    }

    public String getIsComplain() {
        return this.isComplain;
    }

    public void setIsComplain(String isComplain) {
        this.isComplain = isComplain;
    }

    public String getIsHreceiver() {
        return this.isHreceiver;
    }

    public void setIsHreceiver(String isHreceiver) {
        this.isHreceiver = isHreceiver;
    }

    public String getIsOverdue() {
        return this.isOverdue;
    }

    public void setIsOverdue(String isOverdue) {
        this.isOverdue = isOverdue;
    }

    public String getMarks() {
        return this.marks;
    }

    public void setMarks(String marks) {
        this.marks = marks;
    }

    public String getOwnerName() {
        return this.ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getOwnerPhone() {
        return this.ownerPhone;
    }

    public void setOwnerPhone(String ownerPhone) {
        this.ownerPhone = ownerPhone;
    }

    /**
     * Like getHasHreceiver, a get-prefixed boolean accessor, so the bean property is pastDue. It
     * returns false both when the draft is on time and when the flag was never set.
     */
    public boolean getPastDue() {
        return this.pastDue;
    }

    /**
     * Changes only this flag. isOverdue is left as it was.
     */
    public void setPastDue(boolean pastDue) {
        this.pastDue = pastDue;
    }

    public String getPersonId() {
        return this.personId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public String getPlanString() {
        return this.planString;
    }

    public void setPlanString(String planString) {
        this.planString = planString;
    }

    public String getQuestionClassify() {
        return this.questionClassify;
    }

    public void setQuestionClassify(String questionClassify) {
        this.questionClassify = questionClassify;
    }

    public String getRangeType() {
        return this.rangeType;
    }

    public void setRangeType(String rangeType) {
        this.rangeType = rangeType;
    }

    public String getRateNum() {
        return this.rateNum;
    }

    public void setRateNum(String rateNum) {
        this.rateNum = rateNum;
    }

    public String getReceiverId() {
        return this.receiverId;
    }

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }

    public String getReceiverName() {
        return this.receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getReceiverUserId() {
        return this.receiverUserId;
    }

    public void setReceiverUserId(String receiverUserId) {
        this.receiverUserId = receiverUserId;
    }

    public String getReportedTaskId() {
        return this.reportedTaskId;
    }

    public void setReportedTaskId(String reportedTaskId) {
        this.reportedTaskId = reportedTaskId;
    }

    public String getReporter() {
        return this.reporter;
    }

    public void setReporter(String reporter) {
        this.reporter = reporter;
    }

    public String getReporterName() {
        return this.reporterName;
    }

    public void setReporterName(String reporterName) {
        this.reporterName = reporterName;
    }

    public String getReportTime() {
        return this.reportTime;
    }

    public void setReportTime(String reportTime) {
        this.reportTime = reportTime;
    }

    public String getRequestIsHreceiver() {
        return this.requestIsHreceiver;
    }

    public void setRequestIsHreceiver(String requestIsHreceiver) {
        this.requestIsHreceiver = requestIsHreceiver;
    }

    public String getRequireUpload() {
        return this.requireUpload;
    }

    public void setRequireUpload(String requireUpload) {
        this.requireUpload = requireUpload;
    }

    public String getRoomNumberText() {
        return this.roomNumberText;
    }

    public void setRoomNumberText(String roomNumberText) {
        this.roomNumberText = roomNumberText;
    }

    /**
     * Returns 0 both for a draft never rated and for one explicitly set to 0. A reader cannot tell
     * these apart from this value alone.
     */
    public int getSatisfaction() {
        return this.satisfaction;
    }

    /**
     * Stores any int without clamping, so range rules must be enforced by the callers that set it.
     */
    public void setSatisfaction(int satisfaction) {
        this.satisfaction = satisfaction;
    }

    public String getSender() {
        return this.sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getSenderId() {
        return this.senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getSendTime() {
        return this.sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public String getSignaturePath() {
        return this.signaturePath;
    }

    /**
     * Replaces only the stored path text. Any earlier signature file it pointed to is left
     * untouched.
     */
    public void setSignaturePath(String signaturePath) {
        this.signaturePath = signaturePath;
    }

    public String getSourceType() {
        return this.sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getStandardId() {
        return this.standardId;
    }

    public void setStandardId(String standardId) {
        this.standardId = standardId;
    }

    public String getStandardName() {
        return this.standardName;
    }

    public void setStandardName(String standardName) {
        this.standardName = standardName;
    }

    public String getSubscribeTime() {
        return this.subscribeTime;
    }

    public void setSubscribeTime(String subscribeTime) {
        this.subscribeTime = subscribeTime;
    }

    public String getSubscribeTimeText() {
        return this.subscribeTimeText;
    }

    public void setSubscribeTimeText(String subscribeTimeText) {
        this.subscribeTimeText = subscribeTimeText;
    }

    public String getSubType() {
        return this.subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public String getTaskDes() {
        return this.taskDes;
    }

    public void setTaskDes(String taskDes) {
        this.taskDes = taskDes;
    }

    public String getTaskDescribe() {
        return this.taskDescribe;
    }

    public void setTaskDescribe(String taskDescribe) {
        this.taskDescribe = taskDescribe;
    }

    public String getTaskDescription() {
        return this.taskDescription;
    }

    public void setTaskDescription(String taskDescription) {
        this.taskDescription = taskDescription;
    }

    public String getTaskPicPaths() {
        return this.taskPicPaths;
    }

    public void setTaskPicPaths(String taskPicPaths) {
        this.taskPicPaths = taskPicPaths;
    }

    public String getTaskType() {
        return this.taskType;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public String getTaskVideoPaths() {
        return this.taskVideoPaths;
    }

    public void setTaskVideoPaths(String taskVideoPaths) {
        this.taskVideoPaths = taskVideoPaths;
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

    public String getTypeView() {
        return this.typeView;
    }

    public void setTypeView(String typeView) {
        this.typeView = typeView;
    }

    public String getUserType() {
        return this.userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    /**
     * Returns the packed String of paths exactly as last stored, or null.
     */
    public String getVideoPaths() {
        return this.videoPaths;
    }

    /**
     * Replaces the whole stored String. To add one path, callers must read the current value,
     * combine it in their own format and set the result.
     */
    public void setVideoPaths(String videoPaths) {
        this.videoPaths = videoPaths;
    }

}
