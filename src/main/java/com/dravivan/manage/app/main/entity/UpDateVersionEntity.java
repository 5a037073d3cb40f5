/*
 * Holds an int version, 0 if never set, plus file_url, update_info and isupdate, the last kept as
 * a String, not a boolean.
 */
package com.dravivan.manage.app.main.entity;

public class UpDateVersionEntity {

	private int version;
	private String file_url;
	private String update_info;
	private String isupdate;
	public int getVersion() {
		return version;
	}

	public String getFile_url() {
		return file_url;
	}

	public String getUpdate_info() {
		return update_info;
	}

	public String getIsupdate() {
		return isupdate;
	}

}
