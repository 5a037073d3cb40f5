/*
 * One node of a problem-category tree. Each entry carries its own ids, parent id, level, name,
 * unit, timing strings and click and complaint flags, all as text, and child holds the next level
 * down. Getters expose these read-only.
 */
package com.dravivan.manage.app.multipurpose.entity;

import java.util.List;

public class ProblemCategoryEntity {

	private String coid;
	private String finish_time;
	private String handling_time;
	private String id;
	private String is_click;
	private String is_complain;
	private String level;
	private String name;
	private String organize_id;
	private String parent_id;
	private String syid;
	/** 二级的 */
	private List<ProblemCategoryEntity> child;
	private String unit;

	public String getCoid() {
		return coid;
	}

	/**
	 * The getter names differ from the field names: this returns finish_time.
	 */
	public String getFinishTime() {
		return finish_time;
	}

	/**
	 * Returns handling_time.
	 */
	public String getHandTime() {
		return handling_time;
	}

	public String getId() {
		return id;
	}

	public String getIs_click() {
		return is_click;
	}

	public String getIs_complain() {
		return is_complain;
	}

	public String getLevel() {
		return level;
	}

	/**
	 * Returns the child list, not a list at this level; it is null when no children were set.
	 */
	public List<ProblemCategoryEntity> getList() {
		return child;
	}

	public String getName() {
		return name;
	}

	public String getOrganize_id() {
		return organize_id;
	}

	public String getParent_id() {
		return parent_id;
	}

	public String getSyid() {
		return syid;
	}

}
