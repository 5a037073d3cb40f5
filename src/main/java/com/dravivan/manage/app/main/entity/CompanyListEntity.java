/*
 * One id-and-name shape serves both companies and estates; the list an entry sits in tells which
 * it is.
 */
package com.dravivan.manage.app.main.entity;

/**
 * A company (group) or an estate in the estate-switch lists.
 */
public class CompanyListEntity {

	private String id;
	private String name;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

}
