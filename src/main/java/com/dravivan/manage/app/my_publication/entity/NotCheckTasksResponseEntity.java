/*
 * Wraps the not-checked task list response: status and message come from InfoResponseEntity, and
 * the rows sit in the field data, reached through getList and setList.
 */
package com.dravivan.manage.app.my_publication.entity;

import com.dravivan.manage.app.entity.InfoResponseEntity;

import java.util.List;

public class NotCheckTasksResponseEntity extends InfoResponseEntity {

    private List<NotCheckTaskEntity> data;
    public List<NotCheckTaskEntity> getList() {
		return data;
	}
    public void setList(List<NotCheckTaskEntity> list) {
		this.data = list;
	}
}
