/*
 * Custom frame layout that combines a tabbed ViewPager of caller-supplied pages with a search bar
 * of three tabs (time, project, department), which swap fragments in the fragment_search_content
 * container. setupPager must run first, because it stores the FragmentManager that setSearchData
 * and every fragment switch use. setSearchData then creates the department and time fragments,
 * builds the tab arrays that highlightTab walks, and highlights the time tab. Tapping a tab
 * recolors the bar and shows the matching fragment. The time fragment receives the handler, whose
 * messages open a date picker that records startTime and endTime as epoch-second strings.
 */
package com.dravivan.manage.widget.base;

import com.dravivan.manage.widget.DatePickerDialog;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.ToastUtils;

import app.util.DateUtil;

import butterknife.Bind;
import butterknife.OnClick;

import com.dravivan.manage.R;
import com.dravivan.manage.app.data_statistics.multipurpose.entity.SearchConditionEntity;
import com.dravivan.manage.app.data_statistics.multipurpose.fragment.SearchContentFragment;
import com.dravivan.manage.app.data_statistics.multipurpose.fragment.SearchTimeFragment;
import com.dravivan.manage.app.ranking_list.RankPagerAdapter;

import java.util.Date;
import java.util.List;

/**
 * Description : 多用途View,获取更多信息，必须设置setOnPageChangeSelectedListener接口监听，和setSearchData查询页面
 */
public class BaseSlideFrameView extends BaseFrameLayout implements View.OnClickListener {

