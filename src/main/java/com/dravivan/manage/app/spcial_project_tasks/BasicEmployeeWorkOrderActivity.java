/*
 * Shows two tabbed work-order fragment pages, one for task type "12" and one for task type "13",
 * inside a FragmentFullView. On the first page only, it offers a popup for choosing a sort order
 * and a single filter category, and it passes those choices to whichever FilterListener is
 * registered. initData relies on initView having run first, because it uses the bound view and the
 * fragmentManager set there. The popup is built on its first toggle and then reused, and its
 * selection state lives in this activity's fields, so it survives dismissals. The scan and photo
 * buttons open other screens after permission checks, and finishing the screen broadcasts a
 * refresh request.
 */
package com.dravivan.manage.app.spcial_project_tasks;

import app.util.StringUtils;
import app.util.ToastUtils;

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

import com.dravivan.manage.permissions.PermissionUtils;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravivan.manage.R;
import com.dravivan.manage.app.main.entity.PermissionEntity;
import com.dravivan.manage.app.photograph.TakePhotoActivity;
import com.dravivan.manage.app.scan_code.ScanCodeActivity;
import com.dravivan.manage.app.spcial_project_tasks.fragments.AlreadyQualifiedFragment;
import com.dravivan.manage.app.spcial_project_tasks.fragments.NeedModificationFragment;
import com.dravivan.manage.baselibs.bases.BaseActivity;
import com.dravivan.manage.widget.base.FragmentFullView;

import app.util.DimensionUtils;

