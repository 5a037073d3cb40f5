/*
 * Plain data holder for one ranking row, read only through getters. It has no setters, so its
 * field names must match the response keys for the row to be filled.
 */
package com.dravivan.manage.app.ranking_list.entity;

/**
 * One row of a ranking: its place (order), the estate's or employee's id, name, picture, the
 * employee's department and the rate in percent.
 */
public class RankEntity {

	private String id;
	private int order;
	private String name;
	private String pic_link;
	private String department;
	private String rate;

	public String getId() {
		return id;
	}

	public int getOrder() {
		return order;
	}

	public String getName() {
		return name;
	}

	public String getPic_link() {
		return pic_link;
	}

	public String getDepartment() {
		return department;
	}

	public String getRate() {
		return rate;
	}
}
