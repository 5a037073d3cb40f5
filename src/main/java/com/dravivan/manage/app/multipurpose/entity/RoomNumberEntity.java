/*
 * Three-level tree built from one class: child leads from a building to its rooms and from a room
 * to its owners, and child is null at a leaf. The syid fields, cttId and mobile have no setters
 * and come only from parsed data. Only id and name can be set in code, so an entry built locally
 * carries nothing else.
 */
package com.dravivan.manage.app.multipurpose.entity;

import java.util.List;

/**
 * 楼栋、房号、业主三级中的一项（也用作区域等选项）：楼栋的 child 是房号，房号的 child 是业主。
 * 业主一级带 author_syid、cttId 和 mobile。
 */
public class RoomNumberEntity {

	private String id;
	private String name;
	private String build_syid;
	private String house_syid;
	private String author_syid;
	private String cttId;
	private String mobile;
	private List<RoomNumberEntity> child;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getBuild_syid() {
		return build_syid;
	}

	public String getHouse_syid() {
		return house_syid;
	}

	public String getAuthor_syid() {
		return author_syid;
	}

	public String getCttId() {
		return cttId;
	}

	public String getMobile() {
		return mobile;
	}

	public List<RoomNumberEntity> getChild() {
		return child;
	}
}
