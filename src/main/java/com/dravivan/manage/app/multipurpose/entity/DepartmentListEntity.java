/*
 * Top level of a three-level tree: a department holds categories, and each category holds
 * description/id pairs.
 */
package com.dravivan.manage.app.multipurpose.entity;

import java.util.List;

public class DepartmentListEntity {

	private String department;
	/**
	 * [{"cate":"", "list_r":[{"catedes":"","id":""},{"catedes":"","id":""}]}]
	 */
	private List<CateListEntity> list_c;

	public String getDepartment() {
		return department;
	}

	public List<CateListEntity> getList_c() {
		return list_c;
	}

}
