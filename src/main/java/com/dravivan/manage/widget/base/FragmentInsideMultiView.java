/*
 * Two-tab frame layout in which two buttons act as tabs over a ViewPager, each with an indicator
 * view beneath it. setData stores the pages, labels the buttons from the first two titles, marks
 * the one equal to current, sets this view as the buttons' click listener and builds the adapter.
 * A button click goes through selectIndex, which recolors both buttons, swaps the indicators,
 * moves the pager and records the index for getIndexPosition.
 */
package com.dravivan.manage.widget.base;

import app.util.ToastUtils;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;

import com.dravivan.manage.R;
import com.dravivan.manage.adapter.BasePageAdapter;

import java.util.List;

public class FragmentInsideMultiView extends BaseFrameLayout implements View.OnClickListener {
    @Bind(R.id.inside_mViewPager)
    ViewPager mViewPager;
    @Bind(R.id.view_already_qualified)
    View viewAlreadyQualified;
    @Bind(R.id.view_need_change)
    View viewNeedChange;
    @Bind(R.id.button_need_change)
    Button buttonNeedChange;
    @Bind(R.id.button_already_qualified)
    Button buttonAlreadyQualified;
    private FragmentManager fragmentManager;
    private List<Fragment> fragments;
    private BasePageAdapter pagerAdapter;
    private String[] titles;
    private Context context;
    private int indexPosition;

    public FragmentInsideMultiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }


    private void init() {
    }

    /**
     * Index 0 selects the need-change button and 1 the already-qualified one. Any other index
     * leaves the colors and indicators as they are, but still moves the pager and updates
     * indexPosition.
     */
    private void selectIndex(int index) {
        if (index == 0) {
            buttonNeedChange.setTextColor(ContextCompat.getColor(context, R.color.common_orange));
            buttonAlreadyQualified.setTextColor(ContextCompat.getColor(context, R.color.common_text_gray_dark));
            viewNeedChange.setVisibility(View.VISIBLE);
            viewAlreadyQualified.setVisibility(View.INVISIBLE);
        } else if (index == 1) {
            buttonNeedChange.setTextColor(ContextCompat.getColor(context, R.color.common_text_gray_dark));
            buttonAlreadyQualified.setTextColor(ContextCompat.getColor(context, R.color.common_orange));
            viewNeedChange.setVisibility(View.INVISIBLE);
            viewAlreadyQualified.setVisibility(View.VISIBLE);
        }
        mViewPager.setCurrentItem(index, false);
        indexPosition = index;
    }

    /**
     * 给ViewPager设置信息
     */
    private void setupPager() {
        // Setting the offscreen limit to the page count keeps every page alive.
        mViewPager.setOffscreenPageLimit(fragments.size());
        pagerAdapter = new BasePageAdapter(fragmentManager, fragments);
        mViewPager.setAdapter(pagerAdapter);
    }


    /**
     * @param manager   FragmentManager（一般为使用getSupportFragmentManager()）
     * @param fragments 需要装入的Fragment
     * @param array     标题集合，必须与Fragment数组对应
     * @param current   设置默认选中
     */
    public void setData(FragmentManager manager, List<Fragment> fragments, String[] array, String current) {
        // Besides equal counts, array needs at least two entries, because both button labels are
        // read from indexes 0 and 1.
        if (array.length != fragments.size()) {
            ToastUtils.showToast(getContext(), "数组或集合数据错误！");
            return;
        }
        this.fragmentManager = manager;
        this.fragments = fragments;
        this.titles = array;
        buttonNeedChange.setText(array[0]);
        buttonAlreadyQualified.setText(array[1]);
        // Only the matching button turns orange; the other keeps its default color, and a current
        // that matches neither title changes no indicator. The pager is not moved here and
        // indexPosition stays 0.
        if (current.equals(array[0])) {
            buttonNeedChange.setTextColor(ContextCompat.getColor(context, R.color.common_orange));
            viewNeedChange.setVisibility(View.VISIBLE);
            viewAlreadyQualified.setVisibility(View.INVISIBLE);
        } else if (current.equals(array[1])) {
            buttonAlreadyQualified.setTextColor(ContextCompat.getColor(context, R.color.common_orange));
            viewNeedChange.setVisibility(View.INVISIBLE);
            viewAlreadyQualified.setVisibility(View.VISIBLE);
        }
        // The buttons respond only after setData, since their click listener is attached here.
        buttonNeedChange.setOnClickListener(this);
        buttonAlreadyQualified.setOnClickListener(this);
        setupPager();
    }


    /**
     * Returns the index last passed to selectIndex; it is 0 until a button is clicked, whatever
     * current setData received.
     */
    public int getIndexPosition() {
        return indexPosition;
    }

    @Override
    public int getLayoutId() {
        return R.layout.base_fragment_work_order_inside_view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_need_change:
                selectIndex(0);
                break;
            case R.id.button_already_qualified:
                selectIndex(1);
                break;
        }
    }
}
