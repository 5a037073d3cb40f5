/*
 * Hosts the engineering work-order list: up to three tab fragments, each added only when the
 * user's permission allows it, plus a full-screen popup for sorting, type filters and house
 * selection. initData starts one request whose response fills the shared option lists. Each time
 * the popup opens, initPopuption builds fresh grid adapters over those same list instances and
 * reuses the expandable house adapter. The chosen filters live in activity fields and reach the
 * fragments as broadcasts whose action depends on pageType, the index of the selected tab.
 * Switching tabs or pressing reset clears the filter fields through initFiltrate.
 */
package com.dravivan.manage.app.work_order.project_order;

import app.config.ApiConstants;
import callback.ImageViewRightListener;
import app.network.ApiRequest;
import app.network.RequestCallback;
import app.network.RequestParams;
import app.util.HttpUtils;
import app.util.JsonUtils;
import app.util.ToastUtils;
import adapter.CommonAdapter;
import adapter.ViewHolder;
import com.google.gson.reflect.TypeToken;
import app.adapter2.ExpandableAdapter;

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
import com.dravivan.manage.app.main.entity.PermissionEntity;
import com.dravivan.manage.app.work_order.await_allocation.entity.ScreenCategoryEntity;
import com.dravivan.manage.app.work_order.await_allocation.entity.SelectEntity;
import com.dravivan.manage.app.work_order.await_allocation.entity.SelectHouseChildEntity;
import com.dravivan.manage.app.work_order.await_allocation.entity.SelectHouseEntity;
import com.dravivan.manage.app.work_order.project_order.frgments.WorkOrderFinishedFragment;
import com.dravivan.manage.app.work_order.project_order.frgments.WorkOrderSpecialProcessingOutSideFragment;
import com.dravivan.manage.app.work_order.project_order.frgments.WorkOrderSpecialPushFragment;
import com.dravivan.manage.baselibs.bases.BaseActivity;
import com.dravivan.manage.widget.ShowAllGridView;
import com.dravivan.manage.widget.CustomExpandableListView;
import com.dravivan.manage.widget.WrapListView;
import com.dravivan.manage.widget.base.FragmentFullView;

import java.util.ArrayList;
import java.util.List;

/**
 * 工程部工单列表
 */
