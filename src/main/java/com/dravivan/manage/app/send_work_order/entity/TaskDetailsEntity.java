/*
 * Holds the full details of one task: category, check and deduction standards, department,
 * description, marks, QR code, required upload type, sender, timing and status, plus attached
 * files as MediaEntity items. Nearly all getters return empty text for a null field, so screens
 * can show the value directly. getFile, getFinishtime and getShowDes return the raw value and may
 * give null. finishtime is the only field with a setter, so it is the one value a caller can
 * change after the object has been filled.
 */
package com.dravivan.manage.app.send_work_order.entity;

import java.util.List;

/**
 * 任务详情实体类
 *
 */
@SuppressWarnings("ALL")
public class TaskDetailsEntity {

    /**
     * Apart from finishtime, these private fields have no setters and can only be written by
     * reflection from outside this class.
     */
    private String catedes; //分类名字
    private String cateid; //分类ID
    private String check_require; //检查要求
    private String checkrate;
    private String checkstandard;
    private String createtime; //创建时间
    private String date;

    //扣分标准
    private String deductstandard;
    //部门id
    private String departid;
    private String des; //描述
    private String eids;
    private String endtime;
    /**
     * getFile returns this list as it is, so it is null when no files were filled; callers must
     * check before iterating.
     */
    private List<MediaEntity> file;
    //文件类型
    private String file_type;
    private String finishtime;
    private String id;
    private String is_del;
    private String is_valid;
    private String marks; //分数
    private String objtype;
    //二维码地址
    private String qrcode;
    private String ratetype;
    private String receiverid;
    //需要上传文件类型
    private String requireupload;
    private String senderName;
    private String senderid;
    private String sendertype;
    /**
     * getShowDes has no empty-string default, unlike the other description fields.
     */
    private String showDes;
    //标准名称
    private String standardName;
    //标准ID
    private String standard_id;
    private String starttime;
    //任务状态
    private String status;
    private String task_from;
    private String task_type;
    //任务id
    private String taskid;
    private String type;

    public String getCatedes() {
        return catedes == null ? "" : catedes;
    }

    public String getCateid() {
        return cateid == null ? "" : cateid;
    }

    public String getCheck_require() {
        return check_require == null ? "" : check_require;
    }

    public String getCheckrate() {
        return checkrate == null ? "" : checkrate;
    }

    public String getCheckstandard() {
        return checkstandard == null ? "" : checkstandard;
    }

    public String getCreatetime() {
        return createtime == null ? "" : createtime;
    }

    public String getDate() {
        return date == null ? "" : date;
    }

    public String getDeductstandard() {
        return deductstandard == null ? "" : deductstandard;
    }

    public String getDepartid() {
        return departid == null ? "" : departid;
    }

    public String getDes() {
        return des == null ? "" : des;
    }


    public String getEids() {
        return eids == null ? "" : eids;
    }

    public String getEndtime() {
        return endtime == null ? "" : endtime;
    }

    public List<MediaEntity> getFile() {
        return file;
    }

    public String getFile_type() {
        return file_type == null ? "" : file_type;
    }

    /**
     * The only setter in the class; after a caller records a finish time here, getFinishtime
     * returns it, and it returns null when nothing was set because that getter has no empty-string
     * default.
     */
    public void setFinishtime(String finishtime) {
        this.finishtime = finishtime;
    }

    public String getFinishtime() {
        return finishtime;
    }

    public String getId() {
        return id == null ? "" : id;
    }

    public String getIs_del() {
        return is_del == null ? "" : is_del;
    }

    public String getIs_valid() {
        return is_valid == null ? "" : is_valid;
    }

    public String getMarks() {
        return marks == null ? "" : marks;
    }

    public String getObjtype() {
        return objtype == null ? "" : objtype;
    }

    public String getQrcode() {
        return qrcode == null ? "" : qrcode;
    }

    public String getRatetype() {
        return ratetype == null ? "" : ratetype;
    }

    public String getReceiverid() {
        return receiverid == null ? "" : receiverid;
    }

    public String getRequireupload() {
        return requireupload == null ? "" : requireupload;
    }

    public String getSenderName() {
        return senderName == null ? "" : senderName;
    }

    public String getSenderid() {
        return senderid == null ? "" : senderid;
    }

    public String getSendertype() {
        return sendertype == null ? "" : sendertype;
    }

    public String getShowDes() {
        return showDes;
    }

    public String getStandardName() {
        return standardName == null ? "" : standardName;
    }

    public String getStandard_id() {
        return standard_id == null ? "" : standard_id;
    }

    public String getStarttime() {
        return starttime == null ? "" : starttime;
    }

    public String getStatus() {
        return status == null ? "" : status;
    }

    public String getTask_from() {
        return task_from == null ? "" : task_from;
    }

    public String getTask_type() {
        return task_type == null ? "" : task_type;
    }

    public String getTaskid() {
        return taskid == null ? "" : taskid;
    }

    public String getType() {
        return type == null ? "" : type;
    }
}
