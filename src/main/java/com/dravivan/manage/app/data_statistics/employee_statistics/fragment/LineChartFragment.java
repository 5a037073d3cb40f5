/*
 * Draws one line chart from the employee item list passed in its arguments under the key "date".
 * onCreateView binds the view, initData reads the list, and fillChart turns each item into a chart
 * point.
 */
package com.dravivan.manage.app.data_statistics.employee_statistics.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dravivan.manage.R;
import com.dravivan.manage.app.data_statistics.entity.DataEmployeeChartDetailEntity;
import com.dravivan.manage.baselibs.bases.BaseFragment;
import com.dravivan.manage.widget.chart.LineChart;
import com.dravivan.manage.widget.chart.entity.ChartEntity;

import java.util.ArrayList;
import java.util.List;

public class LineChartFragment extends BaseFragment {

    @Bind(R.id.l_chartview)
    LineChart lChartview;
    private ArrayList<DataEmployeeChartDetailEntity.DataBean.EmployeeItemBean> dataItems;

    private void initData() {
        Bundle arguments = getArguments();
        // With no arguments, as with a chart created directly by a tab click, dataItems stays null
        // and only the placeholder point is drawn.
        if (arguments != null) {
            dataItems = arguments.getParcelableArrayList("date");
        }
    }

    private void fillChart(LayoutInflater inflater) {
        List<ChartEntity> entities = new ArrayList<>();
        // A zero point with a blank label comes first, so a list of n items gives n + 1 points.
        entities.add(new ChartEntity("", 0f));
        if (dataItems != null && dataItems.size() >= 0) {
            for (int i = 0; i < dataItems.size(); i++) {
                // Rates are scaled by 100, so a rate of 0.25 plots as 25.
                entities.add(new ChartEntity(dataItems.get(i).getName(), dataItems.get(i).getRate() * 100f));
            }
        }
        lChartview.setData(entities);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_line_chart, container, false);
        ButterKnife.bind(this, view);
        initData();
        fillChart(inflater);
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
