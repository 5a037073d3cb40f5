/*
 * Response body for the sub-task list: FragmentItemStandard parses JSON into it, checks the
 * inherited status and message, and shows regular_task_list.
 */
package com.dravivan.manage.app.scan_code.entity;

import com.dravivan.manage.app.entity.InfoResponseEntity;

import java.util.ArrayList;

/**
 * 展示的子任务列表
 */
public class CategoryDesResponseEntity extends InfoResponseEntity {
	
	/**
	 * Null when the parsed reply carries no list; the reader then uses an empty list.
	 */
	private ArrayList<RegularTaskListEntity> regular_task_list;

	public ArrayList<RegularTaskListEntity> getRegular_task_list() {
		return regular_task_list;
	}

	public void setRegular_task_list(ArrayList<RegularTaskListEntity> regular_task_list) {
		this.regular_task_list = regular_task_list;
	}
	
	
}
