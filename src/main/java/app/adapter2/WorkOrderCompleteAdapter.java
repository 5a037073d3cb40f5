/*
 * Lists finished work orders in one of two modes chosen by the type string: "2" for completed
 * orders and "3" for return visits. Both modes fill the same row layout. The two time lines are
 * relabelled for each mode, and the status badge comes from statusIcon for completed orders and
 * from evaluateIcon for visits. Tag chips are built from the same fields and flags as in the
 * allocation list.
 */
package app.adapter2;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravivan.manage.R;
import com.dravivan.manage.app.work_order.await_allocation.entity.WorkOrderUndoneBaseEntity;
import com.dravivan.manage.baselibs.widget.ViewCache;
import com.dravivan.manage.widget.MultipleTextViewGroup;

import java.util.ArrayList;
import java.util.List;

public class WorkOrderCompleteAdapter extends BaseAdapter {

	private Activity activity;
	private View.OnClickListener clickListener;
	private List<WorkOrderUndoneBaseEntity> entities;
	/**
	 * Compared through "2".equals and "3".equals, so a null or any other value takes neither mode
	 * branch.
	 */
	private String type; //2 已完成的  3 回访的

	public WorkOrderCompleteAdapter(Activity activity,
			View.OnClickListener clickListener, List<WorkOrderUndoneBaseEntity> entities, String type) {
		super();
		this.activity = activity;
		this.clickListener = clickListener;
		this.entities = entities;
		this.type = type;
	}

	/**
	 * Maps an order status code to its badge drawable. An unlisted code returns 0, which is not a
	 * resource id, so the caller's getDrawable throws. A null status makes the String switch
	 * itself throw. In both cases the caller's catch handles it.
	 */
	private int statusIcon(String status) throws Exception {
		int resource = 0;
		switch (status) {
		case "1":
			resource = R.drawable.icon_already_complete;
			break;
		case "2":
			resource = R.drawable.icon_already_qualified;
			break;
		case "4":
			resource = R.drawable.icon_already_transfer_of_order;
			break;
		case "5":
			resource = R.drawable.icon_already_reported;
			break;
		case "6":
			resource = R.drawable.icon_already_close;
			break;
		case "11":
			resource = R.drawable.icon_already_postpone;
			break;
		}
		return resource;
	}
	
	/**
	 * Defaults to the evaluated badge. Only "2" picks the not-evaluated one; "1" and every other
	 * code keep the default. A null code throws from the switch.
	 */
	private int evaluateIcon(String status) {
		int resource = R.drawable.icon_evaluate;
		switch (status) {
			case "2":
				resource = R.drawable.icon_no_evaluate;
				break;
			case "1":
				break;
		}
		return resource;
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
		if (view == null) {
			view = LayoutInflater.from(activity).inflate(
					R.layout.adapter_item_work_order_complete_detail, parent, false);
		}

		WorkOrderUndoneBaseEntity item = entities.get(position);
		Button btnAllocation = (Button) ViewCache.findViewCached(view,R.id.button_allocation);
		Button btnComplete = (Button) ViewCache.findViewCached(view,R.id.button_complete);
		RelativeLayout allocationBottom = (RelativeLayout) ViewCache.findViewCached(view,
				R.id.relativeLayout_allocation);
		RelativeLayout completeBottom = (RelativeLayout) ViewCache.findViewCached(view,
				R.id.relativeLayout_complete);
		TextView title = (TextView) ViewCache.findViewCached(view,R.id.tv_title);
		TextView tvAtt1 = (TextView) ViewCache.findViewCached(view,R.id.tv_area); // 截止/完成时间
		TextView tvAtt2 = (TextView) ViewCache.findViewCached(view,R.id.tv_assign_time); // 完成/回访时间
		TextView tvAtt3 = (TextView) ViewCache.findViewCached(view,R.id.tv_end_time); // 楼栋房号
		TextView tvAtt4 = (TextView) ViewCache.findViewCached(view,R.id.tv_resource); // 所属区域
		TextView tvAtt5 = (TextView) ViewCache.findViewCached(view,R.id.tv_duty_people); // 任务来源
		TextView evaluate = (TextView) ViewCache.findViewCached(view,R.id.textView_status);
		ImageView statusIcon = (ImageView) ViewCache.findViewCached(view,R.id.iv_status);
		// Fields common to both modes are filled first.
		title.setText(item.getDes());
		tvAtt4.setText("所属区域：" + item.getRange_type());
		tvAtt5.setText("任务来源：" + item.getTask_from());
		tvAtt3.setText("楼栋房号：" + item.getHouseName());
		
		// In completed mode, s_time is shown as the completion time and e_time as the deadline. A
		// status code that statusIcon cannot map hides the badge through the catch.
		if("2".equals(type)){ //已完成/验收
			tvAtt2.setText("完成时间：" + item.getS_time());
			tvAtt1.setText("截止时间：" + item.getE_time());
			try {
				statusIcon.setVisibility(View.VISIBLE);
				statusIcon.setImageDrawable(activity.getResources().getDrawable(statusIcon(item.getStatus())));
			} catch (Exception e) {
				statusIcon.setVisibility(View.INVISIBLE);
				e.printStackTrace();
			}
		}else if("3".equals(type)){ //回访的
			tvAtt2.setText("回访时间：" + item.getS_time()); 
			tvAtt1.setText("完成时间：" + item.getE_time()); 
			try {
				statusIcon.setVisibility(View.VISIBLE);
				statusIcon.setImageDrawable(activity.getResources().getDrawable(evaluateIcon(item.getEvaluate())));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		
		// A type other than "2" or "3" skips both branches above, leaving the two time lines and
		// the badge as the layout or a recycled row had them.
		MultipleTextViewGroup textViewGroup = (MultipleTextViewGroup) ViewCache.findViewCached(view,R.id.tv_multiauto);

		// Uses the same chip rules as the allocation list: category and task source if present,
		// then assist, substitute and expired for flags equal to "2".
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
		
		// Old chips from a recycled row are cleared just before the new set is applied.
		textViewGroup.removeAllTextViews();
		textViewGroup.setTextViews(strings);

		return view;
	}
}
