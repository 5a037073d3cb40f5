/*
 * Binds a list of task entities to list rows, one row per entity, showing the estate logo, estate
 * and company names, description, a status label and two formatted times. getView reuses the
 * recycled row or inflates a new one, finds the child views through ViewCache and then maps the
 * numeric status string to a label, a colour and the rectify-time text. The adapter keeps the
 * caller's list reference, so changes the caller makes to that list show after the next redraw.
 */
package app.publication;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.util.DateUtil;
import image.ImageLoader2;

import app.config.ApiConstants;

import com.dravivan.manage.R;
import com.dravivan.manage.app.my_publication.entity.NotCheckTaskEntity;
import com.dravivan.manage.baselibs.widget.ViewCache;
import com.dravivan.manage.widget.circleImage.CircularImage;

import java.util.List;

/**
 * 发布的任务列表
 */
public class NotCheckTaskAdapter extends BaseAdapter {

	private Activity activity;
	private List<NotCheckTaskEntity> tasks;

	public NotCheckTaskAdapter(Activity activity, List<NotCheckTaskEntity> tasks) {
		this.activity = activity;
		this.tasks = tasks;
	}

	/**
	 * Reads straight from the shared list, so a position outside 0 to size-1 throws
	 * IndexOutOfBoundsException.
	 */
	public NotCheckTaskEntity getTask(int position) {
		return tasks.get(position);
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
		// The position doubles as the id, so an id follows the slot rather than the task when the
		// list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.adapter_item_notchecked, null);
		}
		NotCheckTaskEntity task = getTask(position);
		CircularImage imageHead = ViewCache.findViewCached(convertView, R.id.ci_estate_head);
		TextView tvEstate = ViewCache.findViewCached(convertView, R.id.tv_estate_name);
		TextView tvCompany = ViewCache.findViewCached(convertView, R.id.tv_company_name);
		TextView tvTitle = ViewCache.findViewCached(convertView, R.id.tv_task_title);
		TextView tvStatus = ViewCache.findViewCached(convertView, R.id.tv_task_status);
		TextView tvFinishTime = ViewCache.findViewCached(convertView, R.id.tv_task_finish_time);
		TextView tvRectifyTime = ViewCache.findViewCached(convertView, R.id.tv_task_rectify_time);
		ImageLoader2.getInstance().displayImage(imageHead, ApiConstants.BASE_URL + task.getEstatelogo());
		tvEstate.setText(task.getEstate());
		tvCompany.setText(task.getCompany());
		tvTitle.setText(task.getDes());

		// The status must be a numeric string, or parseInt throws and the row fails to bind.
		// Statuses 1 and 4 give a green "rectified" label, 6 gives an orange "closed" label, and
		// every other value, including 0, 2, 3 and 5, gives an orange "needs rectification" label.
		int status = Integer.parseInt(task.getStatus());
		switch (status) {
			case 1:
			case 4:
				tvStatus.setText(R.string.has_rectify);//已整改
				tvStatus.setTextColor(ContextCompat.getColor(activity,R.color.green));
				// Only the rectified and closed branches read finishtime, so these rows need it to
				// parse as a long.
				tvRectifyTime.setText(DateUtil.formatDate(Long.parseLong(task.getFinishtime()), "yyyy-MM-dd HH:mm:ss"));
				break;
			case 6:
				tvStatus.setText(R.string.has_close);//已关闭
				tvStatus.setTextColor(ContextCompat.getColor(activity,R.color.orange));
				tvRectifyTime.setText(DateUtil.formatDate(Long.parseLong(task.getFinishtime()), "yyyy-MM-dd HH:mm:ss"));
				break;
			case 0:
			case 2:
			case 3:
			case 5:
			default:
				tvStatus.setText(R.string.need_to_rectify);
				tvStatus.setTextColor(ContextCompat.getColor(activity,R.color.orange));//待整改
				// Rows still waiting for rectification show the fixed text "暂无" instead of a time,
				// so their finishtime is never parsed.
				tvRectifyTime.setText("暂无");
				break;
		}

		// The tv_task_finish_time field shows sendtime for every status, so each entity needs a
		// sendtime that parses as a long.
		tvFinishTime.setText(DateUtil.formatDate(Long.parseLong(task.getSendtime()), "yyyy-MM-dd HH:mm:ss"));

		return convertView;
	}

}
