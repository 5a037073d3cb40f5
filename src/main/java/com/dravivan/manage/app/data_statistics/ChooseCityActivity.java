/*
 * Shows the user's company list and opens a statistics screen for the company the user picks. It
 * reuses the city-list layout but binds and shows only the controlled company list. initData
 * requests the list with tag 44, and onSuccess passes the reply to handleCompanyResponse, which
 * refills companyList and notifies the adapter. Tapping a company closes the screen if that
 * company matches the session's eid. Otherwise it opens RankingListActivity or
 * DataStatisticsActivity with the company id, depending on the "0" boolean extra, and then closes.
 */
package com.dravivan.manage.app.data_statistics;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;

import com.dravivan.manage.R;
import com.dravivan.manage.app.entity.CityListEntity;
import com.dravivan.manage.app.main.entity.CompanyListEntity;
import com.dravivan.manage.app.ranking_list.RankingListActivity;
import com.dravivan.manage.baselibs.bases.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import app.adapter.list.CompanyListAdapter;

import app.config.ApiConstants;

import app.network.ApiRequest;
import app.network.RequestCallback;
import app.network.RequestParams;

import app.util.JsonUtils;
import app.util.HttpUtils;

public class ChooseCityActivity extends BaseActivity implements AdapterView.OnItemClickListener, RequestCallback {

    /**
     * Owned by this activity and given to the adapter in initCompanyList. It is only ever cleared
     * and refilled in place.
     */
    private List<CompanyListEntity> companyList = new ArrayList<CompanyListEntity>();
    private CompanyListAdapter companyAdapter;//子公司列表信息Adapter
    private boolean rankingMode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_city_list;
    }

    @Override
    public void initView() {
        setTitleText(R.string.select_estate);
        initCompanyList();
    }

    @Bind(R.id.listView_controlled_company)
    ListView listViewControlledCompany;

    @Override
    public void initData() {
        //为true时选择公司后跳转到排行榜界面
        rankingMode = getIntent().getBooleanExtra("0", false);
        sendRequest(this, ApiConstants.COMPANY_LIST,
                true, false,
                44, buildCompanyParams(), this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent.getAdapter() == companyAdapter) {
            companyAdapter.setSelectedPosition(position);
            // A company whose id equals the session's eid just closes the screen without opening
            // anything.
            if (companyList.get(position).getId().equals(userSession.getEid())) {
                finish();
            } else {
                if (rankingMode) {
                    Intent intent = new Intent();
                    intent.setClass(this.context, RankingListActivity.class);
                    // Both target screens receive the chosen id under "company_id".
                    // DataStatisticsActivity reads that extra in its initView.
                    intent.putExtra("company_id",
                            companyList.get(position).getId());
                    intent.putExtra("type", 1);
                    startActivity(intent);
                    finish();
                } else {
                    Intent intent = new Intent(this, DataStatisticsActivity.class);
                    intent.putExtra("company_id",
                            companyList.get(position).getId());
                    startActivity(intent);
                    finish();
                }
            }
        }
    }

    @Override
    public void onFailure(ApiRequest response, String message) {

    }

    @Override
    public void onSuccess(ApiRequest response, String result) {
        // Only tag 44 is handled. Parse errors are caught and printed.
        switch (response.getTag()) {
            case 44: {
                try {
                    handleCompanyResponse(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
        }
    }

    /**
     * Common parameters plus the user id and user type. No company_id is ever sent from here.
     */
    private RequestParams buildCompanyParams() {
        RequestParams params = HttpUtils.buildCommonParams(this);
        params.put("userid", String.valueOf(userSession.getUserId()));
        params.put("usertype", String.valueOf(userSession.getUserType()));
        return params;
    }

    /**
     * 初始化子公司列表(受控企业列表)
     */
    private void initCompanyList() {
        listViewControlledCompany.setVisibility(View.VISIBLE);
        companyAdapter = new CompanyListAdapter(this, companyList);
        listViewControlledCompany.setAdapter(companyAdapter);
        listViewControlledCompany.setOnItemClickListener(this);
    }

    //处理RespondCode
    private void handleCompanyResponse(String result) throws Exception {
        CityListEntity entity = (CityListEntity) JsonUtils.fromJson(result, CityListEntity.class);
        // Only a "200" status with a company array changes the list. Any other reply keeps the old
        // rows and shows no message.
        if ("200".equals(entity.getStatus()) && entity.getCompany() != null) {
            companyList.clear();
            if (!entity.getCompany().isEmpty()) {
                companyList.addAll(entity.getCompany());
            }
            companyAdapter.notifyDataSetChanged();
        }
    }

}
