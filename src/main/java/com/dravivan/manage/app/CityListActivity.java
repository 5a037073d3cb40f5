/*
 * Lets the user pick an estate from server lists, either to switch the current estate or to hand
 * its id back to the caller. initView picks the screen by user type: type "0" gets a parent
 * company list plus an estate list, and type "1" gets a single controlled company list. initData
 * asks for the company list with request code 44, and onResponse routes codes 44, 33 and 55 to
 * handlers that refill the lists and notify the adapters. Picking an entry returns "eid" as a
 * result, closes the screen if that estate is already current, or sends a change-estate request. A
 * successful change broadcasts a refresh and closes the screen.
 */
package com.dravivan.manage.app;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;

import com.dravivan.manage.R;
import com.dravivan.manage.app.entity.CityListEntity;
import com.dravivan.manage.app.entity.CityListNameEntity;
import com.dravivan.manage.baselibs.bases.BaseActivity;
import com.dravivan.manage.entity.MessageRequiteEntity;

import java.util.ArrayList;
import java.util.List;

import app.adapter.list.CompanyListAdapter;
import adapter.EstateListAdapter;
import adapter.ParentCompanyListAdapter;

import app.config.ApiConstants;

import app.network.HttpResponse;
import app.network.OnRequestListener;
import app.network.RequestParams;

import app.util.JsonUtils;
import app.network.RequestFactory;
import app.util.ToastUtils;

/**
 * 城市列表、企业列表、厂区列表
 *
 */
public class CityListActivity extends BaseActivity implements AdapterView.OnItemClickListener, OnRequestListener {

