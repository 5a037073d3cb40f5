/*
 * Read-only description/id pair with the same shape as CatedecsIdEntity, listed under
 * StandardCatesEntity.
 */
package com.dravivan.manage.app.multipurpose.entity;

public class StandardCatedesEntity {

	private String catedes;
	private String id;

	public String getCatedes() {
		return catedes;
	}

	public String getId() {
		return id;
	}

}
