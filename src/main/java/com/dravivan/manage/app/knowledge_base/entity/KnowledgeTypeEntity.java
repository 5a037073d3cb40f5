/*
 * Read-only category record; icon is a relative path, so a caller must join it to the base URL
 * before loading it.
 */
package com.dravivan.manage.app.knowledge_base.entity;

/**
 * A knowledge-base category: its id, name and icon path (relative to the server's base URL).
 */
public class KnowledgeTypeEntity {

	private String id;
	private String name;
	private String icon;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getIcon() {
		return icon;
	}
}
