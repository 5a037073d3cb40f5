/*
 * Lists one employee's tasks from the employee task-list endpoint. It keeps TaskListFragment's
 * inherited paging and filter fields and changes only the URL and the request parameters.
 */
package com.dravivan.manage.app.data_statistics.employee_statistics.fragment;

import app.config.ApiConstants;

import app.network.RequestParams;

import app.util.HttpUtils;
import app.util.StringUtils;

import android.annotation.SuppressLint;

import com.dravivan.manage.app.data_statistics.multipurpose.fragment.TaskListFragment;

/**
 * 事件描述：任务列表
 */
public class EmployeeFormListFragment extends TaskListFragment {
    /**
     * The public no-argument constructor lets Android recreate the fragment.
     */
    public EmployeeFormListFragment() {
    }

    /**
     * Non-default constructor arguments are saved and restored by TaskListFragment when the system
     * recreates the fragment through the empty constructor; the lint warning is suppressed.
     */
    @SuppressLint("ValidFragment")
    public EmployeeFormListFragment(String taskType, String professId) {
        super(taskType, professId);
    }

    @Override
    protected String getRequestUrl() {
        return ApiConstants.EMPLOYEE_TASK_LIST;
    }

    @Override
    protected RequestParams buildRequestParams() {
        // Starts from the common parameters, then adds each filter only when it is not blank, so
        // unset filters are left out instead of being sent empty. page is sent every time.
        RequestParams params = HttpUtils.buildCommonParams(activity);
        if (!StringUtils.isBlank(taskType)) {
            params.put("task_type", String.valueOf(taskType));
        }
        params.put("page", String.valueOf(page));
        if (!StringUtils.isBlank(startTime)) {
            params.put("start", String.valueOf(startTime));
        }
        if (!StringUtils.isBlank(endTime)) {
            params.put("end", String.valueOf(endTime));
        }
        if (!StringUtils.isBlank(professId)) {
            params.put("professid", professId);
        }
        // companyIds and eids are each sent as a single string, under company_id and eid.
        if (!StringUtils.isBlank(companyIds)) {
            params.put("company_id", companyIds);
        }
        if (!StringUtils.isBlank(eids)) {
            params.put("eid", eids);
        }
        if (!StringUtils.isBlank(order)) {
            params.put("order", order);
        }
        return params;
    }

}
