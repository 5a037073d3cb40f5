/*
 * Self-nesting department node: child holds sub-departments of the same type, and parent_id links
 * back to the node above. Every field is text, including hasChild, which is a String rather than a
 * boolean.
 */
package com.dravivan.manage.app.multipurpose.entity;

import java.util.List;

public class StandardDepartmentEntity {

	private String class_num;
	private String hasChild;
	private String id;
	private List<StandardDepartmentEntity> child;
	private String name;
	private String parent_id;
	private String type;

	
	public String getClass_num() {
		return class_num;
	}

	public String getHasChild() {
		return hasChild;
	}

	public String getId() {
		return id;
	}

	/**
	 * Returns the child field, not a list at this level; it is null when no children were set.
	 */
	public List<StandardDepartmentEntity> getList() {
		return child;
	}

	public String getName() {
		return name;
	}

	public String getParent_id() {
		return parent_id;
	}

	public String getType() {
		return type;
	}

}
