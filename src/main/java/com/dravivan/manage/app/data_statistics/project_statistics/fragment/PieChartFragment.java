/*
 * Draws a pie chart of task counts from the fragment's arguments. onCreateView inflates the layout
 * and binds pieChartView, then loadChartFromArguments reads a type and a serialized bean and hands
 * it to showDayChart or showTempChart. Each of these turns counts into fractions and builds four
 * index-aligned lists (fraction, color, label, count string), one entry per slice, before passing
 * them to the chart together. onDestroyView unbinds the view, so pieChartView is only usable
 * between these two calls.
 */
package com.dravivan.manage.app.data_statistics.project_statistics.fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dravivan.manage.R;
import com.dravivan.manage.app.data_statistics.entity.DataChartDetailEntity;
import com.dravivan.manage.baselibs.bases.BaseFragment;
import com.dravivan.manage.widget.chart.PieChartView;

import java.util.ArrayList;

public class PieChartFragment extends BaseFragment {

    /**
     * Set by ButterKnife.bind in onCreateView and set back to null in onDestroyView.
     */
    @Bind(R.id.pie_chatview)
    PieChartView pieChartView;

    /**
     * Arguments must be set before the view is created. Type 0, or any unknown type, draws
     * nothing; 1 reads "date" as a DayBean and 2 reads the same "date" key as a TempBean, so the
     * caller must store the bean type that matches "type".
     */
    private void loadChartFromArguments(LayoutInflater inflater) {

        Bundle args = getArguments();
        DataChartDetailEntity.DataBean.DayInfoBean.DayBean data;
        DataChartDetailEntity.DataBean.DayInfoBean.TempBean tempblean;
        switch (args.getInt("type", 0)) {
            case 0:
                break;
            case 1:
                data = (DataChartDetailEntity.DataBean.DayInfoBean.DayBean) args.getSerializable("date");
                showDayChart(data);
                break;
            case 2:
                tempblean = (DataChartDetailEntity.DataBean.DayInfoBean.TempBean) args.getSerializable("date");
                showTempChart(tempblean);
                break;
        }
    }

    /**
     * A null bean or all-zero counts leave the chart untouched, which also avoids dividing by
     * zero. Example: finish 2, finish_untime 1, unfinish 1 gives a total of 4, so pending 0.25,
     * finished 0.5, overdue 0.25, and 4 in the center.
     */
    public void showDayChart(DataChartDetailEntity.DataBean.DayInfoBean.DayBean dayBean) {
        if (dayBean != null) {
            int finish = dayBean.getFinish();
            int finish_untime = dayBean.getFinish_untime();
            int unfinish = dayBean.getUnfinish();
            if (finish + finish_untime + unfinish != 0) {
                ArrayList<Float> mPercentList = new ArrayList<>();
                ArrayList<String> mLabelList = new ArrayList<>();
                ArrayList<String> mCountList = new ArrayList<>();
                ArrayList<Integer> mColorList = new ArrayList<>();
                //计算百分比
                float finishP = (finish) / (float) (finish + finish_untime + unfinish);
                float unTimeP = (finish_untime) / (float) (finish + finish_untime + unfinish);

                //待完成数
                mPercentList.add(1 - finishP - unTimeP);
                mColorList.add(ContextCompat.getColor(activity, R.color.chart_red));
                mLabelList.add("待完成数");
                mCountList.add(unfinish + "");

                //已完成数
                mPercentList.add(finishP);
                mColorList.add(ContextCompat.getColor(activity, R.color.chart_orange));
                mLabelList.add("已完成数");
                mCountList.add(finish + "");

                //日常过期数
                mPercentList.add(unTimeP);
                mColorList.add(ContextCompat.getColor(activity, R.color.chart_green));
                mLabelList.add("日常过期数");
                mCountList.add(finish_untime + "");
                pieChartView.setmCenterPercentageTextColor(0xFF217267);
                // The center shows the total count, not a percentage.
                pieChartView.setmCenterPercentageText(finish + finish_untime + unfinish);

                //添加数据
                pieChartView.setData(mPercentList, mColorList, mLabelList, mCountList);
                pieChartView.setCanClickAnimation(true);
            }
        }

    }


    /**
     * Two-slice form of showDayChart: pending (red) and finished (orange). Example: finish 3,
     * unfinish 1 gives 0.25 pending, 0.75 finished, and 4 in the center; a zero total draws
     * nothing.
     */
    public void showTempChart(DataChartDetailEntity.DataBean.DayInfoBean.TempBean tempBean) {
        if (tempBean != null) {
            int finish = tempBean.getFinish();
            int unfinish = tempBean.getUnfinish();
            if (finish + unfinish != 0) {
                ArrayList<Float> mPercentList = new ArrayList<>();
                ArrayList<String> mLabelList = new ArrayList<>();
                ArrayList<String> mCountList = new ArrayList<>();
                ArrayList<Integer> mColorList = new ArrayList<>();

                //计算百分比
                float finishP = (finish) / (float) (finish + unfinish);

                //待完成数
                mPercentList.add(1 - finishP);
                mColorList.add(ContextCompat.getColor(activity, R.color.chart_red));
                mLabelList.add("待完成数");
                mCountList.add(unfinish + "");

                //已完成数
                mPercentList.add(finishP);
                mColorList.add(ContextCompat.getColor(activity, R.color.chart_orange));
                mLabelList.add("已完成数");
                mCountList.add(finish + "");

                //添加中央数字
                pieChartView.setmCenterPercentageTextColor(0xFF217267);
                pieChartView.setmCenterPercentageText(finish + unfinish);

                //添加数据
                pieChartView.setData(mPercentList, mColorList, mLabelList, mCountList);
                pieChartView.setCanClickAnimation(true);
            }


        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_pie_chart, container, false);
        // Binding has to come before loadChartFromArguments, because the show methods use
        // pieChartView.
        ButterKnife.bind(this, view);

        loadChartFromArguments(inflater);

        return view;
    }

    @Override
    public void onDestroyView() {
        // Unbinding nulls pieChartView, so later calls to showDayChart or showTempChart would fail
        // on it.
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
