/*
 * Hosts two tabs, each a WorkOrderAlreadyCompleteFragment: status 2 titled 已完成 and status 3 titled
 * 已关闭, shown in a FragmentInsideMultiView. onCreateView builds both fragments and finds the view.
 * lazyLoad hands them to the child fragment manager with 已完成 preselected, and onVisible reports
 * the selected tab's status to the host BacklogActivity.
 */
package com.dravivan.manage.app.work_order.await_allocation.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.dravivan.manage.R;
import com.dravivan.manage.app.work_order.await_allocation.BacklogActivity;
import com.dravivan.manage.baselibs.bases.BaseLazyFragment;
import com.dravivan.manage.baselibs.widget.ViewCache;
import com.dravivan.manage.widget.base.FragmentInsideMultiView;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class WorkOrderAlreadySendFragment extends BaseLazyFragment{

	private FragmentInsideMultiView multiView;

	private List<Fragment> fragments;

	/**
	 * Tab order here must match getSelectedStatus: index 0 is status 2 and index 1 is status 3.
	 */
	private void initViews(View view) {
		fragments = new ArrayList<>();
		WorkOrderAlreadyCompleteFragment fragment = new WorkOrderAlreadyCompleteFragment("2");
		fragments.add(fragment);

		WorkOrderAlreadyCompleteFragment fragment1 = new WorkOrderAlreadyCompleteFragment("3");
		fragments.add(fragment1);
		multiView = (FragmentInsideMultiView)ViewCache.findViewCached(view, R.id.fragment_inside_view);
	}

	@Override
	public void lazyLoad() {
		// Uses multiView and fragments, so it depends on onCreateView having run first.
		multiView.setData(getChildFragmentManager(), fragments, new String[]{"已完成", "已关闭"}, "已完成");
	}

	/** 当前选中页对应的状态 */
	public String getSelectedStatus() {
		String status;
		// Any index other than 0 or 1 falls back to status 2, the first tab.
		switch (multiView.getIndexPosition()) {
			case 0:
				status = "2";
				break;
			case 1:
				status = "3";
				break;
			default:
				status = "2";
				break;
		}
		return status;
	}

	@Override
	public void onVisible() {
		((BacklogActivity)activity).setSortType(getSelectedStatus());
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.fragment_work_order_already_send, container, false);
		ButterKnife.bind(this,view);
		initViews(view);
		return view;
	}
}
