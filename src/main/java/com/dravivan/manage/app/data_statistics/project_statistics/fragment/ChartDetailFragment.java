/*
 * Shows one period's task statistics: a pie of unfinished, finished and overdue counts, a bar
 * chart of the ten best on-time completion rates, and a child pie fragment for daily or special
 * tasks. onCreateView binds the views, reads the arguments, sends one request and sets the bar
 * title. The response arrives in onSuccess, which parses it and, on status 200, passes its data to
 * showDayInfo. showDayInfo fills the pie, stores the day and temp beans, adds the daily child and
 * draws the bar chart. The two task buttons later swap the child using those stored beans.
 */
package com.dravivan.manage.app.data_statistics.project_statistics.fragment;

import app.network.ApiRequest;
import app.network.RequestCallback;
import app.network.RequestParams;

import app.config.ApiConstants;
import app.util.HttpUtils;
import app.util.JsonUtils;
import app.util.ToastUtils;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dravivan.manage.R;
import com.dravivan.manage.app.data_statistics.entity.DataChartDetailEntity;
import com.dravivan.manage.baselibs.bases.BaseFragment;
import com.dravivan.manage.widget.chart.BarChartView;
import com.dravivan.manage.widget.chart.PieChartView;

import java.util.ArrayList;
import java.util.List;

public class ChartDetailFragment extends BaseFragment implements RequestCallback, View.OnClickListener {
    @Bind(R.id.pie_view)
    PieChartView pieChartView;
    @Bind(R.id.bar_view)
    BarChartView barChartView;
    @Bind(R.id.tv_daily_task)
    TextView tvDailyTask;
    @Bind(R.id.tv_specil_task)
    TextView tvSpecilTask;
    @Bind(R.id.fragment_container)
    FrameLayout fragmentContainer;
    @Bind(R.id.tv_bar_title)
    TextView tvBarTitle;
    @Bind(R.id.ll_green_mark)
    LinearLayout llGreenMark;
    /**
     * Child pie fragments shown in fragment_container; dailyPieFragment also marks that the first
     * daily child has already been added.
     */
    private PieChartFragment dailyPieFragment;
    private PieChartFragment specialPieFragment;
    /**
     * Set from the arguments in initData. taskType is sent as the request's type; judge picks the
     * bar title and, with targetId, is sent only when isMain is false.
     */
    private int taskType;
    private int judge;
    private int targetId;
    private boolean isMain;
    /**
     * Stored from the latest successful response and handed to the child pie fragments; they stay
     * null until that response arrives.
     */
    private DataChartDetailEntity.DataBean.DayInfoBean.DayBean dayBean;
    private DataChartDetailEntity.DataBean.DayInfoBean.TempBean tempBean;

    /**
     * Must run after the views are bound, because the request answers into them. Missing arguments
     * default to 0 or false; isMain picks CHART_DETAIL_MAIN over CHART_DETAIL, and request tag 0
     * is the one onSuccess handles.
     */
    private void initData() {
        Bundle arguments = getArguments();
        taskType = arguments.getInt("type", 0);
        judge = arguments.getInt("judge", 0);
        targetId = arguments.getInt("id", 0);
        isMain = arguments.getBoolean("is_main",false);
        if (isMain) {
            requestData(activity, ApiConstants.CHART_DETAIL_MAIN, true, 0, buildParams(), this);
        }else {
            requestData(activity, ApiConstants.CHART_DETAIL, true, 0, buildParams(), this);
        }

    }

    private void initViews(LayoutInflater inflater) {
        tvDailyTask.setOnClickListener(this);
        tvSpecilTask.setOnClickListener(this);
        String judgeCn = "名称";
        // judge is shifted by one before matching, so judge 0 gives the branch label and judge 2
        // gives the department label; any value outside 0 to 4 keeps the generic name label.
        switch (judge+1) {
            case 3://部门
                judgeCn = "部门";
                break;
            case 4://职位
                judgeCn = "职位";
                break;
            case 5://员工
                judgeCn = "员工";
                break;
            case 1://分公司
                judgeCn = "分公司";
                break;
            case 2://项目
                judgeCn = "项目";
                break;
        }
        // The title is HTML so that the TOP10 suffix renders in orange after the level label.
        tvBarTitle.setText(Html.fromHtml(judgeCn + "按时完成率<font color='#FFA500'>TOP10</font>"));
    }

