/*
 * Reply body for the knowledge list: the data field holds the item list, exposed through getList
 * and setList, and status and message come from InfoResponseEntity.
 */
package com.dravivan.manage.app.knowledge_base.entity;

import com.dravivan.manage.app.entity.InfoResponseEntity;

import java.util.List;

public class KnowledgeListResponseEntity extends InfoResponseEntity {

    private List<KnowledgeListItemEntity> data;

    public List<KnowledgeListItemEntity> getList() {
        return data;
    }

    public void setList(List<KnowledgeListItemEntity> list) {
        this.data = list;
    }
}
