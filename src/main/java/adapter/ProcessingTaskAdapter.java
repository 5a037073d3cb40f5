/*
 * Fills in-progress or expired project-order rows on the same row layout as FinishedTaskAdapter,
 * but with the button bar shown. Only the remind-completion button stays visible; the allocation
 * button and status badge are hidden on every bind so a recycled row matches. The row container
 * and that button both carry the entity as tag and report to one listener, which must tell them
 * apart by the clicked view.
 */
package adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import app.workorder.schedule.SpecialPushAdapter;

import com.dravivan.manage.R;
import com.dravivan.manage.app.spcial_project_tasks.entity.ProjectOrderTaskEntity;
import com.dravivan.manage.baselibs.widget.ViewCache;

import java.util.List;

/**
 * Rows of the project orders in progress (处理中 / 已过期). The row and its "提醒完成" button carry
 * the row's ProjectOrderTaskEntity as their tag and report to the one click listener.
 */
public class ProcessingTaskAdapter extends BaseAdapter {

	private Activity activity;
	private View.OnClickListener listener;
	private List<ProjectOrderTaskEntity> entities;
	/** The expired tab labels the end time as the expiry time. */
	private boolean overdue;

	public ProcessingTaskAdapter(Activity activity, View.OnClickListener listener, List<ProjectOrderTaskEntity> entities, boolean overdue) {
		this.activity = activity;
		this.listener = listener;
		this.entities = entities;
		this.overdue = overdue;
	}

	@Override
	public int getCount() {
		// entities must be non-null and is read live, so callers change the list and then notify
		// the adapter.
		return entities.size();
	}

	@Override
	public Object getItem(int position) {
		return entities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = LayoutInflater.from(activity).inflate(R.layout.adapter_item_project_order, parent, false);
		}
		ProjectOrderTaskEntity item = entities.get(position);
		View container = ViewCache.findViewCached(view, R.id.ll_list_container);
		Button btnComplete = (Button) ViewCache.findViewCached(view, R.id.button_complete);
		// Visibility is set on every bind instead of relying on layout defaults, so nothing left
		// by an earlier bind survives recycling.
		ViewCache.findViewCached(view, R.id.layout_buttons).setVisibility(View.VISIBLE);
		ViewCache.findViewCached(view, R.id.button_allocation).setVisibility(View.GONE);
		ViewCache.findViewCached(view, R.id.iv_status).setVisibility(View.GONE);
		btnComplete.setText(R.string.remind_complete);
		// overdue is passed on to bindTexts, which decides how the end time is labelled.
		SpecialPushAdapter.bindTexts(view, item, overdue);
		container.setTag(item);
		// Tagging the button as well lets the listener read the entity whether the row or the
		// button was tapped.
		btnComplete.setTag(item);
		container.setOnClickListener(listener);
		btnComplete.setOnClickListener(listener);
		return view;
	}
}