    //设置统计饼图
    private void showPieChart(DataChartDetailEntity.DataBean.DayInfoBean.AllBean all) {
        // Draws nothing when all is null or every count is zero, which also keeps the shares from
        // dividing by a zero sum.
        if (all != null) {
            int finish = all.getFinish();
            int finish_untime = all.getFinish_untime();
            int unfinish = all.getUnfinish();
            int sum = finish + finish_untime + unfinish;

            if (sum != 0) {
                ArrayList<Float> pieValueList = new ArrayList<>();//饼图百分比集合
                ArrayList<String> pieNameList = new ArrayList<>();//饼图文本名称集合
                ArrayList<String> pieValueNameList = new ArrayList<>();//饼图对应文本值集合
                ArrayList<Integer> colors = new ArrayList<>();//饼图颜色值集合
                float finishPercent = (float) finish / sum;
                float finish_untimePercent = (float) finish_untime / sum;
                // The unfinished share is taken as the remainder so the three slices add up to
                // one. For finished 6, finished late 2 and unfinished 2, the sum is 10 and the
                // slices are 0.2, 0.6 and 0.2. The value, color, name and count lists must stay
                // aligned index by index.
                pieValueList.add(1 - finishPercent - finish_untimePercent);
                colors.add(ContextCompat.getColor(activity, R.color.chart_red));
                pieNameList.add("待完成数");
                pieValueNameList.add(unfinish + "");
                pieValueList.add(finishPercent);
                colors.add(ContextCompat.getColor(activity, R.color.chart_orange));
                pieNameList.add("已完成数");
                pieValueNameList.add(finish + "");
                pieValueList.add(finish_untimePercent);
                colors.add(ContextCompat.getColor(activity, R.color.chart_green));
                pieNameList.add("日常过期数");
                pieValueNameList.add(finish_untime + "");
                pieChartView.setmCenterPercentageTextColor(0xFF217267);
                // The centre shows the total count, 10 in the example above, not a percentage.
                pieChartView.setmCenterPercentageText(finish + finish_untime + unfinish);
                pieChartView.setData(pieValueList, colors, pieNameList, pieValueNameList);
                pieChartView.setCanClickAnimation(true);
            }
        }
    }

    //显示统计饼图、日常任务饼图和名次列表
    private void showDayInfo(DataChartDetailEntity.DataBean dataBean) {
        // Without dayInfo nothing is drawn, not even the rank bars.
        if (dataBean.getDayInfo() != null) {
            showPieChart(dataBean.getDayInfo().getAll());
            dayBean = dataBean.getDayInfo().getDay();
            tempBean = dataBean.getDayInfo().getTemp();

            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

            // The daily child is added only while the field is null; later responses leave the
            // existing child in place and only update the stored beans.
            if (dailyPieFragment == null) {
                llGreenMark.setVisibility(View.VISIBLE);
                dailyPieFragment = new PieChartFragment();
                Bundle bundleDay = new Bundle();
                bundleDay.putInt("type", 1);
                bundleDay.putSerializable("date", dayBean);
                dailyPieFragment.setArguments(bundleDay);
                fragmentTransaction.add(R.id.fragment_container, dailyPieFragment);
                fragmentTransaction.commit();
            }

            showRankList(dataBean.getRankList());
        }
    }

    //显示按时完成率前十的柱状图
    private void showRankList(List<DataChartDetailEntity.DataBean.RankListBean> rankListList) {
        // A null or empty list leaves the bar chart unchanged.
        if (rankListList != null && rankListList.size() != 0) {
            List<Double> rankValue = new ArrayList<>();
            List<String> rankName = new ArrayList<>();
            // Blanks go before the real entries: with 3 ranks the lists hold 7 zero bars with
            // empty names, then the 3 real ones. A list of 10 or more entries is passed in full.
            if (rankListList.size() < 10) {//不足10条时用空数据(名称为空,率为0)补齐10个柱状
                for (int i = 0; i < 10 - rankListList.size(); i++) {
                    rankValue.add(0d);
                    rankName.add("");
                }
            }
            for (int i = 0; i < rankListList.size(); i++) {
                // Rates become percentages, so a rate of 0.85 is drawn as 85.
                rankValue.add(Double.valueOf(rankListList.get(i).getRate()) * 100);
                rankName.add(rankListList.get(i).getName());
            }
            barChartView.setShowNum(10);
            barChartView.setCanClickAnimation(true);
            barChartView.setData(rankValue, rankName);
        }
    }

