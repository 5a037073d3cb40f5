/*
 * Hosts a three-tab task list (to-do, done, overdue) inside a FragmentFullView and manages its
 * tools: a dialog that opens the task cache or toggles filter mode, a popup with sort options and
 * task-type and period filters, and bottom buttons for scan-code and take-photo. Sort and filter
 * results go to whatever TaskFilterListener was passed to setFilterListener. The popup keeps
 * confirmed filter values apart from pending ones, so taps that are not committed are rolled back
 * when it closes. Filter-mode changes are announced by a broadcast whose action depends on the
 * current tab. A REFRESH_ACTION broadcast or result code 88 refreshes all three fragments.
 */
package com.dravivan.manage.app.my_tasks;

import app.util.StringUtils;
import app.util.ToastUtils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import callback.ImageViewRightListener;

import app.util.AlertDialogBuilder;
import com.dravivan.manage.permissions.PermissionUtils;

import adapter.CommonAdapter;
import adapter.ViewHolder;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravivan.manage.R;
import com.dravivan.manage.app.main.entity.PermissionEntity;
import com.dravivan.manage.app.my_tasks.cache.MyTaskCacheActivity;
import com.dravivan.manage.app.my_tasks.fragment.HasdoTasksFragment;
import com.dravivan.manage.app.my_tasks.fragment.OverdueTasksFragment;
import com.dravivan.manage.app.my_tasks.fragment.TodoTasksFragment;
import com.dravivan.manage.app.photograph.TakePhotoActivity;
import com.dravivan.manage.app.scan_code.ScanCodeActivity;
import com.dravivan.manage.baselibs.bases.BaseActivity;
import com.dravivan.manage.widget.base.FragmentFullView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的任务Activity
 */
public class MyTasksActivity extends BaseActivity implements FragmentFullView.FragmentPageSelectListener, View.OnClickListener {
    @Bind(R.id.mFragmenFullView) FragmentFullView mFragmenFullView;//自定义Fragment布局
    @Bind(R.id.button_scan_code) RelativeLayout buttonScanCode;//扫一扫按钮
    @Bind(R.id.button_take_photo) RelativeLayout buttonTakePhoto;//拍照检查按钮
    /**
     * Bottom bar holding the scan and photo buttons; hidden while filter mode is on and shown
     * again when it ends.
     */
    @Bind(R.id.linearLayout_bottom) LinearLayout linearLayoutBottom;

    /**
     * Created and registered in initData, unregistered in onDestroy.
     */
    private RefreshReceiver refreshReceiver;
    private TodoTasksFragment todoFragment;//待办fragment
    /** 已办fragment */
    private HasdoTasksFragment hasdoFragment;

    /** 已过期fragment */
    private OverdueTasksFragment overdueFragment;

    /**
     * Index of the chosen row in the sort list, 0 being the first entry; the sort adapter
     * highlights the row whose position equals it, and it is kept across popup openings.
     */
    private int sortIndex = 0;
    /**
     * Built on the first toggleSortPopup call and reused afterwards, so the sort index and
     * confirmed filters persist between openings.
     */
    private PopupWindow popupWindow;
    private CommonAdapter<String> sortAdapter;//排序列表适配器
    /**
     * Receives sort and filter results from the popup; it must be set through setFilterListener
     * before any sort row, Clear or Done is used, since those call it directly.
     */
    private TaskFilterListener filterListener;

    /**
     * While true, both filter grids highlight nothing whatever the pending values are; any grid
     * tap or a dismiss sets it back to false.
     */
    private boolean filterCleared;// 是否清除筛选标记

    private AlertDialogBuilder cacheDialog;

    /**
     * Confirmed values are what the listener last received; pending values follow taps in the open
     * popup. -1 means no choice, otherwise the value is a position in the task-type or period
     * list.
     */
    private int confirmedTaskType = -1;//确认筛选条件--任务类型
    private int confirmedPeriod = -1;//确认筛选条件-- 时间段
    private int pendingTaskType = -1;//待定筛选条件--任务类型
    private int pendingPeriod = -1;//待定筛选条件-- 时间段

    /**
     * Switched by the tool dialog's second item and by the right image; while true the bottom bar
     * is hidden and the right image shows the close icon.
     */
    private boolean filterMode =false;//是否为筛选模式

