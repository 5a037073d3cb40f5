/*
 * Lists work orders awaiting allocation, filling each row with labelled fields and a group of tag
 * chips, plus an optional select icon. Selection is a list of order ids that the caller changes
 * through toggleSelection and clearSelection; it is shown only while select mode is on. Neither of
 * those two methods refreshes the list; only setSelectMode calls notifyDataSetChanged.
 */
package app.adapter2;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravivan.manage.R;
import com.dravivan.manage.app.work_order.await_allocation.entity.WorkOrderUndoneBaseEntity;
import com.dravivan.manage.baselibs.widget.ViewCache;
import com.dravivan.manage.widget.MultipleTextViewGroup;

import java.util.ArrayList;
import java.util.List;

public class WorkOrderAllocationAdapter extends BaseAdapter {

	private Activity activity;
	private View.OnClickListener clickListener;
	private List<WorkOrderUndoneBaseEntity> entities;

	/**
	 * Only chooses the end-time label: true labels it as the expiry time, false as the deadline.
	 */
	private boolean overdue = false;
	
	private boolean selectMode = false;
	/**
	 * Ids are matched by String equality, so toggling the same id twice restores the original
	 * state.
	 */
	private List<String> selectedIds = new ArrayList<String>();
	
	public void clearSelection() {
		selectedIds.clear();
	}
	
	public void toggleSelection(String id) {
		if (selectedIds.contains(id)) {
			selectedIds.remove(id);
		}else {
			selectedIds.add(id);
		}
	}
	
	public void setSelectMode(boolean selectMode) {
		this.selectMode = selectMode;
		notifyDataSetChanged();
	}
	
	public WorkOrderAllocationAdapter(Activity activity,
			View.OnClickListener clickListener, List<WorkOrderUndoneBaseEntity> entities, boolean overdue) {

		super();
		this.activity = activity;
		this.clickListener = clickListener;
		this.entities = entities;
		this.overdue = overdue;

	}

	@Override
	public int getCount() {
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
		// Rows are recycled, so every field is reset on each call, including the icon visibility
		// and the chip group.
		if (view == null) {
			view = LayoutInflater.from(activity).inflate(
					R.layout.adapter_item_work_order_await_allocation, parent, false);
		}

		WorkOrderUndoneBaseEntity item = entities.get(position);
		TextView tvTitle = (TextView) ViewCache.findViewCached(view, R.id.tv_title);
		TextView tvRoomNumber = (TextView) ViewCache.findViewCached(view, R.id.tv_room_number);
		TextView tvReceiveTime = (TextView) ViewCache.findViewCached(view, R.id.tv_receive_time);
		TextView tvEndRime = (TextView) ViewCache.findViewCached(view, R.id.tv_end_time);
		TextView tvArea = (TextView) ViewCache.findViewCached(view, R.id.tv_area);
		TextView tvResource = (TextView) ViewCache.findViewCached(view, R.id.tv_resource);
		ImageView selectIcon = (ImageView) ViewCache.findViewCached(view, R.id.imageView_select);
		MultipleTextViewGroup textViewGroup = (MultipleTextViewGroup) ViewCache.findViewCached(view,R.id.tv_multiauto);
		// Clears chips left over from a recycled row before the new set is applied at the end.
		textViewGroup.removeAllTextViews();

		tvArea.setText("所属区域：" + item.getRange_type());
		tvTitle.setText(item.getDes());
		tvRoomNumber.setText("楼栋房号：" + item.getHouseName());
		tvReceiveTime.setText("接单时间：" + item.getS_time());
		tvResource.setText("任务来源：" + item.getTask_from());
		if (overdue) {
			tvEndRime.setText("过期时间：" + item.getE_time());
		}else {
			tvEndRime.setText("截止时间：" + item.getE_time());
		}
		// The icon is hidden outside select mode. Inside it, the checked or unchecked drawable
		// depends on whether the order id is in selectedIds.
		if (selectMode) {
			selectIcon.setVisibility(View.VISIBLE);
			if (selectedIds.contains(item.getId())) {
				selectIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_select));
			}else {
				selectIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_no_select));
			}
		}else {
			selectIcon.setVisibility(View.GONE);
		}
		
		// Chips come in a fixed order: category and task source when present, then assist,
		// substitute and expired when their flag equals "2". For example, an order with a
		// category, a source and is_replace "2" gets three chips. A null flag adds nothing.
		List<String> strings = new ArrayList<String>();
		if(item.getCategortName() != null){
			strings.add(item.getCategortName());
		}
		if(item.getTask_from() != null){
			strings.add(item.getTask_from());
		}
		if("2".equals(item.getIs_hreceiver())){
			strings.add("协助");
		}		
		if("2".equals(item.getIs_replace())){
			strings.add("代班");
		}		
		if("2".equals(item.getIs_expires())){
			strings.add("过期");
		}
		
		textViewGroup.setTextViews(strings);
		return view;
	}
}
