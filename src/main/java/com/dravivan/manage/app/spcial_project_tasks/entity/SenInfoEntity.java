package com.dravivan.manage.app.spcial_project_tasks.entity;

public class SenInfoEntity {
    //"checktype": "1",//审核标准 0无审核 1审核通过 2修改打回
    private String checktype;
    //"rate": "1",//附加审核
    private String rate;
    // ratetype 附加评价 类型不同评分标准不同 0甜度1环境2态度
    private String ratetype;

    public String getChecktype() {
        return checktype;
    }

    public String getRate() {
        return rate;
    }

    public String getRatetype() {
        return ratetype;
    }
}
