/*
 * Points the shared form-detail screen at the employee detail endpoint. It fills the task list
 * with three EmployeeFormListFragment pages, one for each task type.
 */
package com.dravivan.manage.app.data_statistics.employee_statistics.fragment;

import app.config.ApiConstants;

import android.os.Bundle;

import com.dravivan.manage.app.data_statistics.project_statistics.fragment.FormDetailFragment;

/**
 * 事件描述：任务列表
 */
public class EmployeeFormDetailFragment extends FormDetailFragment {
    /**
     * These are the task type codes that the list pages send as task_type: "0" for all, "1" for
     * daily and "2" for special.
     */
    private final String taskTypeAll = "0";
    private final String taskTypeDaily = "1";
    private final String taskTypeSpecial = "2";

    @Override
    protected String getRequestUrl() {
        return ApiConstants.EMPLOYEE_FORM_DETAIL;
    }

    @Override
    public void initTaskFragments(Bundle arguments, String professId) {
        // Pages are appended in the order all, daily, special. All three share the same arguments
        // Bundle and professId and differ only in task type.
        EmployeeFormListFragment allTaskFragment = new EmployeeFormListFragment(taskTypeAll, professId);
        allTaskFragment.setArguments(arguments);
        taskFragments.add(allTaskFragment);

        EmployeeFormListFragment dailyTaskFragment = new EmployeeFormListFragment(taskTypeDaily, professId);
        dailyTaskFragment.setArguments(arguments);
        taskFragments.add(dailyTaskFragment);

        EmployeeFormListFragment specilTaskFragment = new EmployeeFormListFragment(taskTypeSpecial, professId);
        specilTaskFragment.setArguments(arguments);
        taskFragments.add(specilTaskFragment);
    }

}
