/*
 * Carries an inherited status and message plus a department list declared as List, so any List
 * implementation can be set or returned.
 */
package com.dravivan.manage.app.scan_code.entity;

import com.dravivan.manage.app.entity.InfoResponseEntity;

import java.util.List;

/**
 * 品种列表
 */
public class GetBranchVarietyResponseEntity extends InfoResponseEntity {
	
	private List<DepartmentListEntity> department_list;

	public List<DepartmentListEntity> getDepartment_list() {
		return department_list;
	}

	public void setDepartment_list(List<DepartmentListEntity> department_list) {
		this.department_list = department_list;
	}
	
	

}
