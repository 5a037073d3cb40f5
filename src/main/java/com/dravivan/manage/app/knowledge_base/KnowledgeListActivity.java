/*
 * Shows a paged, searchable list of knowledge entries for one category and opens a web view for a
 * tapped entry. The first load, search, pull-to-refresh and load-more all send the same request,
 * built by buildRequestParams, which reads cateId, pageIndex and the search text at call time.
 * Replies arrive through onSuccess and onFailure. handleListResponse clears the list on page 0
 * through prepareListState, appends the new rows and advances pageIndex. Search and
 * pull-to-refresh set pageIndex back to 0 first, so the next reply replaces the list instead of
 * extending it.
 */
package com.dravivan.manage.app.knowledge_base;

import app.config.ApiConstants;

import app.network.ApiRequest;
import app.network.RequestCallback;
import app.network.RequestParams;

import app.util.HttpUtils;
import app.util.JsonUtils;
import app.util.ToastUtils;

import adapter.CommonAdapter;
import adapter.ViewHolder;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dravivan.manage.R;
import com.dravivan.manage.app.knowledge_base.entity.KnowledgeListItemEntity;
import com.dravivan.manage.app.knowledge_base.entity.KnowledgeListResponseEntity;
import com.dravivan.manage.baselibs.bases.BaseActivity;
import com.dravivan.manage.baselibs.bases.BaseFragment;
import com.dravivan.manage.widget.SearchEditText;

import java.util.ArrayList;
import java.util.List;

