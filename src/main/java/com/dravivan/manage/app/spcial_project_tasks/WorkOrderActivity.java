/*
 * Hosts the special project work-order screen: initData builds a pager of up to three tab
 * fragments chosen by user permissions, and onPageSelected maps each selected page to a tab
 * identity. That identity drives the title bar's right image, the cache dialog and the cache-tools
 * broadcast. A lazily built full-screen popup offers sort and filter choices, keeps a committed
 * filter index apart from a pending one, and reports choices through the OnSortFilterListener
 * given to setListener. Filter mode, toggled from the cache dialog or the right image, hides the
 * bottom bar and swaps the right icon. Bottom buttons open scan-code or photo screens after
 * permission checks, and finish always sends a refresh broadcast.
 */
package com.dravivan.manage.app.spcial_project_tasks;

import app.util.StringUtils;
import app.util.ToastUtils;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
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
import com.dravivan.manage.app.photograph.TakePhotoActivity;
import com.dravivan.manage.app.scan_code.ScanCodeActivity;
import com.dravivan.manage.app.spcial_project_tasks.cache.SpicialProjectCacheActivity;
import com.dravivan.manage.app.spcial_project_tasks.fragments.AlreadySendFragment;
import com.dravivan.manage.app.spcial_project_tasks.fragments.AwaitAllocationFragment;
import com.dravivan.manage.app.spcial_project_tasks.fragments.PastDueFragment;
import com.dravivan.manage.baselibs.bases.BaseActivity;
import com.dravivan.manage.widget.base.FragmentFullView;

import java.util.ArrayList;
import java.util.List;

public class WorkOrderActivity extends BaseActivity implements FragmentFullView.FragmentPageSelectListener, View.OnClickListener {

    @Bind(R.id.mFragmenFullView)
    FragmentFullView mFragmenFullView;

    @Bind(R.id.linearLayout_bottom)
    LinearLayout linearLayoutBottom;

    /**
     * Handed to the pager in initData; it is set in initView, so initView must run first.
     */
    private FragmentManager fragmentManager;
    /**
     * Pages in pager order; each index matches the title list built alongside it, and
     * onPageSelected reads it by position.
     */
    private List<Fragment> fragments;

    //筛选 popupwindow
    private PopupWindow popupWindow;
    /**
     * Receiver of popup choices; the popup handlers call it directly, so setListener must be
     * called before the user picks anything.
     */
    private OnSortFilterListener listener;
    /**
     * True after Clear until another grid item is tapped or the popup closes; while true the grid
     * highlights nothing.
     */
    private boolean filterCleared;
    /**
     * Kept as a field so the row click can refresh the highlight after changing sortIndex.
     */
    private CommonAdapter<String> sortAdapter;
    private boolean sortPending = false;
    /**
     * Committed filter position, -1 for none; only Confirm and Clear change it.
     */
    private int filterIndex = -1;
    /**
     * Grid choice shown in the popup but not yet confirmed; it is reset to filterIndex whenever
     * the popup closes.
     */
    private int pendingFilterIndex = -1;
    /**
     * Starts at 0, so the first entry, the default sort, is highlighted before any choice is made.
     */
    private int sortIndex;
    /**
     * True while cache-tools mode is on; enterFilterMode and exitFilterMode keep it in step with
     * the bottom bar and the right icon.
     */
    private boolean filterMode = false;
    /**
     * Tab identity of the current pager page, one of the constants below. It is -1 until the
     * first onPageSelected, so neither cache broadcast action applies before then.
     */
    private int tabType = -1;
    /**
     * These constants are tab identities, not page positions. onPageSelected maps the fragment on
     * the selected page to one of them, so tabs left out by initData do not shift them.
     */
    private final int tabAwaitAllocation = 0;
    private final int tabAlreadySent = 1;
    private final int tabPastDue = 2;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Sort positions run 0 to 4 in the order of the sort list; filter positions run 0 to 3, or -1
     * once cleared.
     */
    public interface OnSortFilterListener {
        void onSortSelected(int index);

        void onFilterSelected(int index);
    }

    /**
     * Rebuilt on each tap of the second top image.
     */
    private AlertDialogBuilder cacheDialog;

    /**
     * 发送缓存工具广播
     */
    private void sendCacheToolsBroadcast() {
        Intent intent = new Intent();
        // Only the await-allocation and past-due tabs set an action; any other tabType sends the
        // intent with no action.
        if (tabType == tabAwaitAllocation) {
            intent.setAction("com.cache.tools");
        } else if (tabType == tabPastDue) {
            intent.setAction("com.cache.tools.pustdue");
        }
        sendBroadcast(intent);
    }