    /**
     * Filled in by the view binder; all nine fields stay null until bind runs and again after
     * unbind.
     */
    @Bind(R.id.tab_title)
    TabLayout tabTitle;
    @Bind(R.id.vp_content)
    ViewPager vpContent;
    @Bind(R.id.textView_search_time)
    TextView textViewSearchTime;
    @Bind(R.id.imageView_search_time)
    ImageView imageViewSearchTime;
    @Bind(R.id.textView_search_project)
    TextView textViewSearchProject;
    @Bind(R.id.imageView_search_project)
    ImageView imageViewSearchProject;
    @Bind(R.id.textView_search_department)
    TextView textViewSearchDepartment;
    @Bind(R.id.imageView_search_department)
    ImageView imageViewSearchDepartment;
    @Bind(R.id.linearLayout_search_view)
    LinearLayout linearLayoutSearchView;
    /**
     * Kept from setupPager; the adapter is built from them and the offscreen page limit is
     * titles.size().
     */
    List<String> titles;
    List<Fragment> fragments;
    FragmentManager fragmentManager;
    private Context context;
    private SearchTimeFragment timeFragment;
    private SearchContentFragment projectFragment;
    private SearchContentFragment departmentFragment;
    private DatePickerDialog datePicker;
    /**
     * startTime and endTime hold epoch seconds as decimal strings. Both stay null until a date is
     * picked, and the picker fills whichever one is missing with a default.
     */
    private String startTime;
    private String endTime;
    /**
     * Parallel arrays in the same order (time, project, department), built only in
     * setupSearchViews; highlightTab needs them to exist.
     */
    private TextView[] textViews;
    private ImageView[] imageViews;
    private BaseSlidePageSelectListener pageSelectListener;
    private SearchConditionEntity searchCondition;
    /**
     * The value "1" stops the project tab from switching fragments; any other value, null
     * included, lets it switch.
     */
    private String searchType;
    /**
     * Handles messages on the thread that created the view. msg.what is passed to showDatePicker
     * as the date type: 0 edits the start date, 1 the end date, and any other value opens the
     * picker but stores nothing.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int type = msg.what;
            showDatePicker(type);
        }
    };

    public BaseSlideFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

    }

    /**
     * Does nothing until a search condition is set. On the first call the department fragment is
     * added and hidden in its own transaction, then the time fragment is added, so the time
     * fragment is the one left visible. Later calls reuse both, so the department content stays
     * the one built from the first condition's getProfess(), and only the time fragment is shown
     * again.
     */
    private void setupSearchViews() {
        if (searchCondition != null) {

            if (departmentFragment == null) {
                departmentFragment = new SearchContentFragment(searchCondition.getProfess(), false);
                addFragment(departmentFragment);
                fragmentManager.beginTransaction().hide(departmentFragment).commit();
            }
            textViewSearchDepartment.setText(R.string.department);
            if (timeFragment == null) {
                timeFragment = new SearchTimeFragment(handler);
                addFragment(timeFragment);
            } else {
                try {
                    switchFragment(timeFragment);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Both arrays are rebuilt on every call, always in time, project, department order.
            textViews = new TextView[]{textViewSearchTime, textViewSearchProject, textViewSearchDepartment};
            imageViews = new ImageView[]{imageViewSearchTime, imageViewSearchProject, imageViewSearchDepartment};
            highlightTab(textViewSearchTime, imageViewSearchTime);
        }
    }

    /**
     * 显示时间选择
     *
     * @param type
     */
    private void showDatePicker(final int type) {
        datePicker = new DatePickerDialog(context, DatePickerDialog.DatePickerType.YEAR_MONTH_DAY);
        Date date = new Date();
        // The start picker opens on yesterday (now minus 86,400,000 ms); every other type opens on
        // today.
        if (type == 0) {
            date.setTime(System.currentTimeMillis() - 60 * 60 * 24 * 1000);
        } else {
            date.setTime(System.currentTimeMillis());
        }
        datePicker.setDate(date);
        datePicker.setShowToday(true);
        datePicker.setShowClear(true);
        datePicker.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(Date date) {
                // The start date is stored in seconds. If no end has been picked, the end defaults
                // to now plus one day. The toasts only warn: the picked value is kept either way.
                if (type == 0) {
                    startTime = String.valueOf(date.getTime() / 1000);
                    timeFragment.setStartTime(date);
                    if (endTime == null) {
                        endTime = String.valueOf(DateUtil.getNowSeconds() + 60 * 60 * 24);
                    }
                    // Example: with endTime = S + 86400 and startTime = S + 3600 the gap is 82800
                    // s, less than a day, so the range toast shows.
                    if (Long.parseLong(startTime) > System.currentTimeMillis() / 1000) {
                        ToastUtils.showToast(context, R.string.start_big_than_now);
                    } else if (Long.parseLong(endTime) - Long.parseLong(startTime) < 60 * 60 * 24) {
                        ToastUtils.showToast(context, R.string.start_big_than_end);
                    }
                } else if (type == 1) {
                    // One day is added to the chosen end date, so picking the same date S for
                    // start and end gives endTime = S + 86400 and a gap of exactly 86400 s, which
                    // passes the check below.
                    endTime = String.valueOf(date.getTime() / 1000 + 60 * 60 * 24);
                    timeFragment.setEndTime(date);
                    if (startTime == null) {
                        // If no start has been chosen, it defaults to one day before now.
                        startTime = String.valueOf(DateUtil.getNowSeconds() - 60 * 60 * 24);
                    }
                    if (Long.parseLong(endTime) - Long.parseLong(startTime) < 60 * 60 * 24) {
                        ToastUtils.showToast(context, R.string.start_big_than_end);
                    }
                }
            }
        });
        datePicker.show();
    }

    /**
     * Commits its own transaction and tags the fragment with its class name.
     */
    private void addFragment(Fragment mFragment) {
        FragmentTransaction mFragmentTransaction = fragmentManager.beginTransaction();
        mFragmentTransaction.add(R.id.fragment_search_content, mFragment, mFragment.getClass().getName());
        mFragmentTransaction.commit();
    }

    /**
     * 点击Tab改变显示
     *
     * @param view
     */
    private void highlightTab(TextView view, ImageView imageView) {
        // Views are compared by reference: the matching one turns orange and all others gray, so a
        // view not in the array leaves every entry gray.
        for (int i = 0; i < textViews.length; i++) {
            if (textViews[i] == view) {
                textViews[i].setTextColor(context.getResources().getColor(R.color.common_orange));
            } else {
                textViews[i].setTextColor(context.getResources().getColor(R.color.common_text_gray_dark));
            }
        }
        // The arrows follow the same rule: up for the selected tab, down for the rest.
        for (int i = 0; i < imageViews.length; i++) {
            if (imageViews[i] == imageView) {
                imageViews[i].setImageDrawable(context.getResources().getDrawable(R.drawable.icon_search_up));
            } else {
                imageViews[i].setImageDrawable(context.getResources().getDrawable(R.drawable.icon_search_down));
            }
        }
    }

