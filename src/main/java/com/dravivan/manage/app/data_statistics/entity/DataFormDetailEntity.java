/*
 * The fields have no setters and are filled from the response JSON by field name, so data or
 * rankList is null when the JSON lacks it.
 */
package com.dravivan.manage.app.data_statistics.entity;

import java.util.List;

/**
 * Response envelope for a statistics table: a status code, a message and the rows in
 * data.rankList.
 */
public class DataFormDetailEntity {

	private int status;
	private String msg;
	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public String getMsg() {
		return msg;
	}

	public int getStatus() {
		return status;
	}

	public static class DataBean {
		private List<FormItem> rankList;

		public List<FormItem> getRankList() {
			return rankList;
		}
	}
}
