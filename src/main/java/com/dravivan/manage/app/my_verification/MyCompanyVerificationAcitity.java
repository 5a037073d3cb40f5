/*
 * Shows a paged list of the user's company verification projects. initView builds an adapter over
 * the shared entities list and hooks up pull-to-refresh, load-more and item clicks. initData,
 * onRefresh and onLoadMore all send the same list request built from the current page counter.
 * parseList clears the list on page 1, appends the returned rows and advances the page. Tapping a
 * row opens MyVerificationAcitity with that row's check id and entity; opened with cache_main
 * true, the screen makes no first request.
 */
package com.dravivan.manage.app.my_verification;

import app.config.ApiConstants;

import app.network.ApiRequest;
import app.network.RequestCallback;
import app.network.RequestParams;

import com.google.gson.reflect.TypeToken;

import app.util.HttpUtils;
import app.util.JsonUtils;
import app.util.ToastUtils;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import image.ImageLoader2;
import app.util.DateUtil;

import adapter.CommonAdapter;
import adapter.ViewHolder;

import butterknife.Bind;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dravivan.manage.R;
import com.dravivan.manage.app.entity.InfoResponseEntityBase;
import com.dravivan.manage.app.my_verification.cache.MyVerificationCacheActivity;
import com.dravivan.manage.app.my_verification.entity.MyCompanyListVerificationEntity;
import com.dravivan.manage.baselibs.bases.BaseActivity;
import com.dravivan.manage.baselibs.bases.BaseFragment;
import com.dravivan.manage.widget.circleImage.CircularImage;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的项目核查
 */
public class MyCompanyVerificationAcitity extends BaseActivity implements RequestCallback, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener, BaseFragment.LoadMoreListener {

