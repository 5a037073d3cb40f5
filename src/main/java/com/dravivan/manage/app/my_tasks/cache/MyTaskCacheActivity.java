/*
 * Shows two tabs of cache entries, "currently caching" and "already cached", each backed by a
 * MyTaskCacheFragment built with its tab index and the past-due flag from the launching intent.
 * initView must run before initData, because initData passes fragmentManager to the
 * FragmentFullView. initData also gets the shared DownloadTask, sets its type from the past-due
 * flag and starts it. The fragments later read that public downloader field, so it must be
 * assigned before they build their lists.
 */
package com.dravivan.manage.app.my_tasks.cache;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import callback.ImageViewRightListener;

import com.dravivan.manage.download_file.DownloadTask;

import butterknife.Bind;

import com.dravivan.manage.R;
import com.dravivan.manage.app.my_tasks.cache.fragment.MyTaskCacheFragment;
import com.dravivan.manage.baselibs.bases.BaseActivity;
import com.dravivan.manage.download_file.DownloadService;
import com.dravivan.manage.widget.base.FragmentFullView;

import java.util.ArrayList;
import java.util.List;

/**
 * 工单缓存
 */
public class MyTaskCacheActivity extends BaseActivity implements FragmentFullView.FragmentPageSelectListener {
    @Bind(R.id.mFragmenFullView)
    FragmentFullView mFragmenFullView;
    private FragmentManager fragmentManager;
    private List<Fragment> fragments;
    /**
     * These tab indexes match the fragment's typeCaching (0) and typeCached (1) values, which
     * choose where its list comes from.
     */
    private final int cachingTabIndex = 0;
    private final int cachedTabIndex = 1;

   public DownloadTask downloader;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_work_order_cache;
    }

    @Override
    public void initData() {
        boolean isPastDue = getIntent().getBooleanExtra("is_pustdue", false);
        List<String> titles = new ArrayList<>();
        fragments = new ArrayList<>();
        // 1.正在缓存
        titles.add("正在缓存");
        MyTaskCacheFragment cachingFragment = new MyTaskCacheFragment(cachingTabIndex, isPastDue);
        fragments.add(cachingFragment);
        // 2.已缓存
        titles.add("已缓存");
        MyTaskCacheFragment cachedFragment = new MyTaskCacheFragment(cachedTabIndex, isPastDue);
        fragments.add(cachedFragment);
        mFragmenFullView.setItemsFromList(fragmentManager, fragments, titles, "正在缓存", this);
        mFragmenFullView.setImageViewRightListener(new ImageViewRightListener() {
            @Override
            public void onImageViewRightClick() {
            }
        });
        // 启动下载管理
        downloader = DownloadService.getDownloadTask(context);
        // A false is_pustdue extra, which is also the default when the extra is absent, sets type
        // "1"; true sets "4".
        if(!isPastDue){
        	downloader.setType("1");
        }else{
        	downloader.setType("4");
        }
        downloader.start();
    }

    @Override
    public void initView() {
        fragmentManager = getSupportFragmentManager();
    }

    @Override
    public void onPageSelected(int position) {

    }
}
