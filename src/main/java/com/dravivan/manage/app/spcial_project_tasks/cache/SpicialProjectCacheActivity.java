/*
 * Shows two tabs of cached special-project tasks: one for entries still caching and one for
 * entries already cached. Both tabs are SpicialProjectCacheFragment instances and differ only in a
 * type code. initData builds the tabs and hands them with their titles to FragmentFullView. It
 * then gets the DownloadTask, sets that task's type from the is_pustdue extra and calls load. Each
 * fragment reads the public downloadTask field from this activity while creating its view, and
 * calls methods on it.
 */
package com.dravivan.manage.app.spcial_project_tasks.cache;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.dravivan.manage.download_file.DownloadTask;

import callback.ImageViewRightListener;

import butterknife.Bind;

import com.dravivan.manage.R;
import com.dravivan.manage.app.spcial_project_tasks.cache.fragment.SpicialProjectCacheFragment;
import com.dravivan.manage.baselibs.bases.BaseActivity;
import com.dravivan.manage.download_file.DownloadService;
import com.dravivan.manage.widget.base.FragmentFullView;

import java.util.ArrayList;
import java.util.List;

/**
 * 专项工作任务的缓存列表
 */
public class SpicialProjectCacheActivity extends BaseActivity implements FragmentFullView.FragmentPageSelectListener {

    @Bind(R.id.mFragmenFullView)
    FragmentFullView mFragmenFullView;
    private FragmentManager fragmentManager;
    private List<Fragment> fragments;
    public DownloadTask downloadTask;
    /**
     * These type codes are passed to the fragments and must match the fragment's own typeOngoing
     * and typeDone values.
     */
    private final int typeOngoing = 0;
    private final int typeDone = 1;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_work_order_cache;
    }

    @Override
    public void initView() {
        fragmentManager = getSupportFragmentManager();
    }

    @Override
    public void initData() {

        // The flag is false when the extra is missing, which selects download type 2 below. It is
        // also passed to both fragments.
        boolean isPastDue = getIntent().getBooleanExtra("is_pustdue", false);
        List<String> titles = new ArrayList<>();

        fragments = new ArrayList<>();
        titles.add("正在缓存");
        SpicialProjectCacheFragment oneFragment = new SpicialProjectCacheFragment(typeOngoing, isPastDue);
        fragments.add(oneFragment);

        titles.add("已缓存");
        SpicialProjectCacheFragment twoFragment = new SpicialProjectCacheFragment(typeDone, isPastDue);
        fragments.add(twoFragment);

        mFragmenFullView.setItemsFromList(fragmentManager, fragments, titles, "正在缓存", this);
        mFragmenFullView.setImageViewRightListener(new ImageViewRightListener() {
            @Override
            public void onImageViewRightClick() {
            }
        });

        downloadTask = DownloadService.getDownloadTask(context);

        // Past-due tasks use download type 5 and all others use type 2. The type is set before
        // load is called.
        if (!isPastDue) {
            downloadTask.setType("2");
        } else {
            downloadTask.setType("5");
        }
        downloadTask.load();
    }

    @Override
    public void onPageSelected(int position) {

    }
}