import adapter.CommonAdapter;
import adapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class BasicEmployeeWorkOrderActivity extends BaseActivity implements FragmentFullView.FragmentPageSelectListener, View.OnClickListener {
    private FragmentManager fragmentManager;
    /**
     * The order must match the titles array in initData, so that index 0 is the
     * needs-rectification page and index 1 is the qualified page.
     */
    private List<Fragment> fragments;
    /**
     * Stays null until the filter icon is first tapped; after that the same instance is shown and
     * dismissed repeatedly.
     */
    private PopupWindow popupWindow;
    private CommonAdapter<String> sortAdapter;
    /**
     * This is an index into the five sort labels, where 0 is the default order; it is passed
     * unchanged to onSortSelected.
     */
    private int sortSelected; // 本地缓存排序位置
    private boolean loaded = false;
    @Bind(R.id.mFragmenFullView)
    FragmentFullView mFragmenFullView;
    /**
     * The popup's sort and filter handlers call this listener directly, so it must be registered
     * before the user picks anything.
     */
    private FilterListener filterListener;
    /**
     * A value of -1 means no filter; 0 to 3 index the four categories in the grid.
     */
    private int confirmedFilter = -1; // 本地缓存筛选位置
    private int pendingFilter = -1;   // 本地临时缓存筛选的位置
    private boolean filterCleared; // 标识是否已清空筛选


    /**
     * Any receiver registered for this action gets a flag asking it to reload its data.
     */
    private void sendRefreshBroadcast() {
        Intent intent = new Intent("com.return.refresh");
        intent.putExtra("isDbRefresh", true);// 刷新数据标志
        sendBroadcast(intent);
    }

    //弹出筛选框，实现过滤
    private void toggleFilterPopup() {
        // The first call builds the popup and shows it; later calls flip it between shown and
        // dismissed.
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

    private void createFilterPopup() {
        final View rootView = getLayoutInflater().inflate(R.layout.layout_select_popupwindow2, null, false);
        // The popup is focusable and fills the screen, so it takes all touches and the back key
        // dismisses it.
        popupWindow = new PopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        final ViewGroup gvView = (ViewGroup) rootView.findViewById(R.id.rl_select_filtrate);
        TabLayout tabLayout = (TabLayout) rootView.findViewById(R.id.tab_select_title);
        tabLayout.addTab(tabLayout.newTab().setText("排序"));
        tabLayout.addTab(tabLayout.newTab().setText("筛选"));
        // With both the tab bar and the filter grid hidden, only the sort list is visible; the tab
        // listener below switches panes only when the bar is shown.
        gvView.setVisibility(View.GONE);
        tabLayout.setVisibility(View.GONE);
        ListView sortListView = (ListView) rootView.findViewById(R.id.lv_select_list);
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp2.setMargins(0, DimensionUtils.dipToPx(context, 45.0F), 0, 0);
        sortListView.setLayoutParams(lp2);
        // Each label's position is the code passed on: 0 is default, 1 and 2 sort by publish time
        // ascending and descending, and 3 and 4 sort by required completion time ascending and
        // descending.
        final List<String> postions = new ArrayList<>();
        postions.add("默认排序");
        postions.add("按照发布时间升序排序");
        postions.add("按照发布时间降序排序");
        postions.add("按照规定完成时间升序排序");
        postions.add("按照规定完成时间降序排序");
        sortAdapter = new CommonAdapter<String>(context, postions, R.layout.simple_expandable_list_item) {
            @Override
            public void convert(ViewHolder viewHolder, int pos, String item) {
                TextView tv = (TextView) viewHolder.getView(R.id.tv_select);
                tv.setText(item);
                // Only the row matching sortSelected is drawn in orange; every other row is drawn
                // in dark gray.
                if (sortSelected == pos) {
                    tv.setTextColor(ContextCompat.getColor(BasicEmployeeWorkOrderActivity.this.context, R.color.common_orange));
                } else {
                    tv.setTextColor(ContextCompat.getColor(BasicEmployeeWorkOrderActivity.this.context, R.color.common_text_gray_dark));
                }
            }
        };
        sortListView.setAdapter(sortAdapter);
        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // A sort choice takes effect at once, with no confirm step. For example, tapping
                // row 2 sets sortSelected to 2, redraws row 2 in orange, closes the popup and
                // reports 2.
                sortSelected = position;
                sortAdapter.notifyDataSetChanged();
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                filterListener.onSortSelected(sortSelected);
            }
        });
        // The grid positions 0 to 3 are the filter codes: abnormal report, project check, company
        // check and headquarters check.
        final List<String> data = new ArrayList<>();
        data.add("异常上报");
        data.add("项目核查");
        data.add("公司核查");
        data.add("总部核查");
        // The grid opens showing the last confirmed choice.
        pendingFilter = confirmedFilter;
        final GridView gridView = (GridView) rootView.findViewById(R.id.gv_task_type1);
        final CommonAdapter<String> adapter = new CommonAdapter<String>(context, data, R.layout.layout_one_button) {
            @Override
            public void convert(ViewHolder viewHolder, int i, String s) {
                final TextView textView = (TextView) viewHolder.getView(R.id.btn_one_select);
                textView.setText(s);
                // A cell is highlighted only when no clear is pending and it matches the staged
                // choice.
                if (!filterCleared && pendingFilter == i) {
                    textView.setTextColor(ContextCompat.getColor(BasicEmployeeWorkOrderActivity.this.context, R.color.common_orange));
                    textView.setSelected(true);
                } else {
                    textView.setTextColor(ContextCompat.getColor(BasicEmployeeWorkOrderActivity.this.context, R.color.common_text_gray_dark));
                    textView.setSelected(false);
                }
            }
        };
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Tapping a cell only stages the choice; nothing is reported until the confirm
                // button is pressed.
                pendingFilter = position;
                filterCleared = false;
                adapter.notifyDataSetChanged();
            }
        });
        final Button btnClear = (Button) rootView.findViewById(R.id.btn_clear);
        final Button btnSure = (Button) rootView.findViewById(R.id.btn_sure);
        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing resets both the staged and the confirmed choice and reports -1 right
                // away, but it leaves the popup open.
                filterCleared = true;
                pendingFilter = -1;
                confirmedFilter = -1;
                adapter.notifyDataSetChanged();
                filterListener.onFilterSelected(confirmedFilter);
            }
        });
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If a clear happened and no cell was tapped after it, -1 is committed. Otherwise
                // the staged choice is committed: with confirmed 1 and cell 3 tapped, pressing
                // confirm makes confirmed 3 and reports 3.
                if (filterCleared) {
                    confirmedFilter = -1;
                    pendingFilter = -1;
                } else {
                    confirmedFilter = pendingFilter;
                }
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                filterListener.onFilterSelected(confirmedFilter);
            }
        });
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switch (tab.getPosition()) {
                    case 0:
                        gvView.setVisibility(View.GONE);
                        sortListView.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        gvView.setVisibility(View.VISIBLE);
                        sortListView.setVisibility(View.GONE);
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
        // Touches that reach the root view, rather than being consumed by a child view, dismiss
        // the popup; returning false lets the event keep propagating.
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                return false;
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Dismissing without confirming throws the staged choice away. For example, with
                // confirmed 1 and cell 3 tapped, closing the popup resets pending to 1.
                filterCleared = false;
                pendingFilter = confirmedFilter;
            }
        });
    }

    @Override
    public void onPageSelected(int pos) {
        setCurrentPage(pos);
        // Only page 0 shows the filter icon, and a new click listener is attached each time it is
        // selected; on the other page the icon is hidden.
        if (pos == 0) {
            mFragmenFullView.setImageViewRight(R.drawable.icon_filtrate);
            mFragmenFullView.setImageViewRightIsvisible(true);
            mFragmenFullView.setImageViewRightListener(new ImageViewRightListener() {
                @Override
                public void onImageViewRightClick() {
                    toggleFilterPopup();
                }
            });
        } else {
            mFragmenFullView.setImageViewRightIsvisible(false);
        }
    }

    /**
     * Only one listener is kept, so a later call replaces the earlier one.
     */
    public void setFilterListener(FilterListener l) {
        this.filterListener = l;
    }

    //筛选回调接口
    public interface FilterListener {
        void onSortSelected(int pos);

        void onFilterSelected(int pos);
    }

    @Override
    public void initData() {
        // Each fragment gets its task type through its arguments, and the fragments are added in
        // the same order as the titles. The needs-rectification page is passed as the one
        // initially selected.
        fragments = new ArrayList<>();
        NeedModificationFragment needModificationFragment = new NeedModificationFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putString("tasktype", "12");
        needModificationFragment.setArguments(bundle2);
        fragments.add(needModificationFragment);
        AlreadyQualifiedFragment alreadyQualifiedFragment = new AlreadyQualifiedFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putString("tasktype", "13");
        alreadyQualifiedFragment.setArguments(bundle3);
        fragments.add(alreadyQualifiedFragment);
        String[] titles = {"需整改", "已合格"};
        mFragmenFullView.setItemsFromArray(fragmentManager, fragments, titles, "需整改", this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_work_order;
    }

    @Override
    public void initView() {
        // This binds the @Bind field and the @OnClick handler. The fragment manager must be
        // captured here because initData uses it.
        ButterKnife.bind(this);
        fragmentManager = getSupportFragmentManager();
    }


    @Override
    public void finish() {
        // 返回上级页面时发出刷新通知
        sendRefreshBroadcast();
        super.finish();
    }

    @OnClick({R.id.button_scan_code, R.id.button_take_photo})
    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        // Each button first checks its permission flag and shows a toast and stops if the flag is
        // missing.
        switch (view.getId()) {
            case R.id.button_scan_code:
                if (!PermissionEntity.getInstance().ishaveScanCode()) {
                    ToastUtils.showToast(context, R.string.function_no_dispark);
                    return;
                }
                intent.setClass(this, ScanCodeActivity.class);
                startActivity(intent);
                break;
            case R.id.button_take_photo:
                if (!PermissionEntity.getInstance().isHaveTakePicture()) {
                    ToastUtils.showToast(context, R.string.limit_insufficient);
                    return;
                }
                // For this one user type, a non-blank release message blocks taking photos and is
                // shown to the user.
                if ("0a8cb348".equals(userSession.getUserType())) {
                    if (!StringUtils.isBlank(PermissionEntity.getInstance().getReleaseMsg())) {
                        ToastUtils.showToast(context, PermissionEntity.getInstance().getReleaseMsg());
                        return;
                    }
                }
                // The photo screen starts only when the media-permission check passes; otherwise
                // nothing is started.
                if (PermissionUtils.checkMediaPermissions(context)) {
                    intent.setClass(this, TakePhotoActivity.class);
                    intent.putExtra("is_take_photo_first", true);
                    startActivity(intent);
                }
                break;
        }
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 不保存页面状态
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The flag is true only while this screen is in the foreground, because onResume sets it
        // and onPause clears it.
        userSession.setMyTasksActivityFlag(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        userSession.setMyTasksActivityFlag(true);
    }
}
