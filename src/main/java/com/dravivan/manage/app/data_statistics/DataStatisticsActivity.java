/*
 * Shows a paged list of statistics task items, with search, a date filter, sorting by problem
 * discovery rate and pull-to-refresh. Every filter change resets pageIndex to 0 and calls
 * loadStatistics, which sends tag 0 with parameters from buildParams. handleStatisticsResponse
 * clears the list only on page 0, then appends rows and advances pageIndex, so load-more continues
 * from the next page. Search text, the calendar result, the sort toggle and refresh all write the
 * same fields. Together, pageIndex, date, sortOrder and searchName decide what each request asks
 * for.
 */
package com.dravivan.manage.app.data_statistics;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dravivan.manage.R;
import com.dravivan.manage.app.data_statistics.entity.DataStatisticsEntity;
import com.dravivan.manage.app.data_statistics.entity.TaskItemEntity;
import com.dravivan.manage.baselibs.bases.BaseActivity;
import com.dravivan.manage.baselibs.bases.BaseFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.config.ApiConstants;

import app.network.ApiRequest;
import app.network.RequestCallback;
import app.network.RequestParams;

import adapter.StatisticsAdapter;

import app.util.JsonUtils;
import app.util.HttpUtils;
import app.util.StringUtils;
import app.util.ToastUtils;

/**
 * 数据统计
 */