    /**
     * Current tab as reported by onPageSelected, -1 before the first call; the constants below
     * match the fragment order in createFragments.
     */
    private int tabIndex = -1;
    private final int tabTodo=0;  //待办
    private final int tabHasdo=1; //已办
    private final int tabOverdue=2;//已过期

    /**
     * taskType and period arrive as -1 when cleared, otherwise as positions in the popup's lists.
     */
    public interface TaskFilterListener {
        /**
         * 回调方法，返回筛选类型和时间段
         *
         * @param taskType 任务类型
         * @param period   时间段
         */
        void onFilterChanged(int taskType, int period);

        /**
         * 排序下标
         * @param sortIndex 排序下标
         */
        void onSortChanged(int sortIndex);
    }

    /**
     * The action depends on tabIndex: one for the to-do tab and another for overdue. On the done
     * tab the intent carries no action.
     */
    private void sendFilterBroadcast(){
        Intent intent = new Intent();
        if(tabIndex==tabTodo){
            intent.setAction("com.cache.tools");
        }else if(tabIndex==tabOverdue){
            intent.setAction("com.cache.tools.pustdue");
        }
        sendBroadcast(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_tasks;
    }

    /**
     * Binds views, installs the three fragments with titles in tab order, and hooks the top tool
     * icon to a two-item dialog.
     */
    @Override
    public void initView() {
        ButterKnife.bind(this);//Sets up listeners for View
        //加载标记，true开启、false隐藏
        mFragmenFullView.setTopBtnTwoImageView(true);
        //默认第一个显示
        mFragmenFullView.setItemsFromArray(getSupportFragmentManager(),
                createFragments(), new String[]{"待办", "已办", "已过期"}, "待办", this);

        //设置点击事件
        mFragmenFullView.setTopBtnTwoImageViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               //choice cache tools and filter

               cacheDialog=new AlertDialogBuilder(context);
               cacheDialog.setItems(R.string.check_cache,R.string.change_cache_tools,
                               new DialogInterface.OnClickListener() {
                   @Override
                   public void onClick(DialogInterface dialog, int which) {
                       // The first item opens the cache screen, flagged for overdue data when the
                       // overdue tab is showing; the second toggles filter mode and then
                       // broadcasts.
                       if(which==AlertDialogBuilder.ITEM_FIRST){
                           Intent intent= new Intent(MyTasksActivity.this,MyTaskCacheActivity.class);
                           //判断页卡位置
                           if(tabIndex==tabOverdue){
                               intent.putExtra("is_pustdue",true);
                           }
                           startActivity(intent);
                       }else if(which==AlertDialogBuilder.ITEM_SECOND){
                           //判断页卡位置
                           if(filterMode) {
                               resetFilterMode();
                           }else{
                               enterFilterMode();
                           }
                           sendFilterBroadcast();
                       }
                   }
               });
                cacheDialog.create().show();
            }
        });
    }

    /**
     * Leaves filter mode. On the overdue tab the right image is hidden again, because that tab
     * only shows it as the close icon during filter mode.
     */
    public void resetFilterMode() {
        filterMode=false;
        mFragmenFullView.setTopBtnTwoImageView(true);
        mFragmenFullView.setImageViewRight(R.drawable.icon_filtrate);
        linearLayoutBottom.setVisibility(View.VISIBLE);
        //判断页卡位置
        if(tabIndex==tabOverdue) {
            mFragmenFullView.setImageViewRightIsvisible(false);
        }
    }

    /**
     * Mirror of resetFilterMode. On the overdue tab the right image is made visible so its close
     * icon can end filter mode; the tool icon and bottom bar are hidden.
     */
    public void enterFilterMode() {
        if(tabIndex==tabOverdue) {
            mFragmenFullView.setImageViewRightIsvisible(true);
        }
        mFragmenFullView.setTopBtnTwoImageView(false);
        mFragmenFullView.setImageViewRight(R.drawable.icon_close);
        linearLayoutBottom.setVisibility(View.GONE);
        filterMode=true;
    }

    @Override
    public void initData() {
        //待办与已办更新
        registerRefreshReceiver();
    }

    /**
     * Runs when the user switches tabs. At the first check tabIndex still holds the tab being
     * left, so any active filter mode is ended and broadcast with that tab's action before
     * tabIndex is updated. Then the right image and its click behaviour are set for the new tab.
     */
    @Override
    public void onPageSelected(int position) {
        if( ( tabIndex==tabTodo||tabIndex==tabOverdue ) &&filterMode){
            resetFilterMode();
            sendFilterBroadcast();
        }
        tabIndex=position;
        setCurrentPage(position);
//        两个页卡fragment右侧布局重新设置位置
//        待办页卡：显示更多筛选。待办和已过期页卡：显示顶部筛选。已办页卡：不显示。
        if(tabIndex==tabTodo||tabIndex==tabOverdue) {
            if(tabIndex==tabTodo) {
                mFragmenFullView.setImageViewRight(R.drawable.icon_filtrate);//右侧显示更多筛选图
                mFragmenFullView.setImageViewRightIsvisible(true);
            }else{
                mFragmenFullView.setImageViewRightIsvisible(false);
            }
            mFragmenFullView.setTopBtnTwoImageView(true);//显示本地存储标志
            // A new listener replaces the old one on each visit to the to-do or overdue tab. In
            // filter mode the right image ends it; otherwise it opens or closes the sort popup.
            mFragmenFullView.setImageViewRightListener(new ImageViewRightListener() {
                @Override
                public void onImageViewRightClick() {
                    if(filterMode) {
                        // Ends filter mode with the same view changes as resetFilterMode,
                        // broadcasting before the flag is cleared.
                        sendFilterBroadcast();
                        mFragmenFullView.setTopBtnTwoImageView(true);//显示工具图
                        mFragmenFullView.setImageViewRight(R.drawable.icon_filtrate);//筛选图
                        linearLayoutBottom.setVisibility(View.VISIBLE);
                        filterMode=false;
                        if(tabIndex==tabOverdue) {
                            mFragmenFullView.setImageViewRightIsvisible(false);
                        }
                    }else {
                        toggleSortPopup();
                    }
                }
            });
        }else{
            // Done tab: neither the right image nor the tool icon is shown.
            mFragmenFullView.setImageViewRightIsvisible(false);
            mFragmenFullView.setTopBtnTwoImageView(false);
        }
    }

    /**
     * 更新任务筛选条件
     */
    public void updateTaskFilter(int taskType,int period){
        mFragmenFullView.getFragmentTopViewMyTask().setBadge(taskType,period);
    }

    /**
     * 筛选条件更新回调使用
     */
    public void setFilterListener(TaskFilterListener listener){
        this.filterListener=listener;
    }

    /**
     * Builds the popup once. A Sort/Filter tab bar switches between a sort list and a filter panel
     * with task-type and period grids and Clear and Done buttons. Pending choices start from the
     * confirmed ones, grid taps change only pending values, Done commits them and notifies the
     * listener, and any dismissal resets pending from confirmed.
     */
    protected void initSortPopup() {
        View contentView = getLayoutInflater().inflate(R.layout.layout_select_popupwindow, null, false);
        //初始化 排序和筛选条件弹窗
        popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        //初始化 排序列表
        final ListView sortList = (ListView) contentView.findViewById(R.id.lv_select_list);
        //排序条件列表数据
        final List<String> sortArr = new ArrayList<>();
        // List order defines the index passed to onSortChanged: 0 is the default order and 6 is
        // sorting by task type.
        sortArr.add("默认排序");
        sortArr.add("按照发布时间升序排序");
        sortArr.add("按照发布时间降序排序");
        sortArr.add("按照频次高低排序");
        sortArr.add("按照完成时间升序排序");
        sortArr.add("按照完成时间降序排序");
        sortArr.add("按照任务类型排序(临时-日-月-周)");
        sortAdapter = new CommonAdapter<String>(context, sortArr, R.layout.simple_expandable_list_item) {
            @Override
            public void convert(ViewHolder helper, int position, String item) {
                TextView textView = (TextView) helper.getView(R.id.tv_select);
                textView.setText(item);
                if (sortIndex == position) {
                    textView.setTextColor(ContextCompat.getColor(context, R.color.common_orange));
                } else {
                    textView.setTextColor(ContextCompat.getColor(context, R.color.common_text_gray_dark));
                }
            }
        };
        sortList.setAdapter(sortAdapter);
        sortList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stores the row index, repaints to move the highlight, closes the popup and then
                // reports the index.
                sortIndex = position;
                sortAdapter.notifyDataSetChanged();
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                //回调,返回方法
                filterListener.onSortChanged(sortIndex);

            }
        });

        //筛选条件
        final ViewGroup filtrateLayout = (ViewGroup) contentView.findViewById(R.id.rl_select_filtrate);
        //标题TabLayout
        final TabLayout normal_tab = (TabLayout) contentView.findViewById(R.id.tab_select_title);
        normal_tab.addTab(normal_tab.newTab().setText("排序"));
        normal_tab.addTab(normal_tab.newTab().setText("筛选"));
        // The listener is added after the tabs, so it does not run for the first tab's automatic
        // selection; the starting visibility of list and panel comes from the layout.
        normal_tab.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position 0 shows the sort list, position 1 the filter panel.
                switch (tab.getPosition()) {
                    case 0:
                        filtrateLayout.setVisibility(View.GONE);
                        sortList.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        filtrateLayout.setVisibility(View.VISIBLE);
                        sortList.setVisibility(View.GONE);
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

        //任务类型列表数据
        final List<String> taskTypeData = new ArrayList<>();
        //时间段数据
        final List<String> periodData = new ArrayList<>();

        // Positions here are the stored task-type values, 0 for the first entry and 1 for the
        // second; the periods below run 0 to 2 in the same way.
        taskTypeData.add("日常任务");
        taskTypeData.add("临时任务");

        //时间段数据
        periodData.add("本日");
        periodData.add("本周");
        periodData.add("本月");

        //筛选条件
        GridView taskType1GV = (GridView) contentView.findViewById(R.id.gv_task_type1);
        TextView tabOne= (TextView) contentView.findViewById(R.id.tv_task_type1);
        // For these two user-type values the task-type grid and its label are hidden, and Done
        // reports task type 0 instead of the confirmed value.
        if(userSession.getUserType().equals("0a8cb348")||userSession.getUserType().equals("0ff6b12f")){
            taskType1GV.setVisibility(View.GONE);
            tabOne.setVisibility(View.GONE);
        }
        // Start from the confirmed filter so the grids open showing what is applied.
        pendingTaskType = confirmedTaskType;
        pendingPeriod = confirmedPeriod;
        // The second grid lists periods.
        GridView taskType2GV = (GridView) contentView.findViewById(R.id.gv_task_type2);
        final CommonAdapter<String> taskTypeAdapter = new CommonAdapter<String>(context, taskTypeData, R.layout.layout_one_button) {
            @Override
            public void convert(ViewHolder helper, int position, String item) {
                TextView button = (TextView) helper.getView(R.id.btn_one_select);
                button.setText(item);
                //当filterCleared=true;时，不显示
                if (!filterCleared&&pendingTaskType == position) {
                    button.setTextColor(ContextCompat.getColor(context, R.color.common_orange));
                    button.setSelected(true);
                } else {
                    button.setTextColor(ContextCompat.getColor(context, R.color.common_text_gray_dark));
                    button.setSelected(false);
                }
            }
        };
        taskType1GV.setAdapter(taskTypeAdapter);
        taskType1GV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the pending value changes; nothing is applied until Done.
                pendingTaskType = position;
                filterCleared = false;
                taskTypeAdapter.notifyDataSetChanged();
            }
        });

        final CommonAdapter<String> periodAdapter = new CommonAdapter<String>(context, periodData, R.layout.layout_one_button) {
            @Override
            public void convert(ViewHolder helper, int position, String item) {
                TextView button = (TextView) helper.getView(R.id.btn_one_select);
                button.setText(item);
                //当filterCleared=true;时，不显示
                if (!filterCleared&&pendingPeriod == position) {
                    button.setTextColor(ContextCompat.getColor(context, R.color.common_orange));
                    button.setSelected(true);
                } else {
                    button.setTextColor(ContextCompat.getColor(context, R.color.common_text_gray_dark));
                    button.setSelected(false);
                }
            }
        };
        taskType2GV.setAdapter(periodAdapter);
        taskType2GV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pendingPeriod = position;
                filterCleared = false;
                periodAdapter.notifyDataSetChanged();
            }
        });

        //按钮
        Button cleanBtn = (Button) contentView.findViewById(R.id.btn_clear);
        Button completeBtn = (Button) contentView.findViewById(R.id.btn_sure);
        //清除
        cleanBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmedTaskType = -1;
                confirmedPeriod = -1;
                pendingTaskType = -1;//清空数据
                pendingPeriod = -1;
                filterCleared = true;//清空数据
                taskTypeAdapter.notifyDataSetChanged();
                periodAdapter.notifyDataSetChanged();
                //回调
                filterListener.onFilterChanged(confirmedTaskType, confirmedPeriod);
            }
        });
        //完成
        completeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // filterCleared is still true only if nothing was tapped after Clear, so the -1
                // values stay. Otherwise the pending choice is committed; for example, tapping the
                // second period then Done gives confirmedPeriod 1.
                if (filterCleared) {
                    //清除筛选条件
                    confirmedTaskType = -1;
                    confirmedPeriod = -1;
                    pendingTaskType = -1;
                    pendingPeriod = -1;
                } else {
                    confirmedTaskType = pendingTaskType;
                    confirmedPeriod = pendingPeriod;
                }
                // dismiss runs the dismiss listener first, copying confirmed into pending, before
                // the filter listener is called.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }if(userSession.getUserType().equals("0a8cb348")||userSession.getUserType().equals("0ff6b12f")){
                    //回调, 任务类型固定为0
                    filterListener.onFilterChanged(0,confirmedPeriod);
                }else{
                    //回调,返回任务类型，时间段
                    filterListener.onFilterChanged(confirmedTaskType, confirmedPeriod);
                }
            }
        });

        // A touch that reaches the root view itself, outside the list and the panel's controls,
        // closes the popup; returning false leaves the event unconsumed.
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                return false;
            }
        });
        //销毁的时候
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                filterCleared = false;
                pendingTaskType = confirmedTaskType;
                pendingPeriod = confirmedPeriod;
            }
        });
    }

    /**
     * 设置排序
     */
    private void toggleSortPopup() {
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            } else {
                popupWindow.showAtLocation(mFragmenFullView, Gravity.TOP, 0, 0);
            }
        } else {
            initSortPopup();
            popupWindow.showAtLocation(mFragmenFullView, Gravity.TOP, 0, 0);
        }
    }

    /**
     * 创建Fragment集合
     */
    private ArrayList<Fragment> createFragments() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(todoFragment = new TodoTasksFragment());
        fragments.add(hasdoFragment = new HasdoTasksFragment());
        fragments.add(overdueFragment= new OverdueTasksFragment());
        return fragments;
    }

    /**
     * 结果回调，结果码为88时刷新各页卡
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, so a result of 88 from any request refreshes all three
        // tabs.
        switch (resultCode) {
            case 88:
                todoFragment.refresh();
                hasdoFragment.refresh();
                overdueFragment.refresh();
                break;
        }
    }

    /**
     * Handles both bottom buttons. Scan code needs the scan permission flag. Take photo needs the
     * picture flag; for one user type a non-blank release message is shown instead of opening the
     * camera screen, and checkMediaPermissions must pass before TakePhotoActivity starts.
     */
    @Override
    @OnClick({R.id.button_scan_code, R.id.button_take_photo})
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.button_scan_code:
                if (!PermissionEntity.getInstance().ishaveScanCode()) { //无扫码权限，则禁用模块
                    ToastUtils.showToast(context, R.string.function_no_dispark);
                } else {
                    intent.setClass(this, ScanCodeActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.button_take_photo:
                if (!PermissionEntity.getInstance().isHaveTakePicture()) {//当前账户无拍照检查权限
                    ToastUtils.showToast(context, R.string.limit_insufficient);
                } else if ("0a8cb348".equals(userSession.getUserType()) && !StringUtils.isBlank(PermissionEntity.getInstance().getReleaseMsg())) {
                    ToastUtils.showToast(context, PermissionEntity.getInstance().getReleaseMsg());
                } else if (PermissionUtils.checkMediaPermissions(context)) {//有权限
                    intent.setClass(this, TakePhotoActivity.class);
                    intent.putExtra("is_take_photo_first",true);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Reloads all three tabs on any REFRESH_ACTION broadcast. It is registered in initData.
     */
    class RefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            todoFragment.refresh();
            hasdoFragment.refresh();
            overdueFragment.refresh();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver must have been registered in initData, because unregisterReceiver throws
        // for a receiver it does not know.
        unregisterReceiver(refreshReceiver);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Records whether this screen is in the foreground, in the shared userSession.
        userSession.setMyTasksActivityShown(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set true here and false in onPause, so the flag follows the resumed state.
        userSession.setMyTasksActivityShown(true);
    }

    /**
     * 注册广播
     */
    private void registerRefreshReceiver() {
        // Listens only for REFRESH_ACTION; called from initData.
        refreshReceiver = new RefreshReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("REFRESH_ACTION");
        registerReceiver(refreshReceiver, intentFilter);
    }

}
