/*
 * Shows three work-order list fragments in a FragmentFullView and drives their sorting, filtering
 * and cache-tool mode by sending broadcasts rather than calling the fragments. On start it
 * requests filter categories, and loadScreenCategory fills shared list fields that the filter
 * popup's chip grids and address list read each time the popup is built. Each chip choice is kept
 * as an index plus id pair in fields, so it outlives the popup being rebuilt; the Clear button or
 * a page change resets these pairs. The sortType string given to setSortType selects the sort
 * labels, the visible filter sections and the broadcast action. The current page index selects the
 * cache-tool action and whether the second top button is on, and callers in this class pair every
 * close-mode switch with a cache-tool broadcast.
 */
package com.dravivan.manage.app.work_order.await_allocation;

import app.network.ApiRequest;
import app.network.RequestCallback;
import app.network.RequestParams;

import app.util.HttpUtils;
import app.util.JsonUtils;
import app.util.ToastUtils;

import app.config.ApiConstants;

import callback.ImageViewRightListener;

import app.util.AlertDialogBuilder;

import adapter.CommonAdapter;
import adapter.ViewHolder;

import com.google.gson.reflect.TypeToken;

import app.adapter2.ExpandableAdapter;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dravivan.manage.R;
import com.dravivan.manage.app.entity.InfoResponseEntityBase;
import com.dravivan.manage.app.work_order.await_allocation.entity.ScreenCategoryEntity;
import com.dravivan.manage.app.work_order.await_allocation.entity.SelectEntity;
import com.dravivan.manage.app.work_order.await_allocation.entity.SelectHouseChildEntity;
import com.dravivan.manage.app.work_order.await_allocation.entity.SelectHouseEntity;
import com.dravivan.manage.app.work_order.await_allocation.fragments.WorkOrderAlreadySendFragment;
import com.dravivan.manage.app.work_order.await_allocation.fragments.WorkOrderAwaitAllocationFragment;
import com.dravivan.manage.app.work_order.cache.WorkOrderCacheActivity;
import com.dravivan.manage.baselibs.bases.BaseActivity;
import com.dravivan.manage.widget.ShowAllGridView;
import com.dravivan.manage.widget.CustomExpandableListView;
import com.dravivan.manage.widget.WrapListView;
import com.dravivan.manage.widget.base.FragmentFullView;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements RequestCallback so the category request reports back to onSuccess, and
 * FragmentPageSelectListener so page changes in mFragmenFullView reach onPageSelected.
 */
public class BacklogActivity extends BaseActivity implements RequestCallback, FragmentFullView.FragmentPageSelectListener {
    /**
     * Filled by ButterKnife.bind in initView and set to null again by the view binder's unbind, so
     * it is only usable between those two calls.
     */
    @Bind(R.id.mFragmenFullView)
    FragmentFullView mFragmenFullView;

    /**
     * Obtained in initView and handed to mFragmenFullView in initData so it can host the page
     * fragments.
     */
    private FragmentManager fragmentManager;

    // 待办下的多个tab页面
    private List<Fragment> fragments;

    // 缓存操作选择对话框
    private AlertDialogBuilder dialog;

    /**
     * Rebuilt on each createFilterPopup call over that call's sort labels; the sort click handler
     * notifies it so the highlight moves to the clicked row.
     */
    private CommonAdapter<String> sortAdapter;
    // 房号筛选的可展开列表适配器
    ExpandableAdapter addressAdapter;

    // 筛选状态标志
    private boolean filterEnabled = false;
    /**
     * -1 means no sort row chosen; createFilterPopup turns -1 into 0 so the first row is
     * highlighted, and resetFilters puts it back to -1. It indexes the label list for the current
     * sortType, not the sortParam codes.
     */
    private int sortIndex = -1; // 排序方式指示
    /**
     * Each of these indices is a grid position or -1 for none, and is kept in step with its id
     * field below: a chip click sets or clears both together, and resetFilters clears both.
     */
    private int taskFromIndex = -1; // 下单方式指示
    private int categoryIndex = -1; // 报修类型指示
    private int rangeTypeIndex = -1; // 维修范围指示
    private int replaceIndex = -1; // 材料更换指示
    private int workStatusIndex = -1; // 工单状态指示
    /**
     * While true, all five chip adapters draw every chip unselected whatever the indices say;
     * Clear sets it, and any chip click or the popup's dismissal sets it false again.
     */
    private boolean cleared; // 是否清空标志，是：true，否：false

    /**
     * Starts empty, which matches no case in any sortType switch: the sort list is then empty, no
     * section visibility is changed and Clear and Sure send no broadcast until setSortType
     * supplies "1" to "4".
     */
    private String sortType = "";
    /**
     * Replaced on every createFilterPopup call and null until the filter icon is first tapped,
     * which is why every dismiss path and onKeyDown check it for null.
     */
    private PopupWindow popupWindow;

    /**
     * True while the right-hand icon shows the close drawable; then a tap on that icon leaves
     * close mode instead of opening the filter popup.
     */
    private boolean isCloseMode = false;
    /**
     * Index of the last page reported to onPageSelected; -1 before the first report, which matches
     * neither tabAwait nor tabOverdue, so no cache-tool action is chosen for it.
     */
    private int tabPosition = -1;
    /**
     * Page indices follow the order fragments are added in initData: index 0 is the await
     * fragment, 1 the done fragment, 2 the overdue fragment.
     */
    private final int tabAwait = 0;
    private final int tabDone = 1;
    private final int tabOverdue = 2;

    // 筛选条件参数
    private String sortParam; // 排序
    /**
     * Each id holds the server id of the chosen chip or null for no choice; sortParam likewise
     * stays null until a sort row is clicked. Sure copies all of them into the refresh intent even
     * when null.
     */
    private String taskFromId; // 任务来源ID
    private String categoryId; // 报修类型
    private String rangeTypeId; // 维修范围
    private String replaceId; // 材料跟换ID
    private String workStatusId; // 工单状态

