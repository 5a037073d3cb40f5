/*
 * Loads employee chart data once when its view is created and shows it as three line charts behind
 * three tabs: all, daily and special tasks. onCreateView binds the views and wires the tabs, then
 * initData sends one request tagged 0 that carries the type argument. onSuccess parses the reply,
 * and showCharts builds one LineChartFragment for each data list. Only the all-task chart goes
 * into the container at first. onClick swaps in the chart for the tapped tab with replace and
 * restyles the three tabs so the tapped one is filled.
 */
package com.dravivan.manage.app.data_statistics.employee_statistics.fragment;

import app.config.ApiConstants;

import app.network.ApiRequest;
import app.network.RequestCallback;
import app.network.RequestParams;

import app.util.HttpUtils;
import app.util.JsonUtils;
import app.util.ToastUtils;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dravivan.manage.R;
import com.dravivan.manage.app.data_statistics.entity.DataEmployeeChartDetailEntity;
import com.dravivan.manage.baselibs.bases.BaseFragment;

/**
 * 事件描述：统计图表
 */
public class EmployeeChartDetailFragment extends BaseFragment implements RequestCallback, View.OnClickListener {
    @Bind(R.id.tv_all_task)
    TextView tvAllTask;
    @Bind(R.id.tv_daily_task)
    TextView tvDailyTask;
    @Bind(R.id.tv_specil_task)
    TextView tvSpecilTask;
    @Bind(R.id.fragment_container)
    FrameLayout fragmentContainer;
    private int chartType;
    /**
     * showCharts sets each chart together with its data list. If a tab is tapped before that
     * happens, onClick creates a bare LineChartFragment that has no arguments.
     */
    private LineChartFragment allTaskChart;
    private LineChartFragment dailyTaskChart;
    private LineChartFragment specialTaskChart;

    /**
     * Reads "type" before building the request, because buildParams sends chartType; with
     * no "type" argument it defaults to 0.
     */
    private void initData() {
        Bundle arguments = getArguments();
        chartType = arguments.getInt("type", 0);
        // Tag 0 is the only tag onSuccess handles. The trailing this sends the reply to onFailure
        // or onSuccess.
        requestData(activity, ApiConstants.EMPLOYEE_CHART_DETAIL, true, 0, buildParams(), this);
    }

    private void bindTabClicks(LayoutInflater inflater) {
        tvAllTask.setOnClickListener(this);
        tvDailyTask.setOnClickListener(this);
        tvSpecilTask.setOnClickListener(this);
    }

    /**
     * Each chart gets its list under the key "date", which is the key LineChartFragment reads.
     * Only the all-task chart is added to fragment_container here. The daily and special charts
     * are only built, and onClick replaces them in later.
     */
    private void showCharts(DataEmployeeChartDetailEntity entity) {
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        allTaskChart = new LineChartFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("date", entity.getData().getAll());
        allTaskChart.setArguments(bundle);
        fragmentTransaction.add(R.id.fragment_container, allTaskChart);
        fragmentTransaction.commit();

        dailyTaskChart = new LineChartFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putParcelableArrayList("date", entity.getData().getDay());
        dailyTaskChart.setArguments(bundle1);

        specialTaskChart = new LineChartFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putParcelableArrayList("date", entity.getData().getTemp());
        specialTaskChart.setArguments(bundle2);
    }

    private RequestParams buildParams() {
        RequestParams params = HttpUtils.buildCommonParams(activity);
        // chartType is sent as text, so the default type 0 goes out as "0".
        params.put("type", chartType + "");
        return params;
    }

    @Override
    public void onFailure(ApiRequest apiRequest, String reason) {
        // Every failure shows the same generic toast, and the reason is not shown.
        ToastUtils.showToast(activity, R.string.data_request_fail);
    }

