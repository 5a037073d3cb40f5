/*
 * Carries nine String fields on a position, its department and estate, each returned as stored by
 * its getter; with no setters or constructor, unset fields read as null.
 */
package com.dravivan.manage.app.main.entity;

public class PositionEntity {

	private String id;
	private String name;
	private String depart;
	private String position;
	private String estate;
	private String position_id;
	private String departid;
	private String usertype;
	private String eid;
	public String getDepart() {
		return depart;
	}
	public String getDepartid() {
		return departid;
	}
	public String getEid() {
		return eid;
	}
	public String getEstate() {
		return estate;
	}
	public String getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public String getPosition() {
		return position;
	}
	public String getPosition_id() {
		return position_id;
	}
	public String getUsertype() {
		return usertype;
	}

}
