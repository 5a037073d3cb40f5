/*
 * Carries one row of the task lists shown by NotCheckedFragment and NotPublishFragment, with every
 * server value kept as a string, plus a local isSelect flag that starts false. Getters return the
 * stored values unchanged, and some fields can only be read.
 */
package com.dravivan.manage.app.my_publication.entity;

public class NotCheckTaskEntity{
	private String company;
	private String des;
	private String eid;
	private String endtime;
	private String estate;
	private String estatelogo;
	private String finishtime;
	private String id;
	private String receiverid;
	private String sendtime;
	private String sign;
	private String status;
	/**
	 * Not part of the server row data; it defaults to false and is changed in this class only
	 * through setSelect.
	 */
	private boolean isSelect;
	
	public String getCompany() {
		return company;
	}
	/**
	 * des, eid, sign and status have getters but no setters in this class.
	 */
	public String getDes() {
		return des;
	}
	public String getEid() {
		return eid;
	}
	public String getEndtime() {
		return endtime;
	}
	public String getEstate() {
		return estate;
	}
	public String getEstatelogo() {
		return estatelogo;
	}
	public String getFinishtime() {
		return finishtime;
	}
	public String getId() {
		return id;
	}
	public String getReceiverid() {
		return receiverid;
	}
	public String getSendtime() {
		return sendtime;
	}
	public String getSign() {
		return sign;
	}
	public String getStatus() {
		return status;
	}
	public boolean isSelect() {
		return isSelect;
	}
	public void setCompany(String company) {
		this.company = company;
	}
	/**
	 * Writes the sendtime field, so a value passed here is what getSendtime later returns.
	 */
	public void setCreatetime(String sendtime) {
		this.sendtime = sendtime;
	}
	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}
	public void setEstate(String estate) {
		this.estate = estate;
	}
	public void setEstatelogo(String estatelogo) {
		this.estatelogo = estatelogo;
	}
	public void setFinishtime(String finishtime) {
		this.finishtime = finishtime;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setReceiverid(String receiverid) {
		this.receiverid = receiverid;
	}
	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}
	
	
	
}
