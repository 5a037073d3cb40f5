/*
 * Hosts the dispatched-task screen as two inner tabs, needs-modification and qualified, inside a
 * FragmentInsideView. It links the two so that a task leaving the first tab makes the second
 * reload.
 */
package com.dravivan.manage.app.send_work_order.fragments;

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
import com.dravivan.manage.baselibs.widget.ViewHelper;
import com.dravivan.manage.widget.base.FragmentInsideView;

import java.util.ArrayList;
import java.util.List;

/**
 * 已派工列表
 */
@SuppressLint("ValidFragment")
public class AlreadySendFragment extends BaseFragment{

    private FragmentInsideView tabView;
    private List<Fragment> fragments;

    /**
     * Both child fragments are created here in tab order and handed to the tab view together with
     * the child fragment manager. The first title is also passed as the tab selected at start.
     */
    private void initTabs(View view) {
        fragments = new ArrayList<>();
        NeedModificationFragment innerFragment = new NeedModificationFragment();
        fragments.add(innerFragment);
        final AlreadyQualifiedFragment innerFragment2 = new AlreadyQualifiedFragment();
        fragments.add(innerFragment2);
        tabView = (FragmentInsideView) ViewHelper.findView(view, R.id.fragment_inside_view);
        tabView.setup(getChildFragmentManager(), fragments,
                new String[]{"需整改","已合格"}, "需整改");

        // When NeedModificationFragment reports a removed task, the qualified tab reloads from
        // page 0 so that it reflects the change.
        innerFragment.setRemovalListener(new NeedModificationFragment.TaskRemovalListener() {
            @Override
            public void onTaskRemoved() {
                //需整改列表移除任务后刷新已合格tab
                innerFragment2.loadData();
            }
        });
    }




    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_already_send, container, false);
        ButterKnife.bind(this, view);
        initTabs(view);
        return view;
    }


}
