/*
 * Response adding a list of StandardDepartmentEntity trees to what InfoResponseEntity carries.
 */
package com.dravivan.manage.app.multipurpose.entity;

import com.dravivan.manage.app.entity.InfoResponseEntity;

import java.util.List;

public class StandardTitleEntity extends InfoResponseEntity {

	private List<StandardDepartmentEntity> list;

	public List<StandardDepartmentEntity> getList() {
		return list;
	}

}
