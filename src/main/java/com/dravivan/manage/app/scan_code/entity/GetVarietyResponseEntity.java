/*
 * Response body for the category list: FragmentKindStandard parses JSON into it, checks the
 * inherited status and shows category_list.
 */
package com.dravivan.manage.app.scan_code.entity;

import com.dravivan.manage.app.entity.InfoResponseEntity;

import java.util.ArrayList;

/**
 * 扫码获取品种列表
 */
public class GetVarietyResponseEntity extends InfoResponseEntity {
	
	/**
	 * Null when the reply has no list; the reader substitutes an empty list.
	 */
	private ArrayList<CategoryListEntity> category_list;

	public ArrayList<CategoryListEntity> getCategory_list() {
		return category_list;
	}

	public void setCategory_list(ArrayList<CategoryListEntity> category_list) {
		this.category_list = category_list;
	}

	
	
	
}