public class DataStatisticsActivity extends BaseActivity implements TextWatcher,
        PullToRefreshBase.OnRefreshListener, BaseFragment.LoadMoreListener, RequestCallback {

    /**
     * Only ever "1" or "2"; toggleSortOrder switches between them. "1" goes with the ascending
     * icon.
     */
    private String sortOrder = "1";
    private String companyId;
    private String searchName;
    private String date;//日期
    /**
     * The page sent with the next request. A value of 0 makes the reply replace the list, and each
     * non-empty page raises it by one.
     */
    private int pageIndex = 0;

    @Bind(R.id.getXLayout)
    RelativeLayout getXLayout;
    @Bind(R.id.editText_search)
    EditText editTextSearch;
    @Bind(R.id.pullToRefreshListView)
    PullToRefreshListView pullToRefreshListView;//下拉刷新
    @Bind(R.id.textView_department)
    TextView textView_department;
    @Bind(R.id.textView_now_time)
    TextView textViewNowTime;
    @Bind(R.id.textView_normal_number)
    TextView textViewNormalNumber;//巡查正常点位数
    @Bind(R.id.textView_abnormal_number)
    TextView textViewAbnormalNumber;//巡查异常点位数
    @Bind(R.id.textView_problem_discovery_rate)
    TextView textViewProblemDiscovery_rate;//问题点位发现率

    private List<TaskItemEntity> taskList = new ArrayList<>();
    StatisticsAdapter statisticsAdapter;
    private ListView listView;
    /**
     * While true, text edits start no search. Both request callbacks set it back to false.
     */
    private boolean suppressTextChange = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_data_statistics;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void onFailure(ApiRequest response, String message) {
        // The empty view is created once, on the first reply, and reused after that.
        if (listView.getEmptyView() == null) {
            listView.setEmptyView(createEmptyView(R.string.no_data_statistics));
        }
        // A failed first-page load empties the list, while a failed later page keeps the rows
        // already shown. In both cases load-more is ended.
        if (pageIndex == 0) {
            taskList.clear();
        }
        suppressTextChange = false;
        refreshAdapter();
        ToastUtils.showToast(this, R.string.error_internet);
        finishLoadMore();
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (!suppressTextChange) {
            // The search is trimmed and restarts from the first page, so its results replace the
            // old list.
            searchName = s.toString().trim();
            pageIndex = 0;
            loadStatistics(false);
        }
    }

    @Override
    public void initView() {
        setTitleText(R.string.title_data_statistics);
        // May be null when the intent has no "company_id". buildParams then sends no company id
        // for user type "0".
        companyId = getIntent().getStringExtra("company_id");
        editTextSearch.addTextChangedListener(this);
        getXLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                new GlobalLayoutListener(this));
    }

    @Override
    public void onSuccess(ApiRequest response, String result) {
        // Only request code 0 is handled, but finishLoadMore always runs so the refresh indicator
        // stops.
        int statusCode = response.getTag();
        suppressTextChange = false;
        switch (statusCode) {
            case 0: {
                try {
                    handleStatisticsResponse(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
        }
        finishLoadMore();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void initData() {
        try {
            // Until a date is picked, the label shows today's day of the month, for example "7" on
            // the seventh.
            int dayOfMonth = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
            textViewNowTime.setText(dayOfMonth+"");
        } catch (Exception e) {
        }
        listView = pullToRefreshListView.getRefreshableView();
        statisticsAdapter = new StatisticsAdapter(this, taskList);
        listView.setAdapter(statisticsAdapter);
        // Registers this activity so the list calls onLoadMore when more rows are wanted.
        setupLoadMore(listView, R.string.foot_refresh, this);
        loadStatistics(true);
    }

    @Override
    public void onLoadMore() {
        // pageIndex is not reset here, so the request asks for the page after the last non-empty
        // one.
        loadStatistics(false);
    }

    @Override
    @SuppressLint("NewApi")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data!=null){
            // The calendar screen returns the picked date with result code 99. The label shows its
            // last two characters, so a date string ending in "09" shows "09". The sort goes back
            // to "1" with the ascending icon, and the list reloads from page 0.
            if (resultCode==99) {
                date = data.getStringExtra("date");
                //设置为默认
                textViewNowTime.setText(date.substring(date.length() - 2));
                sortOrder = "1";
                textViewProblemDiscovery_rate.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.icon_ascending_order, 0);
                pageIndex = 0;
                loadStatistics(true);
            }
        }
    }

    @OnClick({R.id.imageView_calendar,R.id.textView_problem_discovery_rate})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageView_calendar:
                Intent CalendarAc = new Intent(this,PatrolSignDateHistoryActivity.class);
                // Started with request code 99; onActivityResult acts on a result code of 99.
                startActivityForResult(CalendarAc,99);
                break;
            case R.id.textView_problem_discovery_rate:
                toggleSortOrder();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase pullToRefreshBase) {
        pageIndex = 0;
        loadStatistics(false);
    }

    //处理RespondCode
    private void handleStatisticsResponse(String result) throws Exception {
        DataStatisticsEntity entity = (DataStatisticsEntity) JsonUtils.fromJson(result, DataStatisticsEntity.class);
        if (listView.getEmptyView() == null) {
            listView.setEmptyView(createEmptyView(R.string.no_data_statistics));
        }
        // Page 0 replaces the rows, and later pages append to them.
        if (pageIndex == 0) {
            taskList.clear();
        }
        if (entity.getStatus()==200){
            // An empty page shows the server message and leaves pageIndex unchanged, so the next
            // load-more asks for the same page again.
            if (entity.getTask_count() == null || entity.getTask_count().isEmpty()) {
                ToastUtils.showToast(this, entity.getMsg());
            } else {
                // Raised only after a page with rows, so the next onLoadMore asks for the page
                // after it.
                pageIndex++;
                taskList.addAll(entity.getTask_count());
            }
            refreshAdapter();
        }else {
            refreshAdapter();
        }
    }

    /**
     * The first load, a date change and a sort change pass true to show a dialog. Search,
     * load-more and pull-to-refresh pass false.
     */
    private void loadStatistics(boolean showDialog) {
        requestDataWithRefresh(this, ApiConstants.DATA_STATISTICS,
                showDialog, pullToRefreshListView,
                this, 0, buildParams(), this);
    }

    // 刷新listView
    final void refreshAdapter() {
        statisticsAdapter.notifyDataSetChanged();
    }

    private RequestParams buildParams() {
        RequestParams params = HttpUtils.buildCommonParams(this);
        // date is sent only after one has been picked in the calendar screen.
        if(date!=null){
            params.put("date", String.valueOf(date));
        }
        // The scope depends on user type. "0" sends company_id only if one came with the intent,
        // "1" sends the session's company id, and "2" to "4" send the session's eid. Any other
        // type adds no scope.
        switch (userSession.getUserType()) {
            case "0":
                if (companyId != null) {
                    params.put("company_id", companyId);
                }
                break;
            case "1":
                params.put("company_id", String.valueOf(userSession.getCompanyId()));
                break;

            case "2":
            case "3":
            case "4":
                params.put("eid", userSession.getEid());
                break;
        }
        params.put("page", String.valueOf(pageIndex));
        params.put("sort", String.valueOf(sortOrder));
        // name is added only when the trimmed search text is not blank.
        if (!StringUtils.isBlank(searchName)) {
            params.put("name", searchName);
        }
        return params;
    }

    @SuppressLint("NewApi")
    private void toggleSortOrder() {
        // Flips between "1" and "2" and swaps the arrow icon on the label to match. Either way the
        // list then reloads from page 0 with a dialog.
        if ("1".equals(sortOrder)) {
            sortOrder = "2";
            textViewProblemDiscovery_rate
                    .setCompoundDrawablesRelativeWithIntrinsicBounds(
                            0, 0, R.drawable.icon_descending_order, 0);
        } else if ("2".equals(sortOrder)) {
            sortOrder = "1";
            textViewProblemDiscovery_rate
                    .setCompoundDrawablesRelativeWithIntrinsicBounds(
                            0, 0, R.drawable.icon_ascending_order, 0);
        }
        pageIndex = 0;
        loadStatistics(true);
    }

}
