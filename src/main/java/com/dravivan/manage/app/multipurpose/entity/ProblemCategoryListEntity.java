/*
 * Wraps the top level of the problem-category tree as one list.
 */
package com.dravivan.manage.app.multipurpose.entity;

import java.util.List;

public class ProblemCategoryListEntity {

	private List<ProblemCategoryEntity> list;

	public List<ProblemCategoryEntity> getList() {
		return list;
	}

}
