/*
 * Plain holder for one qualified task row, with every value a string. Each field has a getter and
 * a setter that store and return it unchanged, so a field never set reads as null.
 */
package com.dravivan.manage.app.my_publication.entity;

public class QualifiedTaskEntity  {
	
	/**
	 * Shares company, endtime, estate, estatelogo, finishtime, id, receiverid and status with
	 * NotCheckTaskEntity; catedes and createtime exist only here, and there is no selection flag.
	 */
	private String catedes;
	private String company;
	private String createtime;
	private String endtime;
	private String estate;
	private String estatelogo;
	private String finishtime;
	private String id;
	private String receiverid;
	private String status;
	
	

	public String getCatedes() {
		return catedes;
	}

	public String getCompany() {
		return company;
	}

	public String getCreatetime() {
		return createtime;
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

	public String getStatus() {
		return status;
	}

	public void setCatedes(String catedes) {
		this.catedes = catedes;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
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

	public void setStatus(String status) {
		this.status = status;
	}


	
	
}
