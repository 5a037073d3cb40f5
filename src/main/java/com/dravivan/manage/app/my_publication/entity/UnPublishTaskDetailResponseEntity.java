/*
 * Response holding one unpublished task in taskInfo, on top of the status and message from
 * InfoResponseEntity; taskInfo has only a getter.
 */
package com.dravivan.manage.app.my_publication.entity;

import com.dravivan.manage.app.entity.InfoResponseEntity;

public class UnPublishTaskDetailResponseEntity extends InfoResponseEntity {

	private UnpublishTaskDetailEntity taskInfo;

	public UnpublishTaskDetailEntity getTaskInfo() {
		return taskInfo;
	}
	
	
}