    /**
     * Common parameters come from HttpUtils, and every value is sent as a string; id and judge are
     * added only for the non-main request.
     */
    private RequestParams buildParams() {
        RequestParams params = HttpUtils.buildCommonParams(activity);
        params.put("type", taskType + "");
        params.put("userid", helper.getUserId() + "");
        if (!isMain) {
            params.put("id", targetId + "");
            params.put("judge", judge + "");
        }
        return params;
    }


    @Override
    public void onFailure(ApiRequest api, String error) {
        ToastUtils.showToast(activity, R.string.data_request_fail);
    }

    @Override
    public void onSuccess(ApiRequest api, String result) {
        // Only tag 0, the one request this fragment sends, is handled; other tags are ignored.
        switch (api.getTag()) {
            case 0:
                DataChartDetailEntity dataChartDetailEntity = (DataChartDetailEntity) JsonUtils.fromJson(result, DataChartDetailEntity.class);
                // A null parse result is reported as abnormal data, and nothing is drawn.
                if (dataChartDetailEntity == null) {
                    ToastUtils.showToast(activity, R.string.data_abnormal);
                    return;
                }
                switch (dataChartDetailEntity.getStatus()) {
                    case 200:
                        // Any exception while drawing, including one from a response without data,
                        // is printed and otherwise ignored.
                        try {
                            showDayInfo(dataChartDetailEntity.getData());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 401:
                    case 402:
                        ToastUtils.showToast(activity, dataChartDetailEntity.getMsg());
                        break;
                    // Status 403 shows the message and then closes the host activity if it is
                    // still set.
                    case 403:
                        ToastUtils.showToast(activity, dataChartDetailEntity.getMsg());
                        if (activity != null) {
                            activity.finish();
                        }
                        break;
                    default:
                        ToastUtils.showToast(activity, dataChartDetailEntity.getMsg());
                        break;
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Each tap restyles both buttons and builds a fresh child that replaces whatever is in
        // fragment_container, so the previous child is removed, not kept.
        switch (v.getId()) {
            case R.id.tv_daily_task://日常任务
                tvDailyTask.setBackground(ContextCompat.getDrawable(activity, R.drawable.bg_button_yellow_left_corners));
                tvDailyTask.setTextColor(ContextCompat.getColor(activity, R.color.white));
                tvSpecilTask.setBackground(ContextCompat.getDrawable(activity, R.drawable.bg_button_yellow_white_right_corners));
                tvSpecilTask.setTextColor(ContextCompat.getColor(activity, R.color.orange));
                // The new child gets the stored dayBean; if the button is tapped before the
                // response arrives, the child receives null.
                dailyPieFragment = new PieChartFragment();
                Bundle bundleDay = new Bundle();
                bundleDay.putInt("type", 1);
                bundleDay.putSerializable("date", dayBean);
                dailyPieFragment.setArguments(bundleDay);
                fragmentTransaction.replace(R.id.fragment_container, dailyPieFragment);
                fragmentTransaction.commit();
                llGreenMark.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_specil_task://专项任务
                tvDailyTask.setBackground(ContextCompat.getDrawable(activity, R.drawable.bg_button_yellow_white_left_corners));
                tvDailyTask.setTextColor(ContextCompat.getColor(activity, R.color.orange));
                tvSpecilTask.setBackground(ContextCompat.getDrawable(activity, R.drawable.bg_button_yellow_right_corners));
                tvSpecilTask.setTextColor(ContextCompat.getColor(activity, R.color.white));
                specialPieFragment = new PieChartFragment();
                Bundle bundleTemp = new Bundle();
                bundleTemp.putInt("type", 2);
                bundleTemp.putSerializable("date", tempBean);
                specialPieFragment.setArguments(bundleTemp);
                fragmentTransaction.replace(R.id.fragment_container, specialPieFragment);
                fragmentTransaction.commit();
                // The green legend mark is shown only with the daily child.
                llGreenMark.setVisibility(View.GONE);
                break;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are bound before initData and initViews because both of them, and the request
        // callbacks, use the bound fields.
        View view = inflater.inflate(R.layout.fragment_chart_detail, container, false);
        ButterKnife.bind(this, view);
        initData();
        initViews(inflater);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls only the view fields; the child fragment fields and the stored beans are
        // kept.
        ButterKnife.unbind(this);
    }
}