    /**
     * 发送刷新广播
     */
    private void sendRefreshBroadcast() {
        Intent intent = new Intent("com.return.refresh");
        // The extra flags that the refresh should come from the database.
        intent.putExtra("isDbRefresh", true);
        sendBroadcast(intent);
    }

    /**
     * 显示或隐藏筛选PopupWindow
     */
    private void toggleFilterPopup() {
        // The popup is built once and then reused, so its sort and filter state persists between
        // openings.
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            } else {
                popupWindow.showAtLocation(mFragmenFullView, Gravity.TOP, 0, 0);
            }
        } else {
            createFilterPopup();
            popupWindow.showAtLocation(mFragmenFullView, Gravity.TOP, 0, 0);
        }
    }

    /**
     * 筛选PopupWindow
     */
    private void createFilterPopup() {
        View layout = getLayoutInflater().inflate(R.layout.layout_select_popupwindow2, null, false);
        // Full screen and focusable, so it takes input until it is dismissed.
        popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        ViewGroup layoutFiltrate = ((ViewGroup) layout.findViewById(R.id.rl_select_filtrate));
        ((TabLayout) layout.findViewById(R.id.tab_select_title)).addTab(((TabLayout) layout.findViewById(R.id.tab_select_title)).newTab().setText("排序"));
        ((TabLayout) layout.findViewById(R.id.tab_select_title)).addTab(((TabLayout) layout.findViewById(R.id.tab_select_title)).newTab().setText("筛选"));
        //排序
        final ListView listView = (ListView) layout.findViewById(R.id.lv_select_list);
        List<String> sortList = new ArrayList<>();
        sortList.add("默认排序");
        sortList.add("按照发布时间升序排序");
        sortList.add("按照发布时间降序排序");
        sortList.add("按照规定完成时间升序排序");
        sortList.add("按照规定完成时间降序排序");
        // Each row turns orange when its position equals sortIndex and grey otherwise;
        // notifyDataSetChanged reruns this to move the highlight.
        sortAdapter = new CommonAdapter<String>(context, sortList, R.layout.simple_expandable_list_item) {
            @Override
            public void convert(ViewHolder holder, int position, String s) {
                TextView textView = (TextView) holder.getView(R.id.tv_select);
                textView.setText(s);
                if (sortIndex == position) {
                    textView.setTextColor(ContextCompat.getColor(WorkOrderActivity.this.context, R.color.common_orange));
                } else {
                    textView.setTextColor(ContextCompat.getColor(WorkOrderActivity.this.context, R.color.common_text_gray_dark));
                }
            }
        };
        listView.setAdapter(sortAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A sort choice applies at once: the popup closes and the listener is told, while
                // a filter choice waits for Confirm.
                sortIndex = position;
                sortAdapter.notifyDataSetChanged();
                if (null != popupWindow && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                listener.onSortSelected(sortIndex);
            }
        });
        List<String> filterList = new ArrayList<>();
        filterList.add("异常上报");
        filterList.add("项目核查");
        filterList.add("公司核查");
        filterList.add("总部核查");
        // Start the grid from the committed filter so a newly built popup shows the current
        // choice.
        pendingFilterIndex = filterIndex;
        //筛选
        final GridView gridView = (GridView) layout.findViewById(R.id.gv_task_type1);
        final CommonAdapter<String> filterAdapter = new CommonAdapter<String>(context, filterList, R.layout.layout_one_button) {
            @Override
            public void convert(ViewHolder holder, int position, String s) {
                TextView textView = (TextView) holder.getView(R.id.btn_one_select);
                textView.setText(s);
                if (!filterCleared && pendingFilterIndex == position) {
                    textView.setTextColor(ContextCompat.getColor(WorkOrderActivity.this.context, R.color.common_orange));
                    textView.setSelected(true);
                } else {
                    textView.setTextColor(ContextCompat.getColor(WorkOrderActivity.this.context, R.color.common_text_gray_dark));
                    textView.setSelected(false);
                }
            }
        };
        gridView.setAdapter(filterAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap only marks a pending choice; nothing is reported until Confirm.
                pendingFilterIndex = position;
                filterCleared = false;
                filterAdapter.notifyDataSetChanged();
            }
        });
        Button btnClear = (Button) layout.findViewById(R.id.btn_clear);
        Button btnSure = (Button) layout.findViewById(R.id.btn_sure);
        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clear commits at once: filterIndex becomes -1 and the listener hears it, but the
                // popup stays open.
                filterCleared = true;
                pendingFilterIndex = -1;
                filterIndex = -1;
                filterAdapter.notifyDataSetChanged();
                listener.onFilterSelected(filterIndex);
            }
        });
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: committed 1, the user taps 3, then Confirm gives filterIndex 3; if
                // Clear was tapped last, both indexes become -1 instead.
                if (filterCleared) {
                    filterIndex = -1;
                    pendingFilterIndex = -1;
                } else {
                    filterIndex = pendingFilterIndex;
                }
                // filterIndex is set before dismissing, so onDismiss copies the new value into
                // pendingFilterIndex rather than the old one.
                if (null != popupWindow && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                listener.onFilterSelected(filterIndex);
            }
        });
        ((TabLayout) layout.findViewById(R.id.tab_select_title)).setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The listener is attached after both tabs are added, so it does not run for the
                // first tab's automatic selection and the starting visibility comes from the
                // inflated layout; position 0 is the sort tab and 1 the filter tab.
                switch (tab.getPosition()) {
                    case 0:
                        layoutFiltrate.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        layoutFiltrate.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                        break;
                    default:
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
        //点击外面隐藏筛选框
        layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only touches that no child consumes reach the root, which are taps outside the
                // panels; returning false leaves the event unconsumed.
                if (null != popupWindow && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                return false;
            }
        });
        //关闭时撤销未确认的筛选
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Any close, including one after a sort pick or an outside tap, drops an
                // unconfirmed grid tap: committed 1, tapped 3, closed, and pending returns to 1.
                filterCleared = false;
                pendingFilterIndex = filterIndex;
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_work_order;
    }

    @Override
    public void initView() {
        // Binding must come before initData, which uses mFragmenFullView.
        ButterKnife.bind(this);
        fragmentManager = getSupportFragmentManager();
    }

    @Override
    public void initData() {
        List<String> incidentHandlerItems = new ArrayList<>();
        //fragment
        fragments = new ArrayList<>();
        // Each permission adds a title and its fragment together, keeping both lists in the same
        // order; with only the first and third granted, past-due sits at position 1.
        if (PermissionEntity.getInstance().isAwaitSendOrder()) {
            incidentHandlerItems.add("待分配");
            AwaitAllocationFragment awaitAllocationFragment = new AwaitAllocationFragment();
            fragments.add(awaitAllocationFragment);
        }
        if (PermissionEntity.getInstance().isAlreadySendOrder()) {
            incidentHandlerItems.add("已分配");
            AlreadySendFragment alreadySendFragment = new AlreadySendFragment();
            fragments.add(alreadySendFragment);
        }
        if (PermissionEntity.getInstance().isPastDueSendOrder()) {
            incidentHandlerItems.add("已过期");
            PastDueFragment pastDueFragment = new PastDueFragment();
            fragments.add(pastDueFragment);
        }
        mFragmenFullView.setTopBtnTwoImageView(true);
        // Passing this registers onPageSelected as the page callback.
        mFragmenFullView.setItemsFromList(fragmentManager, fragments, incidentHandlerItems, "待分配", this);
        mFragmenFullView.setTopBtnTwoImageViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cacheDialog = new AlertDialogBuilder(context);
                cacheDialog.setItems(R.string.check_cache, R.string.change_cache_tools, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int btnTag) {
                        // The first item opens the cache screen, flagged for past-due when that
                        // tab is current; the second toggles filter mode and then broadcasts for
                        // the current tab.
                        if (btnTag == AlertDialogBuilder.ITEM_FIRST) {
                            Intent intent = new Intent(WorkOrderActivity.this, SpicialProjectCacheActivity.class);
                            if (tabType == tabPastDue) {//已过期
                                intent.putExtra("is_pustdue", true);
                            }
                            startActivity(intent);
                        } else if (btnTag == AlertDialogBuilder.ITEM_SECOND) {
                            if (filterMode) {
                                exitFilterMode();
                            } else {
                                enterFilterMode();
                            }
                            sendCacheToolsBroadcast();
                        }
                    }
                });
                cacheDialog.create().show();
            }
        });
    }

    public void exitFilterMode() {
        // Reverses enterFilterMode; the literal 2 equals tabPastDue, whose right image is hidden
        // again outside filter mode.
        filterMode = false;
        mFragmenFullView.setTopBtnTwoImageView(true);
        mFragmenFullView.setImageViewRight(R.drawable.icon_filtrate);
        linearLayoutBottom.setVisibility(View.VISIBLE);
        if (tabType == 2) {//已过期
            mFragmenFullView.setImageViewRightIsvisible(false);
        }
    }

    public void enterFilterMode() {
        // On past-due the right image is normally hidden; here it is shown with the close icon as
        // the way out of filter mode.
        if (tabType == 2) {//已过期
            mFragmenFullView.setImageViewRightIsvisible(true);
        }
        mFragmenFullView.setTopBtnTwoImageView(false);
        mFragmenFullView.setImageViewRight(R.drawable.icon_close);
        linearLayoutBottom.setVisibility(View.GONE);
        filterMode = true;
    }

    @Override
    public void onPageSelected(int position) {
        // tabType still holds the previous tab at this point, so an active filter mode is left and
        // its broadcast uses the old tab's action before the new tab is mapped.
        if (tabType == tabAwaitAllocation || tabType == tabPastDue) {
            if (filterMode) {
                exitFilterMode();
                sendCacheToolsBroadcast();
            }
        }
        tabType = fragments.get(position) instanceof AwaitAllocationFragment ? tabAwaitAllocation
                : fragments.get(position) instanceof PastDueFragment ? tabPastDue : tabAlreadySent;
        setCurrentPage(position);
        if (tabType == tabAwaitAllocation || tabType == tabPastDue) {
            if (tabType == tabAwaitAllocation) {//待分配
                mFragmenFullView.setImageViewRight(R.drawable.icon_filtrate);
                mFragmenFullView.setImageViewRightIsvisible(true);
            } else {//已过期
                mFragmenFullView.setImageViewRightIsvisible(false);
            }
            mFragmenFullView.setTopBtnTwoImageView(true);
            // The listener is replaced on every await or past-due selection; in filter mode a tap
            // leaves it and broadcasts, otherwise it opens or closes the sort and filter popup.
            mFragmenFullView.setImageViewRightListener(new ImageViewRightListener() {
                @Override
                public void onImageViewRightClick() {
                    if (filterMode) {
                        //发出广播
                        sendCacheToolsBroadcast();
                        mFragmenFullView.setTopBtnTwoImageView(true);
                        mFragmenFullView.setImageViewRight(R.drawable.icon_filtrate);
                        linearLayoutBottom.setVisibility(View.VISIBLE);
                        filterMode = false;
                    } else {
                        toggleFilterPopup();
                    }
                }
            });
        } else {
            // The already-sent tab hides both the right image and the second top image.
            mFragmenFullView.setImageViewRightIsvisible(false);
            mFragmenFullView.setTopBtnTwoImageView(false);
        }
    }

    @Override
    public void finish() {
        // The refresh broadcast goes out before super.finish, on every finish call.
        sendRefreshBroadcast();
        super.finish();
    }

    public void setListener(OnSortFilterListener listener) {
        this.listener = listener;
    }

    @Override
    @OnClick({R.id.button_scan_code, R.id.button_take_photo})
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.button_scan_code:
                // Each bottom button checks its permission first and only shows a toast when it is
                // missing.
                if (!PermissionEntity.getInstance().ishaveScanCode()) {
                    ToastUtils.showToast(context, R.string.function_no_dispark);
                } else {
                    intent.setClass(this, ScanCodeActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.button_take_photo:
                if (!PermissionEntity.getInstance().isHaveTakePicture()) {
                    ToastUtils.showToast(context, R.string.limit_insufficient);
                } else if ("0a8cb348".equals(userSession.getUserType()) && !StringUtils.isBlank(PermissionEntity.getInstance().getReleaseMsg())) {
                    ToastUtils.showToast(context, PermissionEntity.getInstance().getReleaseMsg());
                } else {
                    // If the media permissions are not yet granted, nothing is started here.
                    if (PermissionUtils.checkMediaPermissions(context)) {
                        intent.setClass(this, TakePhotoActivity.class);
                        intent.putExtra("is_take_photo_first", true);
                        startActivity(intent);
                    }
                }
                break;
        }
    }

    /**
    * 设置前后台的标记
    */
    @Override
    protected void onPause() {
        super.onPause();
        // The session flag is true only between onResume and onPause, that is while this screen is
        // in the foreground.
        userSession.setMyTasksActivityFlag(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        userSession.setMyTasksActivityFlag(true);
    }

    public void setTaskBadge(String tabType, int badge) {
        // The tabType parameter is a tab title string passed to setBadgeByTitle, unrelated to the
        // int field of the same name.
        mFragmenFullView.getFragmentTopViewMyTask().setBadgeByTitle(tabType, badge);
    }
}
