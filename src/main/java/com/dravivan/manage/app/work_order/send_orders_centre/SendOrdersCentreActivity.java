/*
 * Hosts up to three work-order list pages, each added only when its permission check passes, and a
 * full-screen filter popup that drives them. initData starts the tag 0 request for filter options,
 * and loadSelectData fills the option lists from its response. showFilterPopup builds a new popup
 * on every open from those lists and from the selection fields, which persist in the activity and
 * are shared by the grid adapters and the button handlers. Choices reach the pages only through
 * broadcasts whose action is picked by currentTabIndex, the fixed page index that pageTabIndexes
 * holds for each visible pager position.
 */
package com.dravivan.manage.app.work_order.send_orders_centre;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dravivan.manage.R;
import com.dravivan.manage.app.entity.InfoResponseEntityBase;
import com.dravivan.manage.app.main.entity.PermissionEntity;
import com.dravivan.manage.app.work_order.await_allocation.entity.ScreenCategoryEntity;
import com.dravivan.manage.app.work_order.await_allocation.entity.SelectEntity;
import com.dravivan.manage.app.work_order.await_allocation.entity.SelectHouseChildEntity;
import com.dravivan.manage.app.work_order.await_allocation.entity.SelectHouseEntity;
import com.dravivan.manage.app.work_order.send_orders_centre.fragments.SendOrdersAlreadySendFragment;
import com.dravivan.manage.app.work_order.send_orders_centre.fragments.SendOrdersAwaitAllocationFragment;
import com.dravivan.manage.baselibs.bases.BaseActivity;
import com.dravivan.manage.widget.ShowAllGridView;
import com.dravivan.manage.widget.CustomExpandableListView;
import com.dravivan.manage.widget.WrapListView;
import com.dravivan.manage.widget.base.FragmentFullView;

import app.network.ApiRequest;
import app.network.RequestCallback;
import app.network.RequestParams;
import app.util.HttpUtils;
import app.util.JsonUtils;
import app.util.ToastUtils;
import callback.ImageViewRightListener;
import app.config.ApiConstants;
import adapter.CommonAdapter;
import adapter.ViewHolder;
import app.adapter2.ExpandableAdapter;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 发单中心
 *
 */
public class SendOrdersCentreActivity extends BaseActivity implements RequestCallback,SendOrdersAlreadySendFragment.TabChangeListener, FragmentFullView.FragmentPageSelectListener {


    /**
     * Filled by ButterKnife.bind in initView; it carries the pager, the page titles and the
     * right-hand filter icon.
     */
    @Bind(R.id.mFragmenFullView)
     FragmentFullView mFragmenFullView;

    /**
     * Taken in initView and handed to the full view when the pages are installed.
     */
    private FragmentManager fragmentManager;
    /**
     * Filled in initData in the same order as the titles and pageTabIndexes, so entry n of each
     * list describes the same page.
     */
    private List<Fragment> fragments;

    /**
     * 是否加载数据
     */
    private boolean isLoaded = false;

    /**
     * Each call to finish first sends the refresh broadcast with isDbRefresh set to true, and only
     * then lets the activity finish.
     */
    @Override
    public void finish() {
        //发送广播
        Intent returnIntent = new Intent("com.return.refresh");
        returnIntent.putExtra("isDbRefresh",true);
        sendBroadcast(returnIntent);
        super.finish();
    }

    @Override
    public void onTabChange(int position) {

    }

    /**
     * Switching pages clears the sort and the grid choices, so a value picked for one page is
     * never broadcast to another page that uses different codes.
     */
    @Override
    public void onPageSelected(int position) {
        //选择样式
        setCurrentPage(position);
        selectedSortIndex = -1;
        selectedTaskFromIndex = -1;
        selectedCategoryIndex = -1;
        selectedRangeTypeIndex = -1;
        selectedReplaceIndex = -1;
        taskFromId = null;
        rangeTypeId = null;
        categoryId = null;
        isReplaceId = null;
        workStatusId = null;
        sortValue = null;
        // currentTabIndex is the fixed page identity of the selected position, so pages hidden by
        // permission do not shift the sort list or the broadcast used by the popup.
        currentTabIndex = pageTabIndexes.get(position);
    }

    public void onRequestStart(ApiRequest apiRequest, String url) {

    }

    /**
     * A failed options request changes nothing, so the grids keep whatever options they already
     * had, which is none before the first successful response.
     */
    @Override
    public void onFailure(ApiRequest apiRequest, String message) {
    }

