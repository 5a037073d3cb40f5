/*
 * Holds the detail of one unpublished task as strings plus a list of media. Getters return stored
 * values unchanged except in two cases: marks falls back to "0" and pic falls back to an empty
 * list when they are null.
 */
package com.dravivan.manage.app.my_publication.entity;

import com.dravivan.manage.app.spcial_project_tasks.entity.MediaEntity;

import java.util.ArrayList;
import java.util.List;

public class UnpublishTaskDetailEntity {

	private String catedes;
	private String cateid;
	private String departid;
	private String file_type;
	private String id;
	private String is_valid;
	private String marks;
	private List<MediaEntity> pic;
	private String receiverid;
	private String requireupload;
	private String senderid;
	private String standard_id;
	private String taskid;

	private String receiverName;
	private String standardName;
	
	
	public String getCatedes() {
		return catedes;
	}
	public String getCateid() {
		return cateid;
	}
	public String getDepartid() {
		return departid;
	}
	public String getFile_type() {
		return file_type;
	}
	public String getId() {
		return id;
	}
	public String getIs_valid() {
		return is_valid;
	}
	/**
	 * A null marks reads as "0", so callers always get a non-null string; there is no setter for
	 * marks in this class.
	 */
	public String getMarks() {
		return marks == null? "0": marks;
	}
	/**
	 * When pic is null, this returns a new empty list on each call without storing it, so items
	 * added to that list are lost. For example, getPic().add(m) on a fresh entity leaves pic null,
	 * and the next getPic() is empty again; call setPic to attach a list that stays.
	 */
	public List<MediaEntity> getPic() {
		return pic == null? new ArrayList<MediaEntity>(): pic;
	}
	public String getReceiverName() {
		return receiverName;
	}
	public String getReceiverid() {
		return receiverid;
	}
	public String getRequireupload() {
		return requireupload;
	}
	public String getSenderid() {
		return senderid;
	}
	public String getStandardName() {
		return standardName;
	}
	public String getStandard_id() {
		return standard_id;
	}
	public String getTaskid() {
		return taskid;
	}
	public void setCatedes(String catedes) {
		this.catedes = catedes;
	}
	public void setCateid(String cateid) {
		this.cateid = cateid;
	}
	public void setDepartid(String departid) {
		this.departid = departid;
	}
	public void setFile_type(String file_type) {
		this.file_type = file_type;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setIs_valid(String is_valid) {
		this.is_valid = is_valid;
	}
	public void setPic(List<MediaEntity> pic) {
		this.pic = pic;
	}
	public void setReceiverName(String receiverName) {
		this.receiverName = receiverName;
	}
	public void setReceiverid(String receiverid) {
		this.receiverid = receiverid;
	}
	public void setRequireupload(String requireupload) {
		this.requireupload = requireupload;
	}
	public void setSenderid(String senderid) {
		this.senderid = senderid;
	}
	public void setStandardName(String standardName) {
		this.standardName = standardName;
	}
	public void setStandard_id(String standard_id) {
		this.standard_id = standard_id;
	}
	public void setTaskid(String taskid) {
		this.taskid = taskid;
	}
	
	

	
	
	
}