    @Override
    public void onSuccess(ApiRequest apiRequest, String response) {
        switch (apiRequest.getTag()) {
            case 0:
                // A null result from JsonUtils.fromJson is treated as malformed data.
                DataEmployeeChartDetailEntity entity = (DataEmployeeChartDetailEntity) JsonUtils.fromJson(response, DataEmployeeChartDetailEntity.class);
                if (entity == null) {
                    ToastUtils.showToast(activity, R.string.data_abnormal);
                    break;
                }
                // Only status 200 draws charts. Statuses 401, 402 and 403, and any other status,
                // show the server's message.
                switch (entity.getStatus()) {
                    case 200:
                        // Any exception from showCharts, such as one from a missing data block, is
                        // printed and dropped, and the container is left without a chart.
                        try {
                            showCharts(entity);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 401:
                    case 402:
                    case 403:
                        ToastUtils.showToast(activity, entity.getMsg());
                        break;
                    default:
                        ToastUtils.showToast(activity, entity.getMsg());
                        break;
                }
            // Tag 0 falls through to this case after its inner switch and leaves by this break.
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // A transaction is begun on every click, including one that matches no tab, and it is
        // committed only in the three tab cases.
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        switch (view.getId()) {
            case R.id.tv_all_task:
                // The tapped tab gets the filled yellow drawable and white text. The other two get
                // the white drawables and orange text, and each tab keeps its own left, middle or
                // right shape.
                tvAllTask.setBackground(ContextCompat.getDrawable(activity, R.drawable.bg_button_yellow_left_corners));
                tvAllTask.setTextColor(ContextCompat.getColor(activity, R.color.white));
                tvDailyTask.setBackground(ContextCompat.getDrawable(activity, R.drawable.bg_button_yellow_white_middle));
                tvDailyTask.setTextColor(ContextCompat.getColor(activity, R.color.orange));
                tvSpecilTask.setBackground(ContextCompat.getDrawable(activity, R.drawable.bg_button_yellow_white_right_corners));
                tvSpecilTask.setTextColor(ContextCompat.getColor(activity, R.color.orange));
                // A chart made here has no arguments, so it shows only LineChartFragment's leading
                // placeholder point.
                if (allTaskChart == null) {
                    allTaskChart = new LineChartFragment();
                }
                // replace removes whatever chart is already in the container, so only one chart is
                // visible at a time.
                fragmentTransaction.replace(R.id.fragment_container, allTaskChart);
                fragmentTransaction.commit();
                break;
            case R.id.tv_daily_task:
                tvAllTask.setBackground(ContextCompat.getDrawable(activity, R.drawable.bg_button_yellow_white_left_corners));
                tvAllTask.setTextColor(ContextCompat.getColor(activity, R.color.orange));
                tvDailyTask.setBackground(ContextCompat.getDrawable(activity, R.drawable.bg_button_yellow_middle));
                tvDailyTask.setTextColor(ContextCompat.getColor(activity, R.color.white));
                tvSpecilTask.setBackground(ContextCompat.getDrawable(activity, R.drawable.bg_button_yellow_white_right_corners));
                tvSpecilTask.setTextColor(ContextCompat.getColor(activity, R.color.orange));
                if (dailyTaskChart == null) {
                    dailyTaskChart = new LineChartFragment();
                }
                fragmentTransaction.replace(R.id.fragment_container, dailyTaskChart);
                fragmentTransaction.commit();
                break;
            case R.id.tv_specil_task:
                tvAllTask.setBackground(ContextCompat.getDrawable(activity, R.drawable.bg_button_yellow_white_left_corners));
                tvAllTask.setTextColor(ContextCompat.getColor(activity, R.color.orange));
                tvDailyTask.setBackground(ContextCompat.getDrawable(activity, R.drawable.bg_button_yellow_white_middle));
                tvDailyTask.setTextColor(ContextCompat.getColor(activity, R.color.orange));
                tvSpecilTask.setBackground(ContextCompat.getDrawable(activity, R.drawable.bg_button_yellow_right_corners));
                tvSpecilTask.setTextColor(ContextCompat.getColor(activity, R.color.white));
                if (specialTaskChart == null) {
                    specialTaskChart = new LineChartFragment();
                }
                fragmentTransaction.replace(R.id.fragment_container, specialTaskChart);
                fragmentTransaction.commit();
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_employee_chart_detail, container, false);
        ButterKnife.bind(this, view);
        // The views must be bound before the listeners are set and before initData, because its
        // reply uses the bound container.
        bindTabClicks(inflater);
        initData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This clears the bound views so the fragment holds none of them once its view is
        // destroyed.
        ButterKnife.unbind(this);
    }
}
