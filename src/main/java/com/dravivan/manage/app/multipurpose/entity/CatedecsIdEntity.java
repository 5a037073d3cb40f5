/*
 * Read-only pair of a category description and its id, listed under CateListEntity.
 */
package com.dravivan.manage.app.multipurpose.entity;

public class CatedecsIdEntity {

	private String catedes;
	private String id;

	public String getCatedes() {
		return catedes;
	}

	public String getId() {
		return id;
	}

}
