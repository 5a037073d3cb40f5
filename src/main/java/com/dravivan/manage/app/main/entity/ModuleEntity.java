/*
 * Tree node: a module's pagelist holds permissions of the same type. num is an int, so a missing
 * badge parses as 0, while pagelist is null when absent, so callers must check it before walking
 * it.
 */
package com.dravivan.manage.app.main.entity;

import java.util.ArrayList;

/**
 * One module of the home grid or one permission under it: name is the key the code switches on,
 * title the text shown, icon a path under the image base address, num the badge count, and
 * pagelist the permissions below it.
 */
public class ModuleEntity {

	private String name;
	private String title;
	private String icon;
	private int num;
	private ArrayList<ModuleEntity> pagelist;

	public String getName() {
		return name;
	}

	public String getTitle() {
		return title;
	}

	public String getIcon() {
		return icon;
	}

	public int getNum() {
		return num;
	}

	public ArrayList<ModuleEntity> getPagelist() {
		return pagelist;
	}

}
