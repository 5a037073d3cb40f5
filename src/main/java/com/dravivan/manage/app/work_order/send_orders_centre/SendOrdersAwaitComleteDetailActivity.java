/*
 * Screen for completing an assigned work order. It loads the task details from the server, or
 * restores them from a locally saved draft, and shows them in labelled rows. The user can attach
 * photos or cut videos, pick assist people in a department/employee dialog, write a completion
 * description, and then either submit to the server or save a draft to the local database.
 * mediaPaths is the list shown by pictureAdapter, and fileType says whether its entries are images
 * or video thumbnails; for videos, videoPathMap maps each thumbnail to its video file.
 * departmentNames, employeeNames, assistIdList and userListMap back the picker dialog and are
 * rebuilt in place, so adapters must be notified after every rebuild. Server replies come back
 * through onSuccess, routed by request tag. finish() deletes newly captured media unless a draft
 * is being saved or edited.
 */
package com.dravivan.manage.app.work_order.send_orders_centre;

import adapter.CommonAdapter;
import adapter.ViewHolder;
import app.config.ApiConstants;
import com.dravivan.manage.db.DbHelper;
import app.util.DialogHelper;
import com.google.gson.reflect.TypeToken;
import app.adapter2.MediaListAdapter;
import app.adapter2.PictureAdapter;
import app.network.ApiRequest;
import app.network.RequestCallback;
import app.network.RequestParams;
import com.dravivan.manage.permissions.PermissionUtils;
import app.util.HttpUtils;
import app.util.JsonUtils;
import app.util.StringUtils;
import app.util.ToastUtils;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dravivan.manage.R;
import com.dravivan.manage.app.entity.InfoResponseEntity;
import com.dravivan.manage.app.entity.InfoResponseEntityBase;
import com.dravivan.manage.app.entity.InfoResponseListEntityBase;
import com.dravivan.manage.app.multipurpose.DownloadVideoPlayActivity;
import com.dravivan.manage.app.multipurpose.VideoPlayActivity;
import com.dravivan.manage.app.my_tasks.PhotoViewActivity;
import com.dravivan.manage.app.photograph.SinglePhotoActivity;
import com.dravivan.manage.app.photograph.SingleVideoActivity;
import com.dravivan.manage.app.photograph.TakePhotoActivity;
import com.dravivan.manage.app.photograph.entity.GetReceiverListEntity;
import com.dravivan.manage.app.scan_code.entity.DepartmentListEntity;
import com.dravivan.manage.app.spcial_project_tasks.entity.MediaEntity;
import com.dravivan.manage.app.work_order.await_allocation.OrderReportActivity;
import com.dravivan.manage.app.work_order.await_allocation.WorkOrderScheduleActivity;
import com.dravivan.manage.app.work_order.await_allocation.entity.WorkOrderTaskDetailsEntity;
import com.dravivan.manage.db.entity.ReportedDao;
import com.dravivan.manage.db.entity.ReportedEntity;
import com.dravivan.manage.widget.SearchEditText;
import com.dravivan.manage.widget.base.ItemAddressPhotoView;
import com.dravivan.manage.widget.base.ItemOneLineShowRightSideView;
import com.dravivan.manage.widget.base.ItemPhotoView;
import com.dravivan.manage.widget.base.ItemTextWriteDescribePhotoView;
import com.dravivan.manage.widget.base.OneLineTextView;
import com.dravivan.manage.widget.selectimagehelper.BasePhotoActivity;
import com.dravivan.manage.widget.wheelpicker.WheelPicker;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 待完成界面
 */
