package com.dravivan.manage.entity.event;

/**
 * 事件：一项核查已提交，“已核查”列表需要刷新
 */
public class RefreshHasCheckFragmentEvent {
}
