/*
 * Ranking response: the status and message come from InfoResponseEntity, and the rows are parsed
 * into data and read through getList.
 */
package com.dravivan.manage.app.ranking_list.entity;

import com.dravivan.manage.app.entity.InfoResponseEntity;

import java.util.List;

public class RankResponseEntity extends InfoResponseEntity {

    /**
     * Named data to match the response JSON, exposed through getList; it may be null when absent.
     */
    private List<RankEntity> data;

    public List<RankEntity> getList() {
        return data;
    }
}
