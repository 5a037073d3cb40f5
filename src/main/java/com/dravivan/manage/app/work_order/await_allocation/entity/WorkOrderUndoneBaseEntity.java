/*
 * Summary of one unfinished work order as a list row: id, count, description, type, category,
 * status, start and end time, receiver, house, source and flags. It has getters only, so the
 * values come from whatever builds it.
 */
package com.dravivan.manage.app.work_order.await_allocation.entity;

public class WorkOrderUndoneBaseEntity {

  private String id;
  /**
   * cnt is the only numeric field and reads 0 unless filled in.
   */
  private int cnt;
  private String des;
  private String task_type;
  private String categortName;
  private String status;
  /**
   * Start and end times are kept as strings, in whatever form the source supplied.
   */
  private String s_time;
  private String e_time;
  private String evaluate;
  private String is_replace;
  private String receiverid;
  /**
   * The field is all lower case, housename, while its getter is getHouseName.
   */
  private String housename;
  private String receiverName;
  private String coid;
  private String house_id;
  private String task_from;
  private String range_type;
  private String is_hreceiver;
  private String is_expires;

  public String getCategortName() {
    return categortName;
  }

  public int getCnt() {
    return cnt;
  }

  public String getCoid() {
    return coid;
  }

  public String getDes() {
    return des;
  }

  public String getE_time() {
    return e_time;
  }

  public String getEvaluate() {
    return evaluate;
  }

  public String getHouseName() {
    return housename;
  }

  public String getHouse_id() {
    return house_id;
  }

  public String getId() {
    return id;
  }

  public String getIs_expires() {
    return is_expires;
  }

  public String getIs_hreceiver() {
    return is_hreceiver;
  }

  public String getIs_replace() {
    return is_replace;
  }

  public String getRange_type() {
    return range_type;
  }

  public String getReceiverName() {
    return receiverName;
  }

  public String getReceiverid() {
    return receiverid;
  }

  public String getS_time() {
    return s_time;
  }

  public String getStatus() {
    return status;
  }

  public String getTask_from() {
    return task_from;
  }

  public String getTask_type() {
    return task_type;
  }
}