    /**
     * The handlers only clear and refill these lists in place before notifying the adapters that
     * the init methods built on them.
     */
    private List<CityListNameEntity> estateList = new ArrayList<CityListNameEntity>();
    private List<CityListNameEntity> parentCompanyList = new ArrayList<CityListNameEntity>();
    private List<CityListNameEntity> controlledCompanyList = new ArrayList<CityListNameEntity>();
    private EstateListAdapter estateAdapter;//厂区列表信息Adapter
    private ParentCompanyListAdapter parentCompanyAdapter;//父公司列表信息Adapter
    private CompanyListAdapter controlledCompanyAdapter;//被管
    /**
     * Set from the boolean extra "eid" in initData. When true, a picked estate is returned through
     * setResult instead of switching the current estate.
     */
    private boolean selectForResult;
    private int mode = 2;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_city_list;
    }

    @Override
    public void initView() {
        setTitleText(R.string.select_estate);
        // Only user types "0" and "1" get adapters. For any other type no list is set up, and all
        // three adapter fields stay null.
        if ("0".equals(userInfo.getUserType())) {
            initParentAndEstateLists();
        } else if ("1".equals(userInfo.getUserType())) {
            initControlledList();
        }
    }

    @Bind(R.id.listView_controlled_company)
    ListView listViewControlledCompany;

    @Bind(R.id.listView_parent_company)
    ListView listViewParentCompany;

    @Bind(R.id.listView_estate)
    ListView listViewEstate;

    @Bind(R.id.linearLayout_parent_company)
    LinearLayout linearLayoutParentCompany;

    @Override
    public void initData() {
        //为1是用户选择厂区返回结果到上一界面
        selectForResult = getIntent().getBooleanExtra("eid", false);
        // Request code 44 with no company id asks for the first list. handleCompanyResponse
        // decides from the reply's content whether it fills the parent list or the controlled
        // list.
        sendRequest(this, ApiConstants.COMPANY_LIST,
                true, false,
                44, buildCompanyParams((String) null), this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // All three lists share this activity as their click listener, so the clicked list is
        // identified by comparing its adapter with each adapter field by identity.
        if (parent.getAdapter() == controlledCompanyAdapter) {
            controlledCompanyAdapter.setSelectedPosition(position);
            if (selectForResult) {
                Intent intent = new Intent();
                intent.putExtra("eid", controlledCompanyList.get(position).getId());
                setResult(Activity.RESULT_OK, intent);
                finish();
            } else {
                // Choosing the estate the user already has just closes the screen, and no change
                // request is sent.
                if (controlledCompanyList.get(position).getId().equals(userInfo.getEstateId())) {
                    finish();
                } else {
                    // Code 55 routes the server's reply to handleSubmitResult.
                    sendRequest(this, ApiConstants.CHANGE_ESTATE,
                            true, false, 55,
                            buildEstateParams(controlledCompanyList.get(position).getId()), this);
                }
            }
        } else if (parent.getAdapter() == parentCompanyAdapter) {
            parentCompanyAdapter.setSelectedPosition(position);
            // Picking a parent company asks for that company's estates with code 33.
            // handleEstateResponse replaces estateList when the reply arrives.
            sendRequest(this, ApiConstants.COMPANY_LIST,
                    true, false,
                    33,
                    buildCompanyParams(parentCompanyList.get(position).getId()), this);
            // Until that reply arrives, the estate list is redrawn from the current estateList,
            // and its selection is reset with -1, an index outside any list.
            if (estateAdapter != null) {
                estateAdapter.setData(estateList);
                estateAdapter.setSelectedPosition(-1);
            }
        } else if (parent.getAdapter() == estateAdapter) {
            // Same flow as the controlled-company branch: return the id when selecting for a
            // result, close if the estate is already current, otherwise send a change request.
            estateAdapter.setSelectedPosition(position);
            if (selectForResult) {
                Intent intent = new Intent();
                intent.putExtra("eid", estateList.get(position).getId());
                setResult(Activity.RESULT_OK, intent);
                finish();
            } else {
                if (estateList.get(position).getId().equals(userInfo.getEstateId())) {
                    finish();
                } else {
                    sendRequest(this, ApiConstants.CHANGE_ESTATE,
                            true, false, 55,
                            buildEstateParams(estateList.get(position).getId()), this);
                }
            }
        }
    }

    @Override
    public void onRequestError(HttpResponse response, String message) {

    }

    @Override
    public void onResponse(HttpResponse response, String result) {
        // Request codes are 33 for a company's estates, 44 for the company list and 55 for an
        // estate change. An exception from any handler is caught and printed, so a bad reply does
        // not escape the callback.
        switch (response.getRequestCode()) {
            case 33: {
                try {
                    handleEstateResponse(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
            case 44: {
                try {
                    handleCompanyResponse(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
            case 55: {
                try {
                    handleSubmitResult(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
        }
    }

    /**
     * Every company-list request carries the user id and user type. company_id is added only when
     * id is non-null, so the initial code-44 request omits it.
     */
    private RequestParams buildCompanyParams(String id) {
        RequestParams params = RequestFactory.create(this);
        params.put("userid", String.valueOf(userInfo.getUserId()));
        params.put("usertype", String.valueOf(userInfo.getUserType()));
        if (id != null) {
            params.put("company_id", id);
        }
        return params;
    }


    /**
     * 初始化全局企业列表和企业厂区列表
     */
    private void initParentAndEstateLists() {
        // Shows the parent-company container and the estate list, and wires both to their adapters
        // and to this click listener.
        linearLayoutParentCompany.setVisibility(View.VISIBLE);
        parentCompanyAdapter = new ParentCompanyListAdapter(this, parentCompanyList);
        listViewParentCompany.setAdapter(parentCompanyAdapter);
        listViewParentCompany.setOnItemClickListener(this);

        listViewEstate.setVisibility(View.VISIBLE);
        estateAdapter = new EstateListAdapter(this, estateList);
        listViewEstate.setAdapter(estateAdapter);
        listViewEstate.setOnItemClickListener(this);
    }

    /**
     * Change-estate request parameters are the user id plus the chosen estate id, sent as eid.
     */
    private RequestParams buildEstateParams(String id) {
        RequestParams params = RequestFactory.create(this);
        params.put("userid", String.valueOf(userInfo.getUserId()));
        params.put("eid", id);
        return params;
    }

    /**
     * 初始化子公司列表(受控企业列表)
     */
    private void initControlledList() {
        listViewControlledCompany.setVisibility(View.VISIBLE);
        controlledCompanyAdapter = new CompanyListAdapter(this, controlledCompanyList);
        listViewControlledCompany.setAdapter(controlledCompanyAdapter);
        listViewControlledCompany.setOnItemClickListener(this);
    }

    //处理RespondCode
    private void handleEstateResponse(String result) throws Exception {
        // On status "200" with an estate array, the list is replaced by that array, and an empty
        // array just empties it. Otherwise the list is emptied and the server message is shown.
        CityListEntity entity = (CityListEntity) JsonUtils.fromJson(result, CityListEntity.class);
        if ("200".equals(entity.getStatus()) && entity.getEstate() != null) {
            estateList.clear();
            if (entity.getEstate().size() > 0) {
                estateList.addAll(entity.getEstate());
            }
            estateAdapter.notifyDataSetChanged();
        } else {
            estateList.clear();
            estateAdapter.notifyDataSetChanged();
            ToastUtils.show(this, entity.getMsg());
        }
    }

    //处理RespondCode
    private void handleCompanyResponse(String result) throws Exception {
        CityListEntity entity = (CityListEntity) JsonUtils.fromJson(result, CityListEntity.class);
        // Which list is filled depends on the reply. A company array fills the parent list, while
        // an estate array with no company array fills the controlled list.
        if ("200".equals(entity.getStatus()) && entity.getCompany() != null) {
            parentCompanyList.clear();
            if (!entity.getCompany().isEmpty()) {
                parentCompanyList.addAll(entity.getCompany());
            }
            parentCompanyAdapter.notifyDataSetChanged();
            // Right after the parent list is filled, the estates of its first company are
            // requested with code 33, so the estate list starts out showing that company's
            // entries.
            sendRequest(this, ApiConstants.COMPANY_LIST,
                    true, false,
                    33,
                    buildCompanyParams(parentCompanyList.get(0).getId()), this);
        } else if ("200".equals(entity.getStatus()) && entity.getEstate() != null) {
            controlledCompanyList.clear();
            if (!entity.getEstate().isEmpty()) {
                controlledCompanyList.addAll(entity.getEstate());
            }
            controlledCompanyAdapter.notifyDataSetChanged();
        } else {
            parentCompanyList.clear();
            // The null check is needed because the parent adapter exists only for user type "0".
            if (parentCompanyAdapter != null) {
                parentCompanyAdapter.notifyDataSetChanged();
            }
            ToastUtils.show(this, entity.getMsg());
        }
    }

    private void handleSubmitResult(String result) throws Exception {
        MessageRequiteEntity entity = (MessageRequiteEntity) JsonUtils.fromJson(result, MessageRequiteEntity.class);
        // Status "200" means the estate was switched: a refresh broadcast goes out before the
        // screen closes. Any other status, "401" included, only shows the server message and keeps
        // the screen open.
        if ("200".equals(entity.getStatus())) {
            sendRefreshBroadcast();
            finish();
        } else if ("401".equals(entity.getStatus())) {
            ToastUtils.show(this, entity.getMsg());
        } else {
            ToastUtils.show(this, entity.getMsg());
        }
    }

    //发送刷新广播
    private void sendRefreshBroadcast() {
        Intent intent = new Intent();
        // Receivers registered for the "com.return.refresh" action get this intent, which carries
        // no extras.
        intent.setAction("com.return.refresh");
        sendBroadcast(intent);
    }

}
