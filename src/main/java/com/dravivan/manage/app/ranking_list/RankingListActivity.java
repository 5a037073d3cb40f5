/*
 * Shows a two-tab ranking screen for daily and temporary tasks. initData reads type, company_id
 * and eid from the launching intent and hands two freshly built fragments, with matching tab
 * titles, to the bound FragmentFullView. Each fragment receives the ranking type, its own ratetype
 * and any ids that were present through its arguments.
 */
package com.dravivan.manage.app.ranking_list;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dravivan.manage.R;
import com.dravivan.manage.app.ranking_list.fragment.TabDailyTaskRankFragment;
import com.dravivan.manage.app.ranking_list.fragment.TabTempTaskRankFragment;
import com.dravivan.manage.baselibs.bases.BaseActivity;
import com.dravivan.manage.widget.base.FragmentFullView;

import java.util.ArrayList;
import java.util.List;

public class RankingListActivity extends BaseActivity implements FragmentFullView.FragmentPageSelectListener {

    @Bind(R.id.mFragmenFullView)
    FragmentFullView mFragmenFullView;
    private String companyId;
    private String eid;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ranking_list;
    }

    @Override
    public void initData() {
        // Defaults to 0 when absent; only 1 and 2 are handled below, so any other value leaves the
        // FragmentFullView without items.
        int type = getIntent().getIntExtra("type", 0);
        //公司ID
        companyId = getIntent().getStringExtra("company_id");
        //员工ID
        eid = getIntent().getStringExtra("eid");
        switch (type) {
            //项目排行
            case 1:

                // Cases 1 and 2 make the same call; the difference reaches the fragments only
                // through the type stored in their arguments.
                mFragmenFullView.setItemsFromArray(getSupportFragmentManager(), createFragments(type), new String[]{"日常任务", "临时任务"}, "日常任务", this);
                break;
            //员工排行
            case 2:
                mFragmenFullView.setItemsFromArray(getSupportFragmentManager(), createFragments(type), new String[]{"日常任务", "临时任务"}, "日常任务", this);
                break;
        }
    }

    /**
     * @param type 排列类型：1项目  2员工
     */
    private List<Fragment> createFragments(int type) {
        List<Fragment> fragments = new ArrayList<>();
        TabDailyTaskRankFragment tabDailyTaskRankFragment = new TabDailyTaskRankFragment();
        Bundle dailyBundle = new Bundle();
        dailyBundle.putInt("type", type);
        dailyBundle.putInt("ratetype", 1);
        // Keys are added only when a value was passed; RankingListChoiceActivity passes just type,
        // so when launched from there both ids are absent.
        if (companyId != null) {
            dailyBundle.putString("company_id", companyId);
        }
        if (eid != null) {
            dailyBundle.putString("eid", eid);
        }
        tabDailyTaskRankFragment.setArguments(dailyBundle);
        TabTempTaskRankFragment tabTempTaskRankFragment = new TabTempTaskRankFragment();
        Bundle tempBundle = new Bundle();
        tempBundle.putInt("type", type);
        tempBundle.putInt("ratetype", 2);
        if (companyId != null) {
            tempBundle.putString("company_id", companyId);
        }
        if (eid != null) {
            tempBundle.putString("eid", eid);
        }
        tabTempTaskRankFragment.setArguments(tempBundle);
        // Order must match the title array in initData: index 0 is the daily tab with ratetype 1,
        // and index 1 is the temporary tab with ratetype 2.
        fragments.add(tabDailyTaskRankFragment);
        fragments.add(tabTempTaskRankFragment);
        return fragments;
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void initView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
