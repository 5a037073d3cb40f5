/*
 * Builds up to three complaint approval tabs in a fixed order: started (已发起), awaiting approval
 * (待审批) and approved (已审批). Each tab is added only if PermissionEntity grants its permission, and
 * the tabs are shown in a FragmentFullView with the first title selected. Every call to finish
 * broadcasts "com.return.refresh" with isDbRefresh set to true first. The user session's
 * task-activity flag is true only between onResume and onPause. A back press closes a showing
 * popup and still passes on to the default key handling.
 */
package com.dravivan.manage.app.work_order.complaint_order_audit;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.widget.PopupWindow;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dravivan.manage.R;
import com.dravivan.manage.app.main.entity.PermissionEntity;
import com.dravivan.manage.app.work_order.complaint_order_audit.fragments.ComplaintOrderIngFragment;
import com.dravivan.manage.app.work_order.complaint_order_audit.fragments.ComplaintOrderOverFragment;
import com.dravivan.manage.app.work_order.complaint_order_audit.fragments.ComplaintOrderStartFragment;
import com.dravivan.manage.baselibs.bases.BaseActivity;
import com.dravivan.manage.widget.base.FragmentFullView;

import java.util.ArrayList;
import java.util.List;

/**
 * 投诉工单审批
 */
public class ComplaintOrderAuditActivity extends BaseActivity implements FragmentFullView.FragmentPageSelectListener {

    private int startedTab = -1;
    private int awaitTab = -1;
    private int finishedTab = -1;

    @Bind(R.id.mFragmenFullView)
    FragmentFullView mFragmenFullView;

    private FragmentManager fragmentManager; // 定义Fragment管理器
    private List<Fragment> fragments; // 装载Fragment的集合

    private PopupWindow popupWindow;

    private int selectedTab = -1;

    private int sponsorTabIndex = -1;
    private int examineTabIndex = -1;
    private int doneTabIndex = -1;
    private int initialTabIndex = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_project_order;
    }

    @Override
    public void initView() {
        // The fields are bound here, before initData uses mFragmenFullView.
        butterknife.ButterKnife.bind(this);
        fragmentManager = getSupportFragmentManager();
    }

    private void notifyReturnRefresh() {
        Intent intent = new Intent("com.return.refresh");
        // Receivers of "com.return.refresh" get isDbRefresh set to true with every broadcast.
        intent.putExtra("isDbRefresh", true);
        sendBroadcast(intent);
    }

    /**
     * 标签页的改变情况回调
     */
    @Override
    public void onPageSelected(int position) {
        // The selected tab index is forwarded to setCurrentPage.
        setCurrentPage(position);
    }

    @Override
    public void finish() {
        // The broadcast is sent before super.finish, so every close that goes through finish
        // triggers the refresh.
        notifyReturnRefresh();
        super.finish();
    }

    /**
     * 初始化标签页
     */
    @Override
    public void initData() {

        List<String> listString = new ArrayList<String>(); // 装载标题的集合
        fragments = new ArrayList<Fragment>();
        String titlte;

        // Tab positions depend on which permissions are held. For example, without the sponsor
        // permission, "待审批" becomes index 0.
        if (PermissionEntity.getInstance().isWorkOrderSponsor()) {
            titlte = "已发起";
            listString.add(titlte);
            ComplaintOrderStartFragment startedFragment = new ComplaintOrderStartFragment();
            fragments.add(startedFragment);
        }

        if (PermissionEntity.getInstance().isWorkOrderAwaitExamine()) {
            titlte = "待审批";
            listString.add(titlte);
            ComplaintOrderIngFragment startedFragment = new ComplaintOrderIngFragment();
            fragments.add(startedFragment);
        }

        if (PermissionEntity.getInstance().isWorkOrderExamine()) {
            titlte = "已审批";
            listString.add(titlte);
            ComplaintOrderOverFragment startedFragment = new ComplaintOrderOverFragment();
            fragments.add(startedFragment);
        }

        // The first added title is selected initially. With none of the three permissions the list
        // is empty and get(0) throws IndexOutOfBoundsException.
        mFragmenFullView.setItemsFromList(fragmentManager, fragments, listString, listString.get(0), this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The popup is dismissed, but the event still reaches super, so the default back handling
        // also runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Cleared when the activity leaves the foreground, matching the set in onResume.
        userSession.setMyTasksActivityFlag(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set to true each time the activity returns to the foreground.
        userSession.setMyTasksActivityFlag(true);
    }
}
