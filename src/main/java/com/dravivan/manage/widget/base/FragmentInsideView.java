/*
 * A three-tab switcher over a ViewPager: three buttons act as tabs, and each has an indicator view
 * that is shown only while its tab is selected. setData must be called first. It checks that
 * exactly three titles and three fragments are given, labels the buttons, highlights the tab whose
 * title equals the selected title, attaches the click handler and installs the pager adapter. A
 * later button click goes through onClick to selectTab, which reports the index to the optional
 * TabChangeListener, recolours the buttons, toggles the indicators and switches the page.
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

public class FragmentInsideView extends BaseFrameLayout implements View.OnClickListener {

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

    @Bind(R.id.button_completed)
    Button buttonCompleted;

    @Bind(R.id.view_completed)
    View viewCompleted;

    /**
     * These fields are filled only by a successful setData and stay null until then;
     * setupViewPager reads fragments and fragmentManager.
     */
    private List<Fragment>fragments;
    private Context context;
    private BasePageAdapter pageAdapter;
    private  String[] titles;
    private FragmentManager fragmentManager;

    public FragmentInsideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context =context;
        init();
    }

    private void init() {
    }

    /**
     * Index 0, 1 and 2 map to the need-change, already-qualified and completed buttons, and the
     * listener hears the index before any styling. The chosen button turns orange and the other
     * two dark gray, and only its indicator is VISIBLE. INVISIBLE keeps the space of the other
     * indicators. Any other index skips the styling but still reaches setCurrentItem.
     */
    private void selectTab(int position) {
        if (clickChangeListener != null) {
            clickChangeListener.onTabChange(position);
        }
        if (position == 0) {
            buttonNeedChange.setTextColor(ContextCompat.getColor(context, R.color.common_orange));;
            buttonAlreadyQualified.setTextColor(ContextCompat.getColor(context, R.color.common_text_gray_dark));
            buttonCompleted.setTextColor(ContextCompat.getColor(context, R.color.common_text_gray_dark));
            this.viewNeedChange.setVisibility(View.VISIBLE);
            viewAlreadyQualified.setVisibility(View.INVISIBLE);
            viewCompleted.setVisibility(View.INVISIBLE);
        } else if (position == 1) {
            buttonNeedChange.setTextColor(ContextCompat.getColor(context, R.color.common_text_gray_dark));;
            buttonAlreadyQualified.setTextColor(ContextCompat.getColor(context, R.color.common_orange));
            buttonCompleted.setTextColor(ContextCompat.getColor(context, R.color.common_text_gray_dark));
            this.viewNeedChange.setVisibility(View.INVISIBLE);
            viewAlreadyQualified.setVisibility(View.VISIBLE);
            viewCompleted.setVisibility(View.INVISIBLE);
        } else if (position == 2) {
            buttonNeedChange.setTextColor(ContextCompat.getColor(context, R.color.common_text_gray_dark));;
            buttonAlreadyQualified.setTextColor(ContextCompat.getColor(context, R.color.common_text_gray_dark));
            buttonCompleted.setTextColor(ContextCompat.getColor(context, R.color.common_orange));
            this.viewNeedChange.setVisibility(View.INVISIBLE);
            viewAlreadyQualified.setVisibility(View.INVISIBLE);
            viewCompleted.setVisibility(View.VISIBLE);
        }
        // Passing false jumps straight to the page without the scroll animation.
        mViewPager.setCurrentItem(position, false);
    }

    private void setupViewPager() {
        // With three fragments the limit is 3, which is more than the two neighbours any page can
        // have, so every page stays created while switching.
        mViewPager.setOffscreenPageLimit(fragments.size());
        pageAdapter = new BasePageAdapter(fragmentManager, fragments);
        mViewPager.setAdapter(pageAdapter);
    }

    public void setData( FragmentManager fragmentManager, List<Fragment> fragments, String[] titles, String selectedTitles){
        // Any count other than three shows an error toast and returns before anything is stored or
        // any click listener is attached.
        if (titles.length != 3 || fragments.size() !=3 ){
          ToastUtils.showToast(getContext(),"数组或集合数据错误！");
            return;
        }
        this.fragmentManager = fragmentManager;
        this.fragments = fragments;
        this.titles = titles;
        buttonNeedChange.setText(this.titles[0]);
        buttonAlreadyQualified.setText(this.titles[1]);
        buttonCompleted.setText(this.titles[2]);
        // selectedTitles is compared with equals, so it must not be null. For example, titles
        // {"A","B","C"} with "B" turn the middle button orange and show only its indicator. The
        // other buttons keep their colour from the layout, and a title that matches nothing
        // highlights no tab.
        if (selectedTitles.equals(this.titles[0])) {
            this.buttonNeedChange.setTextColor(ContextCompat.getColor(context, R.color.common_orange));
            viewNeedChange.setVisibility(VISIBLE);
            viewAlreadyQualified.setVisibility(INVISIBLE);
            viewCompleted.setVisibility(INVISIBLE);
        } else if (selectedTitles.equals(this.titles[1])) {
            this.buttonAlreadyQualified.setTextColor(ContextCompat.getColor(context, R.color.common_orange));
            viewNeedChange.setVisibility(INVISIBLE);
            viewAlreadyQualified.setVisibility(VISIBLE);
            viewCompleted.setVisibility(INVISIBLE);
        } else if (selectedTitles.equals(this.titles[2])) {
            this.buttonCompleted.setTextColor(ContextCompat.getColor(context, R.color.common_orange));
            viewNeedChange.setVisibility(INVISIBLE);
            viewAlreadyQualified.setVisibility(INVISIBLE);
            viewCompleted.setVisibility(VISIBLE);
        }
        // Listeners are attached only after validation has passed, so any click that reaches
        // onClick comes after the adapter is set up.
        buttonNeedChange.setOnClickListener(this);
        buttonAlreadyQualified.setOnClickListener(this);
        buttonCompleted.setOnClickListener(this);
        setupViewPager();
    }
    @Override
    public int getLayoutId() {
        return R.layout.base_fragment_inside_view;
    }

    @Override
    public void onClick(View v) {
        // Maps each button id to the tab index that selectTab expects.
        switch (v.getId()) {
            case R.id.button_need_change:
                selectTab(0);
                break;
            case R.id.button_already_qualified:
                selectTab(1);
                break;
            case R.id.button_completed:
                selectTab(2);
                break;
        }
    }

    /**
     * This listener is optional; selectTab checks it for null, so it may be left unset.
     */
    private TabChangeListener clickChangeListener;

    public void setClickChangeListener(TabChangeListener clickChangeListener) {
        this.clickChangeListener = clickChangeListener;
    }

    public interface TabChangeListener {
        void onTabChange(int index);
    }
}
