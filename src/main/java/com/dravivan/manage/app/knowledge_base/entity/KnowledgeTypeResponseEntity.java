/*
 * Reply body for the knowledge types: the data field holds the type list, read and written through
 * getList and setList, and status and message are inherited.
 */
package com.dravivan.manage.app.knowledge_base.entity;

import com.dravivan.manage.app.entity.InfoResponseEntity;

import java.util.List;

public class KnowledgeTypeResponseEntity extends InfoResponseEntity {

    private List<KnowledgeTypeEntity> data;

    public List<KnowledgeTypeEntity> getList() {
        return data;
    }

    public void setList(List<KnowledgeTypeEntity> list) {
        this.data = list;
    }
}