    // 条件筛选数据数据源
    List<SelectHouseChildEntity> taskFromList = new ArrayList<>();
    /**
     * These lists are filled in place by loadScreenCategory and never reassigned, so adapters
     * built over them in createFilterPopup show the latest successful response.
     */
    List<SelectHouseChildEntity> categoryList = new ArrayList<>();
    List<SelectHouseChildEntity> rangeTypeList = new ArrayList<>();
    List<SelectHouseChildEntity> taskTagList = new ArrayList<>();
    List<SelectHouseChildEntity> workStatusList = new ArrayList<>();
    /**
     * Group data for the address tab; addressAdapter is built over this same list both when first
     * needed and when Clear creates a fresh one.
     */
    ArrayList<SelectHouseEntity> houseList = new ArrayList<>();

    public BacklogActivity() {
        super();
    }

    @Override
    protected int getLayoutId() {
        // The layout has to contain mFragmenFullView, which the view binder looks up as a required
        // view.
        return R.layout.activity_backlog;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        // Kept in a field because initData passes it to setItemsFromList.
        fragmentManager = getSupportFragmentManager();
    }

    @Override
    public void initData() {
        // Starts the category request before the pages are set up; onSuccess hands a tag-0 result
        // to loadScreenCategory. Until that reply fills the lists, a popup opened early shows
        // empty chip grids and no houses.
        sendRequest(this, ApiConstants.WORK_ORDER_SCREEN, false, false, 0, createRequestParams(), this);

        // titles and fragments are parallel lists: the title at index i labels fragment i, and
        // their order fixes the page indices that tabAwait, tabDone and tabOverdue assume.
        List<String> titles = new ArrayList<>();

        fragments = new ArrayList<Fragment>();

        titles.add("\u5f85\u529e");
        // The await and overdue pages share this fragment class and differ only in the string
        // passed to the constructor here and below.
        WorkOrderAwaitAllocationFragment backlogAwaitAllocationFragment = new WorkOrderAwaitAllocationFragment("1");
        fragments.add(backlogAwaitAllocationFragment);

        titles.add("\u5df2\u5b8c\u6210");
        WorkOrderAlreadySendFragment backlogDoneFragment = new WorkOrderAlreadySendFragment();
        fragments.add(backlogDoneFragment);

        titles.add("\u5df2\u8fc7\u671f");
        WorkOrderAwaitAllocationFragment backlogOverdueFragment = new WorkOrderAwaitAllocationFragment("4");
        fragments.add(backlogOverdueFragment);

        // Turns the second top button on for the starting page; onPageSelected turns it off for
        // the done page.
        mFragmenFullView.setTopBtnTwoImageView(true);
        // The fourth argument is the same string as the first title, and this activity is the
        // page-select listener, so page changes call onPageSelected.
        mFragmenFullView.setItemsFromList(fragmentManager, fragments, titles, "\u5f85\u529e", this);

        // Filter mode is the starting state; showCloseMode and hideCloseMode swap the icon between
        // this drawable and the close drawable.
        mFragmenFullView.setImageViewRight(R.drawable.icon_filtrate);
        mFragmenFullView.setImageViewRightIsvisible(true);
        // What a tap does depends on isCloseMode: in close mode it only restores filter mode and
        // broadcasts; otherwise it builds and shows a new filter popup.
        mFragmenFullView.setImageViewRightListener(new ImageViewRightListener() {
            @Override
            public void onImageViewRightClick() {
                // 关闭模式下，点击右侧按钮，变成筛选按钮
                if (isCloseMode) {
                    // The broadcast is sent before isCloseMode is cleared; its action comes from
                    // tabPosition, not from the flag. The three lines after it do the same work as
                    // hideCloseMode.
                    sendCacheToolsBroadcast();
                    mFragmenFullView.setTopBtnTwoImageView(true);
                    mFragmenFullView.setImageViewRight(R.drawable.icon_filtrate);
                    isCloseMode = false;
                } // 筛选模式，点击右侧筛选按钮，进行工单筛选功能
                else {
                    showFilterPopup();
                }
            }
        });

        mFragmenFullView.setTopBtnTwoImageViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on every tap and stored in the field, replacing the
                // earlier one.
                dialog = new AlertDialogBuilder(context);
                dialog.setItems(R.string.check_cache, R.string.change_cache_tools, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The first item opens the cache screen and the second toggles close mode;
                        // the constants come from AlertDialogBuilder and match the order of the
                        // two string resources above.
                        if (which == AlertDialogBuilder.ITEM_FIRST) {
                            Intent intent = new Intent(BacklogActivity.this, WorkOrderCacheActivity.class);
                            // Example: with tabPosition 2 the boolean extra is added; on page 0 it
                            // is left out, so the cache screen gets no value for it.
                            if (tabPosition == tabOverdue) {
                                intent.putExtra("is_pustdue", true);
                            }
                            startActivity(intent);
                        } else if (which == AlertDialogBuilder.ITEM_SECOND) {
                            // Toggles close mode and then broadcasts, so cache-tool receivers get
                            // one broadcast per toggle in either direction.
                            if (isCloseMode) {
                                hideCloseMode();
                            } else {
                                showCloseMode();
                            }
                            sendCacheToolsBroadcast();
                        }
                    }
                });
                dialog.create().show();
            }
        });
    }

    // 显示PopupWindow视图筛选条件
    private void showFilterPopup() {
        // A fresh popup is created on every open, so chip highlights are drawn from the stored
        // indices rather than carried over in the old window.
        createFilterPopup();
        // The window is sized match-parent in createFilterPopup, so shown at the top of
        // mFragmenFullView's window it covers the screen.
        popupWindow.showAtLocation(mFragmenFullView, Gravity.TOP, 0, 0);
    }

    // 创建PopupWindow的筛选页面
    private void createFilterPopup() {
        // Inflated with a null parent because the view becomes the PopupWindow's content rather
        // than part of the activity layout.
        View view = getLayoutInflater().inflate(R.layout.layout_work_order_select_popupwindow, null, false);
        Button selectClear = (Button) view.findViewById(R.id.btn_clear);
        Button selectSure = (Button) view.findViewById(R.id.btn_sure);
        // The last argument already makes the window focusable so it receives key events;
        // setFocusable below repeats that.
        popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        TabLayout tabLayout = (TabLayout) view.findViewById(R.id.tab_select_title);
        final ViewGroup llFilterLayout = (ViewGroup) view.findViewById(R.id.rl_select_filtrate);
        final ViewGroup llAddressLayout = (ViewGroup) view.findViewById(R.id.ll_task_address); // 地址筛选选项
        final CustomExpandableListView expandableListView = (CustomExpandableListView) view.findViewById(R.id.lv_select_address);
        final LinearLayout layout = (LinearLayout) view.findViewById(R.id.layout_select_btn); // 确定、清除按钮父容器
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // A non-null background is what lets setOutsideTouchable take effect on older platform
        // versions, so a tap outside closes the window.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Tab order fixes the positions the tab listener switches on: 0 for sort rows, 1 for type
        // chips, 2 for the address list.
        tabLayout.addTab(tabLayout.newTab().setText("\u6392\u5e8f"));
        tabLayout.addTab(tabLayout.newTab().setText("\u7c7b\u578b\u7b5b\u9009"));
        tabLayout.addTab(tabLayout.newTab().setText("\u623f\u53f7\u7b5b\u9009"));

        List<String> sortList = new ArrayList<>();
        // Labels are built for the current sortType, and their order must match the position
        // switch in the matching setSortParamType method: case "4" has six labels for six
        // positions, the other cases four.
        switch (sortType) {
            case "1":
                sortList.add("\u9ed8\u8ba4\u6392\u5e8f(\u53d1\u5e03\u65f6\u95f4\u5012\u5e8f\u6392\u5e8f)");
                sortList.add("\u6309\u53d1\u5e03\u65f6\u95f4\u5012\u5347\u5e8f\u6392\u5e8f");
                sortList.add("\u6309\u4efb\u52a1\u622a\u6b62\u65f6\u95f4\u5347\u5e8f\u6392\u5e8f");
                sortList.add("\u6309\u4efb\u52a1\u622a\u6b62\u65f6\u95f4\u5012\u5e8f\u6392\u5e8f");
                break;
            case "2":
                sortList.add("\u9ed8\u8ba4\u6392\u5e8f(\u6309\u5b8c\u6210\u65f6\u95f4\u5012\u5e8f\u6392\u5e8f)");
                sortList.add("\u6309\u5b8c\u6210\u65f6\u95f4\u5347\u5e8f\u6392\u5e8f");
                sortList.add("\u6309\u4efb\u52a1\u53d1\u5e03\u65f6\u95f4\u5347\u5e8f\u6392\u5e8f");
                sortList.add("\u6309\u4efb\u52a1\u53d1\u5e03\u65f6\u95f4\u5012\u5e8f\u6392\u5e8f");
                break;
            case "3":
                sortList.add("\u9ed8\u8ba4\u6392\u5e8f(\u6309\u56de\u8bbf\u65f6\u95f4\u5012\u5e8f\u6392\u5e8f)");
                sortList.add("\u6309\u56de\u8bbf\u65f6\u95f4\u5148\u540e\u987a\u5e8f\u6392\u5e8f");
                sortList.add("\u6309\u4efb\u52a1\u53d1\u5e03\u65f6\u95f4\u5347\u5e8f\u6392\u5e8f");
                sortList.add("\u6309\u4efb\u52a1\u53d1\u5e03\u65f6\u95f4\u5012\u5e8f\u6392\u5e8f");
                break;
            case "4":
                sortList.add("\u9ed8\u8ba4\u6392\u5e8f(\u6309\u53d1\u5e03\u65f6\u95f4\u5012\u5e8f\u6392\u5e8f)");
                sortList.add("\u6309\u53d1\u5e03\u65f6\u95f4\u5347\u5e8f\u6392\u5e8f");
                sortList.add("\u6309\u4efb\u52a1\u622a\u6b62\u65f6\u95f4\u5347\u5e8f\u6392\u5e8f");
                sortList.add("\u6309\u4efb\u52a1\u622a\u6b62\u65f6\u95f4\u5012\u5e8f\u6392\u5e8f");
                sortList.add("\u6309\u4efb\u52a1\u8fc7\u671f\u65f6\u95f4\u5347\u5e8f\u6392\u5e8f");
                sortList.add("\u6309\u4efb\u52a1\u8fc7\u671f\u65f6\u95f4\u5012\u5e8f\u6392\u5e8f");
                break;
        }
        // This list is the view that tab 0 shows and tabs 1 and 2 hide.
        final WrapListView sortListView = (WrapListView) view.findViewById(R.id.lv_select_list);

        // Only the highlight defaults to row 0; sortParam is not set here, so it stays null until
        // a row is clicked.
        if (sortIndex == -1) {
            sortIndex = 0;
        }
        // convert colors only the row at sortIndex orange and every other row gray, which also
        // resets recycled row views.
        sortAdapter = new CommonAdapter<String>(context, sortList, R.layout.simple_expandable_list_item) {
            @Override
            public void convert(ViewHolder holder, int position, String item) {
                TextView textView = (TextView) holder.getView(R.id.tv_select);
                textView.setText(item);
                if (sortIndex == position) {
                    textView.setTextColor(ContextCompat.getColor(BacklogActivity.this.context, R.color.common_orange));
                } else {
                    textView.setTextColor(ContextCompat.getColor(BacklogActivity.this.context, R.color.common_text_gray_dark));
                }
            }
        };
        sortListView.setAdapter(sortAdapter);
        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Example: sortType "4" and position 5 give sortParam "14" through
                // setSortParamType4; the second switch maps "4" to i = 3, so the intent goes out
                // with action com.sort.past.due.refresh.
                sortIndex = position; // 当前排序UI变成选中状态

                // 设置发送服务器的排序参数
                switch (sortType) {
                    case "1":
                        setSortParamType1(position);
                        break;
                    case "2":
                        setSortParamType2(position);
                        break;
                    case "3":
                        setSortParamType3(position);
                        break;
                    case "4":
                        setSortParamType4(position);
                        break;
                }
                sortAdapter.notifyDataSetChanged();

                // A sort click sends only the sort extra; chip ids and address selections are left
                // out of this intent.
                Intent intent = new Intent();
                if (sortParam != null) {
                    intent.putExtra("sort", sortParam);
                }
                // The string sortType is first mapped to 0..3 and then to an action; an unknown
                // sortType leaves i at -1, so nothing is sent, though the popup still closes.
                int i = -1;
                switch (sortType) {
                    case "1":
                        i = 0;
                        break;
                    case "2":
                        i = 1;
                        break;
                    case "3":
                        i = 2;
                        break;
                    case "4":
                        i = 3;
                        break;
                }
                switch (i) {
                    // 待办下的待分配排序
                    case 0: {
                        sendSortRefresh(intent);
                        break;
                    }
                    // 待办下的已完成排序
                    case 1: {
                        sendSortAlreadyRefresh(intent);
                        break;
                    }
                    // 待办下的已关闭排序
                    case 2: {
                        sendSortAlreadyCloseRefresh(intent);
                        break;
                    }
                    // 待办下的已过期排序
                    case 3: {
                        sendSortPastDueRefresh(intent);
                        break;
                    }
                }
                // 排序选择后自动关闭PopupWindow
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });

        // Grids 1 to 5 pair with tags 1 to 5 below and with the five chip builders called further
        // down, in the same order.
        ShowAllGridView gvTaskType1 = (ShowAllGridView) view.findViewById(R.id.gv_task_type1);
        ShowAllGridView gvTaskType2 = (ShowAllGridView) view.findViewById(R.id.gv_task_type2);
        ShowAllGridView gvTaskType3 = (ShowAllGridView) view.findViewById(R.id.gv_task_type3);
        ShowAllGridView gvTaskType4 = (ShowAllGridView) view.findViewById(R.id.gv_task_type4);
        ShowAllGridView gvTaskType5 = (ShowAllGridView) view.findViewById(R.id.gv_task_type5);
        TextView tvTaskTag1 = (TextView) view.findViewById(R.id.textView_status1); // 下单方式
        TextView tvTaskTag2 = (TextView) view.findViewById(R.id.textView_status2); // 维修类型
        TextView tvTaskTag3 = (TextView) view.findViewById(R.id.textView_status3); // 维修范围
        TextView tvTaskTag4 = (TextView) view.findViewById(R.id.textView_status4); // 材料更换
        TextView tvTaskTag5 = (TextView) view.findViewById(R.id.textView_status5); // 工单状态

        // 不同类型下的工单筛选类型不同，需要对筛选控件的相关视图进行可见性设置
        switch (sortType) {
            case "1": {
                tvTaskTag5.setVisibility(View.GONE);
                gvTaskType5.setVisibility(View.GONE);

                tvTaskTag2.setVisibility(View.VISIBLE);
                tvTaskTag3.setVisibility(View.VISIBLE);
                gvTaskType3.setVisibility(View.VISIBLE);
                gvTaskType2.setVisibility(View.VISIBLE);
                break;
            }
            case "2":
            case "3": {
                tvTaskTag3.setVisibility(View.GONE);
                gvTaskType3.setVisibility(View.GONE);

                tvTaskTag2.setVisibility(View.VISIBLE);
                gvTaskType2.setVisibility(View.VISIBLE);

                tvTaskTag5.setVisibility(View.VISIBLE);
                gvTaskType5.setVisibility(View.VISIBLE);
                break;
            }
            case "4": {
                tvTaskTag5.setVisibility(View.GONE);
                gvTaskType5.setVisibility(View.GONE);

                tvTaskTag2.setVisibility(View.VISIBLE);
                tvTaskTag3.setVisibility(View.VISIBLE);
                gvTaskType3.setVisibility(View.VISIBLE);
                gvTaskType2.setVisibility(View.VISIBLE);
                break;
            }
        }

        // Each builder binds its adapter and click handler to the grid and returns the adapter so
        // the Clear handler can redraw it.
        final CommonAdapter<SelectHouseChildEntity> taskFromAdapter = buildTaskFromAdapter(taskFromList, gvTaskType1);
        final CommonAdapter<SelectHouseChildEntity> categoryAdapter = buildCategoryAdapter(categoryList, gvTaskType2);
        final CommonAdapter<SelectHouseChildEntity> rangeTypeAdapter = buildRangeTypeAdapter(rangeTypeList, gvTaskType3);
        final CommonAdapter<SelectHouseChildEntity> taskTagAdapter = buildReplaceAdapter(taskTagList, gvTaskType4);
        final CommonAdapter<SelectHouseChildEntity>  workStatusAdapter = buildWorkStatusAdapter(workStatusList, gvTaskType5);
        // Unlike the chip adapters, this one is kept across popups, so house selections persist
        // between openings until Clear replaces it.
        if (addressAdapter == null) {
            addressAdapter = new ExpandableAdapter(this, houseList);
        }

        expandableListView.setAdapter(addressAdapter);
        // A child click toggles that child's selection in the adapter; returning true marks the
        // click as handled.
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                addressAdapter.toggleChild(groupPosition, childPosition);
                addressAdapter.notifyDataSetChanged();
                return true;
            }
        });

        selectClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cleared is set before the adapters are notified below, so their convert calls
                // draw every chip unselected.
                cleared = true;
                resetFilters();
                // 房号选择也一并清空
                addressAdapter = new ExpandableAdapter(BacklogActivity.this, houseList);
                expandableListView.setAdapter(addressAdapter);
                // 清空所有筛选条件对应的发送服务器还原
                Intent intent = new Intent();
                switch (sortType) {
                    // 待办下的待分配排序
                    case "1": {
                        sendSortRefresh(intent);
                        break;
                    }
                    // 待办下的已完成排序
                    case "2": {
                        sendSortAlreadyRefresh(intent);
                        break;
                    }
                    // 待办下的已关闭排序
                    case "3": {
                        sendSortAlreadyCloseRefresh(intent);
                        break;
                    }
                    // 待办下的已过期排序
                    case "4": {
                        sendSortPastDueRefresh(intent);
                        break;
                    }
                }
                // Redraws all five grids so the chips lose their highlights in the popup before it
                // closes.
                taskFromAdapter.notifyDataSetChanged();
                categoryAdapter.notifyDataSetChanged();
                rangeTypeAdapter.notifyDataSetChanged();
                taskTagAdapter.notifyDataSetChanged();
                workStatusAdapter.notifyDataSetChanged();

                // 清空后自动关闭PopupWindow
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });

        selectSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both strings stay null when nothing is selected, so the gridId or build_id extra
                // is omitted rather than sent empty.
                String gridIds = null;
                String buildIds = null;
                if (!addressAdapter.getSelectedGroupIds().isEmpty()) {
                    gridIds = "";
                    for (String gridId : addressAdapter.getSelectedGroupIds()) {
                        // Joins with commas and no leading comma: selections "3" then "7" give "3"
                        // and then "3,7".
                        gridIds = gridIds.length() == 0 ? gridIds + gridId : gridIds + "," + gridId;

                    }
                }
                if (!addressAdapter.getSelectedChildIds().isEmpty()) {
                    buildIds = "";
                    for (String buildId : addressAdapter.getSelectedChildIds()) {
                        buildIds = buildIds.length() == 0 ? buildIds + buildId : buildIds + "," + buildId;
                    }
                }

                Intent intent = new Intent();
                // All six filter extras are put even when null; a null value stands for no choice
                // in that section.
                intent.putExtra("sort", sortParam);
                intent.putExtra("task_from", taskFromId);
                intent.putExtra("range_type", rangeTypeId);
                intent.putExtra("category_id", categoryId);
                intent.putExtra("is_replace", replaceId);
                intent.putExtra("work_status", workStatusId);
                if (gridIds != null) {
                    intent.putExtra("gridId", gridIds);
                }
                if (buildIds != null) {
                    intent.putExtra("build_id", buildIds);
                }

                // Same sortType-to-action mapping as the Clear handler; an unknown sortType sends
                // nothing but the popup still closes.
                switch (sortType) {
                    // 待办下的待分配排序
                    case "1": {
                        sendSortRefresh(intent);
                        break;
                    }
                    // 待办下的已完成排序
                    case "2": {
                        sendSortAlreadyRefresh(intent);
                        break;
                    }
                    // 待办下的已关闭排序
                    case "3": {
                        sendSortAlreadyCloseRefresh(intent);
                        break;
                    }
                    // 待办下的已过期排序
                    case "4": {
                        sendSortPastDueRefresh(intent);
                        break;
                    }
                }

                // 确定后自动关闭PopupWindow
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });

        // Tabs were added before this listener is set, so the first tab's initial selection does
        // not reach it and the starting visibility comes from the inflated layout.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab 0 hides the Clear and Sure row because a sort click applies and closes by
                // itself; tabs 1 and 2 show it since chip and house choices only take effect on
                // Sure.
                switch (tab.getPosition()) {
                    case 0: {
                        llFilterLayout.setVisibility(View.GONE);
                        llAddressLayout.setVisibility(View.GONE);
                        sortListView.setVisibility(View.VISIBLE);
                        layout.setVisibility(View.GONE);
                        break;
                    }
                    case 1: {
                        llFilterLayout.setVisibility(View.VISIBLE);
                        llAddressLayout.setVisibility(View.GONE);
                        sortListView.setVisibility(View.GONE);
                        layout.setVisibility(View.VISIBLE);
                        break;
                    }
                    case 2: {
                        llFilterLayout.setVisibility(View.GONE);
                        llAddressLayout.setVisibility(View.VISIBLE);
                        sortListView.setVisibility(View.GONE);
                        layout.setVisibility(View.VISIBLE);
                        break;
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // Any touch that reaches the root view, one not consumed by a child, closes the popup;
        // returning false lets the event continue.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 选择区域外(点击屏幕视图)关闭PopupWindow
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                return false;
            }
        });

        // 弹窗消失时重置清空标志
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Every way of closing the popup ends here, so the cleared flag never outlives one
                // popup.
                cleared = false;
            }
        });
    }

    // 重置所有筛选条件的选择
    private void resetFilters() {
        // Clears indices and ids together so highlights and sent ids stay in step; it leaves
        // addressAdapter, cleared and all adapters untouched, so callers redraw if needed.
        sortIndex = -1; // 当前排序状态为初始状态
        taskFromIndex = -1; // 下单方式为全部
        categoryIndex = -1; // 维修类型为全部
        rangeTypeIndex = -1; // 维修范围为全部
        replaceIndex = -1; // 材料更换为全部
        workStatusIndex = -1; // 工单状态为全部
        taskFromId = null;
        rangeTypeId = null;
        categoryId = null;
        replaceId = null;
        workStatusId = null;
        sortParam = null;
    }

    private RequestParams createRequestParams() {
        // Common parameters from HttpUtils plus the eid from the user session.
        RequestParams params = HttpUtils.buildCommonParams(this);
        params.put("eid", userSession.getEid());
        return params;
    }

    // 更新顶部标题及数量
    public void updateMyTaskTitle(String title, int num) {
        // Passes the title and count to the badge setter on mFragmenFullView's top view.
        mFragmenFullView.getFragmentTopViewMyTask().setBadgeByTitle(title, num);
    }

    /**
     * Skips the super call, so neither view nor fragment state is written into outState.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onPageSelected(int position) {
        // Tests the page being left, the old tabPosition, before updating it: if close mode was on
        // there, close mode ends and that page's cache-tool broadcast goes out.
        if ((tabPosition == tabAwait || tabPosition == tabOverdue) && isCloseMode) {
            hideCloseMode();
            sendCacheToolsBroadcast();
        }
        tabPosition = position;
        // Example: moving to page 1 turns the second top button off; moving to page 0 or 2 turns
        // it on.
        if (tabPosition == tabAwait || tabPosition == tabOverdue) {
            mFragmenFullView.setTopBtnTwoImageView(true);
        } else {
            mFragmenFullView.setTopBtnTwoImageView(false);
        }
        setCurrentPage(position);
        // Filter choices do not carry over between pages.
        resetFilters();
    }

    /**
     * Each of these senders only sets an action on the given intent and broadcasts it, so the
     * extras the caller added travel with it.
     */
    void sendSortRefresh(Intent intent) {
        intent.setAction("com.sort.refresh");
        sendBroadcast(intent);
    }

    void sendSortAlreadyRefresh(Intent intent) {
        intent.setAction("com.sort.already.refresh");
        sendBroadcast(intent);
    }

    void sendSortAlreadyCloseRefresh(Intent intent) {
        intent.setAction("com.sort.already.close.refresh");
        sendBroadcast(intent);
    }

    void sendSortPastDueRefresh(Intent intent) {
        intent.setAction("com.sort.past.due.refresh");
        sendBroadcast(intent);
    }

    private void sendReturnRefresh() {
        // Unlike the senders above, this one always adds isDbRefresh set to true.
        Intent intent = new Intent("com.return.refresh");
        intent.putExtra("isDbRefresh", true);
        sendBroadcast(intent);
    }

    /**
     * The action depends on the current page: com.cache.tools for page 0 and
     * com.cache.tools.pustdue for page 2.
     */
    private void sendCacheToolsBroadcast() {
        Intent intent = new Intent();
        if (tabPosition == tabAwait) {
            intent.setAction("com.cache.tools");
        } else if (tabPosition == tabOverdue) {
            intent.setAction("com.cache.tools.pustdue");
        }
        sendBroadcast(intent);
    }

    public void showCloseMode() {
        // The second top button is turned off while close mode is on, so within this class close
        // mode is left through the right-hand icon or a page change.
        mFragmenFullView.setTopBtnTwoImageView(false);
        mFragmenFullView.setImageViewRight(R.drawable.icon_close);
        isCloseMode = true;
    }

    public void hideCloseMode() {
        // Clears the flag and restores the filter icon but sends no broadcast; callers in this
        // class send the cache-tool broadcast themselves.
        isCloseMode = false;
        mFragmenFullView.setTopBtnTwoImageView(true);
        mFragmenFullView.setImageViewRight(R.drawable.icon_filtrate);
    }

    public void setSortType(String type) {
        // Needs a value "1" to "4" before the popup is opened for sort rows, section visibility
        // and refresh broadcasts to apply; it is read each time the popup is built and on each
        // click.
        sortType = type;
    }

    @Override
    public void finish() {
        // The return-refresh broadcast goes out before super.finish, on every finish call.
        sendReturnRefresh();
        super.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Closes an open popup but still passes the key to super, so the back press is not
        // consumed here.
        if (keyCode == KeyEvent.KEYCODE_BACK && popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void loadScreenCategory(String result) throws Exception {
        // Gson's TypeToken keeps the generic data type, which a plain class literal would lose to
        // erasure.
        InfoResponseEntityBase<SelectEntity> responsePlaneTaskList = (InfoResponseEntityBase<SelectEntity>) JsonUtils.fromJson(result, new TypeToken<InfoResponseEntityBase<SelectEntity>>() {}.getType());
        int status = responsePlaneTaskList.getStatus();
        // On any status other than 200 the lists keep their old contents and only the server
        // message is shown.
        if (status == 200) {
            SelectEntity selectEntity = responsePlaneTaskList.getData();
            // If screen_category is null, the first getter below throws after the lists have been
            // cleared; onSuccess catches it, so the lists stay empty.
            ScreenCategoryEntity screenCategoryEntity = selectEntity.getScreen_category();

            // Lists are cleared in place rather than reassigned, so adapters that already hold
            // them see the new contents.
            taskFromList.clear();
            categoryList.clear();
            rangeTypeList.clear();
            taskTagList.clear();
            workStatusList.clear();
            houseList.clear();

            // A null or empty section leaves its list empty, which shows as an empty chip grid.
            if (screenCategoryEntity.getTask_from() != null && !screenCategoryEntity.getTask_from().isEmpty()) {
                taskFromList.addAll(screenCategoryEntity.getTask_from());
            }

            if (screenCategoryEntity.getCategory() != null && !screenCategoryEntity.getCategory().isEmpty()) {
                categoryList.addAll(screenCategoryEntity.getCategory());
            }

            if (screenCategoryEntity.getRang_type() != null && !screenCategoryEntity.getRang_type().isEmpty()) {
                rangeTypeList.addAll(screenCategoryEntity.getRang_type());
            }

            if (screenCategoryEntity.getTask_tag() != null && !screenCategoryEntity.getTask_tag().isEmpty()) {
                taskTagList.addAll(screenCategoryEntity.getTask_tag());
            }

            if (screenCategoryEntity.getWork_status() != null && !screenCategoryEntity.getWork_status().isEmpty()) {
                workStatusList.addAll(screenCategoryEntity.getWork_status());
            }

            if (selectEntity.getHouse() != null && !selectEntity.getHouse().isEmpty()) {
                houseList.addAll(selectEntity.getHouse());
            }
        } else {
            String message = responsePlaneTaskList.getMsg();
            ToastUtils.showToast(this, message);
        }
    }

    /**
     * The five chip builders share one pattern: convert highlights the chip at the stored index
     * unless cleared is set, and a click toggles that index and its id. Example: tapping position
     * 2 twice sets taskFromIndex to 2 and that item's id, then back to -1 and null.
     */
    private CommonAdapter<SelectHouseChildEntity> buildTaskFromAdapter(final List<SelectHouseChildEntity> taskFromList, GridView gridView) {
        final CommonAdapter<SelectHouseChildEntity> taskFromAdapter = new CommonAdapter<SelectHouseChildEntity>(context, taskFromList, R.layout.layout_select_button) {
            @Override
            public void convert(ViewHolder h, int p, SelectHouseChildEntity item) {
                TextView tv = (TextView) h.getView(R.id.btn_one_select);
                tv.setText(item.getName());
                if (!cleared && taskFromIndex == p) {
                    tv.setTextColor(ContextCompat.getColor(BacklogActivity.this.context, R.color.common_orange));
                    tv.setSelected(true);
                } else {
                    tv.setTextColor(ContextCompat.getColor(BacklogActivity.this.context, R.color.common_text_gray_dark));
                    tv.setSelected(false);
                }
            }
        };
        gridView.setAdapter(taskFromAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (taskFromIndex == position) {
                    taskFromIndex = -1; // 当前选择下单方式再次点击，需要取消选择。
                    taskFromId = null;
                } else {
                    taskFromIndex = position; // 当前下单方式变成选中状态
                    taskFromId = taskFromList.get(position).getId(); // 记录当前选择下单方式对应的id
                }
                // Any chip click ends the cleared state, so highlights show again on the next
                // redraw.
                cleared = false;
                taskFromAdapter.notifyDataSetChanged();
            }
        });
        return taskFromAdapter;
    }

    /**
     * Same pattern, storing categoryIndex and categoryId from categoryList.
     */
    private CommonAdapter<SelectHouseChildEntity> buildCategoryAdapter(final List<SelectHouseChildEntity> categoryList, GridView gridView) {
        final CommonAdapter<SelectHouseChildEntity> categoryAdapter = new CommonAdapter<SelectHouseChildEntity>(context, categoryList, R.layout.layout_select_button) {
            @Override
            public void convert(ViewHolder h, int p, SelectHouseChildEntity item) {
                TextView tv = (TextView) h.getView(R.id.btn_one_select);
                tv.setText(item.getName());
                if (!cleared && categoryIndex == p) {
                    tv.setTextColor(ContextCompat.getColor(BacklogActivity.this.context, R.color.common_orange));
                    tv.setSelected(true);
                } else {
                    tv.setTextColor(ContextCompat.getColor(BacklogActivity.this.context, R.color.common_text_gray_dark));
                    tv.setSelected(false);
                }
            }
        };
        gridView.setAdapter(categoryAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (categoryIndex == position) {
                    categoryIndex = -1; // 当前选择维修类型再次点击，需要取消选择。
                    categoryId = null;
                } else {
                    categoryIndex = position; // 当前维修类型变成选中状态
                    categoryId = categoryList.get(position).getId(); // 记录当前选择维修类型对应的id
                }
                cleared = false;
                categoryAdapter.notifyDataSetChanged();
            }
        });
        return categoryAdapter;
    }

    /**
     * Same pattern, storing rangeTypeIndex and rangeTypeId; its grid is hidden when sortType is
     * "2" or "3".
     */
    private CommonAdapter<SelectHouseChildEntity> buildRangeTypeAdapter(final List<SelectHouseChildEntity> rangeTypeList, GridView gridView) {
        final CommonAdapter<SelectHouseChildEntity> rangeTypeAdapter = new CommonAdapter<SelectHouseChildEntity>(context, rangeTypeList, R.layout.layout_select_button) {
            @Override
            public void convert(ViewHolder h, int p, SelectHouseChildEntity item) {
                TextView tv = (TextView) h.getView(R.id.btn_one_select);
                tv.setText(item.getName());
                if (!cleared && rangeTypeIndex == p) {
                    tv.setTextColor(ContextCompat.getColor(BacklogActivity.this.context, R.color.common_orange));
                    tv.setSelected(true);
                } else {
                    tv.setTextColor(ContextCompat.getColor(BacklogActivity.this.context, R.color.common_text_gray_dark));
                    tv.setSelected(false);
                }
            }
        };
        gridView.setAdapter(rangeTypeAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (rangeTypeIndex == position) {
                    rangeTypeIndex = -1; // 当前选择维修范围再次点击，需要取消选择。
                    rangeTypeId = null;
                } else {
                    rangeTypeIndex = position; // 当前维修范围变成选中状态
                    rangeTypeId = rangeTypeList.get(position).getId(); // 记录当前选择维修范围对应的id
                }
                cleared = false;
                rangeTypeAdapter.notifyDataSetChanged();
            }
        });
        return rangeTypeAdapter;
    }

    /**
     * Same pattern, storing replaceIndex and replaceId from taskTagList, on grid four.
     */
    private CommonAdapter<SelectHouseChildEntity> buildReplaceAdapter(final List<SelectHouseChildEntity> taskTagList, GridView gridView) {
        final CommonAdapter<SelectHouseChildEntity> taskTagAdapter = new CommonAdapter<SelectHouseChildEntity>(context, taskTagList, R.layout.layout_select_button) {
            @Override
            public void convert(ViewHolder h, int p, SelectHouseChildEntity item) {
                TextView tv = (TextView) h.getView(R.id.btn_one_select);
                tv.setText(item.getName());
                if (!cleared && replaceIndex == p) {
                    tv.setTextColor(ContextCompat.getColor(BacklogActivity.this.context, R.color.common_orange));
                    tv.setSelected(true);
                } else {
                    tv.setTextColor(ContextCompat.getColor(BacklogActivity.this.context, R.color.common_text_gray_dark));
                    tv.setSelected(false);
                }
            }
        };
        gridView.setAdapter(taskTagAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (replaceIndex == position) {
                    replaceIndex = -1; // 当前选择材料更换再次点击，需要取消选择。
                    replaceId = null;
                } else {
                    replaceIndex = position; // 材料更换变成选中状态
                    replaceId = taskTagList.get(position).getId(); // 记录当前选择材料更换对应的id
                }
                cleared = false;
                taskTagAdapter.notifyDataSetChanged();
            }
        });
        return taskTagAdapter;
    }

    /**
     * Same pattern, storing workStatusIndex and workStatusId; its grid is shown only when sortType
     * is "2" or "3".
     */
    private CommonAdapter<SelectHouseChildEntity> buildWorkStatusAdapter(final List<SelectHouseChildEntity> workStatusList, GridView gridView) {
        final CommonAdapter<SelectHouseChildEntity> workStatusAdapter = new CommonAdapter<SelectHouseChildEntity>(context, workStatusList, R.layout.layout_select_button) {
            @Override
            public void convert(ViewHolder h, int p, SelectHouseChildEntity item) {
                TextView tv = (TextView) h.getView(R.id.btn_one_select);
                tv.setText(item.getName());
                if (!cleared && workStatusIndex == p) {
                    tv.setTextColor(ContextCompat.getColor(BacklogActivity.this.context, R.color.common_orange));
                    tv.setSelected(true);
                } else {
                    tv.setTextColor(ContextCompat.getColor(BacklogActivity.this.context, R.color.common_text_gray_dark));
                    tv.setSelected(false);
                }
            }
        };
        gridView.setAdapter(workStatusAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (workStatusIndex == position) {
                    workStatusIndex = -1; // 当前选择工单状态再次点击，需要取消选择。
                    workStatusId = null;
                } else {
                    workStatusIndex = position; // 当前工单状态变成选中状态
                    workStatusId = workStatusList.get(position).getId(); // 记录当前选择工单状态对应的id
                }
                cleared = false;
                workStatusAdapter.notifyDataSetChanged();
            }
        });
        return workStatusAdapter;
    }

    /**
     * Positions follow the label order built for sortType "1"; a position outside 0..3 leaves
     * sortParam unchanged.
     */
    private void setSortParamType1(int position) {
        switch (position) {
            case 0: { // 默认：发布时间倒序 12
                sortParam = "12";
                break;
            }
            case 1: { // 发布时间升序 11
                sortParam = "11";
                break;
            }
            case 2: { // 任务截止时间升序 3
                sortParam = "3";
                break;
            }
            case 3: { // 任务截止时间倒序 4
                sortParam = "4";
                break;
            }
        }
    }

    /**
     * Positions follow the label order for sortType "2"; positions 2 and 3 give the same codes as
     * positions 1 and 0 of type 1.
     */
    private void setSortParamType2(int position) {
        switch (position) {
            case 0: { // 默认：完成时间倒序 6
                sortParam = "6";
                break;
            }
            case 1: { // 完成时间升序 5
                sortParam = "5";
                break;
            }
            case 2: { // 任务发布时间升序 11
                sortParam = "11";
                break;
            }
            case 3: { // 任务发布时间倒序 12
                sortParam = "12";
                break;
            }
        }
    }

    /**
     * Positions follow the label order for sortType "3"; only positions 0 and 1 differ from type
     * 2.
     */
    private void setSortParamType3(int position) {
        switch (position) {
            case 0: { // 默认：回访时间倒序 8
                sortParam = "8";
                break;
            }
            case 1: { // 回访时间先后顺序 7
                sortParam = "7";
                break;
            }
            case 2: { // 任务发布时间升序 11
                sortParam = "11";
                break;
            }
            case 3: { // 任务发布时间倒序 12
                sortParam = "12";
                break;
            }
        }
    }

    /**
     * The only mapping with six positions, matching the six labels built for sortType "4";
     * positions 0 to 3 repeat type 1's codes.
     */
    private void setSortParamType4(int position) {
        switch (position) {
            case 0: { // 默认：发布时间倒序 12
                sortParam = "12";
                break;
            }
            case 1: { // 发布时间升序 11
                sortParam = "11";
                break;
            }
            case 2: { // 任务截止时间升序 3
                sortParam = "3";
                break;
            }
            case 3: { // 任务截止时间倒序 4
                sortParam = "4";
                break;
            }
            case 4: { // 任务过期时间升序 13
                sortParam = "13";
                break;
            }
            case 5: { // 任务过期时间倒序 14
                sortParam = "14";
                break;
            }
        }
    }

    /**
     * Nothing is done when a request starts.
     */
    public void onRequestStart(ApiRequest request, String tag) {

    }

    @Override
    public void onFailure(ApiRequest request, String message) {
    }

    @Override
    public void onSuccess(ApiRequest request, String result) {
        // Only tag 0 is handled; parse errors are printed and otherwise swallowed.
        switch (request.getTag()) {
            case 0:
                try {
                    loadScreenCategory(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The session flag is true only while this activity is in the foreground, between onResume
        // and onPause.
        userSession.setMyTasksActivityFlag(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        userSession.setMyTasksActivityFlag(false);
    }
}
