/*
 * Keeps one shared set of permission flags, a project list and two message strings, reached
 * through getInstance, which builds the object on first call and returns that same object
 * afterwards. Each of the 30 boolean flags starts false and has its own is-getter and setter, and
 * setters touch only their own field, so any mix of flags can be true together. clearAllTag puts
 * every flag back to false and projectList back to null but keeps releaseMsg and reportMsg, so a
 * caller rebuilding permissions after a reset starts from all flags false with the old messages in
 * place.
 */
package com.dravivan.manage.app.main.entity;

import java.util.List;

public class PermissionEntity {
	/**
	 * Stored and returned by reference; null until setProjectList is called and again after
	 * clearAllTag.
	 */
	private List<ModuleEntity> projectList;
	/**
	 * Unlike every other field, releaseMsg and reportMsg survive clearAllTag and keep their last
	 * value.
	 */
	private String releaseMsg;
	private String reportMsg;
	/**
	 * The explicit false initialisers match the Java default for boolean fields, so a fresh
	 * instance and one just passed through clearAllTag read the same for every flag.
	 */
	private boolean isAlreadySendOrder = false;
	private boolean isAlreadyComplete = false;
	private boolean isAlreadyQualified = false;
	private boolean isAwaitSendOrder = false;
	private boolean isPastDueSendOrder = false;
	private boolean isNeedModification = false;
	private boolean isAssignOrder = false;
	private boolean isCompleteOrder = false;
	private boolean isReportedOrder = false;
	private boolean isTaskComplete = false;
	private boolean isTaskReported = false;
	private boolean isCloseTask = false;
	private boolean isPublicationEditing = false;
	private boolean isPublicationDelete = false;
	private boolean isHaveTakePicture = false;
	private boolean isAssignDispatchTask = false;
	private boolean isAssignSpecialTask = false;
	/**
	 * Unlike the other flags, its setter keeps the prefix: setIshaveScanCode, with getter
	 * ishaveScanCode().
	 */
	private boolean ishaveScanCode = false;
	private boolean isHandoverPosition = false;
	private boolean isPersonageCentre = false;
	private boolean isCompanyPosition = false;

	/**
	 * The six work-order flags and the three get-task flags below are reset by clearAllTag
	 * together with the rest; nothing keeps them mutually exclusive.
	 */
	private boolean isWorkOrderSponsor = false; // 工单-发起
	private boolean isWorkOrderAwaitExamine = false; // 工单-待审核
	private boolean isWorkOrderExamine = false; // 工单-已审核
	private boolean isWorkOrderUnassign = false; // 工单-待分派
	private boolean isWorkOrderAssign = false; // 工单-已分派
	private boolean isWorkOrderOvertime = false; // 工单-超时

	private boolean isGetComplainTask = false;
	private boolean isGetUnfinishTask = false;
	private boolean isGetFinishTask = false;


	/**
	 * Null until the first getInstance call. No constructor is declared, so the implicit public
	 * one still lets other code create separate objects that do not share these flags.
	 */
	private static PermissionEntity instance;

	/**
	 * Builds the instance lazily: the first call finds null and constructs it, every later call
	 * skips the branch and returns the same object, so a flag set through one caller is seen by
	 * all.
	 */
	public static PermissionEntity getInstance() {
		if (instance == null) {
			instance = new PermissionEntity();
		}
		return instance;
	}

	/**
	 * 清除所有标记
	 */
	public void clearAllTag() {
		// Assigns false to each of the 30 flags in turn; a new flag field must be added here too,
		// or it will survive a reset.
		isAwaitSendOrder = false;
		isPastDueSendOrder = false;
		isAlreadySendOrder = false;
		isNeedModification = false;
		isAlreadyQualified = false;
		isAlreadyComplete = false;
		isAssignOrder = false;
		isCompleteOrder = false;
		isReportedOrder = false;
		isCloseTask = false;
		isPublicationEditing = false;
		isPublicationDelete = false;
		isTaskComplete = false;
		isTaskReported = false;
		isHaveTakePicture = false;
		ishaveScanCode = false;
		isAssignDispatchTask = false;
		isAssignSpecialTask = false;
		isHandoverPosition = false;
		isPersonageCentre = false;
		isCompanyPosition = false;

		isWorkOrderSponsor = false;
		isWorkOrderExamine = false;
		isWorkOrderAwaitExamine = false;
		isWorkOrderUnassign = false;
		isWorkOrderAssign =false;
		isWorkOrderOvertime = false;

		isGetComplainTask = false;
		isGetUnfinishTask = false;
		isGetFinishTask = false;

		// Set to null, not an empty list, so getProjectList returns null after a reset until
		// setProjectList is called again.
		projectList = null;

	}

