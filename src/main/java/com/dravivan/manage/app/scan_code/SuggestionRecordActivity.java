/*
 * Shows a paged history of the current user's uploaded suggestions in a pull-to-refresh list.
 * Every request uses tag 0 and carries userid and the current pageNum. onSuccess parses the JSON
 * reply, and a status of 200 adds the page's records to entityList, the same list the adapter
 * reads. pageNum starts at 1 and advances after each page that has data. Load-more and the pull
 * gesture fetch the current pageNum, and a page-1 reply replaces the list instead of appending.
 */
package com.dravivan.manage.app.scan_code;

import app.network.ApiRequest;
import app.network.RequestCallback;
import app.network.RequestParams;

import app.util.HttpUtils;
import app.util.JsonUtils;
import app.util.ToastUtils;

import app.config.ApiConstants;

import android.widget.ListView;

import butterknife.Bind;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dravivan.manage.R;
import com.dravivan.manage.app.scan_code.entity.SuggestionRecordEntity;
import com.dravivan.manage.app.scan_code.entity.SuggestionRecordResponseEntity;
import com.dravivan.manage.baselibs.bases.BaseActivity;
import com.dravivan.manage.baselibs.bases.BaseFragment;

import java.util.ArrayList;

/**
 * 建议历史记录界面
 **/
public class SuggestionRecordActivity extends BaseActivity implements RequestCallback, PullToRefreshBase.OnRefreshListener, BaseFragment.LoadMoreListener {
    @Bind(R.id.ptr_lv)
    PullToRefreshListView ptrLv;

    /**
     * The next page to request. While it is 1, the next successful reply clears the list before
     * adding its records.
     */
    private int pageNum = 1;
    private ArrayList<SuggestionRecordEntity> entityList;
    private SuggestionRecordAdapter adapter;

    @Override
    public void onFailure(ApiRequest apiRequest, String s) {
        // Any network failure shows the same internet-error toast. The list is left unchanged.
        ToastUtils.showToast(context,getString(R.string.error_internet));
    }

    @Override
    public void initData() {
        entityList = new ArrayList<>();
        adapter = new SuggestionRecordAdapter(this,entityList);
        ptrLv.setAdapter(adapter);
        // The first load shows a dialog; later loads do not.
        requestData(true);
    }

    @Override
    public void onSuccess(ApiRequest apiRequest, String result) {
        // Only tag 0 is handled. A parse exception is printed and swallowed, leaving the list as
        // it was.
        switch (apiRequest.getTag()){
            case 0:
                try {
                    parseResponse(result);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onLoadMore() {
        // Load-more is skipped while a pull refresh is running, to avoid a second concurrent
        // request.
        if (!ptrLv.isRefreshing()){
            requestData(false);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_suggestion_record;
    }

    @Override
    public void initView() {
        initTitleBar();
        setTitleText(R.string.upload_record);
        ptrLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // This listener requests the current pageNum without resetting it, so a pull after
                // some pages fetches the next page.
                requestData(false);
            }

        });
        ptrLv.setEmptyView(createEmptyView(R.string.no_suggestion_record));

        ptrLv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        setupLoadMore(ptrLv.getRefreshableView(), R.string.foot_refresh, this);
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // Resets to page 1, so the reply clears the list and reloads it from the start.
        pageNum = 1;
        requestData(false);
    }

    /**
     * 网络请求
     * @param showDialog 是否显示对话框
     */
    private void requestData(Boolean showDialog) {
        // The params are built at call time, so they always carry the current pageNum.
        requestDataWithRefresh(this, ApiConstants.URL_SUGGESTION_RECORD,showDialog.booleanValue(),ptrLv,this,0,buildRequestParams(),this);
    }

    /**
     * 解析结果集
     */
    private void parseResponse(String result) {
        SuggestionRecordResponseEntity entity = (SuggestionRecordResponseEntity) JsonUtils.fromJson(result, SuggestionRecordResponseEntity.class);
        // Load-more is finished before the reply is checked, even when parsing gives null.
        finishLoadMore();
        if (entity != null) {
            switch (entity.getStatus()) {
                case 200:
                    handleResponseData(entity);
                    break;
                case 401:
                    ToastUtils.showToast(context,entity.getMsg());
                    break;
                default:
                    ToastUtils.showToast(context,entity.getMsg());
                    break;
            }
        }
    }

    /**
     * 处理返回得数据
     */
    private void handleResponseData(SuggestionRecordResponseEntity entity) {
        // For example, with pageNum 1 the list is cleared, ten records are added and pageNum
        // becomes 2. The next reply then appends page 2.
        if (pageNum==1){
            entityList.clear();
        }
        // A null data list shows "no more data" and leaves pageNum unchanged. An empty non-null
        // list still advances the page.
        if (entity.getData() != null) {
            entityList.addAll(entity.getData());
            pageNum++;
        }else {
            ToastUtils.showToast(context,"没有更多数据了");
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 组建请求参数
     */
    private RequestParams buildRequestParams() {
        RequestParams params = HttpUtils.buildCommonParams(this);
        params.put("userid", String.valueOf(userSession.getUserId()));
        params.put("page",""+pageNum);
        return params;
    }
}
