/*
 * One class serves both the list reply and the detail reply, so content is null for items that
 * came from a list.
 */
package com.dravivan.manage.app.knowledge_base.entity;

/**
 * A knowledge-base article: in a list only id and title are filled, the detail adds its HTML
 * content.
 */
public class KnowledgeListItemEntity {

	private String id;
	private String title;
	private String content;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}
}