	public List<ModuleEntity> getProjectList() {
		return projectList;
	}

	public String getReleaseMsg() {
		return releaseMsg;
	}

	public String getReportMsg() {
		return reportMsg;
	}

	public boolean isAlreadyComplete() {
		return isAlreadyComplete;
	}

	public boolean isAlreadyQualified() {
		return isAlreadyQualified;
	}

	public boolean isAlreadySendOrder() {
		return isAlreadySendOrder;
	}

	public boolean isAssignDispatchTask() {
		return isAssignDispatchTask;
	}

	public boolean isAssignOrder() {
		return isAssignOrder;
	}

	public boolean isAwaitSendOrder() {
		return isAwaitSendOrder;
	}

	public boolean isCloseTask() {
		return isCloseTask;
	}

	public boolean isCompleteOrder() {
		return isCompleteOrder;
	}

	public boolean isHandoverPosition() {
		return isHandoverPosition;
	}

	public boolean isHaveTakePicture() {
		return isHaveTakePicture;
	}

	public boolean isNeedModification() {
		return isNeedModification;
	}

	public boolean isPastDueSendOrder() {
		return isPastDueSendOrder;
	}

	public boolean isPublicationDelete() {
		return isPublicationDelete;
	}

	public boolean isPublicationEditing() {
		return isPublicationEditing;
	}

	public boolean isReportedOrder() {
		return isReportedOrder;
	}

	public boolean isTaskComplete() {
		return isTaskComplete;
	}

	public boolean isTaskReported() {
		return isTaskReported;
	}

	public boolean isAssignSpecialTask() {
		return isAssignSpecialTask;
	}

	public boolean ishaveScanCode() {
		return ishaveScanCode;
	}

	public boolean isPersonageCentre() {
		return isPersonageCentre;
	}

	public boolean isCompanyPosition() {
		return isCompanyPosition;
	}

	public boolean isGetComplainTask() {
		return isGetComplainTask;
	}

	public boolean isGetUnfinishTask() {
		return isGetUnfinishTask;
	}

	public boolean isGetFinishTask() {
		return isGetFinishTask;
	}

	/**
	 * Each setter writes only its own flag and checks nothing else, so setting one order state
	 * does not clear a previous one; call clearAllTag first to start from all false.
	 */
	public void setAlreadyComplete(boolean isAlreadyComplete) {
		this.isAlreadyComplete = isAlreadyComplete;
	}

	public void setAlreadyQualified(boolean isAlreadyQualified) {
		this.isAlreadyQualified = isAlreadyQualified;
	}

	public void setAlreadySendOrder(boolean isAlreadySendOrder) {
		this.isAlreadySendOrder = isAlreadySendOrder;
	}

	public void setAssignDispatchTask(boolean isAssignDispatchTask) {
		this.isAssignDispatchTask = isAssignDispatchTask;
	}

	public void setAssignOrder(boolean isAssignOrder) {
		this.isAssignOrder = isAssignOrder;
	}

	public void setAwaitSendOrder(boolean isAwaitSendOrder) {
		this.isAwaitSendOrder = isAwaitSendOrder;
	}

	public void setCloseTask(boolean isCloseTask) {
		this.isCloseTask = isCloseTask;
	}

	public void setCompleteOrder(boolean isCompleteOrder) {
		this.isCompleteOrder = isCompleteOrder;
	}

	public void setHandoverPosition(boolean isHandoverPosition) {
		this.isHandoverPosition = isHandoverPosition;
	}