public class KnowledgeListActivity extends BaseActivity implements RequestCallback, PullToRefreshBase.OnRefreshListener, BaseFragment.LoadMoreListener {
    @Bind(R.id.set_search)
    SearchEditText setSearch;
    @Bind(R.id.ptr_lv)
    PullToRefreshListView ptrLv;
    private CommonAdapter<KnowledgeListItemEntity> adapter;
    protected List<KnowledgeListItemEntity> items = new ArrayList<>();// 所有数据源
    protected List<KnowledgeListItemEntity> displayedItems = new ArrayList<>();// 当前需要显示的数据源
    private String cateId;
    /**
     * Next page number to request. It starts at 0 and is incremented only after a 200 reply that
     * carries a non-null list.
     */
    private int pageIndex = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_knowledge_list;
    }

    @Override
    public void onLoadMore() {
        // No page request is sent while a pull-to-refresh is running. pageIndex is left unchanged,
        // so the request asks for the current next page.
        if (!ptrLv.isRefreshing()) {
            requestDataWithRefresh(this, ApiConstants.KNOWLEDGE_LIST_URL, false, ptrLv, this, 0, buildRequestParams(), this);
        }
    }

    @Override
    public void initView() {
        setTitleText(R.string.title_knowledge_base);
        // The adapter is built on items, and each change to items is followed by
        // notifyDataSetChanged so that it shows.
        adapter = new CommonAdapter<KnowledgeListItemEntity>(context, items, R.layout.base_item_with_arrows) {

            @Override
            public void convert(ViewHolder holder, int position, KnowledgeListItemEntity entity) {
                ((TextView) holder.getView(R.id.textView_name_tag)).setText(entity.getTitle());
            }
        };
        ptrLv.setAdapter(adapter);
        ptrLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, ComWebViewActivity.class);
                // The row position counts one leading row before the data, so position - 1 indexes
                // items. The title and id go to the web view under webView_title and taskid.
                intent.putExtra("webView_title", items.get(position - 1).getTitle());
                intent.putExtra("taskid", items.get(position - 1).getId());
                startActivity(intent);
            }
        });
        setupLoadMore(ptrLv.getRefreshableView(), R.string.foot_refresh, this);
        setSearch.setOnSearchClickListener(new SearchEditText.OnSearchClickListener() {
            @Override
            public void onSearchClick(View view) {
                // Starting again from page 0 makes the reply clear the old rows before it adds the
                // matches for the new search text.
                pageIndex = 0;
                requestDataWithRefresh(KnowledgeListActivity.this, ApiConstants.KNOWLEDGE_LIST_URL, false, ptrLv, KnowledgeListActivity.this, 0, buildRequestParams(), KnowledgeListActivity.this);
            }
        });
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        setTitleText(intent.getStringExtra("title"));
        // cateId must be set before buildRequestParams runs, because it is read into the cateid
        // parameter.
        cateId = intent.getStringExtra("cateid");
        // This is the only request here that passes true as the third argument.
        requestDataWithRefresh(this, ApiConstants.KNOWLEDGE_LIST_URL, true, ptrLv, this, 0, buildRequestParams(), this);
    }

    @Override
    public void onFailure(ApiRequest request, String result) {
        ToastUtils.showToast(context, R.string.data_request_fail);
    }

    @Override
    public void onSuccess(ApiRequest request, String result) {
        try {
            handleListResponse(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * @param result
     * @Description 获取列表信息
     */
    private void handleListResponse(String result) {
        KnowledgeListResponseEntity entity = (KnowledgeListResponseEntity) JsonUtils.fromJson(result, KnowledgeListResponseEntity.class);
        if (entity == null) {
            ToastUtils.showToast(context, R.string.data_abnormal);
        } else {
            // Runs for every parsed reply, whatever its status. This means page-0 rows are cleared
            // and the load-more footer is finished even on errors.
            prepareListState();
            switch ((entity.getStatus())) {
                case 200://请求成功
                    List<KnowledgeListItemEntity> list = entity.getList();
                    // A null list on page 0 means an empty result: the cleared list is redrawn and
                    // the empty view shows. On later pages the server message is shown instead.
                    if (list == null) {
                        if (pageIndex == 0) {
                            adapter.notifyDataSetChanged();
                        } else {
                            ToastUtils.showToast(context, entity.getMsg());
                        }
                    } else {
                        // Example: the first load sends page=0, items is cleared, 20 rows are
                        // added and pageIndex becomes 1. Load more then sends page=1, appends its
                        // rows, and pageIndex becomes 2. An empty list still advances pageIndex.
                        items.addAll(list);
                        displayedItems.clear();
                        displayedItems.addAll(items);
                        adapter.notifyDataSetChanged();
                        pageIndex++;
                    }
                    break;
                case 401:
                case 402:
                case 403:

                    // Only a page-0 error redraws, because prepareListState has just emptied
                    // items; later pages keep the rows already shown.
                    if (pageIndex == 0) {
                        adapter.notifyDataSetChanged();
                    }
                    ToastUtils.showToast(this, entity.getMsg());
                    break;
                default:
                    //错误
                    if (pageIndex == 0) {
                        adapter.notifyDataSetChanged();
                    }
                    ToastUtils.showToast(this, entity.getMsg());
                    break;
            }
        }

    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // Same reset as a search, and it uses the current search text.
        pageIndex = 0;
        requestDataWithRefresh(this, ApiConstants.KNOWLEDGE_LIST_URL, false, ptrLv, this, 0, buildRequestParams(), this);
    }

    /**
     * @Description 构造post参数
     */
    private RequestParams buildRequestParams() {
        // The common params come first. cateid, page and name are added on top and reflect the
        // state at the moment of the call.
        RequestParams params = HttpUtils.buildCommonParams(context);
        params.put("cateid", cateId);
        params.put("page", pageIndex + "");
        params.put("name", setSearch.getText().toString());
        return params;
    }

    /**
     * @Description 刷新界面
     */
    private void prepareListState() {
        // Page 0 means a fresh load, so the old rows are dropped before the new page is appended.
        if (items != null && pageIndex == 0) {
            items.clear();
        }
        // The empty view is created once and reused for every later reply.
        if (ptrLv.getRefreshableView().getEmptyView() == null) {
            ptrLv.setEmptyView(createEmptyView(R.string.no_data));
        }
        finishLoadMore();
    }
}
