/*
 * Shows one employee's statistics on two pages, a chart and a detail form, inside a
 * FragmentFullView. initData reads the id and judge extras, and createFragments passes them, with
 * type 1, to both pages. On the detail page the toolbar's right icon becomes a filter toggle whose
 * state is kept in filterMode. Leaving that page or pressing back closes the filter popup and
 * clears the mode.
 */
package com.dravivan.manage.app.data_statistics.employee_statistics;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import callback.ImageViewRightListener;

import butterknife.Bind;

import com.dravivan.manage.R;
import com.dravivan.manage.app.data_statistics.employee_statistics.fragment.EmployeeFormDetailFragment;
import com.dravivan.manage.app.data_statistics.project_statistics.fragment.ChartFragment;
import com.dravivan.manage.app.data_statistics.project_statistics.fragment.FormDetailFragment;
import com.dravivan.manage.baselibs.bases.BaseActivity;
import com.dravivan.manage.widget.base.FragmentFullView;

import java.util.ArrayList;
import java.util.List;

public class EmployeeStatisticsActivity extends BaseActivity implements FragmentFullView.FragmentPageSelectListener {
    protected int judge;
    @Bind(R.id.mFragmenFullView)
    FragmentFullView mFragmenFullView;
    private int employeeId;
    private boolean filterMode;
    private ChartFragment chartFragment;
    protected FormDetailFragment formFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_verification;
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        employeeId = intent.getIntExtra("id", 0);
        judge = intent.getIntExtra("judge", 0);
        // Titles match the list from createFragments by index, so index 1 is the detail page that
        // onPageSelected checks.
        mFragmenFullView.setItemsFromArray(getSupportFragmentManager(), createFragments(), new String[]{"图表", "详情"}, "图表", this);
    }

    protected List<Fragment> createFragments() {
        List<Fragment> fragmentList = new ArrayList<>();
        // One Bundle object is set on both fragments, so both read the same judge, id and type
        // values.
        Bundle arguments = new Bundle();
        arguments.putInt("judge", judge);
        arguments.putInt("id", employeeId);
        arguments.putInt("type",1);
        chartFragment = new ChartFragment();
        chartFragment.setArguments(arguments);
        fragmentList.add(chartFragment);
        formFragment = new EmployeeFormDetailFragment();
        formFragment.setArguments(arguments);
        fragmentList.add(formFragment);
        return fragmentList;
    }

    @Override
    public void onPageSelected(int position) {
        setCurrentPage(position);
        switch (position) {
            // Any page other than index 1 ends filter mode and hides both the popup and the right
            // icon.
            default:
                filterMode = false;
                formFragment.setPopupVisible(false);
                mFragmenFullView.setImageViewRightIsvisible(false);
                break;
            case 1:
                mFragmenFullView.setImageViewRight(R.drawable.icon_filtrate);
                // The listener is set again each time page 1 is selected. The first click opens
                // the conditions and shows the confirm text. The next click restores the icon,
                // closes the popup and sends a refresh broadcast.
                mFragmenFullView.setImageViewRightListener(new ImageViewRightListener() {
                    @Override
                    public void onImageViewRightClick() {
                        if (!filterMode) {
                            filterMode = true;
                            formFragment.loadConditions(true);
                            mFragmenFullView.setTextViewRight("确定");
                        } else {
                            filterMode = false;
                            mFragmenFullView.setImageViewRight(R.drawable.icon_filtrate);
                            formFragment.setPopupVisible(false);
                            formFragment.sendRefreshBroadcast();
                        }
                    }
                });
                break;
        }
    }

    public void onReset() {

    }

    @Override
    public void onBackPressed() {
        // Back while filtering only closes the popup and restores the icon, without the refresh
        // broadcast that the confirm click sends. Otherwise the screen closes.
        if (filterMode) {
            filterMode = false;
            mFragmenFullView.setImageViewRight(R.drawable.icon_filtrate);
            formFragment.setPopupVisible(false);
        } else {
            super.onBackPressed();
        }
    }
}
