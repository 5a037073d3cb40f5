/*
 * Carries the full detail of one work-order task: house, receiver, category, complaint, source,
 * timing and upload flags, mostly as strings. It also holds the plan and task-record lists and
 * attached media. The class has getters and no setters, so its values come only from whatever
 * builds it, such as the JSON parse in WorkOrderScheduleActivity.loadPlan, which reads getPlan.
 */
package com.dravivan.manage.app.work_order.await_allocation.entity;

import com.dravivan.manage.app.spcial_project_tasks.entity.MediaEntity;
import com.dravivan.manage.app.work_order.entity.WorkOrderItemScheduleEntity;

import java.util.ArrayList;
import java.util.List;

public class WorkOrderTaskDetailsEntity {

  private String id;
  private String status;
  private String house_id;
  private String houseName;
  private String houseer;
  private String des;
  private String endtime;
  private String starttime;
  private String coid;
  private String file_type;
  private String receiverid;
  private String receiverName;
  private String category_id;
  /**
   * categortName and category_name are separate fields with their own getters; nothing here keeps
   * them in step.
   */
  private String categortName;
  private String is_prev_complain;
  /**
   * The only long field. It stays 0, the Java default, unless the builder fills it in.
   */
  private long prev_complain_time;
  private String by_the_complainant;
  private String complainant_depart;
  private String complain;
  private String task_from;
  private String task_from_id;
  private String handle_time;
  private String limitNum;
  private String syid;
  private String orisenderid;
  private String orisenderName;
  private String require_upload;
  private String is_expires;
  private String is_hreceiver;
  private String hreceiver_status;
  private String hreceiver_ids;
  private String hreceiverName;
  /**
   * Declared as ArrayList, so getTaskRecordList and getPlan return ArrayList. Both lists hold
   * WorkOrderItemScheduleEntity items.
   */
  private ArrayList<WorkOrderItemScheduleEntity> taskRecordList;
  private ArrayList<WorkOrderItemScheduleEntity> plan;
  private List<MediaEntity> taskPic;
  /**
   * An int, unlike deal_num, which is a string. It reads 0 unless filled in.
   */
  private int application_num;
  private String deal_num;
  private String range_type;
  private String finishtime;
  private String category_name;
  private String is_require_upload;
  private String is_relay;

  public int getApplication_num() {
    return application_num;
  }

  public String getBy_the_complainant() {
    return by_the_complainant;
  }

  public String getCategortName() {
    return categortName;
  }

  public String getCategory_id() {
    return category_id;
  }

  public String getCategory_name() {
    return category_name;
  }

  public String getCoid() {
    return coid;
  }

  public String getComplain() {
    return complain;
  }

  public String getComplainant_depart() {
    return complainant_depart;
  }

  public String getDeal_num() {
    return deal_num;
  }

  public String getDes() {
    return des;
  }

  public String getEndtime() {
    return endtime;
  }

  public String getFile_type() {
    return file_type;
  }

  public String getFinishtime() {
    return finishtime;
  }

  public String getHandle_time() {
    return handle_time;
  }

  public String getHouseName() {
    return houseName;
  }

  public String getHouse_id() {
    return house_id;
  }

  public String getHouseer() {
    return houseer;
  }

  public String getHreceiverName() {
    return hreceiverName;
  }

  public String getHreceiver_ids() {
    return hreceiver_ids;
  }

  public String getHreceiver_status() {
    return hreceiver_status;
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

  public String getIs_prev_complain() {
    return is_prev_complain;
  }

  public String getIs_relay() {
    return is_relay;
  }

  public String getIs_require_upload() {
    return is_require_upload;
  }

  public String getLimitNum() {
    return limitNum;
  }

  /**
   * Returns mobile, which is declared below the getters rather than with the other fields.
   */
  public String getMobile() {
    return mobile;
  }

  public String getOrisenderName() {
    return orisenderName;
  }

  public String getOrisenderid() {
    return orisenderid;
  }

  /**
   * Returns the stored list itself, so a caller that changes it also changes this entity's plan.
   * It is null when nothing set it.
   */
  public ArrayList<WorkOrderItemScheduleEntity> getPlan() {
    return plan;
  }

  public long getPrev_complain_time() {
    return prev_complain_time;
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

  public String getRequire_upload() {
    return require_upload;
  }

  public String getStarttime() {
    return starttime;
  }

  public String getStatus() {
    return status;
  }

  public String getSyid() {
    return syid;
  }

  /**
   * Returns the stored taskPic list, which is shared with the caller the same way as in getPlan.
   */
  public List<MediaEntity> getTaskPic() {
    return taskPic;
  }

  public ArrayList<WorkOrderItemScheduleEntity> getTaskRecordList() {
    return taskRecordList;
  }

  public String getTask_from() {
    return task_from;
  }

  public String getTask_from_id() {
    return task_from_id;
  }


  private String mobile;

}
