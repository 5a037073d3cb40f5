package com.dravivan.manage.app.work_order.milarex.entity;

/**
 * 描述:抢单列表实体
 */
public class GrabOrderListEntity {
}
