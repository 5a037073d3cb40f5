/*
 * List adapter showing project orders that await allocation, one row per entity in the caller's
 * list. getView reuses or inflates a row, forces its button bar visible and its status icon
 * hidden, and fills the texts through the static bindTexts. It then tags the row container and
 * both buttons with the entity. The caller's single click listener therefore tells the action by
 * view id and the order by tag. bindTexts needs only a view and an entity, so it can fill any row
 * of the same layout.
 */
package app.workorder.schedule;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.dravivan.manage.R;
import com.dravivan.manage.app.spcial_project_tasks.entity.ProjectOrderTaskEntity;
import com.dravivan.manage.baselibs.widget.ViewCache;
import com.dravivan.manage.widget.MultipleTextViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the project orders awaiting allocation (特别推送). The row, "一键分配" and "交给我处理" all
 * carry the row's ProjectOrderTaskEntity as their tag and report to the one click listener.
 */
public class SpecialPushAdapter extends BaseAdapter {

	private Activity activity;
	private View.OnClickListener listener;
	private List<ProjectOrderTaskEntity> entities;
	/**
	 * When true, the end time is labelled as the expiry time instead of the deadline.
	 */
	private boolean overdue;

	public SpecialPushAdapter(Activity activity, View.OnClickListener listener, List<ProjectOrderTaskEntity> entities, boolean overdue) {
		this.activity = activity;
		this.listener = listener;
		this.entities = entities;
		this.overdue = overdue;
	}

	@Override
	public int getCount() {
		// The list is held by reference, so changes the caller makes show up after
		// notifyDataSetChanged.
		return entities.size();
	}

	@Override
	public Object getItem(int position) {
		return entities.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it does not stay with an order when the list changes.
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
		Button btnAllocation = (Button) ViewCache.findViewCached(view, R.id.button_allocation);
		Button btnComplete = (Button) ViewCache.findViewCached(view, R.id.button_complete);
		// These views are set on every call, not only at inflation, so a recycled row always ends
		// up in this adapter's state.
		ViewCache.findViewCached(view, R.id.layout_buttons).setVisibility(View.VISIBLE);
		ViewCache.findViewCached(view, R.id.iv_status).setVisibility(View.GONE);
		btnAllocation.setVisibility(View.VISIBLE);
		btnAllocation.setText(R.string.allocate_at_once);
		btnComplete.setText(R.string.hand_over_to_me);
		bindTexts(view, item, overdue);
		// The click listener reads the ProjectOrderTaskEntity from the clicked view's tag.
		// Overwriting the tags on every bind keeps a recycled row from reporting the order it
		// showed before.
		container.setTag(item);
		btnAllocation.setTag(item);
		btnComplete.setTag(item);
		container.setOnClickListener(listener);
		btnAllocation.setOnClickListener(listener);
		btnComplete.setOnClickListener(listener);
		return view;
	}

	/**
	 * Fills the texts shared by the project-order rows: title, area, source, times, the receiver and
	 * the tags (category, then "代班" and "过期" for the flags valued "2").
	 */
	public static void bindTexts(View view, ProjectOrderTaskEntity item, boolean overdue) {
		((TextView) ViewCache.findViewCached(view, R.id.tv_title)).setText(item.getDes());
		((TextView) ViewCache.findViewCached(view, R.id.tv_area)).setText("所属区域：" + item.getRange_type());
		((TextView) ViewCache.findViewCached(view, R.id.tv_resource)).setText("任务来源：" + item.getTask_from());
		((TextView) ViewCache.findViewCached(view, R.id.tv_receive_time)).setText("发布时间：" + item.getStarttime());
		((TextView) ViewCache.findViewCached(view, R.id.tv_end_time)).setText((overdue ? "过期时间：" : "截止时间：") + item.getEndtime());
		((TextView) ViewCache.findViewCached(view, R.id.tv_duty_people)).setText("责任人：" + item.getUser_name());
		MultipleTextViewGroup tags = (MultipleTextViewGroup) ViewCache.findViewCached(view, R.id.tv_multiauto);
		List<String> strings = new ArrayList<String>();
		// An empty category adds no tag, so a row with an empty category and neither flag at "2"
		// shows no tags at all.
		if (!item.getCategory().isEmpty()) {
			strings.add(item.getCategory());
		}
		// With the constant on the left, a null flag simply adds no tag. For example, category
		// "X", is_replace "2" and is_expires "1" give the tags [X, 代班].
		if ("2".equals(item.getIs_replace())) {
			strings.add("代班");
		}
		if ("2".equals(item.getIs_expires())) {
			strings.add("过期");
		}
		// Existing tag views are removed first because a recycled row still holds the previous
		// order's tags.
		tags.removeAllTextViews();
		tags.setTextViews(strings);
	}
}