    @Override
    public void onSuccess(ApiRequest apiRequest, String result) {
        // Tag 0 is the filter-options request started by sendRequest in initData. Any other tag
        // is ignored.
        switch (apiRequest.getTag()) {
            case 0://筛选数据：
                // Parse errors are printed and swallowed. The lists are left untouched if the
                // failure comes before they are cleared, and partly filled if it comes after.
                try {
                    loadSelectData(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    public SendOrdersCentreActivity() {
        codeTwo = "2";
        codeThree = "3";
        codeFour = "4";
    }

    private final String codeTwo;
    private final String codeThree;
    private final String codeFour;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_send_orders_centre;
    }

    @Override
    public void initView() {
        // Fills the two @Bind fields. initData dereferences mFragmenFullView, so this must run
        // before it.
        ButterKnife.bind(this);
        fragmentManager = getSupportFragmentManager();
    }

    @Override
    public void initData() {
        // Tag 0 is the value onSuccess matches to send the response to loadSelectData.
        sendRequest(this, ApiConstants.SELECT_URL, false, false, 0, buildRequestParams(), this);
        //初始化数据
        List<String> title = new ArrayList<>();
        fragments=new ArrayList<>();

        // Each permitted page appends a title, a fixed tab index and a fragment together, keeping
        // the three lists aligned. For example, with only the second and third permissions,
        // positions 0 and 1 map to tab indexes 1 and 2.
        if(PermissionEntity.getInstance().isWorkOrderUnassign()){
            title.add("待分派");
            pageTabIndexes.add(0);
            // The same fragment class serves the first and third pages; only the string passed in
            // tells them apart ("1" here, "5" below).
            SendOrdersAwaitAllocationFragment awaitAllocationFragment=new SendOrdersAwaitAllocationFragment("1");
            fragments.add(awaitAllocationFragment);
        }
        if(PermissionEntity.getInstance().isWorkOrderAssign()){
            title.add("已分派");
            pageTabIndexes.add(1);
            SendOrdersAlreadySendFragment alreadySendFragment=new SendOrdersAlreadySendFragment();
            // Registers the activity as its TabChangeListener, which routes calls to onTabChange.
            alreadySendFragment.setListener(this);
            fragments.add(alreadySendFragment);
        }
        if(PermissionEntity.getInstance().isWorkOrderOvertime()){
            title.add("已过期");
            pageTabIndexes.add(2);
            SendOrdersAwaitAllocationFragment awaitAllocationFragment=new SendOrdersAwaitAllocationFragment("5");
            fragments.add(awaitAllocationFragment);
        }

        // With no permitted page, no pages are installed and currentTabIndex keeps its default of
        // 0, yet the filter icon below is still shown.
        if(!title.isEmpty())
            currentTabIndex = pageTabIndexes.get(0);
        // The first title is passed as the page to show first, matching the currentTabIndex set
        // just above.
        if(!title.isEmpty())
            mFragmenFullView.setItemsFromList(fragmentManager, fragments, title, title.get(0), this);
        mFragmenFullView.setImageViewRight(R.drawable.icon_filtrate);
        mFragmenFullView.setImageViewRightIsvisible(true);
        // The filter icon's listener is the only place showFilterPopup is called.
        mFragmenFullView.setImageViewRightListener(new ImageViewRightListener() {
            @Override
            public void onImageViewRightClick() {
                showFilterPopup();
            }
        });
    }

    /**
     * Common parameters plus the session's eid, sent with the tag 0 options request.
     */
    private RequestParams buildRequestParams() {
        RequestParams params = HttpUtils.buildCommonParams(this);
        params.put("eid", userSession.getEid());
        return params;
    }

    /**
     * 筛选数据处理集合
     */
    List<SelectHouseChildEntity> taskFromList = new ArrayList<>();//任务来源
    /**
     * These lists are filled in place by loadSelectData and handed directly to the grid adapters,
     * so the adapters always read the same list objects.
     */
    List<SelectHouseChildEntity> categoryList = new ArrayList<>();//大分类
    List<SelectHouseChildEntity> rangeTypeList = new ArrayList<>();//小分类
    List<SelectHouseChildEntity> taskTagList = new ArrayList<>();//任务标签
    List<SelectHouseChildEntity> workStatusList = new ArrayList<>();//工单状态

    /**
     * Group list for the house tree. houseAdapter is built over this same list object.
     */
    ArrayList<SelectHouseEntity> houseList = new ArrayList<>();

    // 保存筛选结果
    private String taskFromId;
    /**
     * Ids chosen in the grids, with null meaning no choice. The confirm button puts them into its
     * Intent even when they are null.
     */
    private String categoryId;
    private String rangeTypeId;
    private String isReplaceId;
    private String workStatusId;
    /**
     * Set to a code only by a click in the sort list; reset to null when pages change or the
     * filters are cleared.
     */
    private String sortValue;

    /**
     * Parses the response through JsonUtils with a Gson TypeToken. On status 200 it empties all
     * six lists and refills each one from its non-empty source; otherwise it shows the server
     * message as a toast. A null data or screen_category object throws here, and onSuccess catches
     * it.
     */
    private void loadSelectData(String result) throws Exception {
        InfoResponseEntityBase<SelectEntity> selectInfoResponseEntityBase =
                (InfoResponseEntityBase<SelectEntity>) JsonUtils.fromJson(result, new TypeToken<InfoResponseEntityBase<SelectEntity>>() {
                }.getType());
        if (selectInfoResponseEntityBase.getStatus() == 200) {
            SelectEntity selectEntity = selectInfoResponseEntityBase.getData();
            ScreenCategoryEntity screenCategoryEntity = selectEntity.getScreen_category();
            // Clearing before refilling means a second response replaces the options instead of
            // duplicating them, while a null or empty source leaves that list empty.
            taskFromList.clear();
            categoryList.clear();
            rangeTypeList.clear();
            taskTagList.clear();
            workStatusList.clear();
            houseList.clear();

            if (screenCategoryEntity.getTask_from() != null && !screenCategoryEntity.getTask_from().isEmpty()){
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
        }else {
            ToastUtils.showToast(this, selectInfoResponseEntityBase.getMsg());
        }
    }


    /**
     * 筛选功能
     */
    private boolean isFilterCleared = false; // 标志是否点击了清除按钮


    // 筛选相关的PopupWindow
    private PopupWindow filterPopup;

    /**
     * Replaced on every popup creation with the sort labels for currentTabIndex.
     */
    private CommonAdapter<String> sortAdapter;//排序选择
    /**
     * -1 means no sort is chosen. createFilterPopup turns -1 into 0 so that the first, default
     * entry is highlighted.
     */
    private int selectedSortIndex = -1;//排序选择
    /**
     * -1 means no choice. Each grid click handler toggles its own index between -1 and the tapped
     * position.
     */
    private int selectedTaskFromIndex = -1;//任务来源
    private int selectedCategoryIndex = -1;//大分类
    private int selectedRangeTypeIndex = -1;//小分类
    private int selectedReplaceIndex = -1;//任务标签
    private int selectedWorkStatusIndex = -1;//工单状态

    /**
     * Created lazily once and then reused, so house picks survive closing and reopening the popup.
     * The clear button replaces it with a fresh adapter.
     */
    ExpandableAdapter houseAdapter;//地址


    /**
     * A fixed page index of 0, 1 or 2, not the pager position. It picks the sort labels, the sort
     * code table and the broadcast action.
     */
    private int currentTabIndex; // 当前选中的Tab索引
    private final List<Integer> pageTabIndexes = new ArrayList<>(); // 每个页面位置对应的Tab索引

    @Bind(R.id.relativeLayout_right)
    RelativeLayout relativeLayoutRight;

    /**
     * 显示筛选PopupWindow
     */
    private void showFilterPopup() {
        // Builds the popup again on every show. Tabs and view visibility start fresh, while the
        // selection fields and houseAdapter carry over.
        createFilterPopup();
        filterPopup.showAtLocation(mFragmenFullView, Gravity.TOP, 0, 0);
    }

    private void createFilterPopup() {
        View filterView = getLayoutInflater().inflate(R.layout.layout_work_order_select_popupwindow, null, false);
        // Full screen, and focusable through the true flag, so it takes key and touch focus from
        // the activity.
        filterPopup = new PopupWindow(filterView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                true);

        final ViewGroup v_select = filterView.findViewById(R.id.rl_select_filtrate);
        final ViewGroup address = filterView.findViewById(R.id.ll_task_address);
        final CustomExpandableListView lv_address = filterView.findViewById(R.id.lv_select_address);
        final LinearLayout linear_tb=filterView.findViewById(R.id.layout_select_btn);

        filterPopup.setFocusable(true);
        filterPopup.setOutsideTouchable(true);
        // A background is set because, on older Android versions, setOutsideTouchable takes effect
        // only when the popup has one.
        filterPopup.setBackgroundDrawable(new BitmapDrawable());

        //筛选选择Tab
        TabLayout tab_select = filterView.findViewById(R.id.tab_select_title);
        // Positions 0, 1 and 2 of these tabs drive the visibility switch in onTabSelected.
        tab_select.addTab(tab_select.newTab().setText("排序"));
        tab_select.addTab(tab_select.newTab().setText("类型筛选"));
        tab_select.addTab(tab_select.newTab().setText("房号筛选"));

        List<String> stringList = new ArrayList<>();

        // Labels for each fixed page index. Each list's order must match the case order of
        // setTab0SortValue, setTab1SortValue and setTab2SortValue. Any other index leaves the list
        // empty.
        switch (currentTabIndex) {
            case 0:
                stringList.add("默认排序(按发布时间倒序排序)");
                stringList.add("按发布时间升序排序");
                stringList.add("按任务截止时间升序排序");
                stringList.add("按任务截止时间倒序排序");
                break;
            case 1:
                stringList.add("默认排序(按分派时间倒序排序)");
                stringList.add("按分派时间升序排序");
                stringList.add("按任务截止时间升序排序");
                stringList.add("按任务截止时间倒序排序");
                break;
            case 2:
                stringList.add("默认排序(按发布时间倒序排序)");
                stringList.add("按发布时间升序排序");
                stringList.add("按任务预约时间升序排序");
                stringList.add("按任务预约时间倒序排序");
                break;
            default:
                break;
        }
        WrapListView sort_listview = filterView.findViewById(R.id.lv_select_list);

        // With no sort chosen, entry 0 is highlighted but sortValue is not set, so the confirm
        // button still sends a null sort.
        if (selectedSortIndex == -1) {
            selectedSortIndex = 0;
        }
        // Highlights the row whose position equals selectedSortIndex. The field is read on every
        // redraw, so changing it and calling notifyDataSetChanged is enough.
        sortAdapter = new CommonAdapter<String>(context, stringList, R.layout.simple_expandable_list_item) {

            @Override
            public void convert(ViewHolder holder, int position, String s) {
                TextView tv_select = (TextView) holder.getView(R.id.tv_select);
                tv_select.setText(s);
                if (selectedSortIndex == position) {
                    tv_select.setTextColor(ContextCompat.getColor(SendOrdersCentreActivity.this.context, R.color.common_orange));
                } else {

                    tv_select.setTextColor(ContextCompat.getColor(SendOrdersCentreActivity.this.context, R.color.common_text_gray_dark));
                }
            }
        };
        sort_listview.setAdapter(sortAdapter);

        ShowAllGridView gv_task_type1 = filterView.findViewById(R.id.gv_task_type1);//任务来源
        ShowAllGridView gv_task_type2 = filterView.findViewById(R.id.gv_task_type2);//大分类
        ShowAllGridView gv_task_type3 = filterView.findViewById(R.id.gv_task_type3);//小分类
        ShowAllGridView gv_task_type4 = filterView.findViewById(R.id.gv_task_type4);//任务标签
        ShowAllGridView gv_task_type5 = filterView.findViewById(R.id.gv_task_type5);//工单状态

        TextView textView1 = filterView.findViewById(R.id.textView_status1);
        TextView textView2 = filterView.findViewById(R.id.textView_status2);
        TextView textView3 = filterView.findViewById(R.id.textView_status3);
        TextView textView4 = filterView.findViewById(R.id.textView_status4);
        TextView textView5 = filterView.findViewById(R.id.textView_status5);

        // A sort click takes effect at once: it stores the row, maps it to this page's code,
        // broadcasts only the sort, with no grid filters, and closes the popup. For example, on
        // page index 1, row 2 gives sortValue "3" and the action com.sort.already.refresh.
        sort_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                selectedSortIndex = i;
                switch (currentTabIndex) {
                    case 0:
                        setTab0SortValue(i);
                        break;
                    case 1:
                        setTab1SortValue(i);
                        break;
                    case 2:
                        setTab2SortValue(i);
                        break;
                }
                sortAdapter.notifyDataSetChanged();
                Intent intent = new Intent();
                if (sortValue != null) {
                    intent.putExtra("sort", sortValue);
                }
                switch (currentTabIndex) {
                    case 0:
                        broadcastSortRefresh(intent);
                        break;
                    case 1:
                        broadcastAlreadySendRefresh(intent);
                        break;
                    case 2:
                        broadcastPastDueRefresh(intent);
                        break;
                }
                if (filterPopup != null && filterPopup.isShowing()) {
                    filterPopup.dismiss();
                }
            }
        });

        // Each of the three page indexes gets the same result: the fifth grid and its label are
        // hidden, and the second and third grids and labels are shown.
        switch (currentTabIndex) {
            case 0:
                textView5.setVisibility(View.GONE);
                gv_task_type5.setVisibility(View.GONE);
                textView2.setVisibility(View.VISIBLE);
                textView3.setVisibility(View.VISIBLE);
                gv_task_type3.setVisibility(View.VISIBLE);
                gv_task_type2.setVisibility(View.VISIBLE);
                break;
            case 1:
                textView5.setVisibility(View.GONE);
                gv_task_type5.setVisibility(View.GONE);
                textView2.setVisibility(View.VISIBLE);
                textView3.setVisibility(View.VISIBLE);
                gv_task_type3.setVisibility(View.VISIBLE);
                gv_task_type2.setVisibility(View.VISIBLE);
                break;
            case 2:
                textView5.setVisibility(View.GONE);
                gv_task_type5.setVisibility(View.GONE);
                textView2.setVisibility(View.VISIBLE);
                textView3.setVisibility(View.VISIBLE);
                gv_task_type3.setVisibility(View.VISIBLE);
                gv_task_type2.setVisibility(View.VISIBLE);
                break;
        }
        // Each helper binds its grid to the shared list and installs a toggle click handler. The
        // returned adapters are kept so the clear button can redraw all five grids.
        final CommonAdapter<SelectHouseChildEntity> taskFromAdapter = createTaskFromAdapter(taskFromList, gv_task_type1);

        final CommonAdapter<SelectHouseChildEntity> categoryAdapter = createCategoryAdapter(categoryList, gv_task_type2);
        final CommonAdapter<SelectHouseChildEntity> rangeTypeAdapter = createRangeTypeAdapter(rangeTypeList, gv_task_type3);
        final CommonAdapter<SelectHouseChildEntity> taskTagAdapter = createTaskTagAdapter(taskTagList, gv_task_type4);
        final CommonAdapter<SelectHouseChildEntity> workStatusAdapter = createWorkStatusAdapter(workStatusList, gv_task_type5);


        //地址
        if (houseAdapter == null) houseAdapter = new ExpandableAdapter(this, houseList);
        // Reusing the existing houseAdapter keeps earlier house picks visible when the popup
        // reopens.
        lv_address.setAdapter(houseAdapter);
        // A child click toggles that child in the adapter's own selection, redraws the tree, and
        // returns true to consume the click.
        lv_address.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                houseAdapter.toggleChild(groupPosition, childPosition);
                houseAdapter.notifyDataSetChanged();
                return true;
            }
        });



        Button btn_clear = filterView.findViewById(R.id.btn_clear);
        Button btn_sure = filterView.findViewById(R.id.btn_sure);

        // Clearing resets the fields and broadcasts an Intent with no extras for the current page,
        // so the page reloads unfiltered. The work status selection is not reset.
        btn_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While this is true, convert in every grid adapter draws no item as selected,
                // whatever the stored indexes hold. The dismiss listener sets it back to false.
                isFilterCleared = true; // 标志点击了清除按钮
                resetFilterSelections(); // 清除选择
                // 房号选择也一并清空
                houseAdapter = new ExpandableAdapter(SendOrdersCentreActivity.this, houseList);
                // The house selections live in the adapter, so swapping in a new one discards all
                // of them.
                lv_address.setAdapter(houseAdapter);
                Intent intent = new Intent();
                switch (currentTabIndex) {
                    case 0:
                        broadcastSortRefresh(intent);
                        break;
                    case 1:
                        broadcastAlreadySendRefresh(intent);
                        break;
                    case 2:
                        broadcastPastDueRefresh(intent);
                        break;
                }
                // Redraws every grid while isFilterCleared is true, so none shows a highlight.
                taskFromAdapter.notifyDataSetChanged();
                categoryAdapter.notifyDataSetChanged();
                rangeTypeAdapter.notifyDataSetChanged();
                taskTagAdapter.notifyDataSetChanged();
                workStatusAdapter.notifyDataSetChanged();

                if (filterPopup != null && filterPopup.isShowing()) {
                    filterPopup.dismiss();
                }
            }
        });

        // Confirm broadcasts the sort, the five grid ids and the house ids from houseAdapter to
        // the current page, then closes the popup.
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Joins the selected group ids with commas, in the order the adapter returns them,
                // for example A and B give "A,B". It stays null when nothing is selected, so the
                // gridId extra is left out.
                String gridIdStr = null;
                if (!houseAdapter.getSelectedGroupIds().isEmpty()) {
                    gridIdStr = "";
                    for (String gridId : houseAdapter.getSelectedGroupIds()) {
                        if (gridIdStr.length() == 0)
                            gridIdStr = gridIdStr + gridId;
                        else
                            gridIdStr = gridIdStr + "," + gridId;
                    }
                }

                // Same join for the selected child ids, sent as build_id.
                String buildIdStr = null;
                if (!houseAdapter.getSelectedChildIds().isEmpty()) {
                    buildIdStr = "";
                    for (String buildId : houseAdapter.getSelectedChildIds()) {
                        if (buildIdStr.length() == 0)
                            buildIdStr = buildIdStr + buildId;
                        else
                            buildIdStr = buildIdStr + "," + buildId;
                    }
                }


                Intent intent;
                //广播发送数据
                 intent = new Intent();
                // These six extras are always put, even when null, unlike gridId and build_id,
                // which are put only when present.
                intent.putExtra("sort", sortValue);
                intent.putExtra("task_from", taskFromId);
                intent.putExtra("range_type", rangeTypeId);
                intent.putExtra("category_id", categoryId);
                intent.putExtra("is_replace", isReplaceId);
                intent.putExtra("work_status", workStatusId);
                if (gridIdStr != null) intent.putExtra("gridId", gridIdStr);
                if (buildIdStr != null) intent.putExtra("build_id", buildIdStr);
                switch (currentTabIndex) {
                    case 0:
                        broadcastSortRefresh(intent);
                        break;
                    case 1:
                        broadcastAlreadySendRefresh(intent);
                        break;
                    case 2:
                        broadcastPastDueRefresh(intent);
                        break;
                }
                if (filterPopup != null && filterPopup.isShowing()) {
                    filterPopup.dismiss();
                }
            }
        });





        // Registered after the tabs are added, so it does not run for the tab already selected;
        // the layout's own visibility holds until the user switches tabs. Position 0 shows only
        // the sort list and hides the button bar, position 1 shows the type grids, and position 2
        // shows the house tree, each with the bar.
        tab_select.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switch (tab.getPosition()) {
                    case 0:
                        v_select.setVisibility(View.GONE);
                        address.setVisibility(View.GONE);
                        sort_listview.setVisibility(View.VISIBLE);
                        linear_tb.setVisibility(View.GONE);
                        break;
                    case 1:
                        sort_listview.setVisibility(View.GONE);
                        address.setVisibility(View.GONE);
                        v_select.setVisibility(View.VISIBLE);
                        linear_tb.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        v_select.setVisibility(View.GONE);
                        sort_listview.setVisibility(View.GONE);
                        address.setVisibility(View.VISIBLE);
                        linear_tb.setVisibility(View.VISIBLE);
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Any touch that reaches the popup's root view closes the popup; touches that child views
        // consume never get here.
        filterView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (filterPopup != null && filterPopup.isShowing()) {
                    filterPopup.dismiss();
                }
                return false; // Return false so that touch events are not consumed
            }
        });
        // Resetting the flag on every dismissal lets the next popup highlight stored selections
        // again.
        filterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                isFilterCleared = false; // 重置标志，以便在下次显示PopupWindow时能够正确处理状态
            }
        });
    }

    /**
     * Builds a single-choice toggle grid. Tapping the selected item clears its index and id, and
     * tapping another item stores that item's position and its id from dataList. For example,
     * tapping item 2 twice leaves index -1 and taskFromId null.
     */
    private CommonAdapter<SelectHouseChildEntity> createTaskFromAdapter(final List<SelectHouseChildEntity> dataList, GridView gridView) {
        final CommonAdapter<SelectHouseChildEntity> adapter = new CommonAdapter<SelectHouseChildEntity>(context, dataList, R.layout.layout_select_button) {
            @Override
            public void convert(ViewHolder holder, int position, SelectHouseChildEntity item) {
                TextView tvSelect = (TextView) holder.getView(R.id.btn_one_select);
                tvSelect.setText(item.getName());
                // An item is highlighted only when its position matches and no clear is pending.
                if (!isFilterCleared && selectedTaskFromIndex == position) {
                    tvSelect.setTextColor(ContextCompat.getColor(SendOrdersCentreActivity.this.context, R.color.common_orange));
                    tvSelect.setSelected(true);
                } else {
                    tvSelect.setTextColor(ContextCompat.getColor(SendOrdersCentreActivity.this.context, R.color.common_text_gray_dark));
                    tvSelect.setSelected(false);
                }
            }
        };
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (selectedTaskFromIndex == position) {
                    selectedTaskFromIndex = -1;
                    taskFromId = null;
                } else {
                    selectedTaskFromIndex = position;
                    // position indexes dataList, the same list the adapter draws, so the stored id
                    // belongs to the tapped item.
                    taskFromId = dataList.get(position).getId();
                }
                // Any new pick cancels the cleared state, so stored highlights show again.
                isFilterCleared = false;
                adapter.notifyDataSetChanged();
            }
        });
        return adapter;
    }

    /**
     * Same toggle grid as createTaskFromAdapter, writing selectedCategoryIndex and categoryId.
     */
    private CommonAdapter<SelectHouseChildEntity> createCategoryAdapter(final List<SelectHouseChildEntity> dataList, GridView gridView) {
        final CommonAdapter<SelectHouseChildEntity> adapter = new CommonAdapter<SelectHouseChildEntity>(context, dataList, R.layout.layout_select_button) {
            @Override
            public void convert(ViewHolder holder, int position, SelectHouseChildEntity item) {
                TextView tvSelect = (TextView) holder.getView(R.id.btn_one_select);
                tvSelect.setText(item.getName());
                if (!isFilterCleared && selectedCategoryIndex == position) {
                    tvSelect.setTextColor(ContextCompat.getColor(SendOrdersCentreActivity.this.context, R.color.common_orange));
                    tvSelect.setSelected(true);
                } else {
                    tvSelect.setTextColor(ContextCompat.getColor(SendOrdersCentreActivity.this.context, R.color.common_text_gray_dark));
                    tvSelect.setSelected(false);
                }
            }
        };
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (selectedCategoryIndex == position) {
                    selectedCategoryIndex = -1;
                    categoryId = null;
                } else {
                    selectedCategoryIndex = position;
                    categoryId = dataList.get(position).getId();
                }
                isFilterCleared = false;
                adapter.notifyDataSetChanged();
            }
        });
        return adapter;
    }

    /**
     * Same toggle grid, writing selectedRangeTypeIndex and rangeTypeId.
     */
    private CommonAdapter<SelectHouseChildEntity> createRangeTypeAdapter(final List<SelectHouseChildEntity> dataList, GridView gridView) {
        final CommonAdapter<SelectHouseChildEntity> adapter = new CommonAdapter<SelectHouseChildEntity>(context, dataList, R.layout.layout_select_button) {
            @Override
            public void convert(ViewHolder holder, int position, SelectHouseChildEntity item) {
                TextView tvSelect = (TextView) holder.getView(R.id.btn_one_select);
                tvSelect.setText(item.getName());
                if (!isFilterCleared && selectedRangeTypeIndex == position) {
                    tvSelect.setTextColor(ContextCompat.getColor(SendOrdersCentreActivity.this.context, R.color.common_orange));
                    tvSelect.setSelected(true);
                } else {
                    tvSelect.setTextColor(ContextCompat.getColor(SendOrdersCentreActivity.this.context, R.color.common_text_gray_dark));
                    tvSelect.setSelected(false);
                }
            }
        };
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (selectedRangeTypeIndex == position) {
                    selectedRangeTypeIndex = -1;
                    rangeTypeId = null;
                } else {
                    selectedRangeTypeIndex = position;
                    rangeTypeId = dataList.get(position).getId();
                }
                isFilterCleared = false;
                adapter.notifyDataSetChanged();
            }
        });
        return adapter;
    }

    /**
     * Same toggle grid, writing selectedReplaceIndex and isReplaceId.
     */
    private CommonAdapter<SelectHouseChildEntity> createTaskTagAdapter(final List<SelectHouseChildEntity> dataList, GridView gridView) {
        final CommonAdapter<SelectHouseChildEntity> adapter = new CommonAdapter<SelectHouseChildEntity>(context, dataList, R.layout.layout_select_button) {
            @Override
            public void convert(ViewHolder holder, int position, SelectHouseChildEntity item) {
                TextView tvSelect = (TextView) holder.getView(R.id.btn_one_select);
                tvSelect.setText(item.getName());
                if (!isFilterCleared && selectedReplaceIndex == position) {
                    tvSelect.setTextColor(ContextCompat.getColor(SendOrdersCentreActivity.this.context, R.color.common_orange));
                    tvSelect.setSelected(true);
                } else {
                    tvSelect.setTextColor(ContextCompat.getColor(SendOrdersCentreActivity.this.context, R.color.common_text_gray_dark));
                    tvSelect.setSelected(false);
                }
            }
        };
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (selectedReplaceIndex == position) {
                    selectedReplaceIndex = -1;
                    isReplaceId = null;
                } else {
                    selectedReplaceIndex = position;
                    isReplaceId = dataList.get(position).getId();
                }
                isFilterCleared = false;
                adapter.notifyDataSetChanged();
            }
        });
        return adapter;
    }

    /**
     * Same toggle grid, writing selectedWorkStatusIndex and workStatusId.
     */
    private CommonAdapter<SelectHouseChildEntity> createWorkStatusAdapter(final List<SelectHouseChildEntity> dataList, GridView gridView) {
        final CommonAdapter<SelectHouseChildEntity> adapter = new CommonAdapter<SelectHouseChildEntity>(context, dataList, R.layout.layout_select_button) {
            @Override
            public void convert(ViewHolder holder, int position, SelectHouseChildEntity item) {
                TextView tvSelect = (TextView) holder.getView(R.id.btn_one_select);
                tvSelect.setText(item.getName());
                if (!isFilterCleared && selectedWorkStatusIndex == position) {
                    tvSelect.setTextColor(ContextCompat.getColor(SendOrdersCentreActivity.this.context, R.color.common_orange));
                    tvSelect.setSelected(true);
                } else {
                    tvSelect.setTextColor(ContextCompat.getColor(SendOrdersCentreActivity.this.context, R.color.common_text_gray_dark));
                    tvSelect.setSelected(false);
                }
            }
        };
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (selectedWorkStatusIndex == position) {
                    selectedWorkStatusIndex = -1;
                    workStatusId = null;
                } else {
                    selectedWorkStatusIndex = position;
                    workStatusId = dataList.get(position).getId();
                }
                isFilterCleared = false;
                adapter.notifyDataSetChanged();
            }
        });
        return adapter;
    }


    /**
     * Called only from the clear button. onPageSelected resets the same fields inline.
     */
    private void resetFilterSelections() {
        selectedSortIndex = -1;
        selectedTaskFromIndex = -1;
        selectedCategoryIndex = -1;
        selectedRangeTypeIndex = -1;
        selectedReplaceIndex = -1;
        taskFromId = null;
        rangeTypeId = null;
        categoryId = null;
        isReplaceId =null;
        workStatusId = null;
        sortValue = null;
    }



    /**
     * Maps sort rows 0 to 3 on page index 0 to the codes sent as the sort extra. Any other row
     * leaves sortValue unchanged.
     */
    private void setTab0SortValue(int i) {
        switch (i) {
            case 0:
                sortValue = "12";
                break;
            case 1:
                sortValue = "11";
                break;
            case 2:
                sortValue = "3";
                break;
            case 3:
                sortValue = "4";
                break;
        }
    }

    /**
     * Table for page index 1. Rows 2 and 3 share their codes with page 0, while rows 0 and 1
     * differ.
     */
    private void setTab1SortValue(int i) {
        switch (i) {
            case 0:
                sortValue = "16";
                break;
            case 1:
                sortValue = "15";
                break;
            case 2:
                sortValue = "3";
                break;
            case 3:
                sortValue = "4";
                break;
        }
    }

    /**
     * Table for page index 2. Rows 0 and 1 match page 1, while rows 2 and 3 have codes of their
     * own.
     */
    private void setTab2SortValue(int i) {
        switch (i) {
            case 0:
                sortValue = "16";
                break;
            case 1:
                sortValue = "15";
                break;
            case 2:
                sortValue = "9";
                break;
            case 3:
                sortValue = "10";
                break;
        }
    }



    /**
     * 发送筛选广播
     */
    private void broadcastSortRefresh(Intent intent) {
        // Each of these three methods puts one fixed action on the given Intent and broadcasts it
        // with its extras, so the action alone decides which page receives it.
        intent.setAction("com.sort.refresh");
        sendBroadcast(intent);
    }

    /**
     * 发送筛选广播
     */
    private void broadcastAlreadySendRefresh(Intent intent) {
        intent.setAction("com.sort.already.refresh");
        sendBroadcast(intent);
    }

    /**
     * 发送筛选广播
     */
    private void broadcastPastDueRefresh(Intent intent) {
        intent.setAction("com.sort.past.due.refresh");
        sendBroadcast(intent);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Set to true on resume and false on pause, so the session flag tracks whether this
        // activity is in the foreground.
        userSession.setMyTasksActivityFlag(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        userSession.setMyTasksActivityFlag(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Closes an open popup, then still passes the key to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (filterPopup != null && filterPopup.isShowing()) {
                filterPopup.dismiss();
            }
        }
        return super.onKeyDown(keyCode, event);
    }
    public void refreshMyTaskTop(String refreshStr, int currentItem) {
        // Passes the title and item straight to the top view's badge update.
        mFragmenFullView.getFragmentTopViewMyTask().setBadgeByTitle(refreshStr,currentItem);
    }

    /**
     * Writes nothing into outState and does not call super.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }
}
