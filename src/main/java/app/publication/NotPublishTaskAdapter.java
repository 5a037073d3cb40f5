/*
 * Shows unpublished tasks in swipeable rows, with an edit mode in which each row carries a
 * selection toggle. The swipe base class gets each row from createItemView and fills it through
 * bindView. bindView sets the swipe state, texts, status label and selection icon, and registers
 * the adapter itself as the click listener, with the task stored as the view tag. onClick reads
 * that tag back: the iv_delete view flips the task's select flag and reports to selectListener
 * whether every task is now selected, while a tap on the row outside edit mode opens the detail
 * screen.
 */
package app.publication;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.DateUtil;
import image.ImageLoader2;

import app.config.ApiConstants;

import com.dravivan.manage.R;
import com.dravivan.manage.app.my_publication.NotPublishTaskDetailActivity;
import com.dravivan.manage.app.my_publication.entity.NotCheckTaskEntity;
import com.dravivan.manage.baselibs.widget.ViewCache;
import com.dravivan.manage.baselibs.widget.swipe.SwipeLayout;
import com.dravivan.manage.widget.circleImage.CircularImage;

import java.util.List;

public class NotPublishTaskAdapter extends com.dravivan.manage.baselibs.widget.swipe.SwipeAdapter implements View.OnClickListener {

	private Activity activity;
	private List<NotCheckTaskEntity> tasks;
	/**
	 * When true, bound rows hide the status label and close their swipe layout, and tapping a row
	 * does not open the detail screen.
	 */
	private boolean isEditMode;
	/**
	 * Told after each toggle whether all tasks are selected, and told false by clearSelection.
	 */
	private SelectChangeListener selectListener;

	public NotPublishTaskAdapter(Activity activity, List<NotCheckTaskEntity> tasks) {
		this.activity = activity;
		this.tasks = tasks;
	}

	@Override
	public View createItemView(int position, ViewGroup parent) {
		return LayoutInflater.from(activity).inflate(R.layout.adapter_item_notpublish, null);
	}

	public NotCheckTaskEntity getTask(int position) {
		return tasks.get(position);
	}

	/**
	 * Only reports "not all selected" to the listener; it does not change any task's select flag.
	 */
	public void clearSelection() {
		if (selectListener != null) {
			selectListener.onAllSelectChanged(false);
		}
	}

	public interface SelectChangeListener {
		void onAllSelectChanged(boolean isAllSelect);
	}

	@Override
	public void bindView(int position, View convertView) {
		// Every position uses the same swipe layout id. In edit mode the row is closed; otherwise
		// swiping is turned off for it.
		SwipeLayout swipeLayout = (SwipeLayout) convertView.findViewById(getSwipeLayoutId(position));
		if (isEditMode) {
			swipeLayout.close(false, true);
		} else {
			swipeLayout.setSwipeEnabled(false);
		}

		NotCheckTaskEntity task = getTask(position);
		LinearLayout llItemNotPublish = ViewCache.findViewCached(convertView, R.id.ll_item_not_publish);
		// imageHead is the iv_delete view and shows the selection icon, while imageSelect is the
		// circular estate logo.
		ImageView imageHead = ViewCache.findViewCached(convertView, R.id.iv_delete);
		CircularImage imageSelect = ViewCache.findViewCached(convertView, R.id.ci_estate_head);
		TextView tvEstate = ViewCache.findViewCached(convertView, R.id.tv_estate_name);
		TextView tvCompany = ViewCache.findViewCached(convertView, R.id.tv_company_name);
		TextView tvTitle = ViewCache.findViewCached(convertView, R.id.tv_task_title);
		TextView tvStatus = ViewCache.findViewCached(convertView, R.id.tv_task_status);
		TextView tvFinishTime = ViewCache.findViewCached(convertView, R.id.tv_task_finish_time);
		ImageLoader2.getInstance().displayImage(imageSelect, ApiConstants.BASE_URL + task.getEstatelogo());
		tvEstate.setText(task.getEstate());
		tvCompany.setText(task.getCompany());
		tvTitle.setText(task.getDes());

		if (isEditMode) {
			tvStatus.setVisibility(View.INVISIBLE);
		} else {
			// Status "0" gives an orange "needs publishing" label and any other number gives an
			// orange "needs rectification" label. A non-numeric status makes parseInt throw.
			switch (Integer.parseInt(task.getStatus())) {
				case 0://未发布
					tvStatus.setText(R.string.need_to_publish);
					tvStatus.setTextColor(ContextCompat.getColor(activity, R.color.orange));//待发布
					break;

				default:
					tvStatus.setText(R.string.need_to_rectify);
					tvStatus.setTextColor(ContextCompat.getColor(activity, R.color.orange));//待整改
					break;
			}
			tvStatus.setVisibility(View.VISIBLE);
		}

		tvFinishTime.setText(DateUtil.formatDate(Long.parseLong(task.getSendtime()), "yyyy-MM-dd HH:mm:ss"));


		// The icon mirrors the task's select flag, so a recycled row always shows the state of the
		// task it now holds.
		if (task.isSelect()) {
			imageHead.setImageResource(R.drawable.item_select_orange);
		} else {
			imageHead.setImageResource(R.drawable.item_not_select);
		}
		// The tag carries the task, so the shared onClick can tell which row was tapped without
		// needing its position.
		llItemNotPublish.setOnClickListener(this);
		llItemNotPublish.setTag(task);
		imageHead.setOnClickListener(this);
		imageHead.setTag(task);
		notifyDataSetChanged();
	}

	@Override
	public int getSwipeLayoutId(int position) {
		return R.id.swipe_layout;
	}

	@Override
	public int getCount() {
		return tasks.size();
	}

	@Override
	public Object getItem(int position) {
		return getTask(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public void onClick(View v) {
		// One listener serves both the selection icon and the row, so the view id decides which
		// action runs.
		switch (v.getId()) {
			case R.id.iv_delete:
				NotCheckTaskEntity task = (NotCheckTaskEntity) v.getTag();
				// Toggles the flag first and then scans every task, stopping at the first one that
				// is unselected. For example, with three tasks of which two are selected, tapping
				// the third reports true, and tapping it again reports false.
				task.setSelect(!task.isSelect());
				notifyDataSetChanged();

				//判断所有已选中
				boolean isAllSelect = true;
				for (NotCheckTaskEntity item : tasks) {
					if (!item.isSelect()) {
						isAllSelect = false;
						break;
					}
				}
				if (selectListener != null) {
					selectListener.onAllSelectChanged(isAllSelect);
				}
				break;
			case R.id.ll_item_not_publish:
				// Outside edit mode this passes the task id as "taskid" and uses request code 1,
				// so the result comes back to the hosting activity.
				if (!isEditMode) {
					task = (NotCheckTaskEntity) v.getTag();
					Intent intent = new Intent(activity, NotPublishTaskDetailActivity.class);
					intent.putExtra("taskid", task.getId());
					activity.startActivityForResult(intent, 1);
				}
				break;
		}
	}
}
