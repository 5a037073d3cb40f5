/*
 * Response body for the department list: FragmentBranchStandard parses JSON into it, branches on
 * the inherited status and reads department_list.
 */
package com.dravivan.manage.app.scan_code.entity;

import com.dravivan.manage.app.entity.InfoResponseEntity;

import java.util.ArrayList;

/**
 * 科室列表返回实体类
 */
public class GetBranchResponseEntity extends InfoResponseEntity {
	
	/**
	 * Null when the reply has no list; the reader swaps in an empty one.
	 */
	private ArrayList<DepartmentListEntity> department_list;

	public ArrayList<DepartmentListEntity> getDepartment_list() {
		return department_list;
	}

	public void setDepartment_list(ArrayList<DepartmentListEntity> department_list) {
		this.department_list = department_list;
	}
	
	
	
}
