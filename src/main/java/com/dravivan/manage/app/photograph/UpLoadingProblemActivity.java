/*
 * Collects a repair work order in one of two modes, chosen by orderStyle: 1 reports on an owner's
 * behalf (area, problem category, building, room and owner, report time, complainant, assist
 * people), and 2 is self repair (a linked standard, a responsible person and a completion time).
 * Both modes take a description and photos or videos held in photoPaths. Picker dialogs and server
 * lookups both write into the activity's fields: each request goes out through sendRequest with an
 * integer tag, and onSuccess routes the reply by that tag to a parser that fills the wheel lists
 * or opens the next dialog. Submitting runs validateForm, then sends RequestParams with the media
 * attached to one of two endpoints. Saving instead writes a ReportedEntity draft with '#'-joined
 * file paths, which initData later restores through restoreFullDraft or restoreSimpleDraft. Back,
 * save and submit all end in finish, which deletes media files depending on whether the order was
 * saved, is a reopened draft, or neither.
 */
package com.dravivan.manage.app.photograph;

import app.network.ApiRequest;
import app.network.RequestCallback;
import app.network.RequestParams;

import app.util.HttpUtils;
import app.util.JsonUtils;
import app.util.StringUtils;
import app.util.ToastUtils;

import callback.ActivityCallback;

import app.util.DateUtil;
import app.util.MediaSaver;
import com.dravivan.manage.permissions.PermissionUtils;

import adapter.CommonAdapter;
import adapter.ViewHolder;

import com.dravivan.manage.widget.DatePickerDialog;
import app.picker.RoomNumberAdapter;

import app.config.ApiConstants;
import com.dravivan.manage.db.DbHelper;
import app.util.DialogHelper;
import com.dravivan.manage.download_file.DownloadTask;
import app.util.RxBus;
import com.google.gson.reflect.TypeToken;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.EditorInfo;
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
import com.dravivan.manage.adapter.PhotoAdapter;
import com.dravivan.manage.app.entity.InfoResponseEntity;
import com.dravivan.manage.app.entity.InfoResponseEntityBase;
import com.dravivan.manage.app.entity.InfoResponseListEntityBase;
import com.dravivan.manage.app.main.entity.PermissionEntity;
import com.dravivan.manage.app.multipurpose.ProblemCategoryActivity;
import com.dravivan.manage.app.multipurpose.RelateStandardScreenActivity;
import com.dravivan.manage.app.multipurpose.VideoPlayActivity;
import com.dravivan.manage.app.multipurpose.entity.RoomNumberEntity;
import com.dravivan.manage.app.photograph.entity.GetReceiverListEntity;
import com.dravivan.manage.app.photograph.entity.GetRecerverEntity;
import com.dravivan.manage.app.scan_code.entity.DepartmentListEntity;
import com.dravivan.manage.db.entity.CacheDao;
import com.dravivan.manage.db.entity.CacheEntity;
import com.dravivan.manage.db.entity.ReportedEntity;
import com.dravivan.manage.download_file.DownloadService;
import com.dravivan.manage.entity.event.SaveReportEvent;
import com.dravivan.manage.widget.SearchEditText;
import com.dravivan.manage.widget.ShowAllGridView;
import com.dravivan.manage.widget.base.HorizontalSelectView;
import com.dravivan.manage.widget.base.ItemEditerTextView;
import com.dravivan.manage.widget.base.ItemSelectView;
import com.dravivan.manage.widget.base.ItemTextSelectView;
import com.dravivan.manage.widget.base.ItemTextWriteDescribeNoTagView;
import com.dravivan.manage.widget.base.ItemTwoSelectView;
import com.dravivan.manage.widget.selectimagehelper.BasePhotoActivity;
import com.dravivan.manage.widget.wheelpicker.WheelPicker;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * 上传问题工单
 */
