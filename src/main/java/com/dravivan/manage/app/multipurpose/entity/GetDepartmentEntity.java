/*
 * Response wrapper that adds a department list to InfoResponseEntity. The list's element type is
 * the scan_code package's DepartmentListEntity, not the class of that name in this package.
 */
package com.dravivan.manage.app.multipurpose.entity;

import com.dravivan.manage.app.entity.InfoResponseEntity;

import java.util.ArrayList;

public class GetDepartmentEntity extends InfoResponseEntity {

	/**
	 * The fully qualified type keeps this package's own DepartmentListEntity from being used here.
	 */
	private ArrayList<com.dravivan.manage.app.scan_code.entity.DepartmentListEntity> list;

	public ArrayList<com.dravivan.manage.app.scan_code.entity.DepartmentListEntity> getList() {
		return list;
	}

	public void setList(ArrayList<com.dravivan.manage.app.scan_code.entity.DepartmentListEntity> list) {
		this.list = list;
	}

}
