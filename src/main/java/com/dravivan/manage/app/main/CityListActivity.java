/*
 * Lets the user pick an estate in two steps: a group list fetched on start, then the estates under
 * the chosen group. All network calls use this activity as their callback and are told apart by
 * tag: 44 for groups, 33 for the estates of one group, 55 for switching the session estate.
 * Picking an estate either hands its id back to the caller, when the launching intent set the
 * "eid" flag, or asks the server to switch to it, then broadcasts a refresh and closes. Each list
 * reply clears and refills a field list, then notifies its adapter.
 */
package com.dravivan.manage.app.main;

import app.network.ApiRequest;
import app.network.RequestCallback;
import app.network.RequestParams;

import app.util.HttpUtils;
import app.util.JsonUtils;
import app.util.ToastUtils;

import app.config.ApiConstants;

import app.adapter.list.CityListAdapter;
import app.adapter.list.CompanyHighlightAdapter;
import app.adapter.list.CompanyListAdapter;

import com.google.gson.reflect.TypeToken;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;

import com.dravivan.manage.R;
import com.dravivan.manage.app.entity.CityListNameEntity;
import com.dravivan.manage.app.entity.InfoResponseListEntityBase;
import com.dravivan.manage.app.main.entity.CompanyListEntity;
import com.dravivan.manage.baselibs.bases.BaseActivity;
import com.dravivan.manage.entity.MessageRequiteEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 园区列表
 */
public class CityListActivity extends BaseActivity implements RequestCallback, AdapterView.OnItemClickListener {

    /**
     * Read in initData from the boolean extra "eid". When true, a tapped id goes back through
     * setResult instead of a switch request.
     */
    private boolean returnEid;//返回eid					
    private int requestType = 2;
    @Bind(R.id.listView_controlled_company)
    ListView listViewControlledCompany;//管控列表
    @Bind(R.id.listView_parent_company)
    ListView listViewParentCompany;//集团列表
    @Bind(R.id.listView_estate)
    ListView listViewEstate;//所有园区
    @Bind(R.id.linearLayout_parent_company)
    LinearLayout linearLayoutParentCompany;//集团布局

    /**
     * Filled only by tag 33 replies and cleared on any non-200 reply, so a failed query shows an
     * empty estate list.
     */
    private List<CompanyListEntity> estateList = new ArrayList<CompanyListEntity>();//所有园区
    private List<CompanyListEntity> parentCompanyList = new ArrayList<CompanyListEntity>();//所有集团
    private List<CityListNameEntity> cityList = new ArrayList<CityListNameEntity>();//管控园区

