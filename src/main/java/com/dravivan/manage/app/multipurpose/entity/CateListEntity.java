/*
 * Holds one category label and its list of description/id pairs, one level inside a department
 * entry.
 */
package com.dravivan.manage.app.multipurpose.entity;

import java.util.List;

public class CateListEntity {

	private String cate;
	private List<CatedecsIdEntity> list_r;

	public String getCate() {
		return cate;
	}

	public List<CatedecsIdEntity> getList_r() {
		return list_r;
	}

}