public class ProjectOrderActivity extends BaseActivity implements RequestCallback, FragmentFullView
        .FragmentPageSelectListener {
    /**
     * Filled by ButterKnife.bind in initView; initData calls methods on it, so initView must run
     * first.
     */
    @Bind(R.id.mFragmenFullView)
    FragmentFullView mFragmenFullView;
    /**
     * Holds only the fragments whose permission check passed in initData, in the same order as the
     * tab titles.
     */
    private List<Fragment> fragments;
    /**
     * Taken from getSupportFragmentManager in initView and handed to FragmentFullView in initData.
     */
    private FragmentManager fragmentManager;
    private boolean isLoad = false;
    /**
     * Index of the selected tab, 0 until onPageSelected runs; it chooses the sort handler, the
     * visible filter groups and the broadcast action. Tabs are added only when permitted, so the
     * same index can belong to a different fragment for a user with other permissions.
     */
    private int pageType;
    /**
     * The current filter popup, replaced on every initPopuption call; every dismiss checks it for
     * null and for isShowing first.
     */
    private PopupWindow build;
    private CommonAdapter<String> sortAdapter;
    /**
     * Row of the sort list drawn in orange; set when a sort row is tapped and kept across popup
     * openings.
     */
    private int index;
    /**
     * Sort code sent in the extras; null after initFiltrate, otherwise one of the strings set by
     * the initSortType methods.
     */
    private String sort;
    /**
     * Selected cell of each of the five filter grids, where -1 means nothing is chosen; each index
     * pairs with one option list and one filter string.
     */
    private int selectPosition1 = -1, selectPosition2 = -1, selectPosition3 = -1, selectPosition4 = -1, selectPosition5 =
            -1;
    private String task_from;
    private String range_type;
    private String category_id;
    private String work_status;
    private String is_replace;
    /**
     * While true, the grid adapters draw every cell unselected. The reset button sets it; any grid
     * tap or any dismissal of the popup clears it.
     */
    private boolean isElections;

    /**
     * Option lists filled by onSuccess from the response. onSuccess clears and refills these same
     * instances, so grid adapters built later see the latest data; if the popup opens before the
     * response arrives, the grids are empty.
     */
    List<SelectHouseChildEntity> outerList = new ArrayList<>();
    List<SelectHouseChildEntity> nucleusList = new ArrayList<>();
    List<SelectHouseChildEntity> repairList = new ArrayList<>();
    List<SelectHouseChildEntity> waymarkerList = new ArrayList<>();
    ArrayList<SelectHouseEntity> houseEntityList = new ArrayList<>();


    /**
     * Starts the option request with tag 0, the tag onSuccess switches on, then builds titles and
     * fragments side by side so tabList and fragments stay index-aligned. setItemsFromList needs
     * tabList.get(0), so it runs only when at least one permission passed; the filter icon is set
     * up either way.
     */
    @Override
    public void initData() {
        RequestParams params = createRequest();
        sendRequest(this, ApiConstants.SELECT_WORK_ORDER_TASK, false, false, 0, params,
                ProjectOrderActivity.this);

        List<String> tabList = new ArrayList<>();
        fragments = new ArrayList<>();

        if (PermissionEntity.getInstance().isGetComplainTask()) {
            tabList.add("特别推送");
            WorkOrderSpecialPushFragment f = new WorkOrderSpecialPushFragment();
            fragments.add(f);
        }
        if (PermissionEntity.getInstance().isGetUnfinishTask()) {
            tabList.add("处理中");
            WorkOrderSpecialProcessingOutSideFragment f = new WorkOrderSpecialProcessingOutSideFragment();
            fragments.add(f);
        }
        if (PermissionEntity.getInstance().isGetFinishTask()) {
            tabList.add("已完成");
            WorkOrderFinishedFragment f = new WorkOrderFinishedFragment();
            fragments.add(f);
        }
        if (tabList.size() > 0) {
            mFragmenFullView.setItemsFromList(fragmentManager, fragments, tabList, tabList.get(0), this);
        }
        mFragmenFullView.setImageViewRight(R.drawable.icon_filtrate);
        mFragmenFullView.setImageViewRightIsvisible(true);
        // The filter icon rebuilds and shows the popup on every click.
        mFragmenFullView.setImageViewRightListener(new ImageViewRightListener() {
            @Override
            public void onImageViewRightClick() {
                showSelectPop();
            }
        });

    }

    /**
     * Clears every filter field and drops the expandable adapter, so grid choices and house ticks
     * made under the previous tab do not carry over to the new one.
     */
    @Override
    public void onPageSelected(int index) {
        setCurrentPage(index);
        pageType = index;
        initFiltrate();
    }

    /**
     * Expandable house adapter shared across popup openings. initFiltrate sets it to null so the
     * next initPopuption makes a new one over houseEntityList. The grid, child-click and button
     * listeners read this field, not a local copy.
     */
    ExpandableAdapter adapter;

    /**
     * Rebuilds the whole popup on each call, so layout, adapters and listeners are new each time,
     * while the selections held in activity fields remain.
     */
    private void showSelectPop() {
        initPopuption();
        build.showAtLocation(mFragmenFullView, Gravity.TOP, 0, 0);
    }

    /**
     * Inflates the filter layout into a full-screen PopupWindow with three sections: the sort
     * list, the type-filter grids and the house list. The confirm and reset buttons sit in
     * layout_select_btn, which only the filter and house tabs show.
     */
    private void initPopuption() {

        View view = getLayoutInflater().inflate(R.layout.layout_work_order_select_popupwindow, null, false);
        build = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        final ViewGroup rl_select_filtrate = (ViewGroup) view.findViewById(R.id.rl_select_filtrate);
        final ViewGroup ll_task_address = (ViewGroup) view.findViewById(R.id.ll_task_address);
        final CustomExpandableListView ll_select_address = (CustomExpandableListView) view.findViewById(R
                .id.lv_select_address);
        final LinearLayout layout_select_btn = (LinearLayout) view.findViewById(R.id.layout_select_btn);
        // Focusable lets the window take key events; the non-null background set below is what
        // lets outside touches dismiss it on older platform versions.
        build.setFocusable(true);
        build.setOutsideTouchable(true);
        build.setBackgroundDrawable(new BitmapDrawable());
        TabLayout tabLayout = (TabLayout) view.findViewById(R.id.tab_select_title);
        tabLayout.addTab(tabLayout.newTab().setText("排序"));
        tabLayout.addTab(tabLayout.newTab().setText("类型筛选"));
        tabLayout.addTab(tabLayout.newTab().setText("房号筛选"));
        List<String> list = new ArrayList<>();
        // All three page types list the same four sort options; any other pageType leaves the list
        // empty.
        switch (pageType) {
            case 0:
                list.add("默认排序(发布时间先后)");
                list.add("按发布时间倒序排序");
                list.add("按任务截止时间升序排序");
                list.add("按任务截止时间倒序排序");
                break;
            case 1:
                list.add("默认排序(发布时间先后)");
                list.add("按发布时间倒序排序");
                list.add("按任务截止时间升序排序");
                list.add("按任务截止时间倒序排序");
                break;
            case 2:
                list.add("默认排序(发布时间先后)");
                list.add("按发布时间倒序排序");
                list.add("按任务截止时间升序排序");
                list.add("按任务截止时间倒序排序");
                break;
        }

        WrapListView mListView = (WrapListView) view.findViewById(R.id.lv_select_list);
        // Rows are coloured from the index field rather than from the list, so the last chosen row
        // stays orange each time the popup reopens.
        sortAdapter = new CommonAdapter<String>(context, list, R.layout.simple_expandable_list_item) {

            @Override
            public void convert(ViewHolder helper, int position, String item) {
                TextView tv_select = helper.getView(R.id.tv_select);
                tv_select.setText(item);
                if (index == position) {
                    tv_select.setTextColor(ContextCompat.getColor(ProjectOrderActivity.this.context, R.color.common_orange));
                } else {
                    tv_select.setTextColor(ContextCompat.getColor(ProjectOrderActivity.this.context, R.color.common_text_gray_dark));
                }
            }
        };
        mListView.setAdapter(sortAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Example: on page 0 tapping row 2 sets index to 2, initSortType0 sets sort to
                // "3", and an intent carrying only sort is broadcast as com.sort.refresh. The type
                // and house filters are not part of this broadcast, and the popup closes
                // afterwards.
                index = position;

                switch (pageType) {
                    case 0:
                        initSortType0(position);
                        break;
                    case 1:
                        initSortType1(position);
                        break;
                    case 2:
                        initSortType(position);
                        break;
                }

                // The redraw moves the orange highlight to the tapped row before the popup closes.
                sortAdapter.notifyDataSetChanged();
                Intent intent1 = new Intent();
                if (sort != null) {
                    intent1.putExtra("sort", sort);
                }
                switch (pageType) {
                    case 0:
                        broadcastSortRefresh(intent1);
                        break;
                    case 1:
                        broadcastSortAlreadyRefresh(intent1);
                        break;
                    case 2:
                        broadcastPastDueRefresh(intent1);
                        break;
                }
                if (build != null && build.isShowing()) {
                    build.dismiss();
                }

            }
        });


        ShowAllGridView gv_task_type1 = (ShowAllGridView) view.findViewById(R.id.gv_task_type1);
        ShowAllGridView gv_task_type2 = (ShowAllGridView) view.findViewById(R.id.gv_task_type2);
        ShowAllGridView gv_task_type3 = (ShowAllGridView) view.findViewById(R.id.gv_task_type3);
        ShowAllGridView gv_task_type4 = (ShowAllGridView) view.findViewById(R.id.gv_task_type4);
        ShowAllGridView gv_task_type5 = (ShowAllGridView) view.findViewById(R.id.gv_task_type5);

        TextView textView_status1 = (TextView) view.findViewById(R.id.textView_status1);
        TextView textView_status2 = (TextView) view.findViewById(R.id.textView_status2);
        TextView textView_status3 = (TextView) view.findViewById(R.id.textView_status3);
        TextView textView_status4 = (TextView) view.findViewById(R.id.textView_status4);
        TextView textView_status5 = (TextView) view.findViewById(R.id.textView_status5);

        // Grids 1 and 4 are never changed here and keep their layout visibility; grid 3 is shown
        // on every page, grid 2 is hidden only on page 0, and grid 5 is hidden on all three pages.
        switch (pageType) {
            case 0:
                textView_status2.setVisibility(View.GONE);
                gv_task_type2.setVisibility(View.GONE);
                textView_status3.setVisibility(View.VISIBLE);
                gv_task_type3.setVisibility(View.VISIBLE);
                textView_status5.setVisibility(View.GONE);
                gv_task_type5.setVisibility(View.GONE);
                break;
            case 1:
                textView_status2.setVisibility(View.VISIBLE);
                gv_task_type2.setVisibility(View.VISIBLE);
                textView_status3.setVisibility(View.VISIBLE);
                gv_task_type3.setVisibility(View.VISIBLE);
                textView_status5.setVisibility(View.GONE);
                gv_task_type5.setVisibility(View.GONE);
                break;
            case 2:
                textView_status2.setVisibility(View.VISIBLE);
                gv_task_type2.setVisibility(View.VISIBLE);
                textView_status3.setVisibility(View.VISIBLE);
                gv_task_type3.setVisibility(View.VISIBLE);
                textView_status5.setVisibility(View.GONE);
                gv_task_type5.setVisibility(View.GONE);
                break;
        }

        // These adapters are new for this opening but wrap the same list fields, and each draws
        // its selection from selectPosition1 to selectPosition5, so earlier choices show again.
        CommonAdapter<SelectHouseChildEntity> adapter1 = initOneGridViewAdapter1(outerList, gv_task_type1);
        CommonAdapter<SelectHouseChildEntity> adapter2 = initOneGridViewAdapter2(nucleusList, gv_task_type2);
        CommonAdapter<SelectHouseChildEntity> adapter3 = initOneGridViewAdapter3(repairList, gv_task_type3);
        CommonAdapter<SelectHouseChildEntity> adapter4 = initOneGridViewAdapter4(waymarkerList, gv_task_type4);
        CommonAdapter<SelectHouseChildEntity> adapter5 = initOneGridViewAdapter5(waorkstList, gv_task_type5);

        // The expandable adapter is reused until the filters are reset, so ticked houses stay ticked
        // across openings of the popup.
        if (adapter == null) {
            adapter = new ExpandableAdapter(this, houseEntityList);
        }
        ll_select_address.setAdapter(adapter);
        // Returning true marks the click as handled; the adapter keeps the ticked state itself,
        // and the redraw shows the change.
        ll_select_address.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long
                    id) {
                adapter.toggleChild(groupPosition, childPosition);
                adapter.notifyDataSetChanged();
                return true;
            }
        });
        Button button_set = (Button) view.findViewById(R.id.btn_clear);
        Button button_ok = (Button) view.findViewById(R.id.btn_sure);
        // Sets isElections so any redraw shows nothing selected, clears the filter fields, sends
        // the current page's broadcast with no extras, and redraws the five grids before
        // dismissing. initFiltrate also nulls adapter, so the next opening starts with a new house
        // adapter. The dismissal then clears isElections again.
        button_set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 重置标志位
                isElections = true;
                //初始化筛选条件
                initFiltrate();

                Intent intent = new Intent();
                switch (pageType) {
                    case 0:
                        broadcastSortRefresh(intent);
                        break;
                    case 1:
                        broadcastSortAlreadyRefresh(intent);
                        break;
                    case 2:
                        broadcastPastDueRefresh(intent);
                        break;
                }
                adapter1.notifyDataSetChanged();
                adapter2.notifyDataSetChanged();
                adapter3.notifyDataSetChanged();
                adapter4.notifyDataSetChanged();
                adapter5.notifyDataSetChanged();
                if (build != null && build.isShowing()) {
                    build.dismiss();
                }
            }
        });
        // Joins the ticked group ids and child ids into comma-separated strings, in the order the
        // adapter's collections yield them: for example, ids 5 and 8 give "5,8". Each string stays
        // null when nothing is ticked, and its extra is then left out. The six filter extras are
        // always put, holding null for unset fields.
        button_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String gridIds1 = null;
                String buildIds = null;
                if (!adapter.getSelectedGroupIds().isEmpty()) {
                    gridIds1 = "";
                    for (String msg : adapter.getSelectedGroupIds()) {
                        // The empty-string check decides whether a comma goes in front, so the
                        // first id is taken as is and every later id gets a leading comma.
                        if (gridIds1.length() == 0) {

                            gridIds1 = gridIds1 + msg;
                        } else {
                            gridIds1 = gridIds1 + "," + msg;
                        }
                    }
                }
                if (!adapter.getSelectedChildIds().isEmpty()) {
                    buildIds = "";//选择的楼栋id
                    for (String msg : adapter.getSelectedChildIds()) {
                        if (buildIds.length() == 0) {

                            buildIds = buildIds + msg;
                        } else {
                            buildIds = buildIds + "," + msg;
                        }
                    }
                }

                Intent intent = new Intent();
                intent.putExtra("sort", sort);
                intent.putExtra("task_from", task_from);
                intent.putExtra("range_type", range_type);
                intent.putExtra("category_id", category_id);
                intent.putExtra("is_replace", is_replace);
                intent.putExtra("work_status", work_status);
                if (gridIds1 != null) {
                    intent.putExtra("gridId", gridIds1);
                }
                if (buildIds != null) {
                    intent.putExtra("build_id", buildIds);
                }
                // The same pageType switch as the sort and reset paths, so all three actions reach
                // the fragment for the current tab.
                switch (pageType) {
                    case 0:
                        broadcastSortRefresh(intent);
                        break;
                    case 1:
                        broadcastSortAlreadyRefresh(intent);
                        break;
                    case 2:
                        broadcastPastDueRefresh(intent);
                        break;
                }
                if (build != null && build.isShowing()) {
                    build.dismiss();
                }
            }
        });

        // The listener is attached only after the tabs are added, so the automatic selection of
        // the first tab does not reach it, and each section's starting visibility comes from the
        // layout. The sort tab hides the buttons because a sort row applies itself on tap.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switch (tab.getPosition()) {
                    case 0:
                        rl_select_filtrate.setVisibility(View.GONE);
                        ll_task_address.setVisibility(View.GONE);
                        mListView.setVisibility(View.VISIBLE);
                        layout_select_btn.setVisibility(View.GONE);
                        break;
                    case 1:
                        mListView.setVisibility(View.GONE);
                        ll_task_address.setVisibility(View.GONE);
                        rl_select_filtrate.setVisibility(View.VISIBLE);
                        layout_select_btn.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        rl_select_filtrate.setVisibility(View.GONE);
                        mListView.setVisibility(View.GONE);
                        ll_task_address.setVisibility(View.VISIBLE);
                        layout_select_btn.setVisibility(View.VISIBLE);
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

        // Touches that reach the root view without being consumed by a child close the popup;
        // returning false leaves the event unconsumed.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (build != null && build.isShowing()) {
                    build.dismiss();
                }
                return false;
            }
        });
        // Every dismissal, whether from a button, a sort tap, back or an outside touch, clears
        // isElections, so the grids show real selections the next time they draw.
        build.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                isElections = false;
            }
        });
    }

    /**
     * 初始化所有的筛选条件
     */
    private void initFiltrate() {
        // Sort and all filter strings go back to null, and the grid positions handled here go back
        // to -1, so later broadcasts carry no earlier choice.
        selectPosition1 = -1;
        selectPosition2 = -1;
        selectPosition3 = -1;
        selectPosition4 = -1;
        task_from = null;
        range_type = null;
        category_id = null;
        is_replace = null;
        work_status = null;
        sort = null;
        // Nulling adapter makes the next initPopuption build a new ExpandableAdapter over
        // houseEntityList instead of reusing the one holding the current ticks.
        adapter = null;
    }

    // task_from 筛选
    private CommonAdapter<SelectHouseChildEntity> initOneGridViewAdapter1(final List<SelectHouseChildEntity> outerList,
                                                                          GridView gv_task_type) {
        // Binds outerList to the grid. A cell is orange and selected only when its position equals
        // selectPosition1 and isElections is false.
        final CommonAdapter<SelectHouseChildEntity> gridViewAdapter1 = new CommonAdapter<SelectHouseChildEntity>(context,
                outerList, R.layout.layout_select_button) {
            @Override
            public void convert(ViewHolder helper, int position, SelectHouseChildEntity item) {
                TextView button = helper.getView(R.id.btn_one_select);
                button.setText(item.getName());
                if (!isElections && selectPosition1 == position) {
                    button.setTextColor(ContextCompat.getColor(ProjectOrderActivity.this.context, R.color.common_orange));
                    button.setSelected(true);
                } else {
                    button.setTextColor(ContextCompat.getColor(ProjectOrderActivity.this.context, R.color.common_text_gray_dark));
                    button.setSelected(false);
                }
            }
        };
        gv_task_type.setAdapter(gridViewAdapter1);
        gv_task_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Single-choice toggle: from -1, tapping cell 2 sets selectPosition1 to 2 and
                // task_from to outerList.get(2).getId(); tapping cell 2 again restores -1 and
                // null. Tapping another cell replaces the choice, so at most one value is kept.
                if (selectPosition1 == position) {
                    selectPosition1 = -1;
                    task_from = null;
                } else {
                    selectPosition1 = position;
                    // The parameter shadows the field of the same name, but initPopuption passes
                    // that field, so both refer to the same list.
                    task_from = outerList.get(position).getId();
                }
                // Clearing isElections here lets the new choice show even right after a reset.
                isElections = false;
                gridViewAdapter1.notifyDataSetChanged();
            }
        });
        return gridViewAdapter1;
    }

    // category_id 筛选
    private CommonAdapter<SelectHouseChildEntity> initOneGridViewAdapter2(final List<SelectHouseChildEntity>
                                                                                  nucleusList, GridView gv_task_type) {
        // Same single-choice toggle as the task_from grid, over nucleusList, driving
        // selectPosition2 and category_id.
        final CommonAdapter<SelectHouseChildEntity> gridViewAdapter2 = new CommonAdapter<SelectHouseChildEntity>(context,
                nucleusList, R.layout.layout_select_button) {
            @Override
            public void convert(ViewHolder helper, int position, SelectHouseChildEntity item) {
                TextView button = helper.getView(R.id.btn_one_select);
                button.setText(item.getName());
                if (!isElections && selectPosition2 == position) {
                    button.setTextColor(ContextCompat.getColor(ProjectOrderActivity.this.context, R.color.common_orange));
                    button.setSelected(true);
                } else {
                    button.setTextColor(ContextCompat.getColor(ProjectOrderActivity.this.context, R.color.common_text_gray_dark));
                    button.setSelected(false);
                }
            }
        };
        gv_task_type.setAdapter(gridViewAdapter2);
        gv_task_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (selectPosition2 == position) {
                    selectPosition2 = -1;
                    category_id = null;
                } else {
                    selectPosition2 = position;
                    category_id = nucleusList.get(position).getId();
                }
                isElections = false;
                gridViewAdapter2.notifyDataSetChanged();
            }
        });
        return gridViewAdapter2;
    }

    // range_type 筛选
    private CommonAdapter<SelectHouseChildEntity> initOneGridViewAdapter3(final List<SelectHouseChildEntity>
                                                                                  repairList, GridView gv_task_type) {
        // Same single-choice toggle over repairList, driving selectPosition3 and range_type.
        final CommonAdapter<SelectHouseChildEntity> gridViewAdapter3 = new CommonAdapter<SelectHouseChildEntity>(context,
                repairList, R.layout.layout_select_button) {
            @Override
            public void convert(ViewHolder helper, int position, SelectHouseChildEntity item) {
                TextView button = helper.getView(R.id.btn_one_select);
                button.setText(item.getName());
                if (!isElections && selectPosition3 == position) {
                    button.setTextColor(ContextCompat.getColor(ProjectOrderActivity.this.context, R.color.common_orange));
                    button.setSelected(true);
                } else {
                    button.setTextColor(ContextCompat.getColor(ProjectOrderActivity.this.context, R.color.common_text_gray_dark));
                    button.setSelected(false);
                }
            }
        };
        gv_task_type.setAdapter(gridViewAdapter3);
        gv_task_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (selectPosition3 == position) {
                    selectPosition3 = -1;
                    range_type = null;
                } else {
                    selectPosition3 = position;
                    range_type = repairList.get(position).getId();
                }
                isElections = false;
                gridViewAdapter3.notifyDataSetChanged();
            }
        });
        return gridViewAdapter3;
    }

    // is_replace 筛选
    private CommonAdapter<SelectHouseChildEntity> initOneGridViewAdapter4(final List<SelectHouseChildEntity>
                                                                                  waymarkerList, GridView gv_task_type) {
        // Same single-choice toggle over waymarkerList, driving selectPosition4 and is_replace.
        final CommonAdapter<SelectHouseChildEntity> gridViewAdapter4 = new CommonAdapter<SelectHouseChildEntity>(context,
                waymarkerList, R.layout.layout_select_button) {
            @Override
            public void convert(ViewHolder helper, int position, SelectHouseChildEntity item) {
                TextView button = helper.getView(R.id.btn_one_select);
                button.setText(item.getName());
                if (!isElections && selectPosition4 == position) {
                    button.setTextColor(ContextCompat.getColor(ProjectOrderActivity.this.context, R.color.common_orange));
                    button.setSelected(true);
                } else {
                    button.setTextColor(ContextCompat.getColor(ProjectOrderActivity.this.context, R.color.common_text_gray_dark));
                    button.setSelected(false);
                }
            }
        };
        gv_task_type.setAdapter(gridViewAdapter4);
        gv_task_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (selectPosition4 == position) {
                    selectPosition4 = -1;
                    is_replace = null;
                } else {
                    selectPosition4 = position;
                    is_replace = waymarkerList.get(position).getId();
                }
                isElections = false;
                gridViewAdapter4.notifyDataSetChanged();
            }
        });
        return gridViewAdapter4;
    }

    /**
     * Work-status options, filled in onSuccess like the other lists and passed to
     * initOneGridViewAdapter5.
     */
    List<SelectHouseChildEntity> waorkstList = new ArrayList<>();

    // work_status 筛选
    private CommonAdapter<SelectHouseChildEntity> initOneGridViewAdapter5(final List<SelectHouseChildEntity>
                                                                                  waorkstList, GridView gv_task_type) {
        // Same single-choice toggle over waorkstList, driving selectPosition5 and work_status.
        final CommonAdapter<SelectHouseChildEntity> gridViewAdapter5 = new CommonAdapter<SelectHouseChildEntity>(context,
                waorkstList, R.layout.layout_select_button) {
            @Override
            public void convert(ViewHolder helper, int position, SelectHouseChildEntity item) {
                TextView button = helper.getView(R.id.btn_one_select);
                button.setText(item.getName());
                if (!isElections && selectPosition5 == position) {
                    button.setTextColor(ContextCompat.getColor(ProjectOrderActivity.this.context, R.color.common_orange));
                    button.setSelected(true);
                } else {
                    button.setTextColor(ContextCompat.getColor(ProjectOrderActivity.this.context, R.color.common_text_gray_dark));
                    button.setSelected(false);
                }
            }
        };
        gv_task_type.setAdapter(gridViewAdapter5);
        gv_task_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (selectPosition5 == position) {
                    selectPosition5 = -1;
                    work_status = null;
                } else {
                    selectPosition5 = position;
                    work_status = waorkstList.get(position).getId();
                }
                isElections = false;
                gridViewAdapter5.notifyDataSetChanged();
            }
        });
        return gridViewAdapter5;
    }

    /**
     * Used for page 2. It maps sort rows 0 to 3 to the codes "11", "12", "3" and "4", and leaves
     * sort unchanged for any other position.
     */
    private void initSortType(int position) {
        switch (position) {
            case 0:
                // 默认排序
                sort = "11";
                break;
            case 1:
                // 发布时间
                sort = "12";
                break;
            case 2:
                sort = "3";
                break;
            case 3:
                sort = "4";
                break;
            default:
                break;
        }
    }

    /**
     * Used for page 0, with the same row-to-code mapping as initSortType.
     */
    private void initSortType0(int position) {
        switch (position) {
            case 0:
                // 默认排序
                sort = "11";
                break;
            case 1:
                // 发布时间
                sort = "12";
                break;
            case 2:
                sort = "3";
                break;
            case 3:
                sort = "4";
                break;
            default:
                break;
        }
    }

    /**
     * Used for page 1, with the same row-to-code mapping as initSortType.
     */
    private void initSortType1(int position) {
        switch (position) {
            case 0:
                // 默认排序
                sort = "11";
                break;
            case 1:
                // 发布时间
                sort = "12";
                break;
            case 2:
                sort = "3";
                break;
            case 3:
                sort = "4";
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailure(ApiRequest apiRequest, String errorMsg) {

    }

    /**
     * Handles only tag 0, the option request from initData. On status 200 it clears all six lists
     * before refilling them, so a repeated response replaces the data instead of appending to it.
     * A null or empty section leaves its list empty. rang_type feeds the range_type grid and
     * task_tag feeds the is_replace grid. Other statuses show the server message as a toast, and
     * exceptions are only printed.
     */
    @Override
    public void onSuccess(ApiRequest apiRequest, String response) {
        switch (apiRequest.getTag()) {
            case 0:
                try {
                    // The TypeToken carries the full generic type, so the nested data can be
                    // parsed as SelectEntity; the cast itself is unchecked.
                    InfoResponseEntityBase<SelectEntity> selectEntityInfo = (InfoResponseEntityBase<SelectEntity>) JsonUtils.fromJson(response,
                            new TypeToken<InfoResponseEntityBase<SelectEntity>>() {
                            }.getType());
                    if (selectEntityInfo.getStatus() == 200) {
                        SelectEntity entity = selectEntityInfo.getData();
                        ScreenCategoryEntity screen_category = entity.getScreen_category();
                        outerList.clear();
                        nucleusList.clear();
                        repairList.clear();
                        waymarkerList.clear();
                        waorkstList.clear();
                        houseEntityList.clear();
                        // If screen_category is null, this line throws after the lists were
                        // cleared; the catch below prints it, and every list stays empty.
                        if (screen_category.getTask_from() != null && !screen_category.getTask_from().isEmpty()) {
                            outerList.addAll(screen_category.getTask_from());
                        }
                        if (screen_category.getCategory() != null && !screen_category.getCategory().isEmpty()) {
                            nucleusList.addAll(screen_category.getCategory());
                        }
                        if (screen_category.getRang_type() != null && !screen_category.getRang_type().isEmpty()) {
                            repairList.addAll(screen_category.getRang_type());
                        }
                        if (screen_category.getTask_tag() != null && !screen_category.getTask_tag().isEmpty()) {
                            waymarkerList.addAll(screen_category.getTask_tag());
                        }

                        if (screen_category.getWork_status() != null && !screen_category.getWork_status().isEmpty()) {
                            waorkstList.addAll(screen_category.getWork_status());
                        }

                        // Houses come from the entity itself, not from screen_category, and back
                        // the expandable house adapter.
                        if (entity.getHouse() != null && !entity.getHouse().isEmpty()) {


                            houseEntityList.addAll(entity.getHouse());
                        }

                    } else {
                        ToastUtils.showToast(ProjectOrderActivity.this, selectEntityInfo.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
        }
    }

    /**
     * Sent from finish so a listening screen can refresh; the isDbRefresh extra is always true.
     */
    private void broadcastReturnRefresh() {
        Intent intent = new Intent("com.return.refresh");
        intent.putExtra("isDbRefresh", true);
        sendBroadcast(intent);
    }

    /**
     * The three sort broadcasts set the action on the caller's intent and keep any extras it
     * already holds; pageType 0, 1 and 2 select the three actions in turn.
     */
    private void broadcastSortRefresh(Intent intent) {
        intent.setAction("com.sort.refresh");
        sendBroadcast(intent);
    }

    private void broadcastSortAlreadyRefresh(Intent intent) {
        intent.setAction("com.sort.already.refresh");
        sendBroadcast(intent);
    }

    private void broadcastPastDueRefresh(Intent intent) {
        intent.setAction("com.sort.past.due.refresh");
        sendBroadcast(intent);
    }

    /**
     * Common parameters from HttpUtils plus the session's eid, used by the option request in
     * initData.
     */
    private RequestParams createRequest() {
        RequestParams params = HttpUtils.buildCommonParams(this);
        params.put("eid", userSession.getEid());
        return params;
    }

    /**
     * Sends the return broadcast before the activity finishes, on every path that calls finish.
     */
    @Override
    public void finish() {
        broadcastReturnRefresh();
        super.finish();
    }

    /**
     * A back press first closes an open popup; the event is then passed to super in every case.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && build != null && build.isShowing()) {
            build.dismiss();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_project_order;
    }

    /**
     * Binds views and gets the support fragment manager, both of which initData relies on.
     */
    @Override
    public void initView() {
        ButterKnife.bind(this);
        fragmentManager = this.getSupportFragmentManager();


    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {

    }

    /**
     * The session flag is true only between onResume and onPause, while this screen is in the
     * foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        userSession.setMyTasksActivityFlag(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        userSession.setMyTasksActivityFlag(false);
    }
}
