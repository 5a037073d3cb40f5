/*
 * A category label with its StandardCatedesEntity entries; same shape as CateListEntity but with
 * that element type.
 */
package com.dravivan.manage.app.multipurpose.entity;

import java.util.List;

public class StandardCatesEntity {

	private String cate;
	private List<StandardCatedesEntity> list_r;

	public String getCate() {
		return cate;
	}

	public List<StandardCatedesEntity> getList_r() {
		return list_r;
	}

}
