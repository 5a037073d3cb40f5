/*
 * Holds fifteen String and two int values, each returned as stored by its own getter; with no
 * setters or constructor, values can be set only by reflection or inside the class.
 */
package com.dravivan.manage.app.main.entity;

public class InfoEntity {
	private String e_name;
	private String id;
	private String eid;
	private String estate;
	/**
	 * is_in_estate is kept as a String, not a boolean, so callers compare its text rather than
	 * test it directly.
	 */
	private String is_in_estate;
	private String name;
	private String depart;
	private String head_pic;
	private String e_uid;
	private String company_id;
	/**
	 * judge and judgeTotal are primitive ints, so an unset value reads as 0, whereas an unset
	 * String field reads as null.
	 */
	private int judge;
	private String usertype;
	private  String departid;
	private String phone;
	private int judgeTotal;
	private String position_name;
	private String position_id;
	public String getE_name() {
		return e_name;
	}
	public String getId() {
		return id;
	}
	public String getEid() {
		return eid;
	}
	public String getEstate() {
		return estate;
	}
	public String getIs_in_estate() {
		return is_in_estate;
	}
	public String getName() {
		return name;
	}
	public String getDepart() {
		return depart;
	}
	public String getHead_pic() {
		return head_pic;
	}
	public String getE_uid() {
		return e_uid;
	}
	public String getCompany_id() {
		return company_id;
	}
	public int getJudge() {
		return judge;
	}
	public String getUsertype() {
		return usertype;
	}
	public String getDepartid() {
		return departid;
	}
	public String getPhone() {
		return phone;
	}
	public int getJudgeTotal() {
		return judgeTotal;
	}
	public String getPosition_name() {
		return position_name;
	}
	public String getPosition_id() {
		return position_id;
	}
	
	
	
	
}
