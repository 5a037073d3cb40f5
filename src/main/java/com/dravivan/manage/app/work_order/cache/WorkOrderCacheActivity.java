/*
 * Hosts two tabs that use the same cache list fragment: type 0 for entries still being cached and
 * type 1 for finished ones, shown in a FragmentFullView. It also starts the download task that
 * both fragments read. initData uses the fragmentManager that initView sets. The fragments reach
 * downloadController by casting their activity when their views are created, so the field must be
 * set in initData before those views exist. The boolean intent extra "is_pustdue" goes to both
 * fragments and picks the task type.
 */
package com.dravivan.manage.app.work_order.cache;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import callback.ImageViewRightListener;

import com.dravivan.manage.download_file.DownloadTask;

import butterknife.Bind;

import com.dravivan.manage.R;
import com.dravivan.manage.app.work_order.cache.fragment.WorkOrderCacheFragment;
import com.dravivan.manage.baselibs.bases.BaseActivity;
import com.dravivan.manage.download_file.DownloadService;
import com.dravivan.manage.widget.base.FragmentFullView;

import java.util.ArrayList;
import java.util.List;

/**
 * 工单缓存
 */
public class WorkOrderCacheActivity extends BaseActivity implements FragmentFullView.FragmentPageSelectListener {

    @Bind(R.id.mFragmenFullView)
    FragmentFullView mFragmenFullView;

    private FragmentManager fragmentManager; // 定义Fragment管理器
    private List<Fragment> fragments; // 装载Fragment的集合

    private final int inProgressTab = 0; // 正在缓存的标签
    private final int cachedTab = 1; // 已缓存的标签

    /**
     * The fragment's initAdapter reads this through a cast of its activity, so it is public, and
     * it stays null until initData assigns it.
     */
    public DownloadTask downloadController; // 拿到下载
    @Override
    protected int getLayoutId() {
        return R.layout.activity_work_order_cache;
    }

    @Override
    public void initView() {
        fragmentManager = getSupportFragmentManager();
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void initData() {
        // The value defaults to false when the extra is absent. It is forwarded to both tabs and
        // chooses between type "3" and "6" below.
        boolean is_dbfinish = getIntent().getBooleanExtra("is_pustdue", false);

        List<String> listString = new ArrayList<String>(); // 装载标题的集合
        fragments = new ArrayList<Fragment>();
        String titlte;
        WorkOrderCacheFragment inProgressFragment;
        WorkOrderCacheFragment cachedFragment;

        //  正在缓存

        titlte = "正在缓存";
        listString.add(titlte);
        // The argument 0 matches the fragment's inProgressType, so this tab lists the waiting
        // entries and registers for progress callbacks. The 1 below matches cachedType, so that
        // tab lists completed entries.
        inProgressFragment = new WorkOrderCacheFragment(0, is_dbfinish);
        fragments.add(inProgressFragment);

        // 已缓存
        titlte = "已缓存";
        listString.add(titlte);
        cachedFragment = new WorkOrderCacheFragment(1, is_dbfinish);
        fragments.add(cachedFragment);

        // The title "正在缓存" is passed as the initially selected tab, so the in-progress list opens
        // first.
        mFragmenFullView.setItemsFromList(fragmentManager, fragments, listString, "正在缓存", this);

        mFragmenFullView.setImageViewRightListener(new ImageViewRightListener() {
            @Override
            public void onImageViewRightClick() {
            }
        });

        downloadController = DownloadService.getDownloadTask(context);

        // Type "3" is used when the extra is false and "6" when it is true, and it is set before
        // start.
        if (!is_dbfinish) {
            downloadController.setType("3");
        } else {
            downloadController.setType("6");
        }
        // The in-progress fragment calls start again after registering itself as the listener.
        downloadController.start(); // 开启
    }
}
