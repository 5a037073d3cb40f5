/*
 * Hosts two swipeable pages, a chart and a detail form, built from the judge, id and is_main
 * extras of the launching intent. Both fragments get the same argument Bundle. When the detail
 * page is selected, the right icon toggles a filter mode: the first tap loads the conditions, and
 * the confirming tap closes the popup and broadcasts a refresh. Leaving that page, or pressing
 * back while filtering, ends filter mode.
 */
package com.dravivan.manage.app.data_statistics.project_statistics;

import app.network.ApiRequest;
import app.network.RequestCallback;

import callback.ImageViewRightListener;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import butterknife.Bind;

import com.dravivan.manage.R;
import com.dravivan.manage.app.data_statistics.project_statistics.fragment.ChartFragment;
import com.dravivan.manage.app.data_statistics.project_statistics.fragment.FormDetailFragment;
import com.dravivan.manage.baselibs.bases.BaseActivity;
import com.dravivan.manage.widget.base.FragmentFullView;

import java.util.ArrayList;
import java.util.List;

public class ProjectStatisticsActivity extends BaseActivity implements  RequestCallback, FragmentFullView.FragmentPageSelectListener {
    @Bind(R.id.mFragmenFullView)
    FragmentFullView mFragmenFullView;

    /**
     * True from the first filter tap until the filter is confirmed, dismissed with back, or the
     * page changes.
     */
    private  boolean filtering;
    protected FormDetailFragment formDetailFragment;
    private ChartFragment chartFragment;
    protected int judge;
    private int id;
    protected boolean isMain;

	@Override
    protected int getLayoutId() {
        return R.layout.activity_my_verification;
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        id = intent.getIntExtra("id",0);
        judge = intent.getIntExtra("judge",0);
        isMain = intent.getBooleanExtra("is_main", false);
        // Page titles are chart and detail; the chart page is selected first. getFragments must
        // run here because onPageSelected and onBackPressed use formDetailFragment.
        mFragmenFullView.setItemsFromArray(getSupportFragmentManager(),getFragments(),new String[]{"图表","详情"},"图表",this);
    }

    protected List<Fragment> getFragments(){
        List<Fragment> lstFragments = new ArrayList<Fragment>();
        Bundle args = new Bundle();
        args.putInt("judge",judge);
		args.putInt("id", id);
		args.putBoolean("is_main", isMain);
        chartFragment = new ChartFragment();
        chartFragment.setArguments(args);
        lstFragments.add(chartFragment);
        formDetailFragment = new FormDetailFragment();
        formDetailFragment.setArguments(args);
        lstFragments.add(formDetailFragment);
        return lstFragments;
    }

    @Override
    public void onSuccess(ApiRequest request, String responseBody) {}

    @Override
    public void onFailure(ApiRequest request, String errorMessage) {}

    @Override
    public void initView() {}

    @Override
    public void onPageSelected(int position) {
        setCurrentPage(position);
        // Index 1 is formDetailFragment, matching the order in which getFragments adds the pages.
        if (position==1){
            mFragmenFullView.setImageViewRight(R.drawable.icon_filtrate);
            mFragmenFullView.setImageViewRightListener(new ImageViewRightListener() {
                @Override
                public void onImageViewRightClick() {
					if (!filtering) {
						filtering=true;
						formDetailFragment.loadConditions(true);
						mFragmenFullView.setTextViewRight("确定");
					} else {
						// 确认筛选后关闭筛选状态
						filtering=false;
						mFragmenFullView.setImageViewRight(R.drawable.icon_filtrate);
						formDetailFragment.setPopupVisible(false);
						formDetailFragment.sendRefreshBroadcast();
					}
                }
            });
        }else {
            // Leaving the detail page drops any half-finished filter and hides the right icon.
            filtering=false;
            formDetailFragment.setPopupVisible(false);
            mFragmenFullView.setImageViewRightIsvisible(false);
        }
    }
    @Override
    public void onBackPressed() {
       // While filtering, back only closes the filter popup and restores the icon; it does not
       // leave the screen.
       if (filtering) {
           filtering=false;
           mFragmenFullView.setImageViewRight(R.drawable.icon_filtrate);
           formDetailFragment.setPopupVisible(false);
       } else {
           super.onBackPressed();
       }
    }
}
