/*
 * Plain data holder for one standard sub-task, read only through its getters.
 */
package com.dravivan.manage.app.scan_code.entity;

/**
 * 标准子任务列表项
 */
public class RegularTaskListEntity {

	private String id;      //子任务（标准）id
	private String name;    //子任务名称

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