public class SendOrdersAwaitComleteDetailActivity extends BasePhotoActivity
    implements RequestCallback, TextWatcher, ItemPhotoView.ImageItemListener, WheelPicker.OnItemSelectedListener, View.OnClickListener {

  /**
   * Type value written into a saved draft; in edit mode it is replaced by the draft's own type.
   */
  private String type = "2";
  // 是否有接收人的标记
  private boolean hasReceiverName = false;

  /**
   * -1 means no department or employee is selected. The list builders set these to 0 once data
   * exists, and the dialog's confirm handler and getSelectedEmployeeLabel both check for -1.
   */
  private int departmentIndex = -1, employeeIndex = -1;

  /*是否上传图片、视频的标志,1表示上传的是图片，2是视频，3表示无上传*/
  private int fileType = 3;
  /*选择的图片、视频路径集合*/
  private ArrayList<String> mediaPaths = new ArrayList<>();
  /*剪切过的视频路径及其对应的本地视频路径*/
  private Map<String, String> videoPathMap = new HashMap<String, String>();
  /**
   * List position the caller passed with a draft. -1 means none was passed, and then
   * setResultPosition sets no result.
   */
  private int position = -1;

  /**
   * Numeric codes for fileType. Its string form is sent as file_type and stored in a draft's
   * fileType.
   */
  private final int TYPE_IMAGE = 1, TYPE_VIDEO = 2, TYPE_NONE = 3;
  /**
   * isDownloadMode decides whether getImageUrls opens the video player or returns a thumbnail URL.
   */
  private boolean isDownloadMode = false, isUnusedFlag = false;
  private ReportedEntity reportedEntity;//本地保存过的条目对象
  /**
   * Read from the intent. It picks which refresh broadcast sendRefreshAndFinish sends and hides
   * the assist row.
   */
  private boolean isPastdue = false;
  /**
   * isEditMode is true when the screen was opened from a saved draft. isSaving is set by saveDraft
   * so that cleanupMedia keeps the files. isRelay is passed on to the report screen.
   */
  private boolean isEditMode = false, isSaving = false, isRelay = false;
  /**
   * True when the task already has assist people. The dialog then ignores taps and leaves the
   * assist row unchanged.
   */
  private boolean hasAssist = false;

  /*接收人列表*/
  private List<String> receiverIdList = new ArrayList<String>();
  /* 点击了哪个部门 */
  private int selectedDepartment = -1;
  /**
   * Department and employee wheels, fed by updatePickers and selectDepartment.
   */
  private WheelPicker leftWheel, rightWheel;
  private List<String> departmentNames = new ArrayList<String>();
  private List<String> employeeNames = new ArrayList<String>();
  private ArrayList<String> arrangeStatuses = new ArrayList<String>();
  /**
   * Maps a department name to its employees; after a search, the value is only the matching
   * subset.
   */
  private Map<String, List<DepartmentListEntity>> userListMap = new HashMap<String, List<DepartmentListEntity>>();
  /**
   * Stays null until the receiver list request succeeds. onClick checks for null to decide whether
   * to fetch the list or open the dialog directly.
   */
  private List<GetReceiverListEntity> receiverList;
  private Dialog dialog;
  CommonAdapter<String> departmentAdapter;
  CommonAdapter<String> assistAdapter;
  private PictureAdapter picAdapter;
  private SearchEditText searchEditText;
  /**
   * Kept in parallel: each tap adds or removes an id and its name together, so index i of both
   * lists describes the same person.
   */
  private List<String> selectedAssistIds = new ArrayList<String>(),
      selectedAssistNames = new ArrayList<String>();
  private int selectedAssistSize = 1;
  /**
   * is_hreceiver value from the intent or the draft, sent with the task detail request.
   */
  private String isHreceiverParam;
  private String taskId;
  private String coid, isHreceiver, dealNum;
  private String receiverFlag;
  /**
   * planString holds the raw task detail JSON, which is handed to the schedule screen.
   */
  private String eid, planString;
  /**
   * Comma-joined assist ids built in saveDraft.
   */
  private String assistIdsText = "";
  private String intentReceiverId;
  private String filterUserId, receiverId;
  private String oriSenderId;
  /**
   * Shows mediaPaths inside the description widget. It is created in initView, so every media
   * change depends on initView having run.
   */
  private MediaListAdapter pictureAdapter;

  @Bind(R.id.iTextView_sender) OneLineTextView iTextViewSender;
  @Bind(R.id.iTextView_send_time) OneLineTextView iTextViewSendTime;
  @Bind(R.id.iTextView_task_type) OneLineTextView iTextViewTaskType;
  @Bind(R.id.iTextView_question_classify) OneLineTextView iTextViewQuestionClassify;
  @Bind(R.id.iTextView_belong_to_area) OneLineTextView iTextViewBelongToArea;
  @Bind(R.id.iTextView_owner_name) OneLineTextView iTextViewOwnerName;
  @Bind(R.id.iTextView_owner_phone) OneLineTextView iTextViewOwnerPhone;
  @Bind(R.id.iTextView_subscribe_time) OneLineTextView iTextViewSubscribeTime;
  @Bind(R.id.iTextView_work_plan) ItemOneLineShowRightSideView iTextViewWorkPlan;//工作安排
  @Bind(R.id.iTextView_assist_people) ItemOneLineShowRightSideView
      iTextViewAssistPeople;//协助人信息
  @Bind(R.id.textView_reported) TextView textViewReported;//上报
  @Bind(R.id.iTextView_requite_uploading) OneLineTextView iTextViewRequiteUploading;//要求上传
  @Bind(R.id.oltv_endtime) OneLineTextView oltvEndTime;//截至时间
  @Bind(R.id.ipa_address_photo) ItemAddressPhotoView iapAddressPhoto;
  @Bind(R.id.itwd_complete_describe) ItemTextWriteDescribePhotoView itwdCompleteDescribe;

  private Activity activity;
  private WorkOrderTaskDetailsEntity taskDetails;

  /**
   * 清楚无用的媒体资源(包括图片和视频)
   */
  private void deleteUnusedMedia() {
    if (reportedEntity.getVideoPaths() != null && reportedEntity.getImagePaths() != null) {
      ArrayList<String> photoList =
          StringUtils.splitToList(reportedEntity.getImagePaths());
      ArrayList<String> videoList =
          StringUtils.splitToList(reportedEntity.getVideoPaths());
      if (photoList != null && !photoList.isEmpty() && videoList != null && !videoList
          .isEmpty()) {
        for (String photo : photoList) {
          if (!mediaPaths.contains(photo)) {
            File imageFile = new File(photo);
            File videoFile = new File(videoPathMap.get(photo));
            if (imageFile.exists()) {
              imageFile.delete();
            }
            if (videoFile.exists()) {
              videoFile.delete();
            }
          }
        }
      }
    }
  }

  /**
   * 清楚无用的图片资源
   */
  private void deleteUnusedPhotos() {
    if (reportedEntity.getImagePaths() != null) {
      ArrayList<String> photoList =
          StringUtils.splitToList(reportedEntity.getImagePaths());
      if (photoList != null && !photoList.isEmpty()) {
        for (String photo : photoList) {
          if (!mediaPaths.contains(photo)) {
            File imageFile = new File(photo);
            if (imageFile.exists()) {
              imageFile.delete();
            }
          }
        }
      }
    }
  }

  /**
   * Returns the updated draft with result code 77 so the caller can replace its copy.
   */
  private void setResultWithReported() {
    Intent resultIntent = new Intent();
    resultIntent.putExtra("reported", reportedEntity);
    setResult(77, resultIntent);
  }

  /**
   * 获取部门请求参数
   */
  private RequestParams buildDepartmentParams() {
    RequestParams params = HttpUtils.buildCommonParams(this);
    params.put("eid", userSession.getEid());
    params.put("type", "1");
    params.put("filtrate_id", filterUserId + "," + receiverId);
    return params;
  }

  /**
   * 获取选中员工标签，如果没有就返回空
   */
  private String getSelectedEmployeeLabel() {
    if (!departmentNames.isEmpty() && departmentIndex != -1 && userListMap
        .containsKey(departmentNames.get(departmentIndex)) && userListMap
        .get(departmentNames.get(departmentIndex)).get(employeeIndex) != null) {
      return departmentNames.get(departmentIndex) + " " + userListMap
          .get(departmentNames.get(departmentIndex)).get(employeeIndex)
          .getName();
    }
    return null;
  }

  /**
   * 删除和上报数据相关的本地数据
   */
  private void removeLocalReports() {
    deleteReportedAndRefresh();
  }

  /**
   * 删除本地保存的上报数据
   */
  private void deleteReportedAndRefresh() {
    deleteReportedByTask(true);
  }

  /**
   * Returns the draft's list position with result code 77 so the caller can drop that row.
   */
  private void setResultPosition() {
    if (position != -1) {
      Intent intent = new Intent();
      intent.putExtra("position", position);
      setResult(77, intent);
    }
  }

  /**
   * The broadcast action depends on isPastdue. finish() also runs cleanupMedia.
   */
  private void sendRefreshAndFinish() {
    if (isPastdue) {
      sendBroadcast(new Intent("com.pastdue.refresh"));
    } else {
      sendBroadcast(new Intent("com.allocation.refresh"));
    }
    finish();
  }

  private void sendCompleteRefresh() {
    sendBroadcast(new Intent("com.complete.refresh"));
  }

  /**
   * 刷新接收人相关信息
   */
  private void refreshReceiverData() {
    departmentNames.clear();
    employeeNames.clear();
    arrangeStatuses.clear();
    if (receiverList != null && !receiverList.isEmpty()) {
      List<DepartmentListEntity> userList;
      for (GetReceiverListEntity entity : receiverList) {
        departmentIndex = 0;
        String name = entity.getName();
        String id = entity.getId();

        departmentNames.add(name);
        idMap.put(name, id);
        userList = entity.getUserList();

        if (userList != null && !userList.isEmpty()) {
          userListMap.put(name, userList);
          //默认选中第一个部门的第一个人
          if (employeeNames.isEmpty()) {
            for (DepartmentListEntity employee : userList) {
              employeeIndex = 0;
              employeeNames.add(employee.getName());
              arrangeStatuses.add(employee.getArrange_status());
            }
          }
        }
      }
    }
  }

  /**
   * 完成提交
   */
  private void submitComplete() {
    RequestParams params = HttpUtils.buildCommonParams(this);
    params.put("taskid", taskId);
    //上传类型，1是图片，2是视频
    params.put("file_type", String.valueOf(fileType));
    params.put("is_hreceiver", isHreceiver);
    params.put("eid", eid);
    params.put("type", "2");
    params.put("deal_num", dealNum);
    // The selected assist ids are comma-joined. The field is sent only when at
    // least one is selected.
    String hreceiverId = "";
    // Example: ids [a, b, c] become "a,b,c".
    for (String s : selectedAssistIds) {
      hreceiverId += hreceiverId.length() > 0 ? "," + s : s;
    }
    if (!StringUtils.isBlank(hreceiverId)) {
      params.put("hreceiverid", hreceiverId);
    }
    params.put("des", itwdCompleteDescribe.getContent());

    attachMedia(params);

    sendRequest(activity, ApiConstants.COMPLETE_TASK_URL, true, false, 5, params, this);
  }

  /**
   * 更新滚轮数据
   */
  private void updatePickers() {
    leftWheel.setData(departmentNames);
    if (!departmentNames.isEmpty()) {
      leftWheel.setSelectedItemPosition(0);
    }
    rightWheel.setArrangeStatus(arrangeStatuses);
    rightWheel.setData(employeeNames);
    if (!employeeNames.isEmpty()) {
      rightWheel.setSelectedItemPosition(0);
    }
  }

  /**
   * 显示部门员工对话框
   */
  private void showDepartmentDialog() {
    LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(
        R.layout.layout_multipie_choice, null);
    final Dialog pickerDialog =
        new Dialog(this, R.style.myFullDialog);
    pickerDialog.setCanceledOnTouchOutside(true);
    pickerDialog.setContentView(layout);
    pickerDialog.getWindow().getAttributes().width = WindowManager.LayoutParams.MATCH_PARENT;
    pickerDialog.getWindow().setGravity(android.view.Gravity.BOTTOM);
    pickerDialog.show();

    searchEditText = (SearchEditText) findView(layout, R.id.et_search);
    searchEditText.setShowDeleteIcon(false);
    searchEditText.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      // A non-empty keyword filters the lists; clearing the box selects the first department again
      // and reloads the full lists.
      @Override public void afterTextChanged(Editable s) {
        String keyWord = s.toString().trim();
        if (!keyWord.isEmpty()) {
          filterReceiverList(keyWord);
        } else {

          if (receiverList != null) {
            selectedDepartment = 0;
            initPickerLists();
          }
        }
        departmentAdapter.notifyDataSetChanged();
        assistAdapter.notifyDataSetChanged();
      }

      // A department whose name contains the keyword keeps all its users. Any other department is
      // kept only if some users match, and then only with those users. Example: for "Li",
      // department "Plumbing" with users "Li Wei" and "Zhang" stays with "Li Wei" alone.
      private void filterReceiverList(String keyWord) {
        userListMap.clear();
        departmentNames.clear();
        receiverIdList.clear();
        departmentIndex = 0;
        for (GetReceiverListEntity entity : receiverList) {
          List<DepartmentListEntity> userList = entity.getUserList();
          if (entity.getName().contains(keyWord)) {
            departmentNames.add(entity.getName());
            receiverIdList.add(entity.getId());
            idMap.put(entity.getName(), entity.getId());
            if (userList == null) {
              userList = new ArrayList<>();
            }
            userListMap.put(entity.getName(), userList);
          } else {
            ArrayList<DepartmentListEntity> searchList = new ArrayList<>();
            // A department whose name does not match and has no user list contributes no users.
            if (userList == null) {
              userList = new ArrayList<>();
            }
            for (DepartmentListEntity entry : userList) {
              if (entry.getName().contains(keyWord)) {
                searchList.add(entry);
              }
            }
            if (!searchList.isEmpty()) {
              if (!departmentNames.contains(entity.getName())) {
                departmentNames.add(entity.getName());
                receiverIdList.add(entity.getId());
              }
              if (!idMap.containsKey(entity.getName())) {
                idMap.put(entity.getName(), entity.getId());
              }
              userListMap.put(entity.getName(), searchList);
            }
          }
        }
        arrangeStatuses.clear();
        employeeNames.clear();
        assistIdList.clear();
        // departmentNames.get(0) is reached only when userListMap is non-empty. Every map entry's
        // name was also added to departmentNames, so index 0 exists.
        if (!userListMap.isEmpty() && userListMap.containsKey(
            departmentNames.get(0))) {
          for (DepartmentListEntity entity : userListMap.get(
              departmentNames.get(0))) {
            employeeNames.add(entity.getName());
            assistIdList.add(entity.getId());
            arrangeStatuses.add(entity.getArrange_status());
          }
        }
      }
    });

    final ListView departmentList = (ListView) findView(layout, R.id.lv_department);
    final ListView assistList = (ListView) findView(layout, R.id.lv_assist_people);
    // Filled before the adapters are created, so the dialog opens on the full lists with the first
    // department selected.
    if (receiverList != null) {
      selectedDepartment = 0;
      initPickerLists();
    }
    departmentAdapter =
        new CommonAdapter<String>(activity, departmentNames, R.layout.adapter_item_depart) {
          @Override public void convert(ViewHolder viewHolder, int position, String item) {
            TextView textView = (TextView) viewHolder.getView(R.id.textView);
            RelativeLayout layout = (RelativeLayout) viewHolder.getView(R.id.relativeLayout_click);
            textView.setText(item);
            // Highlights the selected department's row; every other row goes back to the plain
            // colours.
            if (selectedDepartment == position) {
              textView.setTextColor(activity.getResources().getColor(R.color.common_orange));
              layout.setBackgroundColor(getResources().getColor(R.color.common_bg));
            } else {
              textView.setTextColor(activity.getResources().getColor(R.color.common_text_gray_dark));
              layout.setBackgroundColor(getResources().getColor(R.color.white));
            }
          }
        };
    departmentList.setAdapter(departmentAdapter);
    departmentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Sets both the selection index and the highlight, then reloads the employee list for the
        // tapped department.
        departmentIndex = position;
        selectedDepartment = position;
        refreshEmployeeList();
        assistAdapter.notifyDataSetChanged();
        departmentAdapter.notifyDataSetChanged();
      }
    });

    assistAdapter = new CommonAdapter<String>(activity, employeeNames, R.layout.adapter_item_assist_people) {
      @Override public void convert(ViewHolder viewHolder, int position, String item) {
        TextView textView = (TextView) viewHolder.getView(R.id.textView);
        ImageView imageView = (ImageView) viewHolder.getView(R.id.imageView_arrow);
        textView.setText(item);
        // assistIdList runs parallel to employeeNames, so the id at this position belongs to the
        // name shown on the row.
        String assistId = assistIdList.get(position);
        if (selectedAssistIds.contains(assistId)) {
          textView.setTextColor(activity.getResources().getColor(R.color.common_orange));
          imageView.setVisibility(View.VISIBLE);
        } else {
          textView.setTextColor(activity.getResources().getColor(R.color.common_text_gray_dark));
          imageView.setVisibility(View.INVISIBLE);
        }
      }
    };
    assistList.setAdapter(assistAdapter);
    assistList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tapping toggles the person in the selection. This is ignored when the task already has
        // assist people.
        if (!hasAssist) {
          String assistId = assistIdList.get(position);
          String assistName = employeeNames.get(position);
          if (selectedAssistIds.contains(assistId)) {
            selectedAssistIds.remove(assistId);
            selectedAssistNames.remove(assistName);
          } else {
            selectedAssistIds.add(assistId);
            selectedAssistNames.add(assistName);
          }
          assistAdapter.notifyDataSetChanged();
        }
      }
    });
    Button confirmButton = (Button) layout.findViewById(R.id.button_confirm);
    confirmButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        pickerDialog.dismiss();
        // Example: selected names ["Li", "Wang"] show as "Li,Wang". The default text is shown when
        // nothing is picked or no employee is selected.
        if (!hasAssist) {
          if (employeeIndex != -1) {
            if (!selectedAssistIds.isEmpty() && getSelectedEmployeeLabel() != null) {
              String names = "";
              for (int i = 0; i < selectedAssistNames.size(); i++) {
                if (names.length() > 0) {
                  names += "," + selectedAssistNames.get(i);
                } else {
                  names = selectedAssistNames.get(i);
                }
              }
              iTextViewAssistPeople
                  .setContentWithColor(names, R.color.common_text_gray_dark);
            } else {
              iTextViewAssistPeople.showDefaultContent();
            }
          } else {
            iTextViewAssistPeople.showDefaultContent();
          }
        }
      }
    });
    Button cancelButton = (Button) layout.findViewById(R.id.button_cancel);
    cancelButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        pickerDialog.dismiss();
      }
    });
  }

  /**
   * Maps a department name to its receiver id. The list builders fill it, and entries are added
   * but not removed.
   */
  private Map<String, String> idMap = new HashMap<String, String>();

  /**
   * Reloads the three parallel employee lists for departmentIndex. When the department has no user
   * list, the receiver's sender becomes its only entry, without an arrange status.
   */
  private void refreshEmployeeList() {
    employeeNames.clear();
    assistIdList.clear();
    arrangeStatuses.clear();
    List<DepartmentListEntity> users =
        userListMap.get(departmentNames.get(departmentIndex));
    if (users != null) {
      for (int i = 0; i < users.size(); i++) {
        employeeNames.add(users.get(i).getName());
        assistIdList.add(users.get(i).getId());
        arrangeStatuses.add(users.get(i).getArrange_status());
      }
    } else {
      employeeNames.add(receiverList.get(departmentIndex).getSender_name());
      assistIdList.add(receiverList.get(departmentIndex).getSenderid());
    }
  }

  /**
   * Employee ids, parallel by position to employeeNames.
   */
  private List<String> assistIdList = new ArrayList<String>();

  /**
   * 初始化滚轮选择数据
   */
  private void initPickerLists() {
    departmentNames.clear();
    receiverIdList.clear();
    assistIdList.clear();
    employeeNames.clear();
    arrangeStatuses.clear();
    for (int i = 0; i < receiverList.size(); i++) {
      GetReceiverListEntity receiver = receiverList.get(i);
      List<DepartmentListEntity> userList = receiver.getUserList();
      departmentNames.add(receiver.getName());
      receiverIdList.add(receiver.getId());
      idMap.put(receiver.getName(), receiver.getId());
      if (userList != null) {
        userListMap.put(receiver.getName(), userList);

        if (i == 0) {
          departmentIndex = i;
          for (int j = 0; j < userList.size(); j++) {
            if (j == 0) {
              employeeIndex = j;
            }
            assistIdList.add(userList.get(j).getId());
            employeeNames.add(userList.get(j).getName());
            arrangeStatuses.add(userList.get(j).getArrange_status());
          }
        }
      }
    }
  }

  /**
   * 清理媒体文件
   */
  private void cleanupMedia() {
    if (!isSaving && !isEditMode) {
      switch (fileType) {
        case TYPE_IMAGE:
          deleteImageFiles();
          break;
        case TYPE_VIDEO:
          deleteVideos();
          break;
      }
    }
  }

  /**
   * Deletes each captured image file, then empties mediaPaths.
   */
  private void deleteImageFiles() {
    if (mediaPaths.size() > 0) {
      for (String localPath : mediaPaths) {
        File imageFile = new File(localPath);
        if (imageFile.exists()) {
          imageFile.delete();
        }
      }
    }
    mediaPaths.clear();
  }

  /**
   * Deletes each thumbnail and its mapped video; mediaPaths keeps its entries.
   */
  private void deleteVideos() {
    if (mediaPaths.size() > 0) {
      for (String localPath : mediaPaths) {
        File imageFile = new File(localPath);
        File videoFile = new File(videoPathMap.get(localPath));
        if (imageFile.exists()) {
          imageFile.delete();
        }
        if (videoFile.exists()) {
          videoFile.delete();
        }
      }
    }
  }

  /**
   * 根据选中的部门更新员工列表
   */
  private void selectDepartment(int newIndex, int secondPosition) {
    departmentIndex = newIndex;
    employeeNames.clear();
    arrangeStatuses.clear();
    if (receiverList != null && !receiverList.isEmpty() && userListMap
        .containsKey(departmentNames.get(newIndex))) {
      for (DepartmentListEntity employee : userListMap
          .get(departmentNames.get(newIndex))) {
        employeeNames.add(employee.getName());
        arrangeStatuses.add(employee.getArrange_status());
      }
    }
    rightWheel.setArrangeStatus(arrangeStatuses);
    rightWheel.setData(employeeNames);
    rightWheel.setSelectedItemPosition(secondPosition);
    employeeIndex = secondPosition;
  }

  /**
   * Images go under the keys video0, video1 and so on. A video at index i sends thumb i and video
   * i, so index 1 gives thumb1 and video1. Files that no longer exist are skipped, and TYPE_NONE
   * attaches nothing.
   */
  private void attachMedia(RequestParams params) {
    switch (fileType) {
      case TYPE_IMAGE://图片类型
        for (int i = 0; i < mediaPaths.size(); i++) {
          String localPath = mediaPaths.get(i);
          File imageFile = new File(localPath);
          if (imageFile.exists()) {
            params.put("video" + i, imageFile);
          }
        }
        break;
      case TYPE_VIDEO://视频类型
        for (int i = 0; i < mediaPaths.size(); i++) {
          String localPath = mediaPaths.get(i);
          File imageFile = new File(localPath);
          File videoFile = new File(videoPathMap.get(localPath));
          if (imageFile.exists()) {
            params.put("thumb" + i, imageFile);
          }
          if (videoFile.exists()) {
            params.put("video" + i, videoFile);
          }
        }
        break;
    }
  }

  /**
   * Extra value 0 only closes the screen; 1 sends the list refresh broadcast and closes; any other
   * value, or no data, does nothing.
   */
  private void handleDetailRefresh(Intent data) {
    if (data != null) {
      int detailRefreshType = data.getIntExtra("detail_refresh", -1);
      switch (detailRefreshType) {
        case 0:
          finish();
          break;
        case 1:
          sendRefreshAndFinish();
          break;
      }
    }
  }

  /**
   * Picks the cleanup by the draft's stored file type string: "1" for photos, "2" for video.
   */
  private void cleanupReportedFiles(ReportedEntity entry) {
    switch (entry.getFileType()) {
      case "1":
        deletePhotoFiles(entry);
        break;
      case "2":
        deleteMediaFiles(entry);
        break;
    }
  }

  /**
   * Finds every draft stored for taskId and deletes its files. The database rows are deleted only
   * when deleteFromDb is true.
   */
  private void deleteReportedByTask(boolean deleteFromDb) {
    QueryBuilder<ReportedEntity> findQuery =
        DbHelper
            .getInstance(this)
            .queryReported()
            .where(ReportedDao.Properties.TaskId.eq(taskId));
    if (findQuery.count() > 0) {
      List<ReportedEntity> reports = findQuery.list();
      for (ReportedEntity entry : reports) {
        cleanupReportedFiles(entry);
        if (deleteFromDb) {
          DbHelper.getInstance(this);
          DbHelper.getDaoSession()
              .delete(entry);
        }
      }
    }
  }

  /**
   * Handles request 4: the returned paths are removed from mediaPaths. When their count equals the
   * current count, everything was removed, so the screen goes back to no-media mode. Files are
   * deleted only in a new session; in edit mode the draft cleanup handles them.
   */
  private void handleMediaResult(Intent data) {
    ArrayList<String> paths =
        (ArrayList<String>) data.getSerializableExtra("data_key");
    if (paths != null) {
      if (mediaPaths.size() == paths.size()) {
        fileType = TYPE_NONE;
        itwdCompleteDescribe.setImageVisible(true);
        itwdCompleteDescribe.setPictureVisible(false);
        pictureAdapter.setVideoMode(false);
      }

      for (String localPath : paths) {
        if (mediaPaths.contains(localPath)) {

          if (!isEditMode) {
            File imageFile = new File(localPath);
            if (imageFile.exists()) {
              imageFile.delete();
            }
          }
          mediaPaths.remove(localPath);
        }
      }
      updateMediaVisibility();
    }
  }

  /**
   * In edit mode, the draft's '#'-separated paths are split, for example "a.jpg#b.jpg", and the
   * thumbnails not in mediaPaths and the videos not in videoPathMap are deleted. After that, every
   * current thumbnail and its video are deleted.
   */
  private void deleteMediaFiles(ReportedEntity entry) {
    if (isEditMode) {
      String[] localPaths = new String[] {};
      String[] videoPaths = new String[] {};
      if (entry.getImagePaths() != null) {
        localPaths = StringUtils.splitByHash(entry.getImagePaths());
      }
      if (entry.getVideoPaths() != null) {
        videoPaths = StringUtils.splitByHash(entry.getVideoPaths());
      }
      if (localPaths != null && localPaths.length > 0) {
        for (String localPath : localPaths) {
          if (!mediaPaths.contains(localPath)) {
            File imageFile = new File(localPath);
            if (imageFile.exists()) {
              imageFile.delete();
            }
          }
        }
      }
      if (videoPaths != null && videoPaths.length > 0) {
        for (String localPath : videoPaths) {
          if (!videoPathMap.containsValue(localPath)) {
            File videoFile = new File(localPath);
            if (videoFile.exists()) {
              videoFile.delete();
            }
          }
        }
      }
    }
    if (mediaPaths.size() > 0) {
      for (String localPath : mediaPaths) {
        File imageFile = new File(localPath);
        File videoFile = new File(videoPathMap.get(localPath));
        if (imageFile.exists()) {
          imageFile.delete();
        }
        if (videoFile.exists()) {
          videoFile.delete();
        }
      }
    }
  }

  /**
   * Handles request 66 from the video player: a returned cut path marks that video as removed. Its
   * files are deleted only in a new session. An empty list switches the screen back to showing the
   * add-image control.
   */
  private void removeCutVideo(Intent data) {
    String path = data != null ? data.getStringExtra("cut_video_path") : null;
    if (path != null) {
      if (mediaPaths.contains(path)) {
        mediaPaths.remove(path);
        if (!isEditMode) {
          File imageFile = new File(path);
          File videoFile = new File(videoPathMap.get(path));
          if (videoFile.exists()) {
            videoFile.delete();
          }
          if (imageFile.exists()) {
            imageFile.delete();
          }
        }
        updateMediaVisibility();
      }
    }
    if (mediaPaths.isEmpty()) {
      fileType = TYPE_NONE;
      itwdCompleteDescribe.setImageVisible(true);
      itwdCompleteDescribe.setPictureVisible(false);
    }
  }

  /**
   * Same steps as deleteMediaFiles, but for images only.
   */
  private void deletePhotoFiles(ReportedEntity entry) {
    if (isEditMode) {
      String[] localPaths = new String[] {};
      if (entry.getImagePaths() != null) {
        localPaths = StringUtils.splitByHash(entry.getImagePaths());
      }
      if (localPaths != null && localPaths.length > 0) {
        for (String localPath : localPaths) {
          if (!mediaPaths.contains(localPath)) {
            File imageFile = new File(localPath);
            if (imageFile.exists()) {
              imageFile.delete();
            }
          }
        }
      }
    }
    if (mediaPaths.size() > 0) {
      for (String localPath : mediaPaths) {
        File imageFile = new File(localPath);
        if (imageFile.exists()) {
          imageFile.delete();
        }
      }
    }
  }

  /**
   * Handles request 11. A photo_path extra means a photo; otherwise the result holds a video and
   * its cut thumbnail. The first item sets fileType and the adapter mode for the whole list.
   */
  private void addMediaFromResult(Intent data) throws Exception {
    String thumbName = data.getStringExtra("photo_path");
    if (thumbName != null) {
      if (mediaPaths.size() == 0) {
        fileType = TYPE_IMAGE;
        pictureAdapter.setVideoMode(false);
      }
      mediaPaths.add(thumbName);
    } else {
      String videoPath = data.getStringExtra("video");
      String cutVideoPath = data.getStringExtra("cut_video_path");
      videoPathMap.put(cutVideoPath, videoPath);
      if (mediaPaths.size() == 0) {
        fileType = TYPE_VIDEO;
        pictureAdapter.setVideoMode(true);
      }
      mediaPaths.add(cutVideoPath);
    }
    updateMediaVisibility();
  }

  /**
   * 解析接收人列表
   */
  private void parseReceiverList(String responseString) throws Exception {
    InfoResponseListEntityBase<GetReceiverListEntity> receiversResponse =
        (InfoResponseListEntityBase<GetReceiverListEntity>) JsonUtils.fromJson(responseString,
            new TypeToken<InfoResponseListEntityBase<GetReceiverListEntity>>() {
            }.getType());
    if (receiversResponse != null && receiversResponse.getStatus() == 200) {
      receiverList = receiversResponse.getData();
      refreshReceiverData();
      if (employeeIndex != -1) {
        showDepartmentDialog();
      }
    } else {
      if (receiversResponse == null) {
        ToastUtils.showToast(activity, R.string.failed_to_get_those_responsible_for_data_please_try_again);
      } else {
        ToastUtils.showToast(activity, receiversResponse.getMsg());
      }
    }
  }

  /**
   * On status 200 in edit mode, this one draft's files and row are deleted and its position is
   * returned; otherwise all drafts for the task are removed. The broadcasts are still sent after
   * finish(), because finish() does not stop execution. The server message is shown in either
   * case.
   */
  private void handleDeleteResult(String responseString) {
    InfoResponseEntity response =
        (InfoResponseEntity) JsonUtils.fromJson(responseString, InfoResponseEntity.class);
    if (response == null) {
      ToastUtils.showToast(this, "数据异常");
    } else {
      if (response.getStatus() == 200) {
        if (isEditMode) {
          cleanupReportedFiles(reportedEntity);
          //删除本地数据
          DbHelper.getInstance(this);
          DbHelper.getDaoSession().delete(reportedEntity);
          setResultPosition();
        } else {
          removeLocalReports();
        }
        sendRefreshAndFinish();
        sendCompleteRefresh();
      }

      ToastUtils.showToast(this, response.getMsg());
    }
  }

  /**
   * Restores a draft. Thumbnail and video paths are '#'-separated and paired by index, so "t1#t2"
   * with "v1#v2" maps t1 to v1 and t2 to v2, and both strings need the same count.
   */
  private void fillDetailFromReported() {
    isEditMode = true;
    if (reportedEntity.getVideoPaths() != null) {// video
      String[] photos = StringUtils.splitByHash(reportedEntity.getImagePaths());
      String[] videos = StringUtils.splitByHash(reportedEntity.getVideoPaths());
      for (int i = 0; i < photos.length; i++) {
        videoPathMap.put(photos[i], videos[i]);
        mediaPaths.add(photos[i]);
      }
      fileType = TYPE_VIDEO;
    } else if (reportedEntity.getImagePaths() != null) {// photo
      String[] photos = StringUtils.splitByHash(reportedEntity.getImagePaths());
      mediaPaths.clear();
      for (String p : photos) {
        mediaPaths.add(p);
      }
      fileType = TYPE_IMAGE;
    } else {
      fileType = TYPE_NONE;
    }

    updateMediaVisibility();

    taskId = reportedEntity.getTaskId();
    isHreceiver = reportedEntity.getIsHreceiver();
    dealNum = reportedEntity.getDealNum();
    type = reportedEntity.getType();
    eid = reportedEntity.getEid();
    isHreceiverParam = reportedEntity.getRequestIsHreceiver();
    if (reportedEntity.getTitle() != null) {
      iapAddressPhoto.setTextViewTitle(reportedEntity.getTitle());
    }
    if (reportedEntity.getAddress() != null) {
      iapAddressPhoto.setTextViewAddress(reportedEntity.getAddress());
    }
    if (reportedEntity.getDescription() != null) {
      itwdCompleteDescribe.setEditeContent(reportedEntity.getDescription());
    }
    if (reportedEntity.getSender() != null) {
      iTextViewSender.setContent(reportedEntity.getSender());
    }
    if (reportedEntity.getSendTime() != null) {
      iTextViewSendTime.setContent(reportedEntity.getSendTime());
    }
    if (reportedEntity.getSourceType() != null) {
      iTextViewTaskType.setContent(reportedEntity.getSourceType());
    }
    if (reportedEntity.getQuestionClassify() != null) {
      iTextViewQuestionClassify.setContent(reportedEntity.getQuestionClassify());
    }
    if (reportedEntity.getBelongArea() != null) {
      iTextViewBelongToArea.setContent(reportedEntity.getBelongArea());
    }
    if (reportedEntity.getRequireUpload() != null) {
      iTextViewRequiteUploading.setContent(reportedEntity.getRequireUpload());
    }
    if (reportedEntity.getOwnerName() != null) {
      iTextViewOwnerName.setContent(reportedEntity.getOwnerName());
    }
    if (reportedEntity.getOwnerPhone() != null) {
      iTextViewOwnerPhone.setContent(reportedEntity.getOwnerPhone());
    }
    if (reportedEntity.getSubscribeTime() != null) {
      iTextViewSubscribeTime.setContent(reportedEntity.getSubscribeTime());
    }
  }

  /**
   * On status 200, sends the refresh broadcasts and closes the screen; the server message is shown
   * either way.
   */
  private void handleCompleteResult(String responseString) throws Exception {
    InfoResponseEntity response =
        (InfoResponseEntity) JsonUtils.fromJson(responseString, InfoResponseEntity.class);
    if (response == null) {
      ToastUtils.showToast(this, "数据异常");
    } else {
      if (response.getStatus() == 200) {
        sendRefreshAndFinish();
        sendCompleteRefresh();
      }

      ToastUtils.showToast(this, response.getMsg());
    }
  }

  /**
   * Wires the media add control, the taps on the media grid, and the commit button that calls
   * submitComplete.
   */
  private void bindListeners() {
    itwdCompleteDescribe.setImageViewOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        Intent intent = new Intent();
        if (PermissionUtils.checkMediaPermissions(activity)) {
          if ("1".equals(fileType)) {
            intent.setClass(SendOrdersAwaitComleteDetailActivity.this,
                SinglePhotoActivity.class);
            startActivityForResult(intent, 11);
          } else if ("2".equals(fileType)) {
            intent.setClass(SendOrdersAwaitComleteDetailActivity.this,
                SingleVideoActivity.class);
            startActivityForResult(intent, 11);
          } else {
            intent.setClass(SendOrdersAwaitComleteDetailActivity.this,
                TakePhotoActivity.class);
            startActivityForResult(intent, 11);
          }
        }
      }
    });
    itwdCompleteDescribe.setPictureOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The last cell opens the capture screen for the current media kind, so an image list can
        // only take more images and a video list more videos.
        if (position == parent.getCount() - 1) {
          Intent intent = new Intent();
          if (PermissionUtils.checkMediaPermissions(activity)) {
            if (fileType == TYPE_IMAGE) {//选择的单图，就返回单图界面
              intent.setClass(SendOrdersAwaitComleteDetailActivity.this,
                  SinglePhotoActivity.class);
              startActivityForResult(intent, 11);
            } else if (fileType == TYPE_VIDEO) {//选择的视频，就返回视频界面
              intent.setClass(SendOrdersAwaitComleteDetailActivity.this,
                  SingleVideoActivity.class);
              startActivityForResult(intent, 11);
            } else {
              intent.setClass(SendOrdersAwaitComleteDetailActivity.this,
                  TakePhotoActivity.class);
              startActivityForResult(intent, 11);
            }
          }
        } else {
          if (fileType == TYPE_VIDEO) {
            Intent intent = new Intent(SendOrdersAwaitComleteDetailActivity.this,
                VideoPlayActivity.class);
            // A video item passes both its cut path and its original file; a removal is reported
            // back through request 66.
            intent.putExtra("video", videoPathMap.get(mediaPaths.get(position)));
            intent.putExtra("cut_video_path", mediaPaths.get(position));
            startActivityForResult(intent, 66);
          } else {
            previewPhotos(mediaPaths, position);
          }
        }
      }
    });

    //控制完成按钮事件监听
    findView(R.id.btn_commit).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        submitComplete();
      }
    });
  }
  /**
   * -1: the activity has no selected photo position of its own.
   */
  @Override
  public int getCurrentPosition() {
    return -1;
  }



  /**
   * Runs cleanupMedia first, so every way of leaving the screen goes through the media cleanup.
   */
  @Override
  public void finish() {
    cleanupMedia();
    super.finish();
  }

  /**
   * 解析工单详情
   */
  private void parseTaskDetail(String responseString) throws Exception {
    planString = responseString;
    InfoResponseEntityBase<WorkOrderTaskDetailsEntity> taskResponse =
        (InfoResponseEntityBase<WorkOrderTaskDetailsEntity>) JsonUtils.fromJson(responseString,
            new TypeToken<InfoResponseEntityBase<WorkOrderTaskDetailsEntity>>() {
            }.getType());
    if (taskResponse.getStatus() == 200) {
      taskDetails = (WorkOrderTaskDetailsEntity) taskResponse.getData();
      coid = taskDetails.getCoid();
      receiverId = taskDetails.getReceiverid();
      dealNum = taskDetails.getDeal_num();
      oriSenderId = taskDetails.getOrisenderid();
      if ("1".equals(taskDetails.getIs_relay())) {
        isRelay = true;
      }
      isHreceiver = taskDetails.getIs_hreceiver();
      if (taskDetails.getReceiverName() != null) {
        hasReceiverName = true;
        receiverFlag = "1";
      } else {
        receiverFlag = "2";
      }
      //接下来进行展示界面
      //设置要求上传状态
      switch (taskDetails.getIs_require_upload()) {
        case "1"://传的是图片
          iTextViewRequiteUploading.setContent(
              getResources().getString(R.string.picture));
          break;
        case "2"://传的是视频
          iTextViewRequiteUploading.setContent(
              getResources().getString(R.string.video));
          break;
        default:
          iTextViewRequiteUploading.setContent(
              getResources().getString(R.string.nothing));
          break;
      }
      oltvEndTime.setContent(taskDetails.getEndtime());
      //设置发布人
      iTextViewSender.setContent(taskDetails.getOrisenderName());
      iapAddressPhoto.setTextViewTitle(taskDetails.getDes());
      iapAddressPhoto.setTextViewAddress(taskDetails.getHouseName());

      iTextViewSendTime.setContent(taskDetails.getStarttime());
      //设置工单类型
      iTextViewTaskType.setContent(taskDetails.getTask_from());
      //设置问题分类
      iTextViewQuestionClassify.setContent(taskDetails.getCategortName());
      //设置所属区域
      iTextViewBelongToArea.setContent(taskDetails.getRange_type());
      //设置业主姓名
      iTextViewOwnerName.setContent(taskDetails.getHouseer());
      //设置业主电话
      iTextViewOwnerPhone.setContent(taskDetails.getMobile());
      //设置预约时间
      iTextViewSubscribeTime.setContent(taskDetails.getHandle_time());
      //设置协助人
      if (!StringUtils.isBlank(taskDetails.getHreceiverName())) {
        hasAssist = true;
        iTextViewAssistPeople.setContent(taskDetails.getHreceiverName());
      }
      if (taskDetails.getTaskPic() != null && !taskDetails.getTaskPic().isEmpty()) {
        picAdapter = new PictureAdapter(this, taskDetails.getFile_type(),
            taskDetails.getTaskPic());
        iapAddressPhoto
            .setPictureAdapter(picAdapter);
        iapAddressPhoto.setPictureOnItemClick(new AdapterView.OnItemClickListener() {
          // Task file_type "2" opens the player on the tapped item's thumbnail and video URLs;
          // otherwise the gallery opens on all image URLs at the tapped index.
          @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if ("2".equals(taskDetails.getFile_type())) {
              Intent intent = new Intent(SendOrdersAwaitComleteDetailActivity.this,
                  DownloadVideoPlayActivity.class);
              intent.putExtra("cut_video_path",
                  ApiConstants.BASE_URL + taskDetails.getTaskPic()
                      .get(position).getThumb());
              intent.putExtra("video",
                  ApiConstants.BASE_URL + taskDetails.getTaskPic()
                      .get(position).getSrc());
              startActivity(intent);
            } else {
              ArrayList<String> images = new ArrayList<String>();
              for (MediaEntity entity : taskDetails.getTaskPic()) {
                images.add(ApiConstants.BASE_URL + entity.getSrc());
              }
              Intent intent = new Intent(activity, PhotoViewActivity.class);
              intent.putExtra("image_urls", images);
              intent.putExtra("image_index", position);
              activity.startActivity(intent);
            }
          }
        });
      }
    } else {
      ToastUtils.showToast(this, taskResponse.getMsg());
    }
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {

  }

  /**
   * Text watcher for the wheel picker search: a non-empty keyword filters, an empty one rebuilds
   * the full lists, and both wheels are reloaded afterwards.
   */
  @Override
  public void afterTextChanged(Editable s) {
    String keyWord = s.toString().trim();
    if (keyWord.length() > 0) {
      filterReceivers(keyWord);
    } else {
      refreshReceiverData();
    }
    updatePickers();
  }

  /**
   * Same filter rules as the dialog search, but it does not touch receiverIdList or assistIdList.
   */
  private void filterReceivers(String keyWord) {
    userListMap.clear();
    departmentNames.clear();
    if (receiverList != null && !receiverList.isEmpty()) {
      for (GetReceiverListEntity entity : receiverList) {
        List<DepartmentListEntity> userList = entity.getUserList();
        if (entity.getName().contains(keyWord)) {
          departmentNames.add(entity.getName());
          idMap.put(entity.getName(), entity.getId());
          if (userList == null) {
            userList = new ArrayList<>();
          }
          userListMap.put(entity.getName(), userList);
        } else {
          ArrayList<DepartmentListEntity> searchList = new ArrayList<>();
          for (DepartmentListEntity entry : userList) {
            if (entry.getName().contains(keyWord)) {
              searchList.add(entry);
            }
          }
          if (!searchList.isEmpty()) {
            if (!departmentNames.contains(entity.getName())) {
              departmentNames.add(entity.getName());
            }
            if (!idMap.containsKey(entity.getName())) {
              idMap.put(entity.getName(), entity.getId());
            }
            userListMap.put(entity.getName(), searchList);
          }
        }
      }

      arrangeStatuses.clear();
      employeeNames.clear();
      if (userListMap.size() > 0 && userListMap
          .containsKey(departmentNames.get(0))) {
        for (DepartmentListEntity entity : userListMap
            .get(departmentNames.get(0))) {
          employeeNames.add(entity.getName());
          arrangeStatuses.add(entity.getArrange_status());
        }
      }
    }
  }

  /**
   * Only switches to the media grid; switching back to the add control when the list empties is up
   * to the callers.
   */
  private void updateMediaVisibility() {
    if (!mediaPaths.isEmpty()) {
      itwdCompleteDescribe.setImageVisible(false);
      itwdCompleteDescribe.setPictureVisible(true);
    }
    pictureAdapter.notifyDataSetChanged();
  }

  private void setFieldTags() {
    iTextViewSender.setTag("发布人");
    oltvEndTime.setTag("截止时间");
    iTextViewSendTime.setTag("发布时间");
    iTextViewTaskType.setTag("工单类型");
    iTextViewQuestionClassify.setTag("问题分类");
    iTextViewBelongToArea.setTag("所属区域");
    iTextViewOwnerName.setTag("业主姓名");
    iTextViewOwnerPhone.setTag("业主电话");
    iTextViewSubscribeTime.setTag("预约上门时间");
    iTextViewRequiteUploading.setTag("要求上传");
    itwdCompleteDescribe.setTag("完成描述");

    iTextViewSender.alignRight();
    iTextViewSendTime.alignRight();
    iTextViewTaskType.alignRight();
    iTextViewQuestionClassify.alignRight();
    iTextViewBelongToArea.alignRight();
    iTextViewOwnerName.alignRight();
    iTextViewOwnerPhone.alignRight();
    iTextViewSubscribeTime.alignRight();
    iTextViewRequiteUploading.alignRight();
    oltvEndTime.alignRight();
  }

  /**
   * Parameters for the task detail request sent from initData with tag 0.
   */
  private RequestParams buildReceiverParams() {
    RequestParams params = HttpUtils.buildCommonParams(this);
    params.put("taskid", taskId);
    params.put("receiverid", intentReceiverId);
    params.put("is_hreceiver", isHreceiverParam);
    return params;
  }

  /**
   * Confirming checks the call permission. On Android M and later a missing permission is
   * requested with code 111, and the call is placed in onRequestPermissionsResult; before M the
   * call is placed directly.
   */
  private void showCallDialog() {
    DialogHelper.getInstance()
        .showConfirmDialog(activity, R.string.make_phone_call, R.string.cancel, R.string.sure,
            new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialogInterface, int which) {
                if (which == 2) {
                  if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE)
                      != PackageManager.PERMISSION_GRANTED) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                      requestPermissions(new String[] { Manifest.permission.CALL_PHONE },
                          111);
                    } else {
                      callOwner();
                    }
                  } else {
                    callOwner();
                  }
                }
              }
            });
  }

  /**
   * ACTION_CALL dials the number shown in the owner phone row without user confirmation, which is
   * why the permission check comes first.
   */
  private void callOwner() {
    Intent intent = new Intent();
    intent.setAction(Intent.ACTION_CALL);
    intent.setData(Uri.parse("tel:" + iTextViewOwnerPhone.getContent()));
    startActivity(intent);
  }

  /**
   * Writes the screen's current state to a draft, then closes the screen. Because isSaving is
   * true, finish keeps the media files. Paths are joined with '#', so ["a", "b"] becomes "a#b",
   * and for videos the mapped video paths are joined the same way.
   */
  private void saveDraft() {
    isSaving = true;
    // Runs before the stored paths are overwritten, because the cleanup compares the old stored
    // paths with mediaPaths.
    cleanupOnSave();
    if (!isEditMode) {
      reportedEntity = new ReportedEntity();
    }
    String localPaths = "";
    String thumbLocalPaths = "";
    if (!mediaPaths.isEmpty()) {
      for (String localPath : mediaPaths) {
        if (localPaths.length() == 0) {
          localPaths = localPath;
          if (fileType == TYPE_VIDEO) {
            thumbLocalPaths = videoPathMap.get(localPath);
          }
        } else {
          localPaths += "#" + localPath;
          if (fileType == TYPE_VIDEO) {
            thumbLocalPaths += "#" + videoPathMap.get(localPath);
          }
        }
      }
    } else {
      reportedEntity.setImagePaths(null);
      reportedEntity.setVideoPaths(null);
    }
    if (localPaths.length() > 0) {
      reportedEntity.setImagePaths(localPaths);
    }
    if (thumbLocalPaths.length() > 0) {
      reportedEntity.setVideoPaths(thumbLocalPaths);
    } else {
      reportedEntity.setVideoPaths(null);
    }
    reportedEntity.setUserId(Long.valueOf(this.userSession.getUserId()));
    reportedEntity.setTaskId(taskId);
    reportedEntity.setEid(eid);
    reportedEntity.setFileType(String.valueOf(fileType));
    reportedEntity.setTitle(iapAddressPhoto.getTextTitle());
    reportedEntity.setSender(iTextViewSender.getContent());
    reportedEntity.setSendTime(iTextViewSendTime.getContent());
    reportedEntity.setSourceType(iTextViewTaskType.getContent());
    reportedEntity.setQuestionClassify(iTextViewQuestionClassify.getContent());
    reportedEntity.setBelongArea(iTextViewBelongToArea.getContent());
    reportedEntity.setRequireUpload(iTextViewRequiteUploading.getContent());
    reportedEntity.setEndTime(oltvEndTime.getContent());
    reportedEntity.setOwnerName(iTextViewOwnerName.getContent());
    reportedEntity.setOwnerPhone(iTextViewOwnerPhone.getContent());
    reportedEntity.setSubscribeTime(iTextViewSubscribeTime.getContent());
    reportedEntity.setTaskType("9");
    // Example: ids [a, b] append "a,b".
    for (int i = 0; i < selectedAssistIds.size(); i++) {
      if (i == selectedAssistIds.size() - 1) {
        assistIdsText += selectedAssistIds.get(i);
      } else {
        assistIdsText += selectedAssistIds.get(i) + ",";
      }
    }
    if (!StringUtils.isBlank(assistIdsText)) {
      reportedEntity.setAssistIds(assistIdsText);
    }
    reportedEntity.setDescription(itwdCompleteDescribe.getContent());
    if (isHreceiver != null) {
      reportedEntity.setIsHreceiver(isHreceiver);
    }
    reportedEntity.setType(type);
    reportedEntity.setDealNum(dealNum);
    reportedEntity.setAddress(iapAddressPhoto.getTextViewAddress());
    reportedEntity.setRequestIsHreceiver(isHreceiverParam);

    // insertOrReplace updates an existing draft when editing and inserts a new one otherwise.
    DbHelper.getInstance(this);
    DbHelper.getDaoSession()
        .insertOrReplace(reportedEntity);
    if (isEditMode) {
      setResultWithReported();
    }
    finish();
  }

  /**
   * Chooses the cleanup from the draft's stored fileType before the new state is saved.
   */
  private void cleanupOnSave() {
    if (isEditMode && reportedEntity != null) {
      switch (reportedEntity.getFileType()) {
        case "0":
          deleteUnusedPhotos();
          break;
        case "1":
          deleteUnusedMedia();
          break;
      }
    }
  }

  /**
   * Returns the tapped task media's thumbnail URL, or opens its video player and returns null.
   */
  @Override
  public String getImageUrls(AdapterView<?> adapterView, View view, int position, long id) {
    String thumb = null;
    if (isDownloadMode) {
      Intent intent = new Intent(this, DownloadVideoPlayActivity.class);
      intent.putExtra("cut_video_path", ApiConstants.BASE_URL + taskDetails.getTaskPic()
          .get(position)
          .getThumb());
      intent.putExtra("video", ApiConstants.BASE_URL + taskDetails.getTaskPic()
          .get(position)
          .getSrc());
      startActivity(intent);
    } else {
      thumb = ApiConstants.BASE_URL + taskDetails.getTaskPic()
          .get(position)
          .getThumb();
    }
    return thumb;
  }

  /**
   * A change on the department wheel rebuilds the employee wheel on its first entry; selecting the
   * same department again does nothing. The employee wheel only records the index.
   */
  @Override
  public void onItemSelected(WheelPicker picker, Object itemStr, int position) {
    switch (picker.getId()) {
      case R.id.wheel_left:
        if (departmentIndex != position) {
          selectDepartment(position, 0);
        }
        break;
      case R.id.wheel_right:
        employeeIndex = position;
        break;
    }
  }

  /**
   * Caps the list at 9 entries and ignores empty paths.
   */
  @Override
  public void onPhotoAdded(String localPath) {
    if (mediaPaths.size() < 9
        && !TextUtils.isEmpty(localPath)) {
      mediaPaths.add(localPath);
    }
  }

  @Override
  public void onPhotosAdded(ArrayList<String> updatePhotos) {
    mediaPaths.addAll(updatePhotos);
  }

  @Override
  public void onPhotosRemoved(ArrayList<String> updatePhotos) {
    for (String photo : updatePhotos) {
      mediaPaths.remove(photo);
    }
  }

  /**
   * Without a draft, reads the task extras and requests the task details with tag 0. With a draft,
   * restores everything from it without a network call.
   */
  @Override
  public void initData() {
    Intent intent = getIntent();
    reportedEntity =
        (ReportedEntity) intent.getSerializableExtra("reported");
    if (reportedEntity == null) {
      isEditMode = false;
      taskId = intent.getStringExtra("taskid");
      isPastdue = intent.getBooleanExtra("is_pustdue", false);
      intentReceiverId = intent.getStringExtra("receiverid");
      isHreceiverParam = intent.getStringExtra("is_hreceiver");
      if (isPastdue) {
        iTextViewAssistPeople.setVisibility(View.GONE);
      }
      eid = userSession.getEid();
      filterUserId = String.valueOf(userSession.getUserId());
      sendRequest(this, ApiConstants.TASK_DETAIL_URL, false, true, 0,
          buildReceiverParams(), this);
    } else {
      position = intent.getIntExtra("position", -1);
      fillDetailFromReported();
    }
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_send_orders_await_complete_detail;
  }

  @Override
  public void initView() {
    activity = this;
    setTitleText(getString(R.string.task_detail));
    initTitleBar();
    setFieldTags();
    pictureAdapter = new MediaListAdapter(this, mediaPaths, false);
    itwdCompleteDescribe.setPictureAdapter(pictureAdapter);
    bindListeners();
  }

  /**
   * Request codes: 11 is a capture result, 4 is a removal from the preview, 66 is the video
   * player, and 88 is a detail refresh. resultCode is not checked.
   */
  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    switch (requestCode) {
      case 11:
        try {
          addMediaFromResult(data);
        } catch (Exception e) {
          e.printStackTrace();
        }
        break;
      case 4:
        handleMediaResult(data);
        break;
      case 66:
        removeCutVideo(data);
        break;
      case 88:
        handleDetailRefresh(data);
        break;
    }
  }

  /**
   * The first assist tap fetches the receiver list with tag 102, and its reply opens the dialog;
   * later taps open the dialog directly. Save asks for confirmation before writing the draft.
   */
  @OnClick({
      R.id.iTextView_work_plan/*工作安排*/,
      R.id.iTextView_assist_people/*协助人信息*/,
      R.id.iTextView_owner_phone/*业主电话*/,
      R.id.textView_reported/*上报*/,
      R.id.btn_save/*保存*/,
  }) @Override public void onClick(View view) {
    Intent intent = new Intent();
    switch (view.getId()) {
      case R.id.iTextView_owner_phone://业主电话弹出dialog
        showCallDialog();
        break;
      case R.id.iTextView_assist_people:
        if (receiverList == null) {
          sendRequest(activity, ApiConstants.RECEIVER_LIST_URL, true, false, 102,
              buildDepartmentParams(), this);
        } else {
          showDepartmentDialog();
        }
        break;
      case R.id.textView_reported:
        intent.setClass(this, OrderReportActivity.class);
        intent.putExtra("is_relay", isRelay);
        intent.putExtra("taskid", taskId);
        intent.putExtra("deal_num", dealNum);
        intent.putExtra("orisenderid", oriSenderId);
        intent.putExtra("receiverid", receiverId);
        startActivity(intent);
        break;
      case R.id.button_cancel:
        dialog.dismiss();
        break;
      case R.id.btn_save:
        DialogHelper dialogHelper = new DialogHelper(this);
        dialogHelper.setCancelable(false);
        dialogHelper.setMessage(R.string.sure_to_save_drafts);
        dialogHelper.setButtons(R.string.cancel, R.string.sure, new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialog, int which) {
            if (which == 2) {
              saveDraft();
            }
          }
        });
        dialogHelper.create().show();
        break;
      case R.id.iTextView_work_plan://工作安排（跳转数据为taskid）
        intent.setClass(this, WorkOrderScheduleActivity.class);
        intent.putExtra("taskid", taskId);
        if (planString != null) {
          intent.putExtra("plan_string", planString);
        }
        startActivity(intent);
        break;
    }
  }


  /**
   * Routes each reply by request tag; parse errors are caught and printed so they don't crash the
   * screen.
   */
  @Override public void onSuccess(ApiRequest request, String responseString) {
    switch (request.getTag()) {
      case 0:
        try {
          parseTaskDetail(responseString);
        } catch (Exception e) {
          e.printStackTrace();
        }
        break;
      case 5:
        handleDeleteResult(responseString);
        break;
      case 4:
        try {
          handleCompleteResult(responseString);
        } catch (Exception e) {
          e.printStackTrace();
        }
        break;
      case 102:
        //接收人列表成功返回
        try {
          parseReceiverList(responseString);
        } catch (Exception e) {
          e.printStackTrace();
        }
        break;
    }
  }

  /**
   * Only tag 55 shows a toast; failures with any other tag are silent.
   */
  @Override public void onFailure(ApiRequest request, String responseString) {
    switch (request.getTag()) {
      case 55:
        ToastUtils.showToast(activity, R.string.failed_to_get_those_responsible_for_data_please_try_again);
        break;
    }
  }

  /**
   * The call is placed only when the first permission result is a grant.
   */
  @Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    switch (requestCode){
      case 111:
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          callOwner();
        }
        break;
    }
  }

  @Override public void onPhotoRemoved(String data) {

  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }
}
