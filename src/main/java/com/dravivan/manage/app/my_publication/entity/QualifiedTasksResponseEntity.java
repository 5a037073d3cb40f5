/*
 * Wraps the qualified task list response: status and message come from InfoResponseEntity, and the
 * rows sit in the field data, reached through getList and setList.
 */
package com.dravivan.manage.app.my_publication.entity;

import com.dravivan.manage.app.entity.InfoResponseEntity;

import java.util.List;

public class QualifiedTasksResponseEntity extends InfoResponseEntity {

    private List<QualifiedTaskEntity> data;
    public List<QualifiedTaskEntity> getList() {
		return data;
	}
    public void setList(List<QualifiedTaskEntity> list) {
		this.data = list;
	}
}
