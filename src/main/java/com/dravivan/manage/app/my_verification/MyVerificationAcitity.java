/*
 * Shows three tabs (to check, checked and overdue) in a FragmentFullView, each holding a fragment
 * built with the check id from the launching intent; the to-check fragment also gets the passed
 * cache entity. The right icon toggles editMode, swaps its drawable between the cache download
 * icon and the close icon, and then broadcasts "com.cache.tools" so that receivers show or hide
 * their cache tools. The icon is visible only on tab 0. The badge helpers pass through to the top
 * tab view.
 */
package com.dravivan.manage.app.my_verification;

import android.content.Intent;
import android.support.v4.app.Fragment;

import callback.ImageViewRightListener;

import butterknife.Bind;

import com.dravivan.manage.R;
import com.dravivan.manage.app.my_verification.entity.MyCompanyListVerificationEntity;
import com.dravivan.manage.app.my_verification.fragment.HasCheckFragment;
import com.dravivan.manage.app.my_verification.fragment.OverdueCheckFragment;
import com.dravivan.manage.app.my_verification.fragment.TodoCheckFragment;
import com.dravivan.manage.baselibs.bases.BaseActivity;
import com.dravivan.manage.widget.base.FragmentFullView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的核查界面
 */
public class MyVerificationAcitity extends BaseActivity implements FragmentFullView.FragmentPageSelectListener {

    /**
     * 页面容器
     */
    @Bind(R.id.mFragmenFullView)
    FragmentFullView mFragmenFullView;


    /**
     * 当前是否是编辑模式
     */
    private boolean editMode = false;
    /**
     * 当前标签
     */
    private int selectedTab = -1;

    /*
    *
    * 检查项目id
    * */
    private String checkId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_verification;
    }


    @Override
    public void initView() {
        // buildFragments reads the intent extras and sets checkId here. The title array must keep
        // the same order as the fragment list, and the to-check title selects the first tab at
        // start.
        mFragmenFullView.setItemsFromArray(getSupportFragmentManager(), buildFragments(), new String[]{getString(R.string.to_check), getString(R.string.has_check), getString(R.string.overdue_tasks)}, getString(R.string.to_check), this);
        mFragmenFullView.setImageViewRightIsvisible(true);
        mFragmenFullView.setImageViewRight(R.drawable.icon_cache_download);
        mFragmenFullView.setImageViewRightListener(new ImageViewRightListener() {
            @Override
            public void onImageViewRightClick() {
                if (editMode) {
                    exitEditMode();
                } else {
                    enterEditMode();
                }
                // The same action is sent whether edit mode was entered or left, so receivers must
                // track the on/off state themselves.
                sendCacheToolsBroadcast();
            }
        });

    }

    @Override
    public void onPageSelected(int index) {
        setCurrentPage(index);
        // Leaving tab 0 hides the icon but leaves editMode as it was, so on return the icon still
        // shows the close drawable if edit mode was on.
        if (index == 0) {//本页有缓存
            mFragmenFullView.setImageViewRightIsvisible(true);
        } else {
            mFragmenFullView.setImageViewRightIsvisible(false);
        }
    }

    /**
     * 设置顶部tab值
     *
     * @param index
     * @param value
     */
    public void setTopFragmentValue(int index, int value) {
        // index is the tab position (0 to 2, in the order built by buildFragments) and value is
        // the badge number shown on that tab.
        mFragmenFullView.getFragmentTopViewMyTask().setBadge(index, value);
    }

    /**
     * 获取顶部的值
     *
     * @param index
     * @return
     */
    public int getTopFragmentValue(int index) {
        return mFragmenFullView.getFragmentTopViewMyTask().getBadge(index);
    }


    /**
     * 构建页面列表
     *
     * @return 页面列表
     */
    private List<Fragment> buildFragments() {
        checkId = getIntent().getStringExtra("id");
        MyCompanyListVerificationEntity entity = (MyCompanyListVerificationEntity) getIntent().getSerializableExtra("cache_entity");

        List<Fragment> fragments = new ArrayList<>();
        fragments.add(TodoCheckFragment.newInstance(checkId, entity));
        fragments.add(HasCheckFragment.newInstance(checkId));
        fragments.add(OverdueCheckFragment.newInstance(checkId));
        return fragments;
    }


    @Override
    public void initData() {
    }

    /**
     * 进入编辑模式
     */
    public void enterEditMode() {
        mFragmenFullView.setImageViewRight(R.drawable.icon_close);
        editMode = true;
    }

    /**
     * 退出编辑模式
     */
    public void exitEditMode() {
        editMode = false;
        mFragmenFullView.setImageViewRight(R.drawable.icon_cache_download);
    }

    /**
     * 发送缓存工具显示或者隐藏
     */
    private void sendCacheToolsBroadcast() {
        Intent intent = new Intent();
        intent.setAction("com.cache.tools");
        sendBroadcast(intent);
    }
}