    /**
     * 上拉下拉刷新
     */
    @Bind(R.id.ptr_lv)
    PullToRefreshListView ptrLv;
    /**
     * 列表数据
     */
    private ArrayList<MyCompanyListVerificationEntity> entities = new ArrayList<>();
    /**
     * 当前页
     */
    private int page = 1;
    /**
     * 一页多少数据
     */
    private int pageSize = 10;
    /**
     * 列表适配器
     */
    private CommonAdapter<MyCompanyListVerificationEntity> adapter;
    /**
     * 刷新或者加载更多的listview
     */
    private ListView listView;
    /**
     * 是否是从缓存进来的
     */
    boolean fromCache = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_company_verification;
    }

    @Override
    public void initView() {
        initTitleBar();
        setTitleText("项目核查");
        // initData reads this flag, so it must be set before initData runs.
        fromCache = getIntent().getBooleanExtra("cache_main", false);
        setRightImage(R.drawable.icon_cache_download);
        setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MyVerificationCacheActivity.class);
                startActivity(intent);
            }
        });
        adapter = new CommonAdapter<MyCompanyListVerificationEntity>(context, entities, R.layout.adapter_item_my_comany_verification) {
            @Override
            public void convert(ViewHolder viewHolder, int position, MyCompanyListVerificationEntity item) {
                CircularImage ciHead = viewHolder.getView(R.id.ci_estate_head);
                TextView tvName = viewHolder.getView(R.id.tv_title_name);
                TextView tvTime = viewHolder.getView(R.id.tv_time);
                TextView tvDes = viewHolder.getView(R.id.tv_task_des);
                ImageLoader2.getInstance().displayImage(ciHead, ApiConstants.BASE_URL + item.getIco());
                tvName.setText(item.getTitle());
                // starttime and endtime must be numeric strings, because Long.parseLong throws on
                // anything else, including null.
                tvTime.setText(DateUtil.formatDate(Long.parseLong(item.getStarttime()), "yyyy-MM-dd") + "—" + DateUtil.formatDate(Long.parseLong(item.getEndtime()), "yyyy-MM-dd"));
                tvDes.setText(item.getDes());
            }
        };
        ptrLv.setAdapter(adapter);
        //设置listview初始化数据
        listView = ptrLv.getRefreshableView();
        View emptyView = createEmptyView(R.string.no_check_task);
        listView.setEmptyView(emptyView);
        setupLoadMore(listView, R.string.foot_refresh, this);
        ptrLv.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(context, MyVerificationAcitity.class);
        // Row positions are one ahead of the entities index, so position 1 opens entities[0] and
        // position 0 is not treated as a data row.
        MyCompanyListVerificationEntity entity = entities.get(position - 1);
        intent.putExtra("id", entity.getCheckid());
        // The whole row entity is passed as the cache_entity extra, which buildFragments in
        // MyVerificationAcitity reads back.
        intent.putExtra("cache_entity", entity);
        startActivity(intent);
    }

    @Override
    public void initData() {
        // When opened from the cache, the list is not loaded here.
        if (fromCache)//如果是从缓存过来的
            return;
        // Resetting to page 1 makes parseList clear any old rows before adding the new ones.
        page = 1;
        requestDataWithRefresh(this, ApiConstants.MY_COMPANY_VERIFICATION_LIST, true, ptrLv, this, 0, buildRequestParams(), this);
    }

    /**
     * 获取参数
     */
    private RequestParams buildRequestParams() {

        RequestParams params = HttpUtils.buildCommonParams(this);
        params.put("userid", userSession.getUserId() + "");
        params.put("eid", userSession.getEid() + "");
        params.put("page", page + "");
        params.put("pageSize", "10");
        return params;
    }

    @Override
    public void onSuccess(ApiRequest request, String responseString) {
        try {
            // Any exception while parsing, for example a ClassCastException from unexpected data,
            // is caught and printed, so the list keeps its current contents.
            parseList(responseString);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 解析数据
     */
    private void parseList(String responseString) {
        InfoResponseEntityBase<List<MyCompanyListVerificationEntity>> responseEntitys = (InfoResponseEntityBase<List<MyCompanyListVerificationEntity>>) JsonUtils.fromJson(responseString, new TypeToken<InfoResponseEntityBase<List<MyCompanyListVerificationEntity>>>() {
        }.getType());
        if (responseEntitys == null) {
            ToastUtils.showToast(context, R.string.data_abnormal);
            return;
        }
        // prepareList runs before the status check, so on page 1 even an error reply empties the
        // list and the load-more footer is always ended.
        prepareList();
        switch (responseEntitys.getStatus()) {
            case 200:
                List<MyCompanyListVerificationEntity> dataEntity = responseEntitys.getData();
                // A null data list leaves page unchanged: on page 1 the cleared list is redrawn as
                // empty, and on later pages a no-more-data toast is shown.
                if (dataEntity == null) {
                    if (page != 1) {
                        ToastUtils.showToast(context, R.string.no_more_data);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                    return;
                }
                entities.addAll(dataEntity);
                adapter.notifyDataSetChanged();
                // The page advances only after rows are added, so after page 1 loads the next
                // load-more asks for page 2. An empty but non-null list also advances it.
                page++;
                break;
            case 401:
            case 402:
            case 403:
                if (page == 1) {//如果是第一页
                    adapter.notifyDataSetChanged();
                }
                ToastUtils.showToast(this, responseEntitys.getMsg());
                break;
            default:
                ToastUtils.showToast(this, responseEntitys.getMsg());
                break;
        }
    }

    /**
     * 准备数据
     */
    private void prepareList() {
        if (this.entities != null && page == 1) {
            this.entities.clear();
        }
        // Sets a fallback no-data empty view only when the list has none; initView normally sets
        // one already.
        if (ptrLv.getRefreshableView().getEmptyView() == null) {
            ptrLv.setEmptyView(createEmptyView(R.string.no_data));
        }
        finishLoadMore();
    }

    @Override
    public void onFailure(ApiRequest request, String error) {
        // The page counter is left as it was, so a retry asks for the same page again.
        finishLoadMore();
        ToastUtils.showToast(context, R.string.data_request_fail);

    }

    @Override
    public void onLoadMore() {
        // Load-more is skipped while a pull refresh is running, so the two requests do not both
        // act on the same page counter.
        if (!ptrLv.isRefreshing()) {
            requestDataWithRefresh(this, ApiConstants.MY_COMPANY_VERIFICATION_LIST, false, ptrLv, this, 0, buildRequestParams(), this);
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // Pull-to-refresh always restarts from page 1.
        page = 1;
        requestDataWithRefresh(this, ApiConstants.MY_COMPANY_VERIFICATION_LIST, true, ptrLv, this, 0, buildRequestParams(), this);
    }

}