public class UpLoadingProblemActivity extends BasePhotoActivity implements
        RequestCallback, TextWatcher, View.OnClickListener, ActivityCallback, WheelPicker.OnItemSelectedListener {

    //是否是质检
    private boolean isCheckMode;
    //缓存对象
    private CacheEntity cacheEntity;

    //完成时间
    private String finishTime;
    //质检明细id
    private String checkDetailId;
    /**
     * 质检 名称
     */
    private String parCateName;
    //用户类型
    private String userType;
    //工单类型
    private int orderStyle = 2;
    //文件类型 3 不限制
    private int fileType = 3;
    /**
     * Position of the isvRequired option plus one (1 to 3), kept by onCallback; it is sent as
     * requireupload and stored in drafts, and restoring a draft sets the selector back to this
     * value minus one.
     */
    private int requireUploadType = 1;

    //区域类型id
    private String areaType;
    //问题类型id号
    private String categoryListId;

    // 问题Id
    private String categoryTitle;

    // 问题名称
    private String categoryName;
    private String areaCategory;

    private String houseId;//房号
    //房间名称
    private String houseName;

    private String ownerName;//业主姓名

    /**
     * Id of the person who takes the order. It is set by the duty picker, by parseDispatchResult,
     * or from the session's estate principal, and cleared by showOwnerLayout and by a change of
     * problem category. The assist picker will not open while it is null, because its query lists
     * this id.
     */
    private String receiverId;

    private String ownerPhone;//电话号码

    // 问题类型名称
    private String categoryListName;

    /**
     * Enterprise id sent as eid with most queries; it comes from the session for a new order and
     * from the draft when the draft has one.
     */
    private String companyId;

    /**
     * Building picked in the three-wheel dialog; buildBuildParams sends it to list that building's
     * rooms, so it is set before each tag 14 room request goes out.
     */
    private String buildId;//楼栋id
    //楼栋号名称
    private String buildName;

    /**
     * Set when the duty picker is confirmed, to the id of the group on the left wheel (looked up
     * by name in receiverIdMap), while receiverId holds the person on the right; the self-repair
     * submit sends it as departid.
     */
    private String departId;

    /**
     * Complainant picked in the complainant dialog: the right-wheel name goes here and the
     * left-wheel group name into complainantDepart. Both are names, not ids, and a complainant is
     * required when isComplain is "2".
     */
    private String complainantName;
    private String complainantDepart;
    /**
     * Server-side ids that travel with the building, room, owner and category choices; they are
     * sent back unchanged as the matching _syid parameters and stored in drafts.
     */
    private String buildSyid;
    /**
     * Report time as epoch seconds in a string; a new order starts at the current second, and
     * validateForm rejects a value later than now.
     */
    private String reportTime;

    private String houseSyid;

    /**
     * Complaint flag from the chosen category; "2" shows the complainant row and makes both a
     * complainant and a completion time required in validateForm.
     */
    private String isComplain;

    private String authorSyid;

    private String coidSyid;

    private String categoryIdSyid;

    /**
     * Taken from the owner entry confirmed in the room dialog, sent as ctt_id, and cleared with
     * the other owner fields.
     */
    private String cttId;

    //业主Id
    private String authorId;

    /**
     * Linked standard from RelateStandardScreenActivity or from the launching intent; a
     * self-repair order cannot be submitted without standardId.
     */
    private String standardName;
    private String standardId;

    /**
     * Room search text. When it is non-empty, the building and room wheels read from the maps
     * filled by the search result instead of asking the server for each level.
     */
    private String searchName;//房号查询条件

    /**
     * Last receiver list from the server, replaced by each duty, complainant or assist query; the
     * wheel and list contents are rebuilt from it and the search filters read it.
     */
    private ArrayList<GetReceiverListEntity> receiverList;
    //接收者名字
    private ArrayList<String> receiverNames = new ArrayList<String>();
    /**
     * departNames, departStatuses and workNumbers describe the people of the selected receiver in
     * the same order; the right wheel or the assist list shows them, so they are cleared and
     * refilled together.
     */
    private ArrayList<String> departNames = new ArrayList<String>();
    private ArrayList<String> departStatuses = new ArrayList<String>();
    private ArrayList<Integer> workNumbers = new ArrayList<Integer>();
    /**
     * Fixed area options filled by initAreaTypes; their ids are the values areaType can take.
     */
    private List<RoomNumberEntity> areaTypes = new ArrayList<RoomNumberEntity>();
    //接受者的id
    private List<String> receiverIds = new ArrayList<String>();
    /**
     * Ids in the same order as departNames, read by position in the assist list to mark and toggle
     * people.
     */
    private List<String> departIds = new ArrayList<String>();
    //协助名称
    private List<String> assistNames = new ArrayList<String>();
    //协助Id
    private List<String> assistIds = new ArrayList<String>();
    /**
     * Row highlighted in the assist dialog's left list; the adapter compares each position with
     * it.
     */
    private int selectedReceiver = -1;

    //存放照片或录像
    private ArrayList<String> photoPaths = new ArrayList<String>();

    /**
     * Index of the person on the right wheel; -1 means nobody is chosen, and confirming a picker
     * then shows the hint instead of a name.
     */
    private int selectedDepart = -1;
    /**
     * Index into receiverNames of the chosen receiver. getSelectedDeparts, getSelectedReceiverId
     * and getSelectedReceiverName all read receiverNames at this index, so it must be a valid
     * index when they run.
     */
    private int selectedReceiverIndex = -1;
    private PhotoAdapter sceneAdapter;
    /**
     * Draft being edited, passed in as the reported extra; null for a new order until a save
     * creates one.
     */
    private ReportedEntity reported;

    //是否保存了
    private boolean isSaved = false;
    /**
     * True once a draft has been restored. From then on, removing media keeps the files until save
     * or exit decides, and a save overwrites the same entity.
     */
    private boolean isEditingDraft = false;
    /**
     * Receiver name to that receiver's people, possibly filtered by the search text. It is keyed
     * by name, so receivers that share a name share one entry and the last put wins.
     */
    private Map<String, ArrayList<DepartmentListEntity>> receiverDeparts = new HashMap<String, ArrayList<DepartmentListEntity>>();
    /**
     * Receiver name to receiver id, used to turn the left-wheel selection back into an id.
     */
    private Map<String, String> receiverIdMap = new HashMap<String, String>();
    /**
     * Maps each video entry of photoPaths (the cut_video_path extra) to the path from the video
     * extra. Drafts store the keys as image paths and the values as video paths, and attachFiles
     * sends the key as thumb and the value as video.
     */
    private Map<String, String> videoMap = new HashMap<String, String>();
    /**
     * Filled only when a draft is restored, with the same pairs as videoMap, so deleteUnusedVideos
     * can still find the partner file of an entry removed in this session.
     */
    private Map<String, String> cutVideoMap = new HashMap<String, String>();
    /**
     * Dialog used for both the completion time and the subscribe time; each show method builds a
     * new one, and its reset listener dismisses whichever one is current.
     */
    private DatePickerDialog completeTimePicker;
    private DatePickerDialog reportTimePicker;

    //任务唯一标识
    private String taskUnique;
    /**
     * Completion deadline in epoch seconds as a string, taken from the picker, from the category's
     * finishtime or from the draft.
     */
    private String completeTime;
    /**
     * Subscribe visit time in epoch seconds; the picker's reset button sets it back to null.
     */
    private String subscribeTime;

    /**
     * Row position passed by the caller; after a draft is submitted it is handed back with result
     * code 77, and -1 means no result is set.
     */
    private int listPosition = -1;

    /**
     * Names and entities for the building, room and owner wheels. A name is added only when it is
     * not null, while every entity is added, so names and entities line up by index only when no
     * name is null.
     */
    private ArrayList<String> buildNames = new ArrayList<>();
    private ArrayList<String> roomNames = new ArrayList<>();
    private ArrayList<String> childRoomNames = new ArrayList<>();
    private ArrayList<RoomNumberEntity> buildList = new ArrayList<RoomNumberEntity>();
    private ArrayList<RoomNumberEntity> roomList = new ArrayList<RoomNumberEntity>();
    private ArrayList<RoomNumberEntity> childRoomList = new ArrayList<RoomNumberEntity>();
    private RoomNumberAdapter areaAdapter;

    /**
     * Building name to its rooms, and room name to its owners, both filled from the nested room
     * search result and read while browsing with a search term.
     */
    private Map<String, List<RoomNumberEntity>> buildRoomMap = new HashMap<>();
    private Map<String, List<RoomNumberEntity>> roomChildMap = new HashMap<>();
    /**
     * Search box of whichever picker dialog was opened last; each dialog reassigns it.
     */
    private SearchEditText searchEditText;
    /**
     * Selected building, room and owner indexes; -1 means nothing is selected, and the confirm
     * button checks them before applying the choice.
     */
    private int selectedBuild = -1;
    private int selectedRoom = -1;
    private int selectedChildRoom = -1;
    /**
     * Set whenever the room search text is edited and cleared when a search result arrives, so
     * confirm runs a pending search instead of applying the current selection.
     */
    private boolean isSearchChanged = false;
    /**
     * Comes from the is_cache_check extra or from the draft; in check mode it decides whether the
     * check detail id carries the "abc" suffix in drafts and submissions.
     */
    private boolean isCacheCheck = false;

    /**
     * Single-thread pool created in onCreate and shut down in finish.
     */
    private ScheduledExecutorService executor = null;

    @Bind(R.id.hsv_area)
    HorizontalSelectView hsvArea;
    @Bind(R.id.itv_problem_category)
    ItemTextSelectView itvProblemCategory;
    @Bind(R.id.itv_owner_room_number)
    ItemTextSelectView itvOwnerRoomNumber;
    @Bind(R.id.itv_owner_name)
    ItemEditerTextView itvOwnerName;
    @Bind(R.id.itv_contact_information)
    ItemEditerTextView itvContactInformation;
    @Bind(R.id.itv_subscribe_visit_time)
    ItemTextSelectView itvSubscribeVisitTime;
    @Bind(R.id.itv_complaint_people)
    ItemTextSelectView itvComplaintPeople;
    @Bind(R.id.itv_assist_people)
    ItemTextSelectView itvAssistPeople;
    @Bind(R.id.itv_complete_time)
    ItemTextSelectView itvCompleteTime;
    @Bind(R.id.itv_report_time)
    ItemTextSelectView itvReportTime;
    @Bind(R.id.itv_duty)
    ItemTextSelectView itvDuty;
    @Bind(R.id.itsv_order_style)
    ItemTwoSelectView itsvOrderStyle;
    @Bind(R.id.isv_required)
    ItemSelectView isvRequired;
    @Bind(R.id.itw_describle)
    ItemTextWriteDescribeNoTagView itwDescrible;
    @Bind(R.id.iv_click_to_take_photo)
    RelativeLayout rlClickPhoto;
    @Bind(R.id.myGridView_scene)
    ShowAllGridView myGridViewScene;
    @Bind(R.id.btn_save_commit)
    Button btnSaveCommit;
    @Bind(R.id.btn_save)
    Button btnSave;
    @Bind(R.id.btn_commit)
    Button btnCommit;

    @Bind(R.id.view_interval)
    View viewInterval2;
    @Bind(R.id.itv_standard)
    ItemTextSelectView itvStandard;
    @Bind(R.id.view_interval2)
    View viewInterval3;
    /**
     * Wheels of whichever picker dialog is open. middleWheel exists only after the three-wheel
     * room dialog has been shown, and onItemSelected tells the left and right wheels apart by view
     * id.
     */
    private WheelPicker leftWheel;
    private WheelPicker middleWheel;
    private WheelPicker rightWheel;


    /**
     * Compared with orderStyle in hasInput: 1 is owner reporting and 2 is self repair.
     */
    private final int typeOne = 1;
    private final int typeTwo = 2;
    private final int typeThree = 3;

    /**
     * Only a new order gets this back handler. When hasInput finds something entered, a confirm
     * dialog decides whether to leave; otherwise the screen closes at once.
     */
    private void initBackListener() {
        if (reported == null) {
            setBackListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (hasInput()) {
                        DialogHelper.getInstance().showConfirmDialog(UpLoadingProblemActivity.this, "提示",
                                "是否放弃该工单？", "是", "否", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface arg0,
                                                        int arg1) {
                                        // Button value 2 keeps the screen open; any other value
                                        // finishes, which also runs the file cleanup in finish.
                                        switch (arg1) {
                                            case 2:
                                                return;
                                            default:
                                                finish();
                                                break;
                                        }
                                    }
                                });
                    } else {
                        finish();
                    }
                }
            });
        }
    }


    /**
     * Wires the rows to their pickers and requests. The two text watchers copy typed text into
     * ownerName and ownerPhone, so validation, drafts and parameters see manual edits as well as
     * values filled in by the room dialog.
     */
    public void initListeners() {
        itvOwnerName.setEditerListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                ownerName = s.toString();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

            }
        });
        itvContactInformation.setEditerListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                ownerPhone = s.toString();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

            }
        });
        itvCompleteTime.setContentOnClick(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showCompleteTimePicker();
            }
        });
        itvSubscribeVisitTime.setContentOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSubscribeTimePicker();
            }
        });

        itvComplaintPeople.setContentOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag 106 reply goes to onReceiverResult, which opens the complainant picker;
                // postFollowUpRequest sends nothing in self-repair mode.
                postFollowUpRequest(106, buildReceiverParams());
            }
        });
        itvAssistPeople.setContentOnClick(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The assist query lists the current user and receiverId in filtrate_id, so a
                // receiver must be chosen first.
                if (receiverId != null) {
                    postAreaRequest(102, buildDispatchParams());
                } else {
                    ToastUtils.showToast(UpLoadingProblemActivity.this, R.string.please_choose_person);
                }
            }
        });
        // 获取房号信息
        itvOwnerRoomNumber.setContentOnClick(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The tag 13 reply goes to parseBuildListResult, which fills the building wheel
                // and opens the three-wheel dialog.
                sendRequest(UpLoadingProblemActivity.this, ApiConstants.BUILD_LIST, false,
                        false, 13, buildRoomNumberParams(),
                        UpLoadingProblemActivity.this);
            }
        });
        itvStandard.setContentOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UpLoadingProblemActivity.this,
                        RelateStandardScreenActivity.class);
                // Request code 1 is handled by applyStandardResult.
                startActivityForResult(intent, 1);
            }
        });

        // Appends the three fixed areas, so each further call would append them again.
        initAreaTypes();
        areaAdapter = new RoomNumberAdapter(this,
                areaTypes);
        hsvArea.setListAdapter(areaAdapter,
                new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> arg0,
                                            View arg1, int location, long arg3) {
                        areaType = areaTypes.get(location).getId();
                        areaAdapter.setSelectedId(areaType);
                        // A public area needs no room or owner (validateForm skips those checks
                        // for "2"), so any earlier room and owner choice is dropped.
                        if ("2".equals(areaType)) {
                            clearRoomSelection();
                        }
                    }
                });
        itwDescrible.setFrequentHintType(2);
        itwDescrible.setTipOpen(true);

        // The limit matches the 300-character reminder set next.
        itwDescrible.setMaxLen(300);
        itwDescrible.setReminder(getResources().getString(
                R.string.max_limit_characters_300));
    }

    /**
     * Also the grid position of the add cell, which onMediaItemClick recognises as position ==
     * photoCount().
     */
    private int photoCount() {
        return photoPaths == null ? 0 : photoPaths.size();
    }


    /**
     * 加载派单责任人接口
     *
     * @param requestCode
     * @param params
     */
    private void postRequest(int requestCode, RequestParams params) {
        // In owner mode the receivers depend on the chosen category (buildDutyParams sends it as
        // coid), so a category must be chosen first; self repair asks by position instead. The
        // reply comes back through onSuccess under the caller's tag.
        if (orderStyle == 1) {
            if (categoryListId == null) {
                ToastUtils.showToast(UpLoadingProblemActivity.this, R.string.please_select_problem);
            } else {
                sendRequest(this, ApiConstants.CATEGORY_RECEIVERS, false, false, requestCode, params,
                        this);
            }
        } else {
            sendRequest(this, ApiConstants.POSITION_RECEIVERS, false, false, requestCode, params,
                    this);
        }

    }


    /**
     * 查询投诉人接口
     *
     * @param requestCode
     * @param params
     */
    private void postFollowUpRequest(int requestCode, RequestParams params) {
        // Complainants exist only in owner reporting, so in self-repair mode no request is sent
        // and nothing opens.
        if (orderStyle == 1) {
            sendRequest(this, ApiConstants.FILTER_RECEIVERS, false, false, requestCode,
                    params, this);
        }
    }


    /**
     * 选择派单责任人
     */

    private void showDutyPicker() {
        // Bottom sheet with two wheels, receivers on the left and the chosen receiver's people on
        // the right, filled from receiverList; parseReceiverResult and parseDispatchResult open it
        // once the duty query returns.
        LinearLayout choiceDutyView = (LinearLayout) LayoutInflater.from(
                UpLoadingProblemActivity.this).inflate(R.layout.layout_two_wheel_uploading_problem,
                null);
        final Dialog dialog = new Dialog(UpLoadingProblemActivity.this, R.style.myFullDialog);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(choiceDutyView);
        dialog.getWindow().getAttributes().width = LayoutParams.MATCH_PARENT;
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        // Cleared so that confirming with no list leaves the duty hint; loadDutyReceivers sets it
        // back to 0 when the first receiver has people.
        selectedDepart = -1;

        dialog.show();

        searchEditText = (SearchEditText) findView(choiceDutyView, R.id.et_search);
        searchEditText.setShowDeleteIcon(false);
        // The activity's own afterTextChanged filters receiverList by the typed text and refreshes
        // both wheels.
        searchEditText.addTextChangedListener(this);
        leftWheel = (WheelPicker) choiceDutyView.findViewById(R.id.wheel_left);
        leftWheel.setCyclic(false);
        rightWheel = (WheelPicker) choiceDutyView.findViewById(R.id.wheel_right);
        rightWheel.setCyclic(false);
        if (receiverList != null) {
            // Rebuilds the wheel lists from the new reply and preselects the first receiver and
            // its first person, which matches the wheels' starting position.
            loadDutyReceivers();
        }
        leftWheel.setData(receiverNames);
        rightWheel.setArrangeStatus(departStatuses);
        rightWheel.setData(departNames);
        rightWheel.setWorkNmbStatus(workNumbers);
        // onItemSelected refills the right wheel when the left wheel moves and records the person
        // index when the right wheel moves.
        leftWheel.setOnItemSelectedListener(this);
        rightWheel.setOnItemSelectedListener(this);
        ((Button) choiceDutyView.findViewById(R.id.button_confirm))
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // Confirm stores the person's id as receiverId and the left group's id as
                        // departId. Example: group "Group A" with people "P1" and "P2", with the
                        // wheels on Group A and P2, gives the row text "Group A P2" and the
                        // receiverId of P2. Assist choices are cleared because the assist query
                        // depends on receiverId.
                        if (selectedDepart != -1) {
                            if (getSelectedDeparts() != null) {
                                itvDuty.setContent(receiverNames
                                                .get(selectedReceiverIndex) + " "
                                                + getSelectedDeparts().get(
                                                selectedDepart)
                                                .getName(),
                                        R.color.common_text_gray_dark);
                                receiverId = getSelectedDeparts().get(
                                        selectedDepart).getId();
                                departId = getSelectedReceiverId();
                                itvAssistPeople.showHint();
                                assistIds.clear();
                                assistNames.clear();
                            }
                        } else {
                            itvDuty.showHint();
                        }

                    }
                });
        Button resetButton = (Button) choiceDutyView.findViewById(R.id.button_cancel);
        // Owner mode relabels the cancel button as reset, and only in that mode does the button
        // clear the duty and assist choices; in self repair it only closes the sheet.
        if (orderStyle == 1) {
            resetButton.setText(R.string.reset);
        }
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orderStyle == 1) {
                    itvDuty.showHint();
                    receiverId = null;
                    departId = null;
                    selectedReceiverIndex = -1;
                    selectedDepart = -1;
                    itvAssistPeople.showHint();
                    assistIds.clear();
                    assistNames.clear();
                }
                dialog.dismiss();
            }
        });

    }


    /**
     * 选择投诉人
     */

    private void showComplaintPicker() {
        // Same two-wheel sheet as the duty picker, opened by onReceiverResult; confirming stores
        // the right-wheel name as complainantName and the left-wheel name as complainantDepart,
        // not ids.
        LinearLayout choiceDutyView = (LinearLayout) LayoutInflater.from(
                UpLoadingProblemActivity.this).inflate(R.layout.layout_two_wheel_uploading_problem,
                null);
        final Dialog dialog = new Dialog(UpLoadingProblemActivity.this, R.style.myFullDialog);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(choiceDutyView);
        dialog.getWindow().getAttributes().width = LayoutParams.MATCH_PARENT;
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        selectedDepart = -1;

        dialog.show();

        searchEditText = (SearchEditText) findView(choiceDutyView, R.id.et_search);
        searchEditText.setShowDeleteIcon(false);
        searchEditText.addTextChangedListener(this);
        leftWheel = (WheelPicker) choiceDutyView.findViewById(R.id.wheel_left);
        leftWheel.setCyclic(false);
        rightWheel = (WheelPicker) choiceDutyView.findViewById(R.id.wheel_right);
        rightWheel.setCyclic(false);
        if (receiverList != null) {
            // Fills the wheels from the complainant reply and preselects the first receiver and
            // its first person.
            loadReceivers();
        }
        leftWheel.setData(receiverNames);
        rightWheel.setArrangeStatus(departStatuses);
        rightWheel.setData(departNames);
        leftWheel.setOnItemSelectedListener(this);
        rightWheel.setOnItemSelectedListener(this);
        ((Button) choiceDutyView.findViewById(R.id.button_confirm))
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        if (selectedDepart != -1) {
                            if (getSelectedDeparts() != null) {
                                // Assist choices are cleared here as well, as in the duty picker.
                                complainantName = getSelectedDeparts().get(selectedDepart).getName();
                                itvComplaintPeople.setContent(complainantName,
                                        R.color.common_text_gray_dark);
                                complainantDepart = getSelectedReceiverName();
                                itvAssistPeople.showHint();
                                assistIds.clear();
                                assistNames.clear();
                            }
                        } else {
                            itvComplaintPeople.showHint();
                        }

                    }
                });
        Button resetButton = (Button) choiceDutyView.findViewById(R.id.button_cancel);
        if (orderStyle == 1) {
            resetButton.setText(R.string.reset);
        }
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orderStyle == 1) {
                    itvDuty.showHint();
                    receiverId = null;
                    departId = null;
                    selectedReceiverIndex = -1;
                    selectedDepart = -1;
                    itvAssistPeople.showHint();
                    assistIds.clear();
                    assistNames.clear();
                }
                dialog.dismiss();
            }
        });

    }


    /**
     * Rebuilds the left wheel from every receiver in receiverList, but fills the right-wheel lists
     * from the first receiver's people only; receiverDeparts and receiverIdMap are keyed by
     * receiver name. When the first receiver has people, selectedReceiverIndex and selectedDepart
     * both become 0; otherwise they keep their earlier values.
     */
    private void loadDutyReceivers() {
        receiverNames.clear();
        departNames.clear();
        departIds.clear();
        departStatuses.clear();
        workNumbers.clear();
        for (int i = 0; i < receiverList.size(); i++) {
            GetReceiverListEntity entity = receiverList
                    .get(i);
            ArrayList<DepartmentListEntity> departList = entity
                    .getUserList();
            receiverNames.add(entity.getName());
            receiverIds.add(entity.getId());
            receiverIdMap.put(entity.getName(), entity.getId());
            if (departList != null) {
                receiverDeparts.put(entity.getName(), departList);
                if (i == 0) {
                    selectedReceiverIndex = i;
                    for (int j = 0; j < departList.size(); j++) {
                        if (j == 0) {
                            selectedDepart = j;
                        }
                        departIds.add(departList.get(j).getId());
                        departNames.add(departList.get(j).getName());
                        departStatuses.add(departList.get(j).getArrange_status());
                        workNumbers.add(Integer.valueOf(departList.get(j).getNum()));
                    }
                }
            }
        }
    }

    /**
     * Same rebuild as loadDutyReceivers; the complainant and assist dialogs use it, as does any
     * search box that is emptied.
     */
    private void loadReceivers() {
        receiverNames.clear();
        departNames.clear();
        departIds.clear();
        departStatuses.clear();
        workNumbers.clear();
        for (int i = 0; i < receiverList.size(); i++) {
            GetReceiverListEntity entity = receiverList
                    .get(i);
            ArrayList<DepartmentListEntity> departList = entity
                    .getUserList();
            receiverNames.add(entity.getName());
            receiverIds.add(entity.getId());
            receiverIdMap.put(entity.getName(), entity.getId());
            if (departList != null) {
                receiverDeparts.put(entity.getName(), departList);
                if (i == 0) {
                    selectedReceiverIndex = i;
                    for (int j = 0; j < departList.size(); j++) {
                        if (j == 0) {
                            selectedDepart = j;
                        }
                        departIds.add(departList.get(j).getId());
                        departNames.add(departList.get(j).getName());
                        departStatuses.add(departList.get(j).getArrange_status());
                        workNumbers.add(Integer.valueOf(departList.get(j).getNum()));
                    }
                }
            }
        }
    }

    /**
     * Date picker for the subscribe visit time; its reset button clears the stored time and shows
     * the hint again.
     */
    private void showSubscribeTimePicker() {
        completeTimePicker = new DatePickerDialog(this, DatePickerDialog.DatePickerType.ALL, getResources().getString(R.string.reset), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subscribeTime = null;
                itvSubscribeVisitTime.showHint();
                completeTimePicker.dismiss();
            }
        });
        Date date = new Date();
        // Starts the picker 61 minutes ahead: 61 * 60 * 1000 = 3,660,000 ms after now.
        date.setTime(System.currentTimeMillis() + 61 * 60 * 1000);
        completeTimePicker.setDate(date);
        completeTimePicker.setCyclic(true);
        completeTimePicker.setCancelable(true);
        completeTimePicker.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(Date date) {
                // Stored in whole seconds: a Date of 1,700,000,000,999 ms becomes "1700000000".
                subscribeTime = String.valueOf(date.getTime() / 1000);
                itvSubscribeVisitTime.setContent(DateUtil.formatDate(date), R.color.common_text_gray_dark);
            }
        });
        completeTimePicker.show();
    }


    /**
     * In owner mode a completion time is optional unless the category is a complaint, so the
     * picker gets a reset button; self repair requires one, so its picker has none.
     */
    private void showCompleteTimePicker() {
        if (orderStyle == 1) {
            completeTimePicker = new DatePickerDialog(this, DatePickerDialog.DatePickerType.ALL, getResources().getString(R.string.reset), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    completeTime = null;
                    itvCompleteTime.showHint();
                    completeTimePicker.dismiss();
                }
            });
        } else {
            completeTimePicker = new DatePickerDialog(this, DatePickerDialog.DatePickerType.ALL);
        }

        Date date = new Date();
        // The 61-minute default clears the self-repair check in validateForm, which needs the
        // deadline at least 3600 s after now, with a minute to spare at the time of picking.
        date.setTime(System.currentTimeMillis() + 61 * 60 * 1000);
        completeTimePicker.setDate(date);
        completeTimePicker.setCyclic(true);
        completeTimePicker.setCancelable(true);

        completeTimePicker.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(Date date) {
                // Same seconds conversion as the subscribe time; the row shows the formatted date.
                completeTime = String.valueOf(date.getTime() / 1000);
                itvCompleteTime.setContent(DateUtil.formatDate(date), R.color.common_text_gray_dark);
            }
        });
        completeTimePicker.show();
    }

    /**
     * Report time picker with no start date set and no wrapping; reset clears reportTime, which
     * validateForm then reports as missing.
     */
    private void showReportTimePicker() {
        new Date();
        reportTimePicker = new DatePickerDialog(this, DatePickerDialog.DatePickerType.ALL, getResources().getString(R.string.reset), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportTime = null;
                itvReportTime.showHint();
                reportTimePicker.dismiss();
            }
        });
        reportTimePicker.setCyclic(false);
        reportTimePicker.setCancelable(true);
        reportTimePicker.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(Date date) {
                reportTime = String.valueOf(date.getTime() / 1000);
                itvReportTime.setContent(DateUtil.formatDate(date), R.color.common_text_gray_dark);
            }
        });
        reportTimePicker.show();
    }


    /**
     * Runs before a draft is overwritten. Removing media from a draft keeps its files
     * (removePhotosResult skips deletion while isEditingDraft), so files that the stored draft
     * lists but photoPaths no longer holds are deleted here, chosen by the draft's stored file
     * type.
     */
    private void cleanupDraftFiles() {
        if (isEditingDraft && reported != null) {
            switch (reported.getFileType()) {
                case "0":
                    deleteUnusedPhotos();
                    break;
                case "1":
                    deleteUnusedVideos();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Deletes each photo path in the stored draft that is no longer in photoPaths; paths still in
     * use are kept.
     */
    private void deleteUnusedPhotos() {
        if (reported.getImagePaths() != null) {
            ArrayList<String> sourcePaths = StringUtils.splitToList(reported.getImagePaths());
            if (sourcePaths != null && !sourcePaths.isEmpty()) {
                for (String source : sourcePaths) {
                    if (!photoPaths.contains(source)) {
                        File file = new File(source);
                        if (file.exists()) file.delete();
                    }
                }
            }
        }
    }

    /**
     * Same for videos, also deleting the partner file that cutVideoMap recorded for each removed
     * entry; both stored path lists must be present and non-empty.
     */
    private void deleteUnusedVideos() {
        if (reported.getVideoPaths() != null && reported.getImagePaths() != null) {
            ArrayList<String> sourcePaths = StringUtils.splitToList(reported.getImagePaths());
            ArrayList<String> cutPaths = StringUtils.splitToList(reported.getVideoPaths());
            if (sourcePaths != null && !sourcePaths.isEmpty() && cutPaths != null && !cutPaths.isEmpty()) {
                for (String source : sourcePaths) {
                    if (!photoPaths.contains(source)) {
                        File file = new File(source);
                        File cut = new File(cutVideoMap.get(source));
                        if (file.exists()) file.delete();
                        if (cut.exists()) cut.delete();
                    }
                }
            }
        }
    }

    /**
     * 保存代客报修草稿
     */
    private void saveOwnerDraft() {

        // Marks the order saved first, so the finish call at the end keeps the media files; then
        // it builds or reuses the entity and writes it.
        isSaved = true;
        cleanupDraftFiles();
        // A reopened draft reuses its loaded entity, so the write replaces that record rather than
        // adding a second one.
        if (!isEditingDraft) reported = new ReportedEntity();
        String fileSource = "";
        String fileCut = "";
        // Paths are joined in photoPaths order, and for videos the mapped partners are joined in
        // the same order: [a, b] with videoMap {a: va, b: vb} gives image paths "a#b" and video
        // paths "va#vb". Restoring pairs them back by index.
        if (!photoPaths.isEmpty()) {
            for (String path : photoPaths) {
                if (fileSource.length() == 0) {
                    fileSource = path;
                    if (fileType == 2) fileCut = videoMap.get(path);
                } else {
                    // Paths are joined with "#", and StringUtils.splitByHash and splitToList read the same
                    // joined string back when the draft is reopened.
                    fileSource = fileSource + "#" + path;
                    if (fileType == 2) {
                        fileCut = fileCut + "#" + videoMap.get(path);
                    }
                }
            }
        } else {
            // With no media, both stored path fields are cleared, so an edited draft does not keep
            // its old paths.
            reported.setImagePaths(null);
            reported.setVideoPaths(null);
        }

        if (fileSource.length() > 0)
            reported.setImagePaths(fileSource);
        if (fileCut.length() > 0)
            reported.setVideoPaths(fileCut);

        reported.setTaskType("0");
        reported.setFileType(String.valueOf(fileType));
        reported.setRequireUpload(String.valueOf(requireUploadType));
        reported.setCompanyId(companyId);
        reported.setEndTime(completeTime);
        reported.setReceiverId(receiverId);
        // Display texts are stored next to the raw values so a restored draft shows the rows
        // without reformatting; a row still showing its hint stores an empty string.
        if (!itvCompleteTime.isHintShown())
            reported.setCompleteTimeText(itvCompleteTime.getContent());
        else
            reported.setCompleteTimeText("");
        if (!itvDuty.isHintShown())
            reported.setDutyName(itvDuty.getContent());
        else
            reported.setDutyName("");
        if (!itwDescrible.getContent().toString().isEmpty()) {
            reported.setDescription(itwDescrible.getContent().toString());
        }
        reported.setSubType(String.valueOf(orderStyle));
        if (areaType != null)
            reported.setRangeType(areaType);
        if (categoryListId != null)
            reported.setCategoryListId(categoryListId);
        if (buildId != null)
            reported.setBuildId(buildId);
        if (houseId != null)
            reported.setHouseId(houseId);
        if (ownerName != null)
            reported.setOwnerName(ownerName);
        if (ownerPhone != null)
            reported.setOwnerPhone(ownerPhone);
        if (subscribeTime != null)
            reported.setHandleTime(subscribeTime);
        // Assist ids are joined with commas: ["7", "9"] gives "7,9", which restoreFullDraft splits
        // back.
        String assistIdStr = "";
        for (int i = 0; i < assistIds.size(); i++) {
            if (i == assistIds.size() - 1) {
                assistIdStr += assistIds.get(i);
            } else {
                assistIdStr += assistIds.get(i) + ",";
            }
        }
        reported.setAssistIds(assistIdStr);
        if (!itvAssistPeople.isHintShown())
            reported.setAssistNames(itvAssistPeople.getContent());
        else
            reported.setAssistNames("");
        if (!StringUtils.isEmpty(categoryTitle))
            reported.setCategoryId(categoryTitle);
        if (!itvSubscribeVisitTime.isHintShown()) {
            reported.setSubscribeTimeText(itvSubscribeVisitTime.getContent());
        } else {
            reported.setSubscribeTimeText("");
        }
        if (!StringUtils.isEmpty(itvOwnerRoomNumber.getContent())) {
            reported.setRoomNumberText(itvOwnerRoomNumber.getContent());
        } else {
            reported.setRoomNumberText("");
        }

        if (!StringUtils.isEmpty(categoryName)) {
            reported.setCategoryName(categoryName);
        }
        if (!StringUtils.isEmpty(isComplain)) {
            reported.setIsComplain(isComplain);
        }

        if (!StringUtils.isEmpty(complainantName)) {
            reported.setComplainant(complainantName);
        }
        if (!StringUtils.isEmpty(complainantDepart)) {
            reported.setComplainantDepart(complainantDepart);
        }
        if (!StringUtils.isEmpty(reportTime)) {
            reported.setReportTime(reportTime);
        }
        if (!StringUtils.isEmpty(categoryListName)) {
            reported.setCategoryListName(categoryListName);
        }
        if (!StringUtils.isEmpty(buildSyid)) {
            reported.setBuildSyid(buildSyid);
        }
        if (!StringUtils.isEmpty(houseSyid)) {
            reported.setHouseSyid(houseSyid);
        }
        if (!StringUtils.isEmpty(authorSyid)) {
            reported.setAuthorSyid(authorSyid);
        }
        if (!StringUtils.isEmpty(coidSyid)) {
            reported.setCoidSyid(coidSyid);
        }
        if (!StringUtils.isEmpty(categoryIdSyid)) {
            reported.setCategoryIdSyid(categoryIdSyid);
        }
        if (!StringUtils.isEmpty(cttId)) {
            reported.setCttId(cttId);
        }

        if (!StringUtils.isEmpty(houseName)) {
            reported.setHouseName(houseName);
        }
        if (!StringUtils.isEmpty(buildName)) {
            reported.setBuildName(buildName);
        }

        if (!StringUtils.isEmpty(authorId)) {
            reported.setAuthorId(authorId);
        }
        if (taskUnique != null) {
            reported.setTaskId(taskUnique);
        }

        // The session user id is parsed into a Long and stored as the draft's user.
        reported.setUserId(Long.valueOf(userSession.getUserId()));
        // Its return value is unused; the call comes before the static getReportedDao lookup.
        DbHelper.getInstance(UpLoadingProblemActivity.this);
        DbHelper.getReportedDao().insertOrReplace(reported);
        // Only an edited draft hands itself back to the caller, with result code 77.
        if (isEditingDraft) {
            setResultReported();
        }
        finish();
    }


    /**
     * Self-repair counterpart of saveOwnerDraft. It stores the standard, duty, department and
     * deadline, adds the check fields in check mode, and posts SaveReportEvent on RxBus before
     * finishing.
     */
    private void saveSelfDraft() {
        isSaved = true;
        cleanupDraftFiles();
        if (!isEditingDraft) reported = new ReportedEntity();
        String fileSource = "";
        String fileCut = "";
        if (!photoPaths.isEmpty()) {
            for (String path : photoPaths) {
                if (fileSource.length() == 0) {
                    fileSource = path;
                    if (fileType == 2) fileCut = videoMap.get(path);
                } else {
                    fileSource = fileSource + "#" + path;
                    if (fileType == 2) {
                        fileCut = fileCut + "#" + videoMap.get(path);
                    }
                }
            }
        } else {
            reported.setImagePaths(null);
            reported.setVideoPaths(null);
        }

        if (fileSource.length() > 0)
            reported.setImagePaths(fileSource);

        if (fileCut.length() > 0)
            reported.setVideoPaths(fileCut);

        reported.setSubType(String.valueOf(orderStyle));
        reported.setFileType(String.valueOf(fileType));
        reported.setRequireUpload(String.valueOf(requireUploadType));
        reported.setCompanyId(companyId);
        // Unlike the owner draft, an empty deadline or receiver leaves whatever value the entity
        // already holds.
        if (!StringUtils.isEmpty(completeTime)) {
            reported.setEndTime(completeTime);
        }

        if (!itvCompleteTime.isHintShown())
            reported.setCompleteTimeText(itvCompleteTime.getContent());
        if (!StringUtils.isEmpty(receiverId)) {
            reported.setReceiverId(receiverId);
        }

        if (!StringUtils.isEmpty(standardId)) {
            reported.setStandardId(standardId);
        }
        if (!itvDuty.isHintShown())
            reported.setDutyName(itvDuty.getContent());
        // The depart id saved with the draft is the depart id chosen on confirm, the one the
        // submit sends.
        if (selectedReceiverIndex != -1) {
            reported.setDepartId(departId);
        }
        if (!itwDescrible.getContent().toString().isEmpty()) {
            reported.setDescription(itwDescrible.getContent().toString());
        }
        if (standardName != null) {
            reported.setStandardName(standardName);
        }

        reported.setTaskType("0");
        reported.setUserType(userType);
        reported.setUserId(Long.valueOf(userSession.getUserId()));
        if (taskUnique != null) {
            reported.setTaskId(taskUnique);
        }

        // In check mode the task id is built from the check detail id: "42" becomes "42abc" unless
        // this is a cached check. onSubmitResult later looks for a cache row with the same
        // suffixed id.
        if (isCheckMode) {
            if (!isCacheCheck) {
                reported.setTaskId(checkDetailId + "abc");
            } else {
                reported.setTaskId(checkDetailId);
            }

            // Check mode reuses two fields: rangeType holds taskUnique and categoryListId holds
            // parCateName, which restoreSimpleDraft reads back as parCateName.
            reported.setRangeType(taskUnique);
            reported.setCategoryListId(parCateName);
        }


        // isCheck "1" and the cache flag let restoreSimpleDraft turn check mode back on.
        if (isCheckMode) {
            reported.setCheckDetailId(checkDetailId);
            reported.setIsCheck("1");
            reported.setCacheCheck(isCacheCheck);
        }
        DbHelper.getInstance(UpLoadingProblemActivity.this);
        DbHelper.getReportedDao().insertOrReplace(reported);
        if (isEditingDraft) {
            setResultReported();
        }
        // Listeners are told only after the draft has been written.
        RxBus.getDefault().post(new SaveReportEvent());
        finish();
    }


    /**
     * 发送刷新广播
     */

    private void sendReturnRefresh() {
        // Sent from every finish, so the receiving screen refreshes from the database whether or
        // not anything changed.
        Intent intent = new Intent("com.return.refresh");
        intent.putExtra("isDbRefresh", true);
        sendBroadcast(intent);
    }


    /**
     * 查询协助责任人的参数
     *
     * @return
     */

    private RequestParams buildDispatchParams() {
        // Assist query parameters; filtrate_id lists the current user and the chosen receiver,
        // e.g. user 15 and receiver "88" give "15,88".
        RequestParams params = HttpUtils.buildCommonParams(this);
        if (companyId != null) {
            params.put("eid", companyId);
        }
        params.put("filtrate_id", userSession.getUserId() + "," + receiverId);
        params.put("type", "1");
        return params;
    }

    /**
     * 查询投诉人的参数
     *
     * @return
     */

    private RequestParams buildReceiverParams() {
        // Complainant query parameters: the same as the assist query, except that filtrate_id
        // holds only the current user id.
        RequestParams params = HttpUtils.buildCommonParams(this);
        if (companyId != null) {
            params.put("eid", companyId);
        }
        params.put("filtrate_id", String.valueOf(userSession.getUserId()));
        params.put("type", "1");
        return params;
    }

    /**
     * Owner mode asks by enterprise and category list id (coid); self repair asks by user type,
     * enterprise and the session's position id.
     */
    private RequestParams buildDutyParams() {
        RequestParams params = HttpUtils.buildCommonParams(this);
        if (orderStyle == 1) {
            if (companyId != null) {
                params.put("eid", companyId);
            }
            params.put("coid", categoryListId);
        } else {
            params.put("usertype", userType);
            if (companyId != null) {
                params.put("eid", companyId);
            }
            params.put("position_id", userSession.getPositionId());
        }
        return params;
    }


    /**
     * Only the enterprise id; the reply is the building list for the room dialog.
     */
    private RequestParams buildRoomNumberParams() {
        RequestParams params = HttpUtils.buildCommonParams(this);
        if (companyId != null) {
            params.put("eid", companyId);
        }
        return params;
    }

    /**
     * Room list query for the building chosen last; no building is sent when buildId is null.
     */
    private RequestParams buildBuildParams() {
        RequestParams params = HttpUtils.buildCommonParams(this);
        if (buildId != null) {
            params.put("build_id", buildId);
        }
        return params;
    }

    /**
     * Each submit makes a new task_unique from the session user id followed by the current epoch
     * second: user 15 at 1700000000 s gives "151700000000". Owner orders go to SUBMIT_REPAIR with
     * tag 17 (onDispatchResult), and self repair goes to SUBMIT_TASK with tag 3 (onSubmitResult).
     */
    private void submitReport() {
        taskUnique = userSession.getUserId()
                + String.valueOf(System.currentTimeMillis() / 1000);

        if (orderStyle == 1) {
            sendRequest(this, ApiConstants.SUBMIT_REPAIR, true, false, 17,
                    buildReportParams(), this);
        } else {
            sendRequest(this, ApiConstants.SUBMIT_TASK, true, false, 3, buildCheckParams(),
                    this);
        }
    }

    /**
     * 描述与照片视频均无效时返回true
     *
     * @return
     */

    private boolean validateDescribe() {
        // Save gate that returns true to stop the save. A draft needs either a description that
        // passes StringUtils.isWithinLimit or at least one photo or video; a description over the
        // limit shows its own toast first.
        String describe = itwDescrible.getContent();
        boolean hasDescribe = false;
        if (!describe.isEmpty()) {
            if (!StringUtils.isWithinLimit(describe)) {
                ToastUtils.showToast(UpLoadingProblemActivity.this, R.string.limit_number_character);
            } else {
                hasDescribe = true;
            }
        }
        if (!hasDescribe && photoPaths.isEmpty()) {
            ToastUtils.showToast(UpLoadingProblemActivity.this, R.string.please_import_describeReason_or_put_photo_video);
            return true;
        } else {
            return false;
        }
    }

    /**
     * 校验表单
     *
     * @return
     */
    private boolean validateForm() {
        // Returns true at the first rule that fails, after a toast naming it, so one problem is
        // reported at a time. Owner rules: an area and a problem type; for areas other than "2"
        // also a room, phone and name; a subscribe time not in the past; a report time that is set
        // and not in the future; and for complaints a complainant and a completion time.
        if (orderStyle == 1) {
            if (areaType == null) {
                ToastUtils.showToast(UpLoadingProblemActivity.this, R.string.please_choose_area);
                return true;
            }

            if (categoryTitle == null) {
                ToastUtils.showToast(UpLoadingProblemActivity.this, R.string.please_choose_problem_type);
                return true;
            }


            if (!areaType.equals("2")) {
                if (houseId == null) {
                    ToastUtils.showToast(UpLoadingProblemActivity.this, R.string.please_choose_room_num);
                    return true;
                }

                if (StringUtils.isEmpty(ownerPhone)) {
                    ToastUtils.showToast(UpLoadingProblemActivity.this, R.string.no_author_phone);
                    return true;
                }

                if (StringUtils.isEmpty(ownerName)) {
                    ToastUtils.showToast(UpLoadingProblemActivity.this, R.string.no_author_name);
                    return true;
                }
            }

            // Compared in whole seconds: a subscribe time of 1000 against a current second of 1001
            // gives -1 and is rejected.
            if (!StringUtils.isEmpty(subscribeTime)) {
                long nowTime = System.currentTimeMillis() / 1000;
                if (Long.parseLong(subscribeTime) - nowTime < 0) {
                    ToastUtils.showToast(UpLoadingProblemActivity.this, R.string.please_subscribe_time_choose_more_than_now_time);
                    return true;
                }

            }

            if (StringUtils.isEmpty(reportTime)) {
                ToastUtils.showToast(UpLoadingProblemActivity.this, R.string.please_choose_report_time);
                return true;
            } else {
                long nowTime = System.currentTimeMillis() / 1000;
                // A report time equal to the current second passes; one second later fails.
                if (nowTime < Long.parseLong(reportTime)) {
                    ToastUtils.showToast(UpLoadingProblemActivity.this, R.string.please_report_time_less_than_now);
                    return true;
                }
            }

            if ("2".equals(isComplain) && complainantName == null) {
                ToastUtils.showToast(UpLoadingProblemActivity.this, R.string.please_choose_complain_person);
                return true;
            }

            if ("2".equals(isComplain) && itvCompleteTime.isHintShown()) {
                ToastUtils.showToast(UpLoadingProblemActivity.this, R.string.please_choose_complete_time);
                return true;
            }

        } else {
            // Self-repair rules: a standard, a responsible person and, while the completion row is
            // shown, a deadline at least one hour ahead.
            if (standardId == null) {
                ToastUtils.showToast(UpLoadingProblemActivity.this, R.string.please_choose_standard);
                return true;
            }

            if (itvDuty.isHintShown()) {
                ToastUtils.showToast(UpLoadingProblemActivity.this, R.string.please_choose_person);
                return true;
            }

            if (itvCompleteTime.getVisibility() == View.VISIBLE) {
                // Company-position users are not asked for the deadline here.
                if (!PermissionEntity.getInstance().isCompanyPosition()) {
                    if (itvCompleteTime.isHintShown()) {
                        ToastUtils.showToast(UpLoadingProblemActivity.this, R.string.please_choose_complete_time);
                        return true;
                    }
                }

                long nowTime = System.currentTimeMillis() / 1000;
                // The gap is in seconds: a deadline 3599 s after now fails and one 3600 s after
                // now passes.
                if (Long.parseLong(completeTime) - nowTime < 60 * 60) {
                    ToastUtils.showToast(UpLoadingProblemActivity.this, R.string.please_complete_time_choose_more_than_1_hour);
                    return true;
                }
            }
        }

        // Both modes need a description within the length limit, even when media is attached.
        String describe = itwDescrible.getContent();
        if (describe.isEmpty()) {
            ToastUtils.showToast(UpLoadingProblemActivity.this, R.string.please_import_describeReason);
            return true;
        } else {
            if (!StringUtils.isWithinLimit(describe)) {
                ToastUtils.showToast(UpLoadingProblemActivity.this, R.string.limit_number_character);
                return true;
            }
        }
        return false;
    }


    /**
     * Adds the media files under indexed keys. The index is the position in photoPaths and
     * advances even when a file is missing, so keys can skip numbers (video0, video2). Photos
     * (type 1) go under video<i>; for videos (type 2) the photoPaths entry goes under thumb<i> and
     * its videoMap partner under video<i>; type 3 adds nothing.
     */
    private void attachFiles(RequestParams fileList) {
        switch (fileType) {
            case 1:
                for (int i = 0; i < photoPaths.size(); i++) {
                    String photoPath = photoPaths.get(i);
                    File _file = new File(photoPath);
                    if (_file.exists()) {
                        fileList.put("video" + i, _file);
                    }
                }
                break;
            case 2:
                for (int i = 0; i < photoPaths.size(); i++) {

                    String photoPath = photoPaths.get(i);
                    File _file = new File(photoPath);
                    File thumbNail = new File(videoMap.get(photoPath));
                    if (_file.exists()) {
                        fileList.put("thumb" + i, _file);
                    }
                    if (thumbNail.exists()) {
                        fileList.put("video" + i, thumbNail);
                    }
                }
                break;
            default:
                break;
        }
    }


    /**
     * Takes the first media item from the launching intent: a photo_path extra adds a photo,
     * otherwise the video and cut_video_path extras add a video. The first item decides fileType
     * and swaps the take-photo button for the grid.
     */
    private void addAttachment(Intent intent) {
        String photoPath = intent.getStringExtra("photo_path");
        if (photoPath != null) {
            if (photoPaths.size() == 0) {
                fileType = 1;
                rlClickPhoto.setVisibility(View.GONE);
                myGridViewScene.setVisibility(View.VISIBLE);
            }
            photoPaths.add(photoPath);
        } else {
            String videoPath = intent.getStringExtra("video");
            String cutVideo = intent.getStringExtra("cut_video_path");
            // videoMap gets the pair before photoPaths gets the entry, so every video entry in
            // photoPaths has its partner path.
            videoMap.put(cutVideo, videoPath);
            if (photoPaths.size() == 0) {
                fileType = 2;
                rlClickPhoto.setVisibility(View.GONE);
                myGridViewScene.setVisibility(View.VISIBLE);
            }
            photoPaths.add(cutVideo);
        }
    }


    /**
     * 代客报修提交参数
     *
     * @return
     */

    private RequestParams buildReportParams() {
        // Owner-mode submit body. A few keys are put unconditionally (eid, orisender_name, coid,
        // requireupload, category_id, file_type, report_time, task_unique); the rest are put only
        // when their field is set, so unset choices are left out.
        RequestParams params_report = HttpUtils.buildCommonParams(this);
        params_report.put("eid", companyId);
        params_report.put("orisender_name", userSession.getUsername());
        params_report.put("coid", categoryListId);
        if (areaType != null) {
            params_report.put("range_type", areaType);
        }
        params_report.put("requireupload", String.valueOf(requireUploadType));
        if (buildId != null) {
            params_report.put("build_id", buildId);
        }
        if (houseId != null) {
            params_report.put("house_id", houseId);
        }
        if (buildSyid != null) {
            params_report.put("build_syid", buildSyid);
        }
        if (houseSyid != null) {
            params_report.put("house_syid", houseSyid);
        }
        if (authorSyid != null) {
            params_report.put("author_syid", authorSyid);
        }
        if (houseName != null) {
            params_report.put("house_name", houseName);
        }
        if (buildName != null) {
            params_report.put("build_name", buildName);
        }
        if (authorId != null) {
            params_report.put("author_id", authorId);
        }
        if (categoryName != null) {
            params_report.put("category_name", categoryName);
        }
        if (categoryListName != null) {
            params_report.put("coid_name", categoryListName);
        }
        if (coidSyid != null) {
            params_report.put("coid_syid", coidSyid);
        }
        if (categoryIdSyid != null) {
            params_report.put("category_id_syid", categoryIdSyid);
        }
        if (cttId != null) {
            params_report.put("ctt_id", cttId);
        }
        if (ownerName != null) {
            params_report.put("author_name", ownerName);
        }
        if (ownerPhone != null) {
            params_report.put("author_phone", ownerPhone);
        }
        if (subscribeTime != null) {
            params_report.put("handle_time", subscribeTime);
        }
        if (!itwDescrible.getContent().toString().isEmpty()) {
            params_report.put("des", itwDescrible.getContent()
                    .toString());
        }
        if (receiverId != null) {
            params_report.put("receiverid", receiverId);
        }
        if (completeTime != null) {
            params_report.put("endtime", completeTime);
        }

        // Same comma join as the owner draft; an empty list sends no hreceiverid.
        String assistIdStr = "";
        for (int i = 0; i < assistIds.size(); i++) {
            if (i == assistIds.size() - 1) {
                assistIdStr += assistIds.get(i);
            } else {
                assistIdStr += assistIds.get(i) + ",";
            }
        }
        if (!StringUtils.isEmpty(assistIdStr)) {
            params_report.put("hreceiverid", assistIdStr);
        }
        params_report.put("category_id", categoryTitle);
        params_report.put("file_type", String.valueOf(fileType));
        params_report.put("report_time", reportTime);
        if (isComplain != null) {
            params_report.put("is_complain", isComplain);
        }
        if (complainantName != null) {
            params_report.put("by_the_complainant", complainantName);
        }
        if (complainantDepart != null) {
            params_report.put("complainant_depart", complainantDepart);
        }
        params_report.put("task_unique",
                taskUnique);
        // Files are added last, after all text fields.
        attachFiles(params_report);
        return params_report;
    }

    /**
     * Self-repair submit body, built from the session user and the chosen standard, department and
     * receiver, with the check fields added in check mode.
     */
    private RequestParams buildCheckParams() {
        RequestParams params_check = HttpUtils.buildCommonParams(this);
        params_check.put("userid", String.valueOf(userSession.getUserId()));
        params_check.put("eid", companyId);
        params_check.put("usertype", userType);
        params_check.put("file_type", String.valueOf(fileType));
        params_check.put("requireupload", String.valueOf(requireUploadType));
        if (taskUnique != null) {
            params_check.put("task_unique", taskUnique);
        }
        if (completeTime != null) {
            params_check.put("endtime", completeTime);
        }
        if (!itwDescrible.getContent().toString().isEmpty()) {
            params_check.put("des", itwDescrible.getContent()
                    .toString());
        }
        if (departId != null) {
            params_check.put("departid", String.valueOf(departId));
        }
        if (receiverId != null) {
            params_check.put("receiverid",
                    receiverId);
        }

        if (standardId != null) {
            params_check.put("standard_id",
                    standardId);
        }
        if (isCheckMode) {
            params_check.put("is_check", "1");
            // A check that is not cached sends the id as it is. For a cached check that has a
            // cache entity, the "abc" suffix is cut off first, so "42abc" becomes "42"; the field
            // itself changes, so later uses see the shortened id.
            if (!isCacheCheck) {
                params_check.put("check_detailid",
                        checkDetailId);
            } else {
                if (cacheEntity != null && checkDetailId.contains("abc")) {
                    checkDetailId = checkDetailId.substring(0,
                            checkDetailId.indexOf(String.valueOf("abc")));
                }
                params_check.put("check_detailid", checkDetailId);
            }

        }
        attachFiles(params_check);
        return params_check;
    }


    /**
     * Sets the grid limit by media type, 9 for photos and 3 for videos; type 3 keeps whatever
     * limit was set earlier.
     */
    private void refreshSceneAdapter() {
        switch (fileType) {
            case 1:
                sceneAdapter.setMaxCount(9);
                break;
            case 2:
                sceneAdapter.setMaxCount(3);
                break;
            default:
                break;
        }
        sceneAdapter.notifyDataSetChanged();
    }

    /**
     * People of the receiver at selectedReceiverIndex, looked up by name; null when the map is
     * empty or has no entry for that name.
     */
    private ArrayList<DepartmentListEntity> getSelectedDeparts() {
        if (receiverDeparts != null && receiverDeparts.size() != 0) {
            return receiverDeparts
                    .get(receiverNames.get(selectedReceiverIndex));
        } else {
            return null;
        }
    }

    /**
     * Id of the selected receiver, or null when receiverIdMap has no entry for its name.
     */
    private String getSelectedReceiverId() {
        if (!receiverIdMap.isEmpty()
                && receiverIdMap.containsKey(receiverNames
                .get(selectedReceiverIndex))) {
            return receiverIdMap.get(receiverNames
                    .get(selectedReceiverIndex));
        } else {
            return null;
        }
    }

    /**
     * Name of the selected receiver, returned only when receiverIdMap knows it.
     */
    private String getSelectedReceiverName() {
        if (!receiverIdMap.isEmpty()
                && receiverIdMap.containsKey(receiverNames
                .get(selectedReceiverIndex))) {
            return receiverNames.get(selectedReceiverIndex);
        } else {
            return null;
        }
    }

    /**
     * Sent together with sendAllocationRefresh after a cached check has been submitted.
     */
    private void sendCompleteRefresh() {
        Intent intent = new Intent("com.complete.cache.refresh");
        context.sendBroadcast(intent);
    }

    private void sendAllocationRefresh() {
        Intent intent = new Intent("com.allocation.refresh");
        context.sendBroadcast(intent);
    }

    /**
     * Result code 77 with the caller's list position, set only when a position was passed in.
     */
    private void setResultPosition() {
        if (listPosition != -1) {
            Intent intent = new Intent();
            intent.putExtra("position", listPosition);
            setResult(77, intent);
        }
    }

    /**
     * Result code 77 carrying the draft entity, used after an edited draft is saved.
     */
    private void setResultReported() {
        Intent intent = new Intent();
        intent.putExtra("reported", reported);
        setResult(77, intent);
    }

    /**
     * The field is cleared after shutdown, so a second finish does nothing here.
     */
    private void shutdownExecutor() {
        if (executor != null && !executor.isShutdown()) {
            executor.shutdown();
            executor = null;
        }
    }

    /**
     * Runs after an edited draft has been submitted; every media file of the order is removed
     * according to the current fileType.
     */
    private void deleteSavedFiles() {
        switch (fileType) {
            case 1:
                deleteDraftPhotoFiles();
                break;
            case 2:
                deleteDraftVideoFiles();
                break;
            default:
                break;
        }
    }

    /**
     * Runs from cleanupOnFinish for every reopened draft; only files added in this session are
     * removed, chosen by fileType.
     */
    private void deleteUnsavedFiles() {
        switch (fileType) {
            case 1:
                deleteUnsavedPhotos();
                break;
            case 2:
                deleteUnsavedVideos();
                break;
            default:
                break;
        }
    }


    /**
     * Deletes current photo paths that the stored draft does not list, keeping the draft's own
     * files; nothing is deleted when the draft stored no photo paths.
     */
    private void deleteUnsavedPhotos() {
        if (reported.getImagePaths() != null) {
            ArrayList<String> drafts = StringUtils.splitToList(reported.getImagePaths());
            if (photoPaths != null && photoPaths.size() > 0) {
                for (String path : photoPaths) {
                    if (!drafts.contains(path)) {
                        File file = new File(path);
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                }
            }
        }
    }

    /**
     * Same for videos: photoPaths entries are checked against the stored image paths and videoMap
     * values against the stored video paths. A missing stored list counts as empty, so every
     * current file of that kind is deleted.
     */
    private void deleteUnsavedVideos() {
        ArrayList<String> drafts = new ArrayList<String>();
        ArrayList<String> cutDrafts = new ArrayList<String>();
        if (reported.getImagePaths() != null) {
            drafts = StringUtils.splitToList(reported.getImagePaths());
        }
        if (reported.getVideoPaths() != null) {
            cutDrafts = StringUtils.splitToList(reported.getVideoPaths());
        }
        if (photoPaths != null && photoPaths.size() > 0) {
            for (String path : photoPaths) {
                if (!drafts.contains(path)) {
                    File file = new File(path);
                    if (file.exists()) {
                        file.delete();
                    }
                }
            }
        }
        if (videoMap != null && videoMap.size() > 0) {
            for (String path : videoMap.values()) {
                if (!cutDrafts.contains(path)) {
                    File file = new File(path);
                    if (file.exists()) {
                        file.delete();
                    }
                }
            }
        }
    }

    /**
     * First deletes the stored draft's files that were dropped in this session (entries not in
     * photoPaths, partners not among the videoMap values), then deletes every current entry and
     * its partner, so no file of the order is left.
     */
    private void deleteDraftVideoFiles() {
        if (isEditingDraft) {
            String[] files = new String[]{};
            String[] thumbnails = new String[]{};
            if (reported.getImagePaths() != null) {

                files = StringUtils.splitByHash(reported.getImagePaths());

            }
            if (reported.getVideoPaths() != null) {
                thumbnails = StringUtils.splitByHash(reported.getVideoPaths());
            }
            if (files != null && files.length > 0) {
                for (String file : files) {
                    if (!photoPaths.contains(file)) {
                        File _file = new File(file);
                        if (_file.exists()) {
                            _file.delete();
                        }
                    }
                }
            }
            if (thumbnails != null && thumbnails.length > 0) {
                for (String thumbnail : thumbnails) {
                    if (!videoMap.containsValue(thumbnail)) {
                        File _thumbnail = new File(thumbnail);
                        if (_thumbnail.exists()) {
                            _thumbnail.delete();
                        }
                    }
                }
            }
        }
        if (photoPaths.size() > 0) {
            for (String path : photoPaths) {
                File file = new File(path);
                File thumbNail = new File(videoMap.get(path));
                if (file.exists()) {
                    file.delete();
                }
                if (thumbNail.exists()) {
                    thumbNail.delete();
                }
            }
        }
    }

    /**
     * Photo version: dropped draft photos first, then every current photo.
     */
    private void deleteDraftPhotoFiles() {
        if (isEditingDraft) {
            String[] files = new String[]{};
            if (reported.getImagePaths() != null) {
                files = StringUtils.splitByHash(reported.getImagePaths());
            }
            if (files != null && files.length > 0) {
                for (String file : files) {
                    if (!photoPaths.contains(file)) {
                        File _file = new File(file);
                        if (_file.exists()) {
                            _file.delete();
                        }
                    }
                }
            }
        }
        if (photoPaths.size() > 0) {
            for (String path : photoPaths) {
                File file = new File(path);
                if (file.exists()) {
                    file.delete();
                }
            }
        }
    }

    // 退出时清理未保存的文件
    private void cleanupOnFinish() {
        // Three cases: a new order never saved, including one just submitted, loses all its media;
        // a reopened draft loses only this session's additions; a saved new order keeps
        // everything, because its draft now lists those files.
        if (!isSaved && !isEditingDraft) {
            switch (fileType) {
                case 1:
                    deletePhotoFiles();
                    break;
                case 2:
                    deleteVideoFiles();
                    break;
                default:
                    break;
            }
        } else if (isEditingDraft) {
            deleteUnsavedFiles();
        }
    }

    /**
     * Deletes every video entry and its videoMap partner; photoPaths and videoMap themselves are
     * left unchanged.
     */
    private void deleteVideoFiles() {
        if (photoPaths.size() > 0) {
            for (String path : photoPaths) {
                File file = new File(path);
                File video = new File(videoMap.get(path));
                if (file.exists()) {
                    file.delete();
                }
                if (video.exists()) {
                    video.delete();
                }
            }
        }
    }

    /**
     * Deletes every photo file and then empties photoPaths.
     */
    private void deletePhotoFiles() {
        if (photoPaths.size() > 0) {
            for (String path : photoPaths) {
                File file = new File(path);
                if (file.exists()) {
                    file.delete();
                }
            }
        }
        photoPaths.clear();
    }

    // 提交成功后保存照片或视频
    private void saveMediaToGallery() {
        // Saves the submitted media to the gallery before cleanup may delete the files: photo
        // paths for type 1, and the videoMap partners with the video flag for type 2.
        if (photoPaths.size() > 0) {
            switch (fileType) {
                case 1:
                    for (String path : photoPaths) {
                        MediaSaver.saveToGallery(context, path, false);
                    }
                    break;
                case 2:
                    for (String path : photoPaths) {
                        MediaSaver.saveToGallery(context, videoMap.get(path), true);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    //清理活动
    @Override
    public void finish() {
        // Back, save and submit all reach this override, so cleanup runs before the activity
        // closes; the save methods must set isSaved before calling it, or the new files would be
        // deleted.
        cleanupOnFinish();
        sendReturnRefresh();
        shutdownExecutor();
        super.finish();
    }

    /**
     * Receives the isvRequired choice; positions 0 to 2 become requireUploadType 1 to 3.
     */
    @Override
    public void onCallback(int position) {
        requireUploadType = position + 1;
    }


    /**
     * Dispatches picker results by request code: 4 removed photos, 11 new media, 12 problem
     * category, 1 standard, 66 video viewer. A null intent is ignored, so a cancelled picker
     * changes nothing, and the result code is not checked.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {
        if (intent != null) {
            switch (requestCode) {
                case 4:
                    removePhotosResult(intent);
                    break;
                case 11:
                    addMediaResult(intent);
                    break;
                case 12:
                    applyCategoryResult(intent);
                    break;
                case 1:
                    applyStandardResult(intent);
                    break;
                case 66:
                    if (intent != null) {
                        removeVideoResult(intent);
                    }
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Handles the buttons and rows bound through ButterKnife. Both commit buttons validate and
     * then submit; save asks for confirmation and then checks only the description and media.
     */
    @Override
    @OnClick({R.id.iv_left_img, R.id.btn_commit, R.id.btn_save_commit, R.id.btn_save,
            R.id.itv_problem_category, R.id.itv_report_time, R.id.iv_click_to_take_photo, R.id.itv_duty})
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.btn_commit:
            case R.id.btn_save_commit:
                if (!validateForm()) {
                    submitReport();
                }

                break;
            case R.id.iv_click_to_take_photo:
                // Media capture starts only when PermissionUtils reports the media permissions;
                // its reply arrives with request code 11.
                if (PermissionUtils.checkMediaPermissions(context)) {
                    intent.setClass(this, TakePhotoActivity.class);
                    startActivityForResult(intent, 11);
                }
                break;
            case R.id.btn_save:
                // 弹出确认框是否保存到草稿箱
                DialogHelper helper = new DialogHelper(this);
                helper.setCancelable(false);
                helper.setMessage(R.string.sure_to_save_drafts);
                helper.setButtons(R.string.cancel, R.string.sure,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Button value 2 is the confirm choice here, and the kind of draft
                                // follows orderStyle.
                                if (which == 2) {
                                    if (!validateDescribe()) {
                                        if (orderStyle == 1) {
                                            saveOwnerDraft();
                                        } else {
                                            saveSelfDraft();
                                        }
                                    }
                                }
                            }
                        });
                Dialog dialog = helper.create();
                dialog.show();
                break;
            case R.id.itv_duty:
                // Tag 0: onSuccess sends the reply to parseReceiverResult or parseDispatchResult
                // according to orderStyle.
                postRequest(0, buildDutyParams());
                break;
            case R.id.itv_report_time:
                showReportTimePicker();
                break;
            case R.id.itv_problem_category:
                openCategoryPicker(intent);
                break;

            default:
                break;
        }
    }

    /**
     * 跳转至选择问题类型界面
     *
     * @param intent
     */

    private void openCategoryPicker(Intent intent) {
        // Passes the enterprise id to the category screen; the reply comes back with request code
        // 12.
        intent.setClass(this, ProblemCategoryActivity.class);
        intent.putExtra("eid", companyId);
        startActivityForResult(intent, 12);
    }

    // 问题类型选择的结果
    private void applyCategoryResult(Intent intent) {
        // A different category, or the first one, drops the choices that depend on it: assists,
        // the responsible person, the complaint data and the category deadline.
        if (categoryListId == null || !categoryListId.equals(intent.getStringExtra("list_id_category"))) {
            assistIds.clear();
            assistNames.clear();
            itvAssistPeople.setContent("");
            itvDuty.setContent("");
            receiverId = null;
            isComplain = null;
            complainantName = null;
            complainantDepart = null;
            finishTime = null;
        }
        categoryListId = intent.getStringExtra("list_id_category");
        categoryListName = intent.getStringExtra("list_name_category");
        categoryTitle = intent.getStringExtra("title_category");
        categoryName = intent.getStringExtra("category_name");
        coidSyid = intent.getStringExtra("coid_syid");
        categoryIdSyid = intent.getStringExtra("category_id_syid");
        isComplain = intent.getStringExtra("is_complain");
        finishTime = intent.getStringExtra("finishtime");
        // The category's finishtime becomes the completion deadline and is shown formatted; if
        // formatting throws NumberFormatException, the trace is printed and the row keeps its
        // text.
        completeTime = finishTime;
        areaCategory = intent.getStringExtra("area_category");
        if (categoryListName != null) {
            itvProblemCategory.setContent(categoryListName);
        }
        // Complaint categories ("2") show an empty complainant row; other categories hide it.
        if (isComplain != null && "2".equals(isComplain)) {
            itvComplaintPeople.showHint();
            itvComplaintPeople.setVisibility(View.VISIBLE);
        } else {
            itvComplaintPeople.setVisibility(View.GONE);
        }
        if (finishTime != null) {
            try {
                itvCompleteTime.setContent(DateUtil.formatTimestamp(finishTime, "yyyy-MM-dd HH:mm"), R.color.common_text_gray_dark);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the launching extras, then either sets up a new order from the session and permissions
     * or restores a draft, and finally builds the media grid for the resulting fileType.
     */
    @Override
    public void initData() {
        Intent intent = getIntent();
        reported = (ReportedEntity) intent
                .getSerializableExtra("reported");
        listPosition = intent.getIntExtra("position", -1);
        boolean isFromGallery = intent
                .getBooleanExtra("is_main", false);
        initBackListener();

        isCheckMode = intent.getBooleanExtra
                ("is_check", false);
        if (isCheckMode) {
            checkDetailId = intent.getStringExtra("check_detailid");
            parCateName = intent.getStringExtra("par_catename");
        }
        isCacheCheck = intent.getBooleanExtra("is_cache_check", false);
        standardName = intent.getStringExtra("name");
        standardId = intent.getStringExtra("standard_id");
        if (!StringUtils.isEmpty(standardName))
            itvStandard.setContent(standardName);

        cacheEntity = (CacheEntity) intent.getSerializableExtra("cache_entity");


        // The user id followed by the current second; submitReport replaces it with a new one.
        taskUnique = userSession.getUserId()
                + String.valueOf(System.currentTimeMillis() / 1000);
        if (reported == null) {
            itsvOrderStyle.setPosition(1);
            companyId = userSession.getCompanyId();
            userType = userSession.getUserType();
            // Holding only the dispatch permission opens owner mode, and holding only the
            // special-task permission opens self repair; with both or neither, no layout method is
            // called here.
            if (PermissionEntity.getInstance().isAssignDispatchTask() && !PermissionEntity.getInstance().isAssignSpecialTask()) {
                itsvOrderStyle.setPosition(0);
                showOwnerLayout();
            } else if (!PermissionEntity.getInstance().isAssignDispatchTask() && PermissionEntity.getInstance().isAssignSpecialTask()) {
                itsvOrderStyle.setPosition(1);
                showSelfRepairLayout();
            }

            //获取当前的时间
            reportTime = String.valueOf(System.currentTimeMillis() / 1000);
            itvReportTime.setContent(DateUtil.formatTimestamp(reportTime, "yyyy-MM-dd HH:mm"), R.color.common_text_gray_dark);

            // Unless the screen was opened with is_main, the launching intent carries the first
            // photo or video.
            if (!isFromGallery) {
                addAttachment(intent);
            }
            // Company-position users in self repair get the session's estate principal as the
            // default responsible person.
            if (orderStyle == 2 && PermissionEntity.getInstance().isCompanyPosition()) {
                String duty = userSession.getEstatePrincipalName();
                if (!StringUtils.isEmpty(duty)) {
                    receiverId = userSession.getEstatePrincipalId();
                    itvDuty.setContent(duty, R.color.common_text_gray_dark);
                }
            }
        } else {
            // Draft sub type "2" is self repair; any other value restores the full owner draft,
            // whose exceptions are only printed so the screen still opens.
            if ("2".equals(reported.getSubType())) {
                itsvOrderStyle.setPosition(1);
                showSelfRepairLayout();
                restoreSimpleDraft();
            } else {
                itsvOrderStyle.setPosition(0);
                showOwnerLayout();
                try {
                    restoreFullDraft();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

        // Built after any restore, so a video draft puts the adapter into video mode with the
        // three-item limit.
        if (fileType == 2) {
            sceneAdapter = new PhotoAdapter(UpLoadingProblemActivity.this,
                    photoPaths, true, true);
        } else {
            sceneAdapter = new PhotoAdapter(UpLoadingProblemActivity.this,
                    photoPaths, true, false);
        }

        if (fileType == 2)
            sceneAdapter.setMaxCount(3);
        myGridViewScene.setAdapter(sceneAdapter);
        myGridViewScene.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {
                onMediaItemClick(position);
            }
        });

    }


    // 列表项目的处理逻辑
    private void onMediaItemClick(int position) {
        // The add cell opens SinglePhotoActivity or SingleVideoActivity to add more of the current
        // type, or TakePhotoActivity when there is no media yet, all with request code 11. A video
        // cell plays the video with both paths under code 66; a photo cell opens the preview.
        if (position == photoCount()) {
            Intent intent_ = new Intent();
            if (PermissionUtils.checkMediaPermissions(context)) {
                if (photoPaths.size() > 0) {
                    switch (fileType) {
                        case 1:
                            intent_.setClass(this, SinglePhotoActivity.class);
                            break;
                        case 2:
                            intent_.setClass(this, SingleVideoActivity.class);
                            break;
                        default:
                            break;
                    }
                } else {
                    intent_.setClass(this, TakePhotoActivity.class);
                }
                startActivityForResult(intent_, 11);
            }
        } else {
            if (fileType == 2) { // 视频
                Intent intent = new Intent(UpLoadingProblemActivity.this,
                        VideoPlayActivity.class);
                intent.putExtra("video", videoMap.get(photoPaths.get(position)));
                intent.putExtra("cut_video_path", photoPaths.get(position));
                startActivityForResult(intent, 66);
            } else {
                previewPhotos(photoPaths, position);
            }
        }
    }

    /**
     * Routes replies by request tag: 0 duty receivers, 3 self-repair submit, 17 owner submit, 13
     * buildings, 14 rooms, 15 owner, 102 assist people, 105 room search, 106 complainants. Parse
     * errors are only printed, so a bad reply leaves the screen as it was.
     */
    @Override
    public void onSuccess(ApiRequest request, String result) {
        switch (request.getTag()) {
            case 0:
                try {
                    if (orderStyle == 1) {
                        parseReceiverResult(result);
                    } else {
                        parseDispatchResult(result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 3:
                try {
                    onSubmitResult(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 17:
                try {
                    onDispatchResult(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 13:
                try {
                    parseBuildListResult(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 14:
                try {
                    parseRoomListResult(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 15:
                try {
                    parseRoomResult(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 102:
                try {
                    parseDepartResult(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 105:
                try {
                    parseRoomTreeResult(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 106:
                try {
                    onReceiverResult(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Owner submit reply. On 200 the media is saved to the gallery, an edited draft's files and
     * record are deleted and its position returned, and the screen closes; any other status shows
     * the server message.
     */
    private void onDispatchResult(String result) throws Exception {
        InfoResponseEntityBase<GetRecerverEntity> responseEntity = (InfoResponseEntityBase<GetRecerverEntity>) JsonUtils
                .fromJson(result, new TypeToken<InfoResponseEntityBase<GetRecerverEntity>>() {
                }
                        .getType());

        if (responseEntity.getStatus() == 200) {
            GetRecerverEntity receiver = responseEntity.getData();
            saveMediaToGallery();
            if (isEditingDraft) {
                deleteSavedFiles();
                DbHelper.getInstance(UpLoadingProblemActivity.this);
                DbHelper.getReportedDao().delete(reported);
                setResultPosition();
            }
            finish();
        } else {
            ToastUtils.showToast(this, responseEntity.getMsg());
        }
    }


    /**
     * Self-repair submit reply, where 200 and 201 both count as success. In check mode a cached
     * check starts a download task for its cached task id and refreshes the lists, while a plain
     * check uploads the matching cache row when one exists under the "abc"-suffixed id.
     */
    private void onSubmitResult(String result) throws Exception {
        InfoResponseEntity response = (InfoResponseEntity) JsonUtils.fromJson(result,
                InfoResponseEntity.class);
        if (response == null) {
            ToastUtils.showToast(UpLoadingProblemActivity.this, "参数错误");
        } else if (response.getStatus() == 200 || response.getStatus() == 201) {
            saveMediaToGallery();
            if (isEditingDraft) {
                deleteSavedFiles();
                DbHelper.getInstance(UpLoadingProblemActivity.this);
                DbHelper.getReportedDao().delete(reported);
                setResultPosition();
            }
            if (isCheckMode) {
                if (cacheEntity != null) {
                    // This task is set up with type "7" and the cached task id and started, and
                    // then the list refresh broadcasts go out.
                    DownloadTask downloadTask = DownloadService
                            .getDownloadTask(context);
                    downloadTask.setType("7");
                    downloadTask.setNotify(false);
                    downloadTask.setTaskId(cacheEntity.getTaskId());
                    downloadTask.start();
                    sendCompleteRefresh();
                    sendAllocationRefresh();
                } else if (checkDetailId != null) {
                    // The suffixed id matches the task id that saveSelfDraft writes for a check
                    // that is not cached.
                    if (DbHelper.getInstance(context).queryCache()
                            .where(CacheDao.Properties.TaskId.eq(checkDetailId + "abc"))
                            .count() != 0) {
                        uploadCacheTask(checkDetailId + "abc");
                    }

                }
                Intent intent = new Intent(
                        "com.check.return.refresh");
                context.sendBroadcast(intent);
            }
            finish();
        } else {
            ToastUtils.showToast(UpLoadingProblemActivity.this, response.getMsg());
        }
    }

    /**
     * Starts a type "7" download task for the given task id, without a notification.
     */
    private void uploadCacheTask(String taskId) {
        DownloadTask downloadTask = DownloadService.getDownloadTask(context);
        downloadTask.setType("7");
        downloadTask.setNotify(false);
        downloadTask.setTaskId(taskId);

        downloadTask.start();
    }

    /**
     * Tag 106 reply: stores the list and opens the complainant picker; null data opens nothing.
     */
    private void onReceiverResult(String result) throws Exception {
        InfoResponseListEntityBase<GetReceiverListEntity> responseEntity = (InfoResponseListEntityBase<GetReceiverListEntity>) JsonUtils
                .fromJson(result, new TypeToken<InfoResponseListEntityBase<GetReceiverListEntity>>() {
                }
                        .getType());

        if (responseEntity.getStatus() == 200) {
            receiverList = (ArrayList<GetReceiverListEntity>) responseEntity
                    .getData();
            if (receiverList != null) {
                showComplaintPicker();
            }

        } else {
            ToastUtils.showToast(UpLoadingProblemActivity.this, responseEntity.getMsg());
        }
    }

    /**
     * Tag 102 reply: stores the list and opens the assist multi-choice dialog.
     */
    private void parseDepartResult(String result) throws Exception {
        InfoResponseListEntityBase<GetReceiverListEntity> responseEntity = (InfoResponseListEntityBase<GetReceiverListEntity>) JsonUtils
                .fromJson(result, new TypeToken<InfoResponseListEntityBase<GetReceiverListEntity>>() {
                }
                        .getType());

        if (responseEntity.getStatus() == 200) {
            receiverList = (ArrayList<GetReceiverListEntity>) responseEntity
                    .getData();
            if (receiverList != null) {
                showMultiChoiceDialog();
            }

        } else {
            ToastUtils.showToast(UpLoadingProblemActivity.this, responseEntity.getMsg());
        }
    }

    /**
     * Owner lookup for one room; the reply, under tag 15, fills the owner wheel.
     */
    private RequestParams buildHouseParams(String requestId) {
        RequestParams params = HttpUtils.buildCommonParams(this);
        if (requestId != null) {
            params.put("house_id", requestId);
        }
        return params;
    }

    /**
     * Room search by name within the enterprise; searchName is still null if the search key is
     * pressed before anything is typed.
     */
    private RequestParams buildSearchParams() {
        RequestParams params = HttpUtils.buildCommonParams(this);
        params.put("eid", companyId);
        params.put("name", searchName);
        return params;
    }


    /**
     * Tag 0 reply in owner mode; the list feeds the duty picker.
     */
    private void parseReceiverResult(String result) throws Exception {
        InfoResponseListEntityBase<GetReceiverListEntity> responseEntity = (InfoResponseListEntityBase<GetReceiverListEntity>) JsonUtils
                .fromJson(result, new TypeToken<InfoResponseListEntityBase<GetReceiverListEntity>>() {
                }
                        .getType());

        if (responseEntity.getStatus() == 200) {
            receiverList = (ArrayList<GetReceiverListEntity>) responseEntity
                    .getData();
            if (receiverList != null) {
                showDutyPicker();
            }

        } else {
            ToastUtils.showToast(UpLoadingProblemActivity.this, responseEntity.getMsg());
        }
    }

    /**
     * 解析派单接口
     *
     * @param result
     * @throws Exception
     */
    private void parseDispatchResult(String result) throws Exception {
        // Tag 0 reply in self-repair mode. When is_company is "1", the first person of the first
        // group becomes the responsible person directly; otherwise the groups replace
        // receiverList. The duty picker then opens when receiverList is not null.
        InfoResponseEntityBase<GetRecerverEntity> responseEntity = (InfoResponseEntityBase<GetRecerverEntity>) JsonUtils
                .fromJson(result, new TypeToken<InfoResponseEntityBase<GetRecerverEntity>>() {
                }
                        .getType());
        if (responseEntity.getStatus() == 200) {
            GetRecerverEntity receiver = responseEntity.getData();
            if ("1".equals(receiver.getIs_company())) {
                ArrayList<DepartmentListEntity> departmentList = (receiver).getList().get(0)
                        .getUserList();
                DepartmentListEntity department = departmentList.get(0);
                itvDuty.setContent(department.getName(), R.color.common_text_gray_dark);
                receiverId = String.valueOf(department.getId());
            } else {
                receiverList = (receiver).getList();
            }
            if (receiverList != null) {
                showDutyPicker();
            }
        } else {
            ToastUtils.showToast(UpLoadingProblemActivity.this, responseEntity.getMsg());
        }
    }

    /**
     * Search box watcher for both two-wheel pickers: text filters the receivers, an empty box
     * reloads the full list, and both wheels move back to their first items.
     */
    @Override
    public void afterTextChanged(Editable newText) {
        String filterString = newText.toString().trim();
        if (!filterString.isEmpty()) {
            filterReceivers(filterString);
        } else {
            if (receiverList != null) {
                loadReceivers();
            }
        }
        refreshWheels();
    }


    /**
     * Keeps a receiver whole when its name contains the text; otherwise it keeps only that
     * receiver's people whose names contain it, and receivers with no match drop out. Matching is
     * case-sensitive. Example: "7" keeps "Team 7" with all its people and, from "Team 1", only
     * people such as "Desk 7". The right-wheel lists then show the first remaining receiver.
     */
    private void filterReceivers(String filterString) {
        receiverDeparts.clear();
        receiverNames.clear();
        for (int i = 0; i < receiverList.size(); i++) {
            GetReceiverListEntity receiver = receiverList.get(i);
            ArrayList<DepartmentListEntity> departments = receiver.getUserList();
            if (receiver.getName().contains(filterString)) {
                receiverNames.add(receiver.getName());
                receiverIdMap.put(receiver.getName(), receiver.getId());
                if (departments == null) {
                    departments = new ArrayList<DepartmentListEntity>();
                }
                receiverDeparts.put(receiver.getName(), departments);
            } else {
                ArrayList<DepartmentListEntity> filterDeparts = new ArrayList<DepartmentListEntity>();
                for (DepartmentListEntity department : departments) {
                    if (department.getName().contains(filterString)) {
                        filterDeparts.add(department);
                    }
                }
                if (!filterDeparts.isEmpty()) {
                    if (!receiverNames.contains(receiver.getName()))
                        receiverNames.add(receiver.getName());
                    if (!receiverIdMap.containsKey(receiver.getName())) {
                        receiverIdMap.put(receiver.getName(), receiver.getId());
                    }
                    receiverDeparts.put(receiver.getName(), filterDeparts);
                }
            }
        }

        departStatuses.clear();
        departNames.clear();
        workNumbers.clear();
        // receiverDeparts is non-empty only when receiverNames is, so index 0 exists here.
        if (receiverDeparts.size() > 0) {
            if (receiverDeparts.containsKey(receiverNames.get(0))) {
                for (DepartmentListEntity department : receiverDeparts.get(receiverNames.get(0))) {
                    departNames.add(department.getName());
                    departStatuses.add(department.getArrange_status());
                    workNumbers.add(Integer.valueOf(department.getNum()));
                }
            }
        }
    }

    /**
     * Pushes the rebuilt lists into both wheels and moves each wheel to its first item when it has
     * one.
     */
    private void refreshWheels() {
        leftWheel.setData(receiverNames);
        leftWheel.setCyclic(false);
        if (!receiverNames.isEmpty()) {
            leftWheel.setSelectedItemPosition(0);
        }
        rightWheel.setCyclic(false);
        rightWheel.setArrangeStatus(departStatuses);
        rightWheel.setData(departNames);
        rightWheel.setWorkNmbStatus(workNumbers);
        if (!departNames.isEmpty()) {
            rightWheel.setSelectedItemPosition(0);
        }
    }

    /**
     * Not used; filtering runs in afterTextChanged.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }


    /**
     * 针对多选的对话框绘制
     */

    private void showMultiChoiceDialog() {
        // Assist picker with receivers in the left list and the selected receiver's people in the
        // right list, each chosen person marked. Tapping a person toggles it in assistIds and
        // assistNames, and confirm shows the names joined with commas in tap order, e.g. "A,B".
        LinearLayout choiceMultiView = (LinearLayout) LayoutInflater.from(
                UpLoadingProblemActivity.this).inflate(R.layout.layout_multipie_choice,
                null);
        final Dialog dialog = new Dialog(UpLoadingProblemActivity.this, R.style.myFullDialog);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(choiceMultiView);
        dialog.getWindow().getAttributes().width = LayoutParams.MATCH_PARENT;
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();

        searchEditText = (SearchEditText) findView(choiceMultiView, R.id.et_search);
        searchEditText.setShowDeleteIcon(false);
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String filterString = s.toString().trim();
                if (!filterString.isEmpty()) {
                    // Same filter as filterReceivers, but it also rebuilds receiverIds and
                    // departIds, which the assist list uses for its marks.
                    receiverDeparts.clear();
                    receiverNames.clear();
                    receiverIds.clear();
                    for (int i = 0; i < receiverList.size(); i++) {
                        GetReceiverListEntity receiver = receiverList.get(i);
                        ArrayList<DepartmentListEntity> departments = receiver.getUserList();
                        if (receiver.getName().contains(filterString)) {
                            receiverNames.add(receiver.getName());
                            receiverIds.add(receiver.getId());
                            receiverIdMap.put(receiver.getName(), receiver.getId());
                            if (departments == null) {
                                departments = new ArrayList<DepartmentListEntity>();
                            }
                            receiverDeparts.put(receiver.getName(), departments);
                        } else {
                            ArrayList<DepartmentListEntity> filterDeparts = new ArrayList<DepartmentListEntity>();
                            for (DepartmentListEntity department : departments) {
                                if (department.getName().contains(filterString)) {
                                    filterDeparts.add(department);
                                }
                            }
                            if (!filterDeparts.isEmpty()) {
                                if (!receiverNames.contains(receiver.getName())) {
                                    receiverNames.add(receiver.getName());
                                    receiverIds.add(receiver.getId());
                                }

                                if (!receiverIdMap.containsKey(receiver.getName())) {
                                    receiverIdMap.put(receiver.getName(), receiver.getId());
                                }

                                receiverDeparts.put(receiver.getName(), filterDeparts);
                            }
                        }
                    }

                    departStatuses.clear();
                    departNames.clear();
                    departIds.clear();
                    if (!receiverDeparts.isEmpty()) {
                        if (receiverDeparts.containsKey(receiverNames.get(0))) {
                            for (DepartmentListEntity department : receiverDeparts.get(receiverNames.get(0))) {
                                departNames.add(department.getName());
                                departIds.add(department.getId());
                                departStatuses.add(department.getArrange_status());
                            }
                        }
                    }
                } else {
                    if (receiverList != null) {
                        loadReceivers();
                    }
                }

                // Both adapters were built over receiverNames and departNames and are notified
                // after those lists change.
                departAdapter.notifyDataSetChanged();
                assistAdapter.notifyDataSetChanged();

            }
        });

        final ListView departListView = (ListView) findView(choiceMultiView, R.id.lv_department);
        ListView assistListView = (ListView) findView(choiceMultiView, R.id.lv_assist_people);

        if (receiverList != null) {
            // Highlights the first row, which matches loadReceivers filling the right list from
            // the first receiver.
            selectedReceiver = 0;
            loadReceivers();
        }
        initDepartListView(departListView);
        initAssistListView(assistListView);
        ((Button) choiceMultiView.findViewById(R.id.button_confirm))
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // Filtering and switching receivers do not touch assistIds, so earlier
                        // picks stay chosen.
                        if (!assistIds.isEmpty() && getSelectedDeparts() != null) {
                            String assistName = "";
                            for (int i = 0; i < assistNames.size(); i++) {
                                if (assistName.length() > 0) {
                                    assistName += ("," + assistNames.get(i));

                                } else {
                                    assistName = assistNames.get(i);
                                }
                            }
                            itvAssistPeople.setContent(assistName, R.color.common_text_gray_dark);
                        } else {
                            itvAssistPeople.showHint();
                        }
                    }
                });
        ((Button) choiceMultiView.findViewById(R.id.button_cancel))
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Adapters for the assist dialog; its search watcher notifies them, and they are created
     * before any text can be typed.
     */
    CommonAdapter<String> departAdapter;
    CommonAdapter<String> assistAdapter;

    /**
     * Left list of the assist dialog; a tap selects that receiver and reloads its people into the
     * right list.
     */
    private void initDepartListView(ListView listView) {
        departAdapter = new CommonAdapter<String>(context, receiverNames,
                R.layout.adapter_item_depart) {
            @Override
            public void convert(ViewHolder viewHolder, int position,
                                String item) {
                TextView textView = (TextView) viewHolder.getView(R.id.textView);
                RelativeLayout relativeLayout = (RelativeLayout) viewHolder
                        .getView(R.id.relativeLayout_click);
                textView.setText(item);

                if (selectedReceiver == position) {
                    textView.setTextColor(UpLoadingProblemActivity.this.context.getResources().getColor(
                            R.color.common_orange));
                    relativeLayout.setBackgroundColor(UpLoadingProblemActivity.this.getResources().getColor(
                            R.color.common_bg));
                } else {
                    textView.setTextColor(UpLoadingProblemActivity.this.context.getResources().getColor(
                            R.color.common_text_gray_dark));
                    relativeLayout.setBackgroundColor(UpLoadingProblemActivity.this.getResources().getColor(
                            R.color.white));
                }
            }
        };
        listView.setAdapter(departAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                selectedReceiverIndex = position;
                selectedReceiver = position;
                refreshDepartList();
                assistAdapter.notifyDataSetChanged();
                departAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Right list of the assist dialog; a row is marked when its id is in assistIds. departIds must
     * stay in step with departNames, because rows are read from both by position.
     */
    private void initAssistListView(ListView listView) {

        assistAdapter = new CommonAdapter<String>(context, departNames,
                R.layout.adapter_item_assist_people) {
            @Override
            public void convert(ViewHolder viewHolder, int position,
                                String item) {
                TextView textView = (TextView) viewHolder.getView(R.id.textView);
                ImageView imageView = (ImageView) viewHolder.getView(R.id.imageView_arrow);
                textView.setText(item);

                String id = departIds.get(position);


                if (assistIds.contains(id)) {
                    textView.setTextColor(UpLoadingProblemActivity.this.context.getResources().getColor(
                            R.color.common_orange));
                    imageView.setVisibility(View.VISIBLE);
                } else {
                    textView.setTextColor(UpLoadingProblemActivity.this.context.getResources().getColor(
                            R.color.common_text_gray_dark));
                    imageView.setVisibility(View.INVISIBLE);
                }
            }
        };
        listView.setAdapter(assistAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                String uid = departIds.get(position);
                String name = departNames.get(position);
                // Toggles by id, adding or removing the name in the same step.
                if (assistIds.contains(uid)) {
                    assistIds.remove(uid);
                    assistNames.remove(name);
                } else {
                    assistIds.add(uid);
                    assistNames.add(name);
                }
                assistAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 选择接受者名字公用的方法
     */

    private void refreshDepartList() {
        // Reloads the right list for the receiver at selectedReceiverIndex; a receiver without a
        // people list shows a single row made from receiverList's sender name and sender id at
        // that index.
        departNames.clear();
        departIds.clear();
        departStatuses.clear();
        ArrayList<DepartmentListEntity> departments = receiverDeparts.get(receiverNames.get(selectedReceiverIndex));
        if (departments != null) {
            for (int i = 0; i < departments.size(); i++) {
                departNames.add(departments.get(i).getName());
                departIds.add(departments.get(i).getId());
                departStatuses.add(departments.get(i).getArrange_status());
            }
        } else {
            departNames.add(receiverList.get(selectedReceiverIndex).getSender_name());
            departIds.add(receiverList.get(selectedReceiverIndex).getSenderid());
        }
    }

    /**
     * Empties the room names and entities together and clears the middle wheel.
     */
    private void resetRoomWheel() {
        roomNames.clear();
        roomList.clear();
        middleWheel.setData(roomNames);
    }

    /**
     * Same for the owner wheel, which is rightWheel in the three-wheel dialog.
     */
    private void resetChildRoomWheel() {
        childRoomNames.clear();
        childRoomList.clear();
        rightWheel.setData(childRoomNames);
    }

    /**
     * Drops the room and owner choice and every value that came with it; the public-area choice
     * and the dialog's reset button use it.
     */
    private void clearRoomSelection() {
        houseId = null;
        houseSyid = null;
        houseName = null;
        itvOwnerRoomNumber.showHint();
        ownerName = null;
        ownerPhone = null;
        authorSyid = null;
        authorId = null;
        cttId = null;
        itvOwnerName.setContent("");
        itvContactInformation.setContent("");
    }

    /**
     * Three-wheel sheet for building, room and owner. Without a search term, moving the left wheel
     * requests rooms (tag 14) and moving the middle wheel requests the owner (tag 15); with a
     * search term the wheels read the maps filled by the search result (tag 105).
     */
    private void showThreeWheelDialog() {
        LinearLayout choiceMutipleView = (LinearLayout) LayoutInflater.from(
                UpLoadingProblemActivity.this).inflate(R.layout.layout_three_wheel_uploading_problem,
                null);
        final Dialog dialog = new Dialog(UpLoadingProblemActivity.this, R.style.myFullDialog);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(choiceMutipleView);
        dialog.getWindow().getAttributes().width = LayoutParams.MATCH_PARENT;
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
        searchEditText = (SearchEditText) findView(choiceMutipleView, R.id.et_search);
        searchEditText.setShowDeleteIcon(false);
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // The keyboard's search action runs the room search at once.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    sendRequest(UpLoadingProblemActivity.this, ApiConstants.SEARCH_ROOM, true, false,
                            105, buildSearchParams(), UpLoadingProblemActivity.this);
                    handled = true;
                }
                return handled;
            }
        });
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                searchName = s.toString().trim();
                isSearchChanged = true;
            }
        });
        leftWheel = (WheelPicker) choiceMutipleView.findViewById(R.id.wheel_left);
        leftWheel.setCyclic(false);

        rightWheel = (WheelPicker) choiceMutipleView.findViewById(R.id.wheel_right);
        rightWheel.setCyclic(false);

        middleWheel = (WheelPicker) choiceMutipleView.findViewById(R.id.wheel_middle);
        middleWheel.setCyclic(false);
        // Each opening starts in browse mode.
        searchName = null;
        leftWheel.setData(buildNames);
        middleWheel.setData(roomNames);
        rightWheel.setData(childRoomNames);

        leftWheel.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                // A new building makes the room and owner below it invalid, so both wheels are
                // emptied and their indexes reset before the new data arrives.
                selectedBuild = position;
                resetRoomWheel();
                resetChildRoomWheel();
                selectedRoom = -1;
                selectedChildRoom = -1;
                buildId = buildList.get(position).getId();
                buildSyid = buildList.get(position).getBuild_syid();
                buildName = buildList.get(position).getName();
                if (StringUtils.isEmpty(searchName)) {
                    sendRequest(UpLoadingProblemActivity.this, ApiConstants.ROOM_LIST, false,
                            false, 14, buildBuildParams(), UpLoadingProblemActivity.this);
                } else {
                    // Search mode: the rooms and owners come from the search maps, looked up by
                    // name, and the first of each is preselected.
                    String buildingName = buildList.get(position).getName();
                    List<RoomNumberEntity> roomNumbers = buildRoomMap.get(buildingName);
                    List<RoomNumberEntity> childRoomNumbers = roomChildMap.get(buildingName);
                    if (roomNumbers != null) {
                        for (RoomNumberEntity castNumberEntity : roomNumbers) {
                            roomNames.add(castNumberEntity.getName());
                            roomList.add(castNumberEntity);
                        }
                        selectedRoom = 0;
                    }
                    middleWheel.setData(roomNames);
                    middleWheel.setSelectedItemPosition(0);
                    if (childRoomNumbers != null) {
                        for (RoomNumberEntity castNumberEntity : childRoomNumbers) {
                            childRoomNames.add(castNumberEntity.getName());
                            childRoomList.add(castNumberEntity);
                        }
                        selectedChildRoom = 0;
                    }
                    rightWheel.setData(childRoomNames);
                    rightWheel.setSelectedItemPosition(0);
                }

            }
        });
        middleWheel.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                resetChildRoomWheel();
                selectedRoom = position;
                // Browse mode asks the server for the room's owner; search mode fills the owner
                // wheel from roomChildMap by room name.
                if (StringUtils.isEmpty(searchName)) {
                    sendRequest(UpLoadingProblemActivity.this, ApiConstants.HOUSE_OWNER, false,
                            false, 15, buildHouseParams(roomList.get(position).getId()), UpLoadingProblemActivity.this);
                } else {
                    String roomNumber = roomList.get(selectedRoom).getName();
                    List<RoomNumberEntity> childRoomNumbers = roomChildMap.get(roomNumber);
                    for (RoomNumberEntity castNumberEntity : childRoomNumbers) {
                        childRoomNames.add(castNumberEntity.getName());
                        childRoomList.add(castNumberEntity);
                    }
                    rightWheel.setData(childRoomNames);
                    rightWheel.setSelectedItemPosition(0);
                }
            }
        });
        rightWheel.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                selectedChildRoom = position;
            }
        });
        ((Button) choiceMutipleView.findViewById(R.id.button_confirm))
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // With edited, non-empty search text, confirm runs the search and keeps
                        // the dialog open; otherwise it applies the selection and closes.
                        if (isSearchChanged && !StringUtils.isEmpty(searchName)) {
                            sendRequest(UpLoadingProblemActivity.this, ApiConstants.SEARCH_ROOM, true, false,
                                    105, buildSearchParams(), UpLoadingProblemActivity.this);
                        } else {
                            // The room row shows the building and room names, e.g. "B1 1203" for
                            // building B1 and room 1203, and the house fields come from the chosen
                            // room.
                            if (selectedRoom != -1 && !roomNames.isEmpty() && selectedBuild != -1 && !buildNames.isEmpty()) {
                                RoomNumberEntity building = buildList.get(selectedBuild);
                                RoomNumberEntity room = roomList.get(selectedRoom);
                                itvOwnerRoomNumber.setContent(building.getName() + " " + room.getName());
                                houseId = room.getId();
                                houseSyid = room.getHouse_syid();
                                houseName = room.getName();
                            } else {
                                itvOwnerRoomNumber.showHint();
                            }
                            // A chosen owner entry fills the name, phone and ids and shows the
                            // name and phone in their rows; with no owner entry the two text rows
                            // are emptied.
                            if (selectedChildRoom != -1 && !childRoomNames.isEmpty()) {
                                RoomNumberEntity castNumberEntity = childRoomList.get(selectedChildRoom);
                                ownerName = castNumberEntity.getName();
                                ownerPhone = castNumberEntity.getMobile();
                                authorSyid = castNumberEntity.getAuthor_syid();
                                authorId = castNumberEntity.getId();
                                cttId = castNumberEntity.getCttId();
                                itvOwnerName.setContent(ownerName);
                                itvContactInformation.setContent(ownerPhone);
                            } else {
                                itvOwnerName.setContent("");
                                itvContactInformation.setContent("");
                            }
                            dialog.dismiss();
                        }
                    }
                });
        Button resetButton = (Button) choiceMutipleView.findViewById(R.id.button_cancel);
        // Here reset clears the room and owner choice.
        resetButton.setText(R.string.reset);
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearRoomSelection();
                dialog.dismiss();
            }
        });
    }

    /**
     * Any request failure, whatever its tag, shows the same network error toast.
     */
    @Override
    public void onFailure(ApiRequest request, String ie) {
        ToastUtils.showToast(UpLoadingProblemActivity.this, R.string.error_internet);
    }


    /**
     * Wheel listener for the two-wheel pickers. Moving the left wheel shows the new receiver's
     * people on the right and selects the first; a receiver without a people list shows its sender
     * name alone. Moving the right wheel records the person index.
     */
    @Override
    public void onItemSelected(WheelPicker picker, Object data, int position) {
        switch (picker.getId()) {
            case R.id.wheel_left:
                selectedReceiverIndex = position;
                departNames.clear();
                departStatuses.clear();
                workNumbers.clear();
                ArrayList<DepartmentListEntity> list = getSelectedDeparts();
                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        if (i == 0) {
                            selectedDepart = i;
                        }
                        departNames.add(list.get(i).getName());
                        departStatuses.add(list.get(i).getArrange_status());
                        workNumbers.add(Integer.valueOf(list.get(i).getNum()));
                    }
                } else {
                    departNames.add(receiverList.get(selectedReceiverIndex).getSender_name());
                    selectedDepart = 0;
                }

                rightWheel.setCyclic(false);
                rightWheel.setArrangeStatus(departStatuses);
                rightWheel.setData(departNames);
                rightWheel.setWorkNmbStatus(workNumbers);
                rightWheel.setSelectedItemPosition(0);
                // Kept at 0 to match setSelectedItemPosition(0) just above.
                selectedDepart = 0;
                break;
            case R.id.wheel_right:
                selectedDepart = position;
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_uploading_problem;
    }

    /**
     * Sets up labels, the upload requirement options and the order style switch. Touch listeners
     * on a style the user may not pick show a no-permission toast and return false, so the touch
     * is not consumed.
     */
    @Override
    public void initView() {
        setTitleText(getString(R.string.issue_temporary_task));
        initTitleBar();
        initHints();
        isvRequired.setPosition(0);
        isvRequired.setOptions(new String[]{"照片", "视频", "均不"}, this);
        itsvOrderStyle.setItemClick(false);
        if (!PermissionEntity.getInstance().isAssignDispatchTask()) {
            itsvOrderStyle.setTouchListener(0, new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    ToastUtils.showToast(UpLoadingProblemActivity.this, R.string.no_permission);
                    return false;
                }
            });
        }

        if (!PermissionEntity.getInstance().isAssignSpecialTask()) {
            itsvOrderStyle.setTouchListener(1, new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    ToastUtils.showToast(UpLoadingProblemActivity.this, R.string.no_permission);
                    return false;
                }
            });
        }
        itsvOrderStyle.setItems(new String[]{"代客报修", "自主报修"}, new ActivityCallback() {
            @Override
            public void onCallback(int position) {
                // Position 0 becomes orderStyle 1 (owner) and position 1 becomes 2 (self repair);
                // the layout changes only with the matching permission.
                orderStyle = position + 1;
                if (position == 0) {
                    if (PermissionEntity.getInstance().isAssignDispatchTask()) {
                        showOwnerLayout();
                    } else {
                        ToastUtils.showToast(UpLoadingProblemActivity.this, R.string.no_permission);
                    }
                } else {
                    if (PermissionEntity.getInstance().isAssignSpecialTask()) {
                        showSelfRepairLayout();
                    } else {
                        ToastUtils.showToast(UpLoadingProblemActivity.this, R.string.no_permission);
                    }
                }
            }
        });
        itwDescrible.setHintContent("请输入描述内容(必填)");
    }

    /**
     * 初始化标签的提示
     */
    private void initHints() {
        // Sets the row labels and aligns each row's content; no data is read.
        itvCompleteTime.setTagText("规定完成时间", true);
        itsvOrderStyle.setTag("工单类型");
        isvRequired.setTag("要求上传");
        itvOwnerName.setTag("业主姓名");
        itvContactInformation.setTag("联系方式");
        itvSubscribeVisitTime.setTagText("预约上门时间", true);
        hsvArea.setTag("所属区域");
        itvStandard.alignContentRight();
        itvSubscribeVisitTime.alignContentRight();
        itvCompleteTime.alignContentRight();
        itvContactInformation.alignEnd();
        itvOwnerName.alignEnd();
        itvProblemCategory.alignContentRight();
        itvOwnerRoomNumber.alignContentRight();
        itvDuty.alignContentRight();
        itvAssistPeople.alignContentRight();
        itvComplaintPeople.alignContentRight();
        itvReportTime.alignContentRight();
    }

    /**
     * 初始化区域类型
     */
    private void initAreaTypes() {
        // Area ids are "1", "2" and "3"; "2" is the one that validateForm and the area listener
        // treat as needing no room.
        RoomNumberEntity homeRepair = new RoomNumberEntity();
        homeRepair.setId("1");
        homeRepair.setName("居家维修");
        RoomNumberEntity publicArea = new RoomNumberEntity();
        publicArea.setId("2");
        publicArea.setName("公共区域");
        RoomNumberEntity other = new RoomNumberEntity();
        other.setId("3");
        other.setName("其他");
        areaTypes.add(homeRepair);
        areaTypes.add(publicArea);
        areaTypes.add(other);
    }

    //显示代客报修
    private void showOwnerLayout() {
        // Shows the owner-reporting rows and hides the standard row. The area resets to the first
        // option, and the responsible person is cleared because in this mode it depends on the
        // problem category.
        itwDescrible.setTipOpen(false);
        viewInterval2.setVisibility(View.GONE);
        viewInterval3.setVisibility(View.VISIBLE);
        itvProblemCategory.setVisibility(View.VISIBLE);
        itvOwnerRoomNumber.setVisibility(View.VISIBLE);
        itvOwnerName.setVisibility(View.VISIBLE);
        itvReportTime.setVisibility(View.VISIBLE);
        itvStandard.setVisibility(View.GONE);
        itvContactInformation.setVisibility(View.VISIBLE);
        itvSubscribeVisitTime.setVisibility(View.VISIBLE);
        itvAssistPeople.setVisibility(View.VISIBLE);
        hsvArea.setVisibility(View.VISIBLE);
        itvCompleteTime.setVisibility(View.VISIBLE);
        //默认选择第一个区域类型
        areaType = areaTypes.get(0).getId();
        areaAdapter.setSelectedId(areaType);
        //清空派单责任人
        itvDuty.showHint();
        itvCompleteTime.setHint(getString(R.string.please_select_a_completion_time));
        itvDuty.setHint(getString(R.string.please_choose_department));
        receiverId = null;
    }


    //显示自主报修
    private void showSelfRepairLayout() {
        // Shows the self-repair rows. The completion row is hidden for company-position users, who
        // get the session's estate principal as responsible person in self repair when one is set.
        itwDescrible.setTipOpen(true);
        viewInterval2.setVisibility(View.VISIBLE);
        viewInterval3.setVisibility(View.GONE);
        itvProblemCategory.setVisibility(View.GONE);
        itvOwnerRoomNumber.setVisibility(View.GONE);
        itvOwnerName.setVisibility(View.GONE);
        itvReportTime.setVisibility(View.GONE);
        itvStandard.setVisibility(View.VISIBLE);
        itvContactInformation.setVisibility(View.GONE);
        itvSubscribeVisitTime.setVisibility(View.GONE);
        itvAssistPeople.setVisibility(View.GONE);
        hsvArea.setVisibility(View.GONE);
        if (!PermissionEntity.getInstance().isCompanyPosition()) {
            itvCompleteTime.setVisibility(View.VISIBLE);
        } else {
            itvCompleteTime.setVisibility(View.GONE);
        }

        if (orderStyle == 2 && PermissionEntity.getInstance().isCompanyPosition()) {
            String duty = userSession.getEstatePrincipalName();
            if (!StringUtils.isEmpty(duty)) {
                receiverId = userSession.getEstatePrincipalId();
                itvDuty.setContent(duty, R.color.common_text_gray_dark);
            }
        }

        // In check mode a touch on the owner option explains that only self repair is allowed.
        if (isCheckMode) {
            itsvOrderStyle.setTouchListener(0, new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    ToastUtils.showToast(UpLoadingProblemActivity.this, R.string.only_can_selcet_self_repair_service);
                    return false;
                }
            });
        }

        itvCompleteTime.setHint(getString(R.string.please_select_a_completion_time_must));
        itvDuty.setHint(getString(R.string.please_choose_department_must));
    }


    /**
     * 查询协助责任人
     *
     * @param requestCode
     * @param params
     */
    private void postAreaRequest(int requestCode, RequestParams params) {
        // Tag 102; the assist query uses the same endpoint as the complainant query and runs only
        // in owner mode.
        if (orderStyle == 1) {
            sendRequest(this, ApiConstants.FILTER_RECEIVERS, false, false, requestCode, params, this);
        }
    }

    /**
     * 判断用户是否对当前的界面产生变化
     *
     * @return
     */

    private boolean hasInput() {
        // Decides whether leaving needs confirmation. Any description or media counts as input;
        // otherwise each mode checks whether every row it shows still holds its hint or default.
        // The self-repair completion row counts only while it is visible, and an unknown
        // orderStyle counts as no input.
        if (StringUtils.isEmpty(itwDescrible.getContent()) && photoPaths.size() <= 0) {
            // 代客报修
            if (orderStyle == typeOne) {
                return !(itvProblemCategory.isHintShown() && itvOwnerRoomNumber.isHintShown() && itvOwnerName.isUsingDefault()
                        && itvContactInformation.isUsingDefault() && itvSubscribeVisitTime.isHintShown()
                        && itvCompleteTime.isHintShown() && itvDuty.isHintShown() && itvAssistPeople.isHintShown());
            }
            //自主
            else if (orderStyle == typeTwo) {
                return !(itvStandard.isHintShown() && itvDuty.isHintShown() &&
                        (itvCompleteTime.getVisibility() != View.VISIBLE || itvCompleteTime.isHintShown()));
            } else {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created with the activity and shut down in finish.
        executor = Executors.newScheduledThreadPool(1);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Closes the soft keyboard before the default back handling runs.
            hideSoftInput((Activity) this);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Appends without the nine-item cap that onPhotoAdded applies.
     */
    @Override
    public void onPhotosAdded(ArrayList<String> photoList) {
        photoPaths.addAll(photoList);
    }

    /**
     * Removes each listed path from photoPaths; no file is deleted here.
     */
    @Override
    public void onPhotosRemoved(ArrayList<String> photoList) {
        for (String note : photoList) {
            photoPaths.remove(note);
        }
    }

    @Override
    public void onPhotoRemoved(String path) {
    }


    /**
     * Tag 13 reply: refills the building wheel, opens the three-wheel dialog, then asks for the
     * first building's rooms (tag 14). The dialog is shown first so its wheels exist when the room
     * reply arrives.
     */
    private void parseBuildListResult(String result) throws Exception {
        InfoResponseListEntityBase<RoomNumberEntity> responseEntity = (InfoResponseListEntityBase<RoomNumberEntity>) JsonUtils
                .fromJson(result, new TypeToken<InfoResponseListEntityBase<RoomNumberEntity>>() {
                }
                        .getType());
        buildNames.clear();
        buildList.clear();
        // The lists are cleared before the status check, so an error reply also empties them.
        if (responseEntity.getStatus() == 200) {
            ArrayList<RoomNumberEntity> buildList = (ArrayList<RoomNumberEntity>) responseEntity.getData();
            for (RoomNumberEntity building : buildList) {
                if (building.getName() != null)
                    buildNames.add(building.getName());
                this.buildList.add(building);
            }
            if (!this.buildList.isEmpty())
                selectedBuild = 0;
            showThreeWheelDialog();
            if (!this.buildList.isEmpty()) {
                buildId = this.buildList.get(0).getId();
                buildName = this.buildList.get(0).getName();
                buildSyid = this.buildList.get(0).getBuild_syid();
                sendRequest(UpLoadingProblemActivity.this, ApiConstants.ROOM_LIST, false,
                        false, 14, buildBuildParams(), this);
            }
        } else {
            ToastUtils.showToast(UpLoadingProblemActivity.this, responseEntity.getMsg());
        }
    }

    /**
     * Tag 105 search reply, holding buildings with their rooms and each room's owners. All lists
     * and maps are rebuilt: the room wheel gets the rooms of every building, and the owner wheel
     * gets the owners of the first room that has any. Each syid field takes the first non-null
     * value met.
     */
    private void parseRoomTreeResult(String result) throws Exception {
        InfoResponseListEntityBase<RoomNumberEntity> responseEntity = (InfoResponseListEntityBase<RoomNumberEntity>) JsonUtils
                .fromJson(result, new TypeToken<InfoResponseListEntityBase<RoomNumberEntity>>() {
                }
                        .getType());
        if (responseEntity.getStatus() == 200) {
            buildNames.clear();
            roomNames.clear();
            childRoomNames.clear();
            roomChildMap.clear();
            buildRoomMap.clear();
            roomList.clear();
            buildList.clear();
            childRoomList.clear();
            buildSyid = null;
            houseSyid = null;
            authorSyid = null;
            ArrayList<RoomNumberEntity> buildList = (ArrayList<RoomNumberEntity>) responseEntity.getData();
            for (RoomNumberEntity building : buildList) {
                selectedBuild = 0;
                if (building.getName() != null)
                    buildNames.add(building.getName());
                if (buildSyid == null) {
                    buildSyid = building.getBuild_syid();
                }
                this.buildList.add(building);
                buildRoomMap.put(building.getName(), building.getChild());
                List<RoomNumberEntity> roomNumbers = building.getChild();
                for (RoomNumberEntity castNumberEntity : roomNumbers) {
                    if (castNumberEntity.getName() != null)
                        roomNames.add(castNumberEntity.getName());
                    if (houseSyid == null) {
                        houseSyid = castNumberEntity.getHouse_syid();
                    }
                    this.selectedRoom = 0;
                    roomList.add(castNumberEntity);
                    roomChildMap.put(castNumberEntity.getName(), castNumberEntity.getChild());
                    //该房号默认是选择业主
                    if (childRoomNames.isEmpty()) {
                        for (int i = 0; i < castNumberEntity.getChild().size(); i++) {
                            childRoomNames.add(castNumberEntity.getChild().get(i).getName());
                            selectedChildRoom = 0;
                            childRoomList.add(castNumberEntity.getChild().get(i));
                            if (authorSyid == null) {
                                authorSyid = castNumberEntity.getChild().get(i).getAuthor_syid();
                            }
                        }
                    }

                }
            }
            leftWheel.setData(buildNames);
            middleWheel.setData(roomNames);
            rightWheel.setData(childRoomNames);
            middleWheel.setSelectedItemPosition(0);
            leftWheel.setSelectedItemPosition(0);
            rightWheel.setSelectedItemPosition(0);
            // Marks the search as done, so the next confirm applies the selection.
            isSearchChanged = false;
        } else {
            ToastUtils.showToast(UpLoadingProblemActivity.this, responseEntity.getMsg());
        }
    }

    /**
     * Tag 14 reply: fills the room wheel, preselects the first room and takes its house fields,
     * then asks for that room's owner (tag 15).
     */
    private void parseRoomListResult(String result) throws Exception {
        InfoResponseListEntityBase<RoomNumberEntity> responseEntity = (InfoResponseListEntityBase<RoomNumberEntity>) JsonUtils
                .fromJson(result, new TypeToken<InfoResponseListEntityBase<RoomNumberEntity>>() {
                }
                        .getType());
        roomNames.clear();
        this.roomList.clear();
        if (responseEntity.getStatus() == 200) {
            ArrayList<RoomNumberEntity> roomList = (ArrayList<RoomNumberEntity>) responseEntity.getData();
            for (RoomNumberEntity castNumberEntity : roomList) {
                if (castNumberEntity.getName() != null)
                    roomNames.add(castNumberEntity.getName());
                // New rooms are appended to roomList, which is cleared above together with
                // roomNames.
                this.roomList.add(castNumberEntity);
            }
            middleWheel.setData(roomNames);
            if (!roomNames.isEmpty()) {
                selectedRoom = 0;
                middleWheel.setSelectedItemPosition(0);
            } else {
                selectedRoom = -1;
            }
            if (!this.roomList.isEmpty()) {
                houseName = this.roomList.get(0).getName();
                houseId = this.roomList.get(0).getId();
                houseSyid = this.roomList.get(0).getHouse_syid();
                sendRequest(UpLoadingProblemActivity.this, ApiConstants.HOUSE_OWNER, false,
                        false, 15, buildHouseParams(this.roomList.get(0).getId
                                ()), this);
            }
        } else {
            ToastUtils.showToast(UpLoadingProblemActivity.this, responseEntity.getMsg());
        }
    }

    /**
     * Tag 15 reply with a single owner. The entity is kept even without a name, but
     * selectedChildRoom is then -1, so confirm does not apply it.
     */
    private void parseRoomResult(String result) throws Exception {
        InfoResponseEntityBase<RoomNumberEntity> responseEntity = (InfoResponseEntityBase<RoomNumberEntity>) JsonUtils
                .fromJson(result, new TypeToken<InfoResponseEntityBase<RoomNumberEntity>>() {
                }
                        .getType());
        childRoomNames.clear();
        if (responseEntity.getStatus() == 200) {
            childRoomNames.clear();
            childRoomList.clear();
            RoomNumberEntity castNumberEntity = responseEntity.getData();
            if (castNumberEntity.getName() != null) {
                childRoomNames.add(castNumberEntity.getName());
                selectedChildRoom = 0;
            } else {
                selectedChildRoom = -1;
            }
            childRoomList.add(castNumberEntity);
            rightWheel.setData(childRoomNames);
            if (!childRoomNames.isEmpty()) {
                rightWheel.setSelectedItemPosition(0);
            }
        } else {
            ToastUtils.showToast(UpLoadingProblemActivity.this, responseEntity.getMsg());
        }
    }


    /**
     * Request code 4 reply listing the removed paths under data_key; removing every item returns
     * the screen to the no-media state. Files are deleted only for a new order, and a draft keeps
     * them until save or exit decides.
     */
    private void removePhotosResult(Intent intent) {
        ArrayList<String> existPhotos = (ArrayList<String>) intent
                .getSerializableExtra("data_key");
        if (existPhotos != null) {
            // Sizes are compared before anything is removed, so this detects that every item is
            // going.
            if (photoPaths.size() == existPhotos.size()) {
                fileType = 3;
                rlClickPhoto.setVisibility(View.VISIBLE);
                myGridViewScene.setVisibility(View.GONE);
                sceneAdapter.setVideoMode(false);
            }
            for (String photo : existPhotos) {
                if (photoPaths.contains(photo)) {
                    if (!isEditingDraft) {
                        File file = new File(photo);
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                    photoPaths.remove(photo);
                }
            }
            refreshSceneAdapter();
        }
    }

    /**
     * Request code 66 reply naming the removed video entry; a new order deletes both the entry and
     * its videoMap partner at once.
     */
    private void removeVideoResult(Intent intent) {
        String cutVideo = intent.getStringExtra("cut_video_path");
        if (cutVideo != null && photoPaths.contains(cutVideo)) {
            photoPaths.remove(cutVideo);
            if (!isEditingDraft) {
                File file = new File(cutVideo);
                File video = new File(videoMap.get(cutVideo));
                if (video.exists()) {
                    video.delete();
                }
                if (file.exists()) {
                    file.delete();
                }
            }
            refreshSceneAdapter();
        }
        // An empty list resets the type to 3 and shows the take-photo button again.
        if (photoPaths.isEmpty()) {
            fileType = 3;
            rlClickPhoto.setVisibility(View.VISIBLE);
            myGridViewScene.setVisibility(View.GONE);
        }
    }

    /**
     * Request code 11 reply: a photo_path extra adds a photo, otherwise a video with its partner
     * path is added. The first item sets fileType and the adapter's video mode; later items are
     * appended under the same type.
     */
    private void addMediaResult(Intent intent) {
        String photoPath = intent.getStringExtra("photo_path");
        if (photoPath != null) {
            if (photoPaths.size() == 0) {
                fileType = 1;
                rlClickPhoto.setVisibility(View.GONE);
                myGridViewScene.setVisibility(View.VISIBLE);
                sceneAdapter.setVideoMode(false);
            }
            photoPaths.add(photoPath);
        } else {
            String videoPath = intent.getStringExtra("video");
            String cutVideo = intent.getStringExtra("cut_video_path");
            videoMap.put(cutVideo, videoPath);
            if (photoPaths.size() == 0) {
                fileType = 2;
                rlClickPhoto.setVisibility(View.GONE);
                myGridViewScene.setVisibility(View.VISIBLE);
                sceneAdapter.setVideoMode(true);
            }
            photoPaths.add(cutVideo);
        }
        refreshSceneAdapter();
    }


    /**
     * 关联标准
     */
    private void applyStandardResult(Intent intent) {
        // Stores the chosen standard and shows its name; standardId is the value that validation
        // and submit read.
        if (intent != null) {
            standardName = intent.getStringExtra("name");
            standardId = intent.getStringExtra("standard_id");
        } else {
            standardName = null;
        }
        if (standardName != null) {
            itvStandard.setContent(standardName);
        }
    }

    @Override
    public void onPhotoAdded(String path) {
        // Adds a path only while there are fewer than nine items and only when the path is not
        // empty.
        if (photoPaths.size() < 9 && !TextUtils.isEmpty(path)) {
            photoPaths.add(path);
        }
    }

    /**
     * 恢复为草稿箱的数据
     *
     * @throws Exception
     */

    private void restoreFullDraft() throws Exception {
        // Restores an owner-reporting draft into the fields and rows and switches to separate save
        // and commit buttons. Numbers are parsed with Integer.parseInt, which throws on a missing
        // value; initData catches that, and the fields restored so far stay.
        isEditingDraft = true;
        btnSaveCommit.setVisibility(View.GONE);
        btnCommit.setVisibility(View.VISIBLE);
        btnSave.setVisibility(View.VISIBLE);
        photoPaths.clear();
        videoMap.clear();
        // Stored video paths mark a video draft; image and video path lists are paired by index
        // into videoMap and cutVideoMap, e.g. "a#b" and "va#vb" give a to va and b to vb.
        if (reported.getVideoPaths() != null) {
            String[] sourceFiles = StringUtils.splitByHash(reported.getImagePaths());
            String[] thumbNails = StringUtils.splitByHash(reported.getVideoPaths());
            for (int i = 0; i < sourceFiles.length; i++) {
                videoMap.put(sourceFiles[i], thumbNails[i]);
                cutVideoMap.put(sourceFiles[i], thumbNails[i]);
                photoPaths.add(sourceFiles[i]);
            }
        } else if (reported.getImagePaths() != null) {
            String[] sourceFiles = StringUtils.splitByHash(reported.getImagePaths());
            photoPaths.clear();
            for (String sourceFile : sourceFiles) {
                photoPaths.add(sourceFile);
            }
        }
        if (reported.getDescription() != null) {
            itwDescrible.setEditeContent(reported.getDescription());
        }
        /**
         * 恢复已经存在的数据
         */
        orderStyle = Integer.parseInt(reported.getSubType());
        areaType = reported.getRangeType();
        areaAdapter.setSelectedId(areaType);
        categoryListId = reported.getCategoryListId();
        buildId = reported.getBuildId();
        houseId = reported.getHouseId();
        ownerName = reported.getOwnerName();

        ownerPhone = reported.getOwnerPhone();
        itvOwnerName.setContent(ownerName);
        itvContactInformation.setContent(ownerPhone);
        subscribeTime = reported.getHandleTime();
        // Assist ids and names are split on commas back into the lists the assist dialog marks.
        String assistIds = reported.getAssistIds();
        if (assistIds != null) {
            String[] strArr = assistIds
                    .split(",");
            for (String _str : strArr) {
                this.assistIds.add(_str);
            }
        }
        String assistPeoples = reported.getAssistNames();
        if (!StringUtils.isEmpty(assistPeoples)) {
            itvAssistPeople.setContent(assistPeoples, R.color.common_text_gray_dark);
            if (!StringUtils.isEmpty(assistPeoples)) {
                String[] names = assistPeoples.split(",");
                for (String name : names) {
                    assistNames.add(name);
                }
            }
        }

        categoryTitle = reported.getCategoryId();

        String subscribeTime = reported.getSubscribeTimeText();
        if (subscribeTime != null) {
            itvSubscribeVisitTime.setContent(subscribeTime, R.color.common_text_gray_dark);
        }

        if (reported.getRoomNumberText() != null) {
            itvOwnerRoomNumber.setContent(reported.getRoomNumberText());
        }

        if (reported.getCategoryListName() != null) {
            itvProblemCategory.setContent(reported.getCategoryListName());
        }

        categoryName = reported.getCategoryName();
        isComplain = reported.getIsComplain();
        complainantName = reported.getComplainant();
        complainantDepart = reported.getComplainantDepart();
        reportTime = reported.getReportTime();

        categoryListName = reported.getCategoryListName();
        buildSyid = reported.getBuildSyid();
        houseSyid = reported.getHouseSyid();
        authorSyid = reported.getAuthorSyid();
        coidSyid = reported.getCoidSyid();
        categoryIdSyid = reported.getCategoryIdSyid();
        cttId = reported.getCttId();

        houseName = reported.getHouseName();

        buildName = reported.getBuildName();

        authorId = reported.getAuthorId();
        if ("2".equals(isComplain)) {
            itvComplaintPeople.setVisibility(View.VISIBLE);
            if (complainantName != null) {
                itvComplaintPeople.setContent(complainantName, R.color.common_text_gray_dark);
            }
        }

        if (reportTime != null) {
            itvReportTime.setContent(DateUtil.formatTimestamp(reportTime, "yyyy-MM-dd HH:mm"), R.color.common_text_gray_dark);
        }

        if (!StringUtils.isEmpty(reported.getCompanyId())) {
            companyId = reported.getCompanyId();
        } else {
            companyId = userSession.getCompanyId();
        }

        if (reported.getDescription() != null) {
            itwDescrible.setEditeContent(reported.getDescription());
        }
        requireUploadType = Integer.parseInt(reported.getRequireUpload());
        isvRequired.setPosition(requireUploadType - 1);
        if (!StringUtils.isEmpty(reported.getDutyName())) {
            itvDuty.setContent(reported.getDutyName(), R.color.common_text_gray_dark);
        }
        // A draft without a receiver falls back to the session's estate principal.
        if (!StringUtils.isEmpty(reported.getReceiverId())) {
            receiverId = reported.getReceiverId();
        } else {
            String correder = userSession.getEstatePrincipalId();
            if (!StringUtils.isEmpty(correder)) {
                receiverId = correder;
            }
        }

        fileType = Integer.parseInt(reported.getFileType());

        departId = reported.getDepartId();
        completeTime = reported.getEndTime();
        if (reported.getCompleteTimeText() != null) {
            itvCompleteTime.setContent(reported.getCompleteTimeText(), R.color.common_text_gray_dark);
        }
    }

    /**
     * Restores a self-repair draft. Check mode comes back when the draft was a cached check or
     * stored isCheck "1", and parCateName is read from the category list id, where saveSelfDraft
     * put it.
     */
    private void restoreSimpleDraft() {
        isEditingDraft = true;
        btnSaveCommit.setVisibility(View.GONE);
        btnCommit.setVisibility(View.VISIBLE);
        btnSave.setVisibility(View.VISIBLE);
        photoPaths.clear();
        videoMap.clear();
        if (reported.getVideoPaths() != null) {
            String[] sourceFiles = StringUtils.splitByHash(reported.getImagePaths());
            String[] thumbNails = StringUtils.splitByHash(reported.getVideoPaths());
            for (int i = 0; i < sourceFiles.length; i++) {
                videoMap.put(sourceFiles[i], thumbNails[i]);
                cutVideoMap.put(sourceFiles[i], thumbNails[i]);
                photoPaths.add(sourceFiles[i]);
            }
        } else if (reported.getImagePaths() != null) {
            String[] sourceFiles = StringUtils.splitByHash(reported.getImagePaths());
            photoPaths.clear();
            for (String sourceFile : sourceFiles) {
                photoPaths.add(sourceFile);
            }
        }
        isCacheCheck = reported.isCacheCheck();
        if (isCacheCheck) {
            isCheckMode = true;
        }

        if (!StringUtils.isEmpty(reported.getUserType())) {
            userType = reported.getUserType();
        } else {
            userType = userSession.getUserType();
        }
        if (!StringUtils.isEmpty(reported.getCompanyId())) {
            companyId = reported.getCompanyId();
        } else {
            companyId = userSession.getCompanyId();
        }

        if (reported.getDescription() != null) {
            itwDescrible.setEditeContent(reported.getDescription());
        }
        requireUploadType = Integer.parseInt(reported.getRequireUpload());
        isvRequired.setPosition(requireUploadType - 1);

        if (reported.getStandardName() != null) {
            itvStandard.setContent(reported.getStandardName());
        }

        if (reported.getStandardId() != null) {
            standardId = reported.getStandardId();
        }
        if (!StringUtils.isEmpty(reported.getDutyName())) {
            itvDuty.setContent(reported.getDutyName(), R.color.common_text_gray_dark);
        } else if (PermissionEntity.getInstance().isCompanyPosition()) {
            String duty = userSession.getEstatePrincipalName();
            if (!StringUtils.isEmpty(duty)) {
                itvDuty.setContent(duty, R.color.common_text_gray_dark);
            }
        }
        if (reported.getIsCheck() != null) {
            if (reported.getIsCheck().equals("1")) {
                isCheckMode = true;
                checkDetailId = reported.getCheckDetailId();
                parCateName = reported.getCategoryListId();
            }
        }


        if (!StringUtils.isEmpty(reported.getReceiverId())) {
            receiverId = reported.getReceiverId();
        } else {
            String correder = userSession.getEstatePrincipalId();
            if (!StringUtils.isEmpty(correder)) {
                receiverId = correder;
            }
        }
        fileType = Integer.parseInt(reported.getFileType());
        departId = reported.getDepartId();
        completeTime = reported.getEndTime();
        if (reported.getCompleteTimeText() != null) {
            itvCompleteTime.setContent(reported.getCompleteTimeText(), R.color.common_text_gray_dark);
        }
    }
}
