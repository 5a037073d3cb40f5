/*
 * Hosts a set of task-list tabs as child fragments. It builds them only when lazyLoad runs;
 * onCreateView just inflates the layout and binds the two container views. A permission flag
 * decides which container is used: with it, three tabs go into one container; without it, two tabs
 * go into the other, and the unused container is hidden.
 */
package com.dravivan.manage.app.spcial_project_tasks.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dravivan.manage.R;
import com.dravivan.manage.app.main.entity.PermissionEntity;
import com.dravivan.manage.baselibs.bases.BaseLazyFragment;
import com.dravivan.manage.widget.base.FragmentInsideMultiView;
import com.dravivan.manage.widget.base.FragmentInsideView;

import java.util.ArrayList;
import java.util.List;

/**
 * 已创建
 */
@SuppressLint("ValidFragment")
public class AlreadySendFragment extends BaseLazyFragment {
	@Bind(R.id.fragment_inside_view)
	FragmentInsideView fragmentInsideView;
	@Bind(R.id.fragment_inside_two_view)
	FragmentInsideMultiView fragmentInsideTwoView;
	/**
	 * Filled in tab order, so each index must line up with the title array passed alongside it.
	 */
	private List<Fragment> fragments;


	private void initTabs() {
		fragments = new ArrayList<>();
		NeedModificationFragment needModificationFragment = new NeedModificationFragment();
		fragments.add(needModificationFragment);

		/*已合格*/
		AlreadyQualifiedFragment alreadyQualifiedFragment = new AlreadyQualifiedFragment();
		fragments.add(alreadyQualifiedFragment);

		// With the permission, the tabs are need-modification, already-qualified and completed. In
		// both branches the last argument repeats the first title.
		if (PermissionEntity.getInstance().isAwaitSendOrder()) {
			CompletedFragment completedFragment = new
					CompletedFragment();
			fragments.add(completedFragment);
			fragmentInsideView.setData(getChildFragmentManager(), fragments,
					new String[]{"需整改", "已合格", "已完成"}, "需整改");
			fragmentInsideTwoView.setVisibility(View.GONE);
		} else {
			fragmentInsideTwoView.setData(getChildFragmentManager(), fragments,
					new String[]{"需整改", "已合格"}, "需整改");
			fragmentInsideView.setVisibility(View.GONE);
		}

		needModificationFragment.setCallback(new NeedModificationFragment.FragmentCallback() {
		});
	}

	@Override
	public void lazyLoad() {
		initTabs();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_already_send, container, false);
		ButterKnife.bind(this, view);
		return view;
	}
}
