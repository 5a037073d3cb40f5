/*
 * Plain data holder for one category, read only through its two getters.
 */
package com.dravivan.manage.app.scan_code.entity;

/**
 * 标准品种（分类）列表项
 */
public class CategoryListEntity {

	private String id;      //品种id
	private String name;    //品种名称

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
