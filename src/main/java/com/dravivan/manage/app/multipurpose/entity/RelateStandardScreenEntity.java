/*
 * Response adding the department, category and description tree of DepartmentListEntity to
 * InfoResponseEntity.
 */
package com.dravivan.manage.app.multipurpose.entity;

import com.dravivan.manage.app.entity.InfoResponseEntity;

import java.util.List;

public class RelateStandardScreenEntity extends InfoResponseEntity {

	private List<DepartmentListEntity> list;


	public List<DepartmentListEntity> getList() {
		return list;
	}
}
