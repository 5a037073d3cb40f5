/*
 * Lists the knowledge-base categories in a grid and opens the entry list for the one tapped.
 * initData requests the categories under tag 0. onSuccess passes the reply to parseCategories,
 * which on status 200 appends the items to categories, builds an adapter that shows an icon and
 * name per cell, and attaches an empty view. Grid taps are throttled and sent to onItemClick,
 * which starts KnowledgeListActivity with the category id.
 */
package com.dravivan.manage.app.knowledge_base;

import app.config.ApiConstants;

import app.network.RequestCallback;
import app.network.ApiRequest;
import app.network.RequestParams;

import app.util.HttpUtils;
import app.util.JsonUtils;
import app.util.ToastUtils;

import image.ImageLoader2;

import adapter.CommonAdapter;
import adapter.ViewHolder;

import io.reactivex.functions.Consumer;

import com.jakewharton.rxbinding2.widget.RxAdapterView;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.dravivan.manage.R;
import com.dravivan.manage.app.knowledge_base.entity.KnowledgeTypeEntity;
import com.dravivan.manage.app.knowledge_base.entity.KnowledgeTypeResponseEntity;
import com.dravivan.manage.baselibs.bases.BaseActivity;
import com.dravivan.manage.widget.MyGridView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class KnowledgeCategoryListActivity extends BaseActivity implements RequestCallback, AdapterView.OnItemClickListener {
    private static final int TAG_GET_KNOWLEDGE_CATEGORIES = 0;
    CommonAdapter adapter;
    @Bind(R.id.myGridView_main)
    MyGridView myGridViewMain;
    /**
     * Backs both the adapter and onItemClick: a grid position indexes straight into this list.
     */
    private List<KnowledgeTypeEntity> categories = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_knowledge_category_list;
    }

    @Override
    public void initView() {
        initTitleBar();
        setTitleText(R.string.title_knowledge_base);
        // itemClicks emits the tapped position. throttleFirst keeps the first tap and drops the
        // rest for one second, so a double tap opens one screen. bindToLifecycle ends the
        // subscription with the activity. Passing null for parent and view is fine because
        // onItemClick only uses position.
        RxAdapterView.itemClicks(myGridViewMain).throttleFirst(1L, TimeUnit.SECONDS).compose(bindToLifecycle()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object integer) throws Exception {
                onItemClick(null, null, (Integer) integer, 0L);
            }
        });
    }

    /**
     * 准备params
     */
    private RequestParams buildRequest() {
        RequestParams params = HttpUtils.buildCommonParams(context);
        return params;
    }

    /**
     * Any request failure shows the same data_request_fail toast.
     */
    @Override
    public void onFailure(ApiRequest request, String errorMsg) {
        ToastUtils.showToast(context, R.string.data_request_fail);
    }

    @Override
    public void initData() {
        sendRequest(this, ApiConstants.KNOWLEDGE_TYPE_LIST, true, false, TAG_GET_KNOWLEDGE_CATEGORIES,
                buildRequest(), this);
    }

    @Override
    public void onSuccess(ApiRequest request, String response) {
        try {
            // Parse or rendering exceptions are only printed, leaving the grid as it was.
            parseCategories(response);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void parseCategories(String response) {
        KnowledgeTypeResponseEntity responseEntity = (KnowledgeTypeResponseEntity) JsonUtils.fromJson(response,
                KnowledgeTypeResponseEntity.class);
        if (responseEntity == null) {
            ToastUtils.showToast(context, R.string.data_abnormal);
            return;
        }
        switch (responseEntity.getStatus()) {
            case 200:
                List<KnowledgeTypeEntity> list = responseEntity.getList();
                // A null list leaves categories as they were, so the empty view shows. addAll
                // appends, so a second successful reply would add its items after the first.
                if (list != null) {
                    categories.addAll(list);
                }
                adapter = new CommonAdapter<KnowledgeTypeEntity>(context, categories, R.layout.item_patrol_circle_gridview) {
                    @Override
                    public void convert(ViewHolder holder, int position, KnowledgeTypeEntity item) {
                        ImageView imageView = (ImageView) holder.getView(R.id.imageView_icon);
                        // The icon path is appended straight onto BASE_URL, so the server has to
                        // send a path relative to it.
                        ImageLoader2.getInstance().displayImage(imageView, ApiConstants.BASE_URL + item.getIcon());
                        TextView textView = (TextView) holder.getView(R.id.textView_name);
                        textView.setText(item.getName());
                    }
                };
                myGridViewMain.setAdapter(adapter);
                View emptyView = createEmptyView(R.string.not_date);
                ((LinearLayout) myGridViewMain.getParent()).addView(emptyView);
                myGridViewMain.setEmptyView(emptyView);
                break;

            case 401:
            case 402:
            case 403:
            // 401, 402 and 403 are handled the same as any other non-200 status: the server's msg
            // is toasted.
            default:
                ToastUtils.showToast(this, responseEntity.getMsg());
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // position comes from the grid, so it stays within categories as long as the adapter shows
        // this same list.
        KnowledgeTypeEntity mcate = categories.get(position);
        intent.setClass(context, KnowledgeListActivity.class);
        intent.putExtra("title", getString(R.string.title_knowledge_base));
        intent.putExtra("cateid", mcate.getId());
        startActivity(intent);
    }
}
