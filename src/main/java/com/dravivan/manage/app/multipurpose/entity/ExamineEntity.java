/*
 * Read-only record of one check item: its check standard, score, category and department (each as
 * a name plus an id), a profession id, the check requirement and attached pictures. It adds these
 * to whatever MessageRequiteEntity already carries. The class has only getters, so its fields are
 * set elsewhere and each reads null until then.
 */
package com.dravivan.manage.app.multipurpose.entity;

import com.dravivan.manage.app.spcial_project_tasks.entity.MediaEntity;
import com.dravivan.manage.entity.MessageRequiteEntity;

import java.util.ArrayList;

/**
 * "checkstandard":"", "marks":"", "category_id":"",
 * "category":"", "department_id":"", "department":"",
 * "check_require":"", "pic":[]
 */
public class ExamineEntity extends MessageRequiteEntity {

	private String category_id;

	private String category;

	private String department_id;

	private String department;
	private String professid;
	private String checkstandard;

	/** 核查要求 */
	private String check_require;

	/** 分值 */
	private String marks;

	/** 图片集 */
	private ArrayList<MediaEntity> pic;

	public String getCategory() {
		return category;
	}

	public String getCategory_id() {
		return category_id;
	}

	public String getCheck_require() {
		return check_require;
	}

	public String getCheckstandard() {
		return checkstandard;
	}

	public String getDepartment() {
		return department;
	}

	public String getDepartment_id() {
		return department_id;
	}

	/**
	 * The score is kept as text, so callers must parse it before any arithmetic.
	 */
	public String getMarks() {
		return marks;
	}

	/**
	 * Returns the stored list itself, so a caller's changes to it show up in this entity.
	 */
	public ArrayList<MediaEntity> getPic() {
		return pic;
	}

	public String getProfessid() {
		return professid;
	}

}
