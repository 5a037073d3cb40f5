/*
 * Recursive option node: child holds nested options of the same type and is null when none are
 * sent. Only id and name have setters, so an option built in code carries no children.
 */
package com.dravivan.manage.app.data_statistics.multipurpose.entity;

import java.util.List;

/**
 * One filter option (a company, project, department, profession or cycle); a project carries its
 * own options in child.
 */
public class SearchListBean {

	private String id;
	private String name;
	private List<SearchListBean> child;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public List<SearchListBean> getChild() {
		return child;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}
}
