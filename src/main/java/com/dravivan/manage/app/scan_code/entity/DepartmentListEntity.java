/*
 * Plain data holder for one department or person row, read through getters. Every field, the head
 * count included, stays a string as received.
 */
package com.dravivan.manage.app.scan_code.entity;

/**
 * 科室（部门）列表项：标准科室，也用作选择接收部门时的一行
 */
public class DepartmentListEntity {

	private String id;      //科室id
	private String name;    //科室名称
	/**
	 * 是否已安排（接收部门列表中用），服务器给出的原值
	 */
	private String arrange_status;
	private String num;     //人数

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getArrange_status() {
		return arrange_status;
	}

	public String getNum() {
		return num;
	}
}