    /**
     * 切换Fragment，并做隐藏操作
     *
     * @param mToFragment
     * @throws Exception
     */
    private void switchFragment(Fragment mToFragment) throws Exception {
        // All three fragments are hidden and the target is shown in one transaction, so after the
        // commit only the target is visible, even though it was hidden first.
        FragmentTransaction mFragmentTransaction = fragmentManager.beginTransaction();
        if (timeFragment != null) {
            mFragmentTransaction.hide(timeFragment);
        }
        if (departmentFragment != null) {
            mFragmentTransaction.hide(departmentFragment);
        }
        if (projectFragment != null) {
            mFragmentTransaction.hide(projectFragment);
        }
        // A fragment not yet added is added here, which is how a tab opened for the first time
        // gets into the container.
        if (!mToFragment.isAdded()) {
            mFragmentTransaction.add(R.id.fragment_search_content, mToFragment, mToFragment.getClass().getName());
        } else {
            mFragmentTransaction.show(mToFragment);
        }
        mFragmentTransaction.commit();
    }

    /**
     * 外部调用方法，初始化一个viewPager与Fragment
     *
     * @param titles
     * @param fragments
     * @param fragmentManager
     * @param type            1只可选择时间和科目 0可选择时间，科目，项目，代表方法
     */
    public void setupPager(List<String> titles, List<Fragment> fragments, FragmentManager fragmentManager, String type) {
        this.titles = titles;
        this.fragments = fragments;
        this.fragmentManager = fragmentManager;
        this.searchType = type;
        RankPagerAdapter adapter = new RankPagerAdapter(fragmentManager, this.titles, this.fragments);
        vpContent.setAdapter(adapter);
        // Keeps every page alive, so switching tabs never rebuilds a fragment.
        vpContent.setOffscreenPageLimit(this.titles.size());
        vpContent.setCurrentItem(0);
        tabTitle.setTabsFromPagerAdapter(adapter);
        tabTitle.setupWithViewPager(vpContent);
        // Up to four titles share the full width; five or more make the tabs scroll.
        if (this.titles.size() <= 4) {
            tabTitle.setTabMode(TabLayout.MODE_FIXED);
        } else {
            tabTitle.setTabMode(TabLayout.MODE_SCROLLABLE);
        }

        // Only page selection is forwarded, and only when a listener has been set.
        vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (pageSelectListener != null)
                    pageSelectListener.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.base_slide_frame;
    }

    /**
     * Wired by the view binder to the three search rows. The tab is highlighted before the switch,
     * so its color changes even when the switch throws and the exception is only printed.
     */
    @OnClick({R.id.relativeLayout_search_time, R.id.relativeLayout_search_project, R.id.relativeLayout_search_department})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.relativeLayout_search_time:
                highlightTab(textViewSearchTime, imageViewSearchTime);
                try {
                    switchFragment(timeFragment);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.relativeLayout_search_project:
                highlightTab(textViewSearchProject, imageViewSearchProject);
                // With searchType "1" the project tab is highlighted, but the fragment area keeps
                // its current content.
                if (!"1".equals(searchType)) {
                    try {
                        switchFragment(projectFragment);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                break;
            case R.id.relativeLayout_search_department:
                highlightTab(textViewSearchDepartment, imageViewSearchDepartment);
                try {
                    switchFragment(departmentFragment);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    public void setOnPageChangeSelectedListener(BaseSlidePageSelectListener pageSelectListener) {
        this.pageSelectListener = pageSelectListener;
    }

    /**
     * Must follow setupPager, since setupSearchViews adds fragments through the stored
     * FragmentManager.
     */
    public void setSearchData(SearchConditionEntity searchCondition) {
        this.searchCondition = searchCondition;
        setupSearchViews();
    }

    /**
     * INVISIBLE keeps the bar's space in the layout, so hiding it does not shift the views around
     * it.
     */
    public void setSearchViewVisibility(boolean isVisibility) {
        if (isVisibility) {
            linearLayoutSearchView.setVisibility(View.VISIBLE);
        } else {
            linearLayoutSearchView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 监听切换到某View
     */
    public interface BaseSlidePageSelectListener {
        void onPageSelected(int index);
    }


}