    private CityListAdapter cityAdapter;
    private CompanyHighlightAdapter parentCompanyAdapter;
    private CompanyListAdapter estateAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_city_list;
    }

    @Override
    public void initView() {
        setTitleText(R.string.select_estate);
        // The response handlers call notifyDataSetChanged on parentCompanyAdapter and
        // estateAdapter without null checks, so both must be built here before any reply arrives.
        initAdapters();
    }

    @Override
    public void initData() {
        // Defaults to false, so without the extra a tap switches the session estate.
        returnEid = getIntent().getBooleanExtra("eid", false);
        // No company id plus tag 44 asks for groups; handleCompanyResponse then chains the estate
        // request for the first group.
        sendRequest(this, ApiConstants.COMPANY_LIST_URL, true, false, 44, buildCompanyRequest(null), this);
    }

    /**
     * Used for both the group list (no id, tag 44) and the estates of one group (id given, tag 33)
     * against the same URL; only the tag decides which handler parses the reply.
     */
    private RequestParams buildCompanyRequest(String companyId) {
        RequestParams params = HttpUtils.buildCommonParams(this);
        params.put("userid", String.valueOf(userSession.getUserId()));
        params.put("position_id", String.valueOf(userSession.getPositionId()));
        if (companyId != null) {
            params.put("company_id", companyId);
        }
        return params;
    }

    /**
     * Body for the switch call under tag 55: the user id and the chosen estate id under "eid".
     */
    private RequestParams buildEstateRequest(String eid) {
        RequestParams params = HttpUtils.buildCommonParams(this);
        params.put("userid", String.valueOf(userSession.getUserId()));
        params.put("eid", eid);
        return params;
    }

    /**
     * One listener serves every list. The identity of the tapped list's adapter picks the branch,
     * and position indexes the list backing that adapter.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent.getAdapter() == cityAdapter) {
            cityAdapter.setSelectedPosition(position);
            if (returnEid) {
                Intent intent = new Intent();
                intent.putExtra("eid", cityList.get(position).getId());
                setResult(RESULT_OK, intent);
                finish();
            } else {
                sendRequest(this, ApiConstants.SWITCH_URL, true, false, 55, buildEstateRequest(cityList.get(position).getId()), this);
            }
        } else if (parent.getAdapter() == parentCompanyAdapter) {
            parentCompanyAdapter.setSelectedPosition(position);
            sendRequest(this, ApiConstants.COMPANY_LIST_URL, true, false, 33, buildCompanyRequest(parentCompanyList.get(position).getId()), this);
            // Clears the estate highlight at once; the old estates stay on screen until the tag 33
            // reply refills estateList.
            if (estateAdapter != null) {
                estateAdapter.setCompanies(estateList);
                estateAdapter.setSelectedPosition(-1);
            }
        } else if (parent.getAdapter() == estateAdapter) {
            estateAdapter.setSelectedPosition(position);
            if (returnEid) {
                Intent intent = new Intent();
                intent.putExtra("eid", estateList.get(position).getId());
                setResult(RESULT_OK, intent);
                finish();
            } else {
                // Tapping the estate already active in the session just closes, with no switch
                // request.
                if (estateList.get(position).getId().equals(userSession.getEstateId())) {
                    finish();
                } else {
                    sendRequest(this, ApiConstants.SWITCH_URL, true, false, 55, buildEstateRequest(estateList.get(position).getId()), this);
                }
            }
        }
    }

    private void initAdapters() {
        linearLayoutParentCompany.setVisibility(View.VISIBLE);
        parentCompanyAdapter = new CompanyHighlightAdapter(this, parentCompanyList);
        listViewParentCompany.setAdapter(parentCompanyAdapter);
        listViewParentCompany.setOnItemClickListener(this);
        listViewEstate.setVisibility(View.VISIBLE);
        estateAdapter = new CompanyListAdapter(this, estateList);
        listViewEstate.setAdapter(estateAdapter);
        listViewEstate.setOnItemClickListener(this);
    }

    /**
     * Every failed request, whatever its tag, shows the same generic toast and leaves the lists as
     * they were.
     */
    @Override
    public void onFailure(ApiRequest request, String msg) {
        ToastUtils.showToast(this,"请求数据失败");
    }

    @Override
    public void onSuccess(ApiRequest request, String responseData) {
        // Parse errors in a handler are caught and printed, so a bad reply leaves the screen in
        // whatever state the handler had reached instead of crashing. Tags other than 55, 33 and
        // 44 are ignored.
        switch (request.getTag()) {
            case 55://园区切换
                try {
                    handleSwitchResponse(responseData);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 33://园区列表
                try {
                    handleEstateResponse(responseData);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 44://集团列表
                try {
                    handleCompanyResponse(responseData);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    private void handleEstateResponse(String responseData) throws Exception {
        // The anonymous TypeToken subclass keeps the full generic type at run time, so the parser
        // can build CompanyListEntity elements instead of untyped maps.
        InfoResponseListEntityBase<CompanyListEntity> response = (InfoResponseListEntityBase<CompanyListEntity>) JsonUtils.fromJson(responseData, new TypeToken<InfoResponseListEntityBase<CompanyListEntity>>() {
        }.getType());
        // Status 200 with non-null data replaces the contents, and an empty list simply stays
        // cleared. Any other status, or null data, clears the list and toasts the server's
        // message.
        if (response.getStatus() == 200 && response.getData() != null) {
            estateList.clear();
            if (!response.getData().isEmpty()) {
                estateList.addAll(response.getData());
            }
            estateAdapter.notifyDataSetChanged();
        } else {
            estateList.clear();
            estateAdapter.notifyDataSetChanged();
            ToastUtils.showToast(this,response.getMsg());
        }
    }

    private void handleCompanyResponse(String responseData) throws Exception {
        InfoResponseListEntityBase<CompanyListEntity> response = (InfoResponseListEntityBase<CompanyListEntity>) JsonUtils.fromJson(responseData, new TypeToken<InfoResponseListEntityBase<CompanyListEntity>>() {
        }.getType());
        // Example: a reply with groups A and B fills the list with both, then requests the estates
        // of A, so the first group's estates appear without a tap.
        if (response.getStatus() == 200 && response.getData() != null) {
            parentCompanyList.clear();
            if (!response.getData().isEmpty()) {
                parentCompanyList.addAll(response.getData());
            }
            parentCompanyAdapter.notifyDataSetChanged();
            // If the group list comes back empty, get(0) throws; the exception is caught in
            // onSuccess, so the estate request is never sent.
            sendRequest(this, ApiConstants.COMPANY_LIST_URL, true, false, 33, buildCompanyRequest(parentCompanyList.get(0).getId()), this);
        } else {
            parentCompanyList.clear();
            parentCompanyAdapter.notifyDataSetChanged();
            ToastUtils.showToast(this,response.getMsg());
        }
    }

    private void handleSwitchResponse(String responseData) throws Exception {
        MessageRequiteEntity response = (MessageRequiteEntity) JsonUtils.fromJson(responseData, MessageRequiteEntity.class);
        // Status is a string here, unlike the int status of the list replies. Only "200"
        // broadcasts and closes; every other value only toasts the message and keeps the screen
        // open.
        if ("200".equals(response.getStatus())) {
            sendRefreshBroadcast();
            finish();
        } else if ("401".equals(response.getStatus())) {
            ToastUtils.showToast(this,response.getMsg());
        } else {
            ToastUtils.showToast(this,response.getMsg());
        }
    }

    private void sendRefreshBroadcast() {
        // Sent with no extras once a switch succeeded, just before the activity finishes.
        Intent intent = new Intent("com.return.refresh");
        sendBroadcast(intent);
    }
}
