/*
 * Mutable holder for the chosen sort and filter values: category id, task source, isReplace flag,
 * range type and sort key, all kept as strings. Every field has a getter and a setter, and each
 * stays null until its setter is called.
 */
package com.dravivan.manage.app.work_order.await_allocation.entity;

public class TempSortEntity {

  private String categoryId;
  private String taskFrom;
  private String isReplace;
  private String rangeType;
  private String sort;

  public String getCategoryId() {
    return categoryId;
  }

  public String getIsReplace() {
    return isReplace;
  }

  public String getRangeType() {
    return rangeType;
  }

  public String getSort() {
    return sort;
  }

  public String getTaskFrom() {
    return taskFrom;
  }

  public void setCategoryId(String categoryId) {
    this.categoryId = categoryId;
  }

  public void setIsReplace(String isReplace) {
    this.isReplace = isReplace;
  }

  public void setRangeType(String rangeType) {
    this.rangeType = rangeType;
  }

  public void setSort(String sort) {
    this.sort = sort;
  }

  public void setTaskFrom(String taskFrom) {
    this.taskFrom = taskFrom;
  }


}
