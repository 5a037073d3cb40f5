/*
 * Shows a work order's plan entries in a list. initData reads a task id, a cache entity and an
 * optional JSON string from the launching intent. It parses that string into planList, then hands
 * the list to a WorkOrderScheduleAdapter and gives the list view an empty-state view.
 */
package com.dravivan.manage.app.work_order.await_allocation;

import app.adapter.WorkOrderScheduleAdapter;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;

import com.dravivan.manage.R;
import com.dravivan.manage.app.entity.InfoResponseEntityBase;
import com.dravivan.manage.app.work_order.await_allocation.entity.WorkOrderTaskDetailsEntity;
import com.dravivan.manage.app.work_order.entity.WorkOrderItemScheduleEntity;
import com.dravivan.manage.baselibs.bases.BaseActivity;
import com.dravivan.manage.db.entity.CacheEntity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.reflect.TypeToken;
import app.util.JsonUtils;

public class WorkOrderScheduleActivity extends BaseActivity {
	@Bind(R.id.listView_schedule)
	ListView list;
	private WorkOrderScheduleAdapter adapter;
	private String taskId;
	private CacheEntity cacheEntity;
	private List<WorkOrderItemScheduleEntity> planList = new ArrayList<>();
	private String planString;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_work_order_schedule;
	}

	@Override
	public void initData() {
		Intent intent=getIntent();
		taskId=intent.getStringExtra("taskid");
		cacheEntity= (CacheEntity) intent.getSerializableExtra("cache_entity");
		planString=intent.getStringExtra("plan_string");
		// Without plan_string, planList stays the empty list it was initialized with, and the
		// screen shows the empty view.
		if (planString!=null){
			loadPlan();
		}
		// Parsing has to come first. The adapter keeps the list reference it receives here, so a
		// later reassignment of planList would not reach it.
		adapter = new WorkOrderScheduleAdapter(this, planList, cacheEntity);
		View emptyView = createEmptyView(R.string.no_task_schedule);
		((LinearLayout) list.getParent()).addView(emptyView);
		list.setEmptyView(emptyView);
		list.setAdapter(adapter);
	}

	@Override
	public void initView() {
		setTitleText(getString(R.string.already_allocation_task_detail));
		finishLoadMore();
	}

	private void loadPlan(){
		// An anonymous TypeToken subclass keeps the full generic type, including
		// WorkOrderTaskDetailsEntity, which a plain class literal would erase.
		Type type = new TypeToken<InfoResponseEntityBase<WorkOrderTaskDetailsEntity>>() {}.getType();
		InfoResponseEntityBase<WorkOrderTaskDetailsEntity> entity = (InfoResponseEntityBase<WorkOrderTaskDetailsEntity>) JsonUtils.fromJson(planString, type);
		planList=entity.getData().getPlan();
	}
}
