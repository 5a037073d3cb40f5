/*
 * Hosts the verification-task cache screen as two tabs in one FragmentFullView: "正在缓存" and "已缓存".
 * Each tab is a MyVerificationCacheFragment built with its tab index. initData hands over the
 * fragment manager that initView obtained. initData also gets the shared DownloadTask, sets its
 * type to "7" and loads it, and keeps it in the public downloadTask field.
 */
package com.dravivan.manage.app.my_verification.cache;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.dravivan.manage.download_file.DownloadTask;

import callback.ImageViewRightListener;

import butterknife.Bind;

import com.dravivan.manage.R;
import com.dravivan.manage.app.my_verification.cache.fragment.MyVerificationCacheFragment;
import com.dravivan.manage.baselibs.bases.BaseActivity;
import com.dravivan.manage.download_file.DownloadService;
import com.dravivan.manage.widget.base.FragmentFullView;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：核查任务缓存页面
 */
public class MyVerificationCacheActivity extends BaseActivity implements FragmentFullView.FragmentPageSelectListener {

	@Bind(R.id.mFragmenFullView)
	FragmentFullView mFragmenFullView;
	private FragmentManager fragmentManager;
	private List<Fragment> fragments;
	private final int cachingTab = 0;//正在缓存tab
	private final int cachedTab = 1;//已缓存tab
	/**
	 * Assigned only in initData, so it is null until initData has run.
	 */
	public DownloadTask downloadTask;
	private String cacheId;


	@Override
	protected int getLayoutId() {
		return R.layout.activity_work_order_cache;
	}

	@Override
	public void initView() {
		// The fragment manager is set here and used in initData, so initView has to run first.
		fragmentManager = getSupportFragmentManager();
	}

	@Override
	public void onPageSelected(int position) {
	}

	/**
	 * 初始化Fragments
	 */
	@Override
	public void initData() {
		List tabs = new ArrayList<String>();
		fragments = new ArrayList<>();
		tabs.add("正在缓存");
		MyVerificationCacheFragment cachingFrag = new MyVerificationCacheFragment(cachingTab);
		fragments.add(cachingFrag);
		tabs.add("已缓存");
		MyVerificationCacheFragment cachedFrag = new MyVerificationCacheFragment(cachedTab,cacheId);
		fragments.add(cachedFrag);

		// The fragment list and the title list are parallel, so index 0 of each must describe the
		// same tab. The first tab's title is also passed as a separate argument.
		mFragmenFullView.setItemsFromList(fragmentManager, fragments, tabs, "正在缓存", this);
		mFragmenFullView.setImageViewRightListener(new ImageViewRightListener() {
			@Override
			public void onImageViewRightClick() {

			}
		});


		// The type is set before load(), and the list page sets the same type "7" on its
		// DownloadTask.
		downloadTask = DownloadService.getDownloadTask(context);
		downloadTask.setType("7");
		downloadTask.load();
	}
}
