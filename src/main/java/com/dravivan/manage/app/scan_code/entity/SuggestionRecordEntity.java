/*
 * Holds one suggestion record (its id, content, creation time and attached media), exposed through
 * getters only, with no setters or constructor arguments.
 */
package com.dravivan.manage.app.scan_code.entity;

import com.dravivan.manage.app.spcial_project_tasks.entity.MediaEntity;

import java.util.List;

/**
 * 我的建议上报记录实体类
 */
public class SuggestionRecordEntity {
	
	private String id;    //建议id
	private String content; //建议内容
	private String createtime; //建议上报时间
	/**
	 * Starts null like the other fields, since nothing in the class assigns it.
	 */
	private List<MediaEntity> pic;  
	public String getContent() {
		return content;
	}
	public String getCreatetime() {
		return createtime;
	}
	public String getId() {
		return id;
	}
	public List<MediaEntity> getPic() {
		return pic;
	}
	
	

}
