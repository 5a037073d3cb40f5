/*
 * Builds a two-tab screen from two WorkOrderSpecialProcessingFragment instances, one with
 * isReturnVisit false and one with true. They are labelled "处理中" and "已过期", shown in a
 * FragmentInsideMultiView under the child fragment manager, and the first label is the starting
 * tab. The only difference between the tabs is the is_expires value each one sends, 1 or 2.
 */
package com.dravivan.manage.app.work_order.project_order.frgments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.dravivan.manage.R;
import com.dravivan.manage.baselibs.bases.BaseFragment;
import com.dravivan.manage.baselibs.widget.ViewCache;
import com.dravivan.manage.widget.base.FragmentInsideMultiView;

import java.util.ArrayList;
import java.util.List;

@SuppressLint({"ValidFragment"})
public class WorkOrderSpecialProcessingOutSideFragment
  extends BaseFragment
{
  private FragmentInsideMultiView fragmentView;
  private List<Fragment> fragments;
  
  private void initViews(View paramView)
  {
    fragments = new ArrayList();
    WorkOrderSpecialProcessingFragment localWorkOrderSpecialProcessingFragment = new WorkOrderSpecialProcessingFragment(false);
    fragments.add(localWorkOrderSpecialProcessingFragment);
    // The second instance sends is_expires 2 and passes the flag on to its adapter and the detail
    // screen.
    localWorkOrderSpecialProcessingFragment = new WorkOrderSpecialProcessingFragment(true);
    fragments.add(localWorkOrderSpecialProcessingFragment);
    fragmentView = ((FragmentInsideMultiView)ViewCache.findViewCached(paramView, R.id.fragment_inside_view));
    // The titles line up by index with the fragments list. The last argument names the starting
    // tab and matches the first title.
    fragmentView.setData(getChildFragmentManager(), fragments, new String[] { "处理中", "已过期" }, "处理中");
  }
  
  @Override
  @Nullable
  public View onCreateView(LayoutInflater paramLayoutInflater, @Nullable ViewGroup paramViewGroup, @Nullable Bundle paramBundle)
  {
    View paramView = paramLayoutInflater.inflate(R.layout.fragment_work_order_already_send, paramViewGroup, false);
    ButterKnife.bind(this, paramView);
    // The views must be inflated before the multi-view is looked up inside the root.
    initViews(paramView);
    return paramView;
  }
}
