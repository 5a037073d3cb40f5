package com.dravivan.manage.entity.event;

/**
 * 事件：一份上报草稿已保存，缓存列表需要刷新
 */
public class SaveReportEvent {
}