	public void setHaveTakePicture(boolean isHaveTakePicture) {
		this.isHaveTakePicture = isHaveTakePicture;
	}

	public void setNeedModification(boolean isNeedModification) {
		this.isNeedModification = isNeedModification;
	}

	public void setPastDueSendOrder(boolean isPastDueSendOrder) {
		this.isPastDueSendOrder = isPastDueSendOrder;
	}

	/**
	 * Keeps the caller's list object itself, so later changes the caller makes to that list are
	 * visible through getProjectList, and clearAllTag drops only this reference.
	 */
	public void setProjectList(List<ModuleEntity> projectList) {
		this.projectList = projectList;
	}

	public void setPublicationDelete(boolean isPublicationDelete) {
		this.isPublicationDelete = isPublicationDelete;
	}

	public void setPublicationEditing(boolean isPublicationEditing) {
		this.isPublicationEditing = isPublicationEditing;
	}

	/**
	 * Stores the value as given, including null; neither this nor setReportMsg is undone by
	 * clearAllTag.
	 */
	public void setReleaseMsg(String releaseMsg) {
		this.releaseMsg = releaseMsg;
	}

	public void setReportMsg(String reportMsg) {
		this.reportMsg = reportMsg;
	}

	public void setReportedOrder(boolean isReportedOrder) {
		this.isReportedOrder = isReportedOrder;
	}

	public void setTaskComplete(boolean isTaskComplete) {
		this.isTaskComplete = isTaskComplete;
	}

	public void setTaskReported(boolean isTaskReported) {
		this.isTaskReported = isTaskReported;
	}

	public void setAssignSpecialTask(boolean isAssignSpecialTask) {
		this.isAssignSpecialTask = isAssignSpecialTask;
	}

	public void setIshaveScanCode(boolean ishaveScanCode) {
		this.ishaveScanCode = ishaveScanCode;
	}

	public void setPersonageCentre(boolean isPersonageCentre) {
		this.isPersonageCentre = isPersonageCentre;
	}

	public void setCompanyPosition(boolean isCompanyPosition) {
		this.isCompanyPosition = isCompanyPosition;
	}

	public boolean isWorkOrderSponsor() {
		return isWorkOrderSponsor;
	}

	public boolean isWorkOrderAwaitExamine() {
		return isWorkOrderAwaitExamine;
	}

	public boolean isWorkOrderExamine() {
		return isWorkOrderExamine;
	}

	public boolean isWorkOrderUnassign() {
		return isWorkOrderUnassign;
	}

	public boolean isWorkOrderAssign() {
		return isWorkOrderAssign;
	}

	public boolean isWorkOrderOvertime() {
		return isWorkOrderOvertime;
	}

	/**
	 * Work-order setters assign the field without this., which works because the parameter name
	 * drops the is prefix and does not shadow the field.
	 */
	public void setWorkOrderSponsor(boolean workOrderSponsor) {
		isWorkOrderSponsor = workOrderSponsor;
	}

	public void setWorkOrderAwaitExamine(boolean workOrderAwaitExamine) {
		isWorkOrderAwaitExamine = workOrderAwaitExamine;
	}

	public void setWorkOrderExamine(boolean workOrderExamine) {
		isWorkOrderExamine = workOrderExamine;
	}

	public void setWorkOrderUnassign(boolean workOrderUnassign) {
		isWorkOrderUnassign = workOrderUnassign;
	}

	public void setWorkOrderAssign(boolean workOrderAssign) {
		isWorkOrderAssign = workOrderAssign;
	}

	public void setWorkOrderOvertime(boolean workOrderOvertime) {
		isWorkOrderOvertime = workOrderOvertime;
	}

	public void setGetComplainTask(boolean getComplainTask) {
		isGetComplainTask = getComplainTask;
	}

	public void setGetUnfinishTask(boolean getUnfinishTask) {
		isGetUnfinishTask = getUnfinishTask;
	}

	public void setGetFinishTask(boolean getFinishTask) {
		isGetFinishTask = getFinishTask;
	}


}
