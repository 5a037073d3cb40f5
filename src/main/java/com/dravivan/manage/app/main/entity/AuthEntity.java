/*
 * Holds two ModuleEntity lists, modulelist and pagelist; each getter returns the stored list
 * itself, not a copy.
 */
package com.dravivan.manage.app.main.entity;

import java.util.ArrayList;

public class AuthEntity {

	private ArrayList<ModuleEntity> modulelist;
	private ArrayList<ModuleEntity> pagelist;

	public ArrayList<ModuleEntity> getModulelist() {
		return modulelist;
	}

	public ArrayList<ModuleEntity> getPagelist() {
		return pagelist;
	}

}
