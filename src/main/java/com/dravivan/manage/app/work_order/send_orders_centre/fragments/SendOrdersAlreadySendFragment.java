/*
 * Hosts three list fragments of the same class in a tab view, one for each status code 2, 3 and 4,
 * titled in progress, completed and closed. Tab changes reported by the tab view reach onTabChange
 * and are forwarded to the listener given through setListener.
 */
package com.dravivan.manage.app.work_order.send_orders_centre.fragments;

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
import com.dravivan.manage.widget.base.FragmentInsideView;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class SendOrdersAlreadySendFragment extends BaseFragment implements FragmentInsideView.TabChangeListener {


    @Override
    public void onTabChange(int from) {
        // Forwards the tab index unchanged; setListener must have been called before the tab view
        // reports a change.
        listener.onTabChange(from);
    }

    public interface TabChangeListener {
        void onTabChange(int from);
    }

    private TabChangeListener listener;
    private List<Fragment> fragments;
    private FragmentInsideView tabView;
    /**
     * Status codes handed to each child fragment, which sends its code as the type parameter.
     */
    private final String typeInProgress = "2";
    private final String typeCompleted = "3";
    private final String typeClosed = "4";

    private void initTabs(View view) {
        fragments = new ArrayList<>();
        SendOrdersAlreadyCompleteFragment fragmentInProgress = new SendOrdersAlreadyCompleteFragment(typeInProgress);
        fragments.add(fragmentInProgress);
        SendOrdersAlreadyCompleteFragment fragmentCompleted = new SendOrdersAlreadyCompleteFragment(typeCompleted);
        fragments.add(fragmentCompleted);
        SendOrdersAlreadyCompleteFragment fragmentClosed = new SendOrdersAlreadyCompleteFragment(typeClosed);
        fragments.add(fragmentClosed);
        tabView = (FragmentInsideView) ViewCache.findViewCached(view, R.id.fragment_inside_view);
        // Uses the child fragment manager so the three lists are nested inside this fragment; the
        // titles line up by index with the fragments list.
        tabView.setData(getChildFragmentManager(), fragments, new String[]{"处理中", "已完工", "已关闭"}, "处理中");
        tabView.setClickChangeListener(this);
    }

    public SendOrdersAlreadySendFragment() {
    }

    public void setListener(TabChangeListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_send_orders_already_send, container, false);
        //页面切换功能
        ButterKnife.bind(this,view);
        initTabs(view);
        return view;
    }
}
