/*
 * Describes one task standard for display: its category and department names and ids, the
 * standard's name, the operating guide text and example step pictures. Most fields have a getter
 * and a setter, but departid and cateid have getters only, so no code in this class assigns them.
 */
package com.dravivan.manage.app.scan_code.entity;

import com.dravivan.manage.app.entity.InfoResponseEntity;
import com.dravivan.manage.app.spcial_project_tasks.entity.MediaEntity;

import java.util.List;

/**
 * 任务标准展示
 */
public class TaskStandardResponseEntity extends InfoResponseEntity {
	
	private String category;   //标准分类
	private String checkstandard;   //标准名称
	private String department;     //标准所属科室
	/**
	 * Only readable; the class has no setter for this field or for cateid.
	 */
	private String departid;     //标准所属科室id	
	private String cateid;     //标准分类id
	private String  check_require;   //操作指南
	
	private List<MediaEntity> pictures;  //标准操作步骤图片示例
	
	
	public String getCategory() {
		return category;
	}
	
	public String getCheckstandard() {
		return checkstandard;
	}
	
	public String getDepartment() {
		return department;
	}
	
	public List<MediaEntity> getPictures() {
		return pictures;
	}
	public void setCategory(String category) {
		this.category = category;
	}
	public void setCheck_require(String check_require) {
		this.check_require = check_require;
	}
	
	public void setCheckstandard(String checkstandard) {
		this.checkstandard = checkstandard;
	}
	
	public void setDepartment(String department) {
		this.department = department;
	}
	
	public void setPictures(List<MediaEntity> pictures) {
		this.pictures = pictures;
	}

	/**
	 * Returns the guide text stored by setCheck_require.
	 */
	public String getCheck_require() {
		return check_require;
	}
	public String getDepartid() {
		return departid;
	}
	public String getCateid() {
		return cateid;
	}
	
	
	
	

}
