/*
 * Builds a two-tab screen. It creates two WorkOrderFinishAndCloseFragment instances, the first
 * with the default flag and the second with isCallback true. These go to a FragmentInsideMultiView
 * under the child fragment manager, labelled "已完工" and "已关闭", with the first label chosen as the
 * starting tab.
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
public class WorkOrderFinishedFragment
  extends BaseFragment
{
  private FragmentInsideMultiView fragmentView;
  private List<Fragment> fragments;
  
  private void initViews(View paramView)
  {
    fragments = new ArrayList();
    WorkOrderFinishAndCloseFragment localWorkOrderFinishAndCloseFragment = new WorkOrderFinishAndCloseFragment();
    fragments.add(localWorkOrderFinishAndCloseFragment);
    // The second instance sends is_callback 2, so it fetches the other list from the same
    // endpoint.
    localWorkOrderFinishAndCloseFragment = new WorkOrderFinishAndCloseFragment(true);
    fragments.add(localWorkOrderFinishAndCloseFragment);
    fragmentView = ((FragmentInsideMultiView)ViewCache.findViewCached(paramView, R.id.fragment_inside_view));
    // The titles line up by index with the fragments list. The last argument names the starting
    // tab and matches the first title.
    fragmentView.setData(getChildFragmentManager(), fragments, new String[] { "已完工", "已关闭" }, "已完工");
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
