/*
 * Holds three lists of SearchListBean entries (list, profess and searchList) with plain accessors.
 */
package com.dravivan.manage.app.data_statistics.multipurpose.entity;

import java.util.List;

public class SearchConditionEntity {

	private List<SearchListBean> list;
	private List<SearchListBean> profess;
	private List<SearchListBean> searchList;

	/**
	 * Nothing in this class assigns list, so getList returns null unless the field is written
	 * directly, for example by reflection-based mapping.
	 */
	public List<SearchListBean> getList() {
		return list;
	}

	public List<SearchListBean> getProfess() {
		return profess;
	}

	public List<SearchListBean> getSearchList() {
		return searchList;
	}

	public void setProfess(List<SearchListBean> profess) {
		this.profess = profess;
	}

	public void setSearchList(List<SearchListBean> searchList) {
		this.searchList = searchList;
	}

}
