/*
 * Hosts the work order screen: three tab fragments are placed in a FragmentFullView, and two
 * buttons open the scan and photo screens. initViews binds the views and takes the support
 * FragmentManager, which initFragments then hands to the view together with the fragment list and
 * tab titles. Page changes come back through onPageSelected and are passed on to setCurrentPage.
 * Finishing sends a refresh broadcast, and pause and resume switch the ForegroundState flag.
 */
package com.dravivan.manage.app.send_work_order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravivan.manage.R;
import com.dravivan.manage.app.photograph.TakePhotoActivity;
import com.dravivan.manage.app.scan_code.ScanCodeActivity;
import com.dravivan.manage.app.send_work_order.fragments.AlreadySendFragment;
import com.dravivan.manage.app.send_work_order.fragments.AwaitAllocationFragment;
import com.dravivan.manage.app.send_work_order.fragments.PastDueFragment;
import com.dravivan.manage.baselibs.bases.BaseActivity;
import com.dravivan.manage.widget.base.FragmentFullView;

import java.util.ArrayList;
import java.util.List;

import app.util.ToastUtils;

/**
 * 工单
 */
@SuppressWarnings({"unused"})
public class WorkOrderActivity extends BaseActivity implements FragmentFullView.OnPageSelectedListener {

    // Package-private because the generated binder assigns it directly; it stays null until
    // ButterKnife.bind runs in initViews.
    @Bind(R.id.mFragmenFullView)
    FragmentFullView mFragmenFullView;

    private List<Fragment> fragments;
    private FragmentManager fragmentManager;
    // Only the constructor assigns this, to false; while it is false the scan button shows a toast
    // instead of opening ScanCodeActivity.
    private boolean scanEnabled;

    // Broadcasts action com.return.refresh with the extra isDbRefresh set to true; finish calls it
    // before super.finish, so each finish through this class sends it once.
    private void sendRefreshBroadcast() {
        Intent intent = new Intent("com.return.refresh");
        intent.putExtra("isDbRefresh", true);
        sendBroadcast(intent);
    }

    public WorkOrderActivity() {
        scanEnabled = false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_work_order;
    }

    @Override
    public void onPageSelected(int i) {
        setCurrentPage(i);
    }

    @Override
    public void initViews() {
        ButterKnife.bind(this);
        fragmentManager = getSupportFragmentManager();
    }

    @Override
    public void initFragments() {
        fragments = new ArrayList<>();

        AwaitAllocationFragment awaitAllocationFragment = new AwaitAllocationFragment();
        fragments.add(awaitAllocationFragment);

        AlreadySendFragment alreadySendFragment = new AlreadySendFragment();
        fragments.add(alreadySendFragment);

        PastDueFragment pastDueFragment = new PastDueFragment();
        fragments.add(pastDueFragment);

        // Dereferences mFragmenFullView and fragmentManager, so initViews must have run first; the
        // title array follows the add order above, with index 0 the first fragment added and index
        // 2 the last.
        mFragmenFullView.a(fragmentManager, fragments, new String[]{"待分派", "已分派", "已过期"}, "待分派", this);
    }

    @Override
    public void finish() {
        // An activity that the system destroys without calling finish does not send this
        // broadcast.
        sendRefreshBroadcast();
        super.finish();
    }

    @OnClick({R.id.button_scan_code, R.id.button_take_photo})
    @Override
    public void onClick(View v) {
        // One Intent serves both buttons; the default branch leaves it unused and starts nothing.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.button_scan_code:
                // 扫码功能未开放时只提示
                if (!scanEnabled) {
                    ToastUtils.show(context, R.string.function_no_dispark);
                    return;
                }
                intent.setClass(this, ScanCodeActivity.class);
                startActivity(intent);
                break;
            case R.id.button_take_photo:
                intent.setClass(this, TakePhotoActivity.class);
                intent.putExtra("is_take_photo_first", true);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    // Does not call super, so this activity puts nothing into outState, fragment state included.
    @Override
    protected void onSaveInstanceState(final Bundle outState) {
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with onResume, which sets the flag to true; here it goes back to false, so the
        // flag follows the resumed state.
        ForegroundState.setForeground(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ForegroundState.setForeground(true);
    }
}
