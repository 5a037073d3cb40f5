/*
 * Lists tasks that have passed, one row per entity, with the estate logo, estate and company
 * names, description, a green "qualified" label, and the formatted finish and send times. getView
 * reuses the recycled row or inflates a new one, finds its children through ViewCache and fills
 * them from the entity at that position.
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

public class QualifiedTaskAdapter extends BaseAdapter {

	private Activity activity;
	private List<NotCheckTaskEntity> tasks;
	private View.OnClickListener clickListener;

	public QualifiedTaskAdapter(Activity activity, List<NotCheckTaskEntity> tasks, View.OnClickListener clickListener) {
		this.activity = activity;
		this.clickListener = clickListener;
		this.tasks = tasks;
	}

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
		// The position doubles as the id, so the id follows the slot rather than the task.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.adapter_item_qualified, null);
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

		// Both branches set the same green label, so every numeric status shows as qualified. A
		// non-numeric status still makes parseInt throw.
		int status = Integer.parseInt(task.getStatus());
		switch (status) {
			case 7:
				tvStatus.setText(R.string.already_qualified);
				tvStatus.setTextColor(ContextCompat.getColor(activity,R.color.green));
				break;
			default:
				tvStatus.setText(R.string.already_qualified);
				tvStatus.setTextColor(ContextCompat.getColor(activity,R.color.green));
				break;
		}

		// finishtime is formatted for every row here, unlike the status-dependent handling in
		// NotCheckTaskAdapter, so each entity needs both finishtime and sendtime to parse as a
		// long.
		tvRectifyTime.setText(DateUtil.formatDate(Long.parseLong(task.getFinishtime()), "yyyy-MM-dd HH:mm:ss"));
		tvFinishTime.setText(DateUtil.formatDate(Long.parseLong(task.getSendtime()), "yyyy-MM-dd HH:mm:ss"));

		return convertView;
	}

}
