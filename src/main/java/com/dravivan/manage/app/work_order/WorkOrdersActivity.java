/*
 * Shows the work-order sub-modules held by the shared PermissionEntity in a grid and opens the
 * screen that matches the tapped module's name. initData copies the project list once into
 * modules, which backs both the adapter and the click lookup. When nothing is copied, the grid
 * shows its empty view. A name with no matching screen shows a toast instead of opening anything.
 */
package com.dravivan.manage.app.work_order;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import app.adapter.ModuleGridAdapter;
import app.util.ToastUtils;

import butterknife.Bind;

import com.dravivan.manage.R;
import com.dravivan.manage.app.main.entity.ModuleEntity;
import com.dravivan.manage.app.main.entity.PermissionEntity;
import com.dravivan.manage.app.work_order.await_allocation.BacklogActivity;
import com.dravivan.manage.app.work_order.complaint_order_audit.ComplaintOrderAuditActivity;
import com.dravivan.manage.app.work_order.milarex.GrabOrderActivity;
import com.dravivan.manage.app.work_order.project_order.ProjectOrderActivity;
import com.dravivan.manage.app.work_order.send_orders_centre.SendOrdersCentreActivity;
import com.dravivan.manage.baselibs.bases.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 工单管理: the hub of the work-order screens, opened by the home module "DispatchAppTask". It shows
 * the sub-modules the home data gave that module (PermissionEntity.getProjectList(), with their
 * counts) and opens the screen of the one tapped.
 */
public class WorkOrdersActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @Bind(R.id.gridView_module)
    GridView gridView;

    /**
     * The screen's own list backing the grid. Positions in onItemClick index into it, so it must
     * stay in step with the adapter.
     */
    private List<ModuleEntity> modules = new ArrayList<ModuleEntity>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_work_orders;
    }

    @Override
    public void initView() {
        setTitleText(R.string.work_order_manage);
        initTitleBar();
    }

    @Override
    public void initData() {
        // The list is null until the home data has been loaded, and after PermissionEntity.clearAllTag.
        List<ModuleEntity> pages = PermissionEntity.getInstance().getProjectList();
        if (pages != null) {
            // The elements are copied, so later changes to the shared list do not change what this
            // grid shows.
            modules.addAll(pages);
        }
        gridView.setEmptyView(findView(R.id.textView_empty));
        gridView.setAdapter(new ModuleGridAdapter(this, modules));
        gridView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // Matches the module's name exactly; e.g. "DispatchRushCenter" opens GrabOrderActivity.
        switch (modules.get(position).getName()) {
            case "DispatchunfinishTask": // 待办工单
                intent.setClass(this, BacklogActivity.class);
                break;
            case "DispatchAssignCenter": // 派单中心
                intent.setClass(this, SendOrdersCentreActivity.class);
                break;
            case "DispatchRushCenter": // 抢单中心
                intent.setClass(this, GrabOrderActivity.class);
                break;
            case "DispatchEstateTask": // 项目工单
                intent.setClass(this, ProjectOrderActivity.class);
                break;
            case "DispatchComplainChexk": // 投诉审核
                intent.setClass(this, ComplaintOrderAuditActivity.class);
                break;
            default:
                ToastUtils.showToast(this, R.string.function_no_dispark);
                // Returns before startActivity, so an intent with no target class is never
                // started.
                return;
        }
        startActivity(intent);
    }
}
