/*
 * Response body for the suggestion record list: inherited status and message plus data, a list of
 * SuggestionRecordEntity.
 */
package com.dravivan.manage.app.scan_code.entity;

import com.dravivan.manage.app.entity.InfoResponseEntity;

import java.util.ArrayList;

/**
 * 我的建议上报记录
 */
public class SuggestionRecordResponseEntity extends InfoResponseEntity {
	/**
	 * Starts null; setData replaces the whole list reference.
	 */
	private ArrayList<SuggestionRecordEntity> data;

	public ArrayList<SuggestionRecordEntity> getData() {
		return data;
	}

	public void setData(ArrayList<SuggestionRecordEntity> data) {
		this.data = data;
	}

}
