/*
 * Fills finished project-order rows from a list held by reference, on the row layout it shares
 * with ProcessingTaskAdapter. The common fields come from SpecialPushAdapter.bindTexts; this
 * adapter adds the end time and, on the called-back tab, the evaluation badge. Row clicks go to
 * the single listener given to the constructor, which reads the entity from the clicked view's
 * tag.
 */
package adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.workorder.schedule.SpecialPushAdapter;

import com.dravivan.manage.R;
import com.dravivan.manage.app.spcial_project_tasks.entity.ProjectOrderTaskEntity;
import com.dravivan.manage.baselibs.widget.ViewCache;

import java.util.List;

/**
 * Rows of the finished project orders: 已完工, or 已关闭 (called back) with the return-visit time and
 * the evaluation badge. The row carries its ProjectOrderTaskEntity as its tag.
 */
public class FinishedTaskAdapter extends BaseAdapter {

	private Activity activity;
	/** True on the called-back (已关闭) tab. */
	private boolean isCallback;
	private View.OnClickListener listener;
	private List<ProjectOrderTaskEntity> entities;

	public FinishedTaskAdapter(Activity activity, boolean isCallback, View.OnClickListener listener, List<ProjectOrderTaskEntity> entities) {
		this.activity = activity;
		this.isCallback = isCallback;
		this.listener = listener;
		this.entities = entities;
	}

	@Override
	public int getCount() {
		// The list must not be null; unlike CommonAdapter there is no empty fallback here.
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
		// The shared layout has action buttons this list never shows; hiding them on every bind
		// also resets a recycled row.
		ViewCache.findViewCached(view, R.id.layout_buttons).setVisibility(View.GONE);
		// false is the overdue flag, so finished rows never get the expiry wording.
		SpecialPushAdapter.bindTexts(view, item, false);
		TextView tvEndTime = (TextView) ViewCache.findViewCached(view, R.id.tv_end_time);
		ImageView ivStatus = (ImageView) ViewCache.findViewCached(view, R.id.iv_status);
		if (isCallback) {
			// The time text comes straight from the entity, with no date formatting.
			tvEndTime.setText("回访时间：" + item.getCallback_time());
			// Evaluation "2" is invalid; "1", or none yet, shows the evaluated badge.
			ivStatus.setVisibility(View.VISIBLE);
			ivStatus.setImageResource("2".equals(item.getEvaluate()) ? R.drawable.icon_no_evaluate : R.drawable.icon_evaluate);
		} else {
			tvEndTime.setText("完成时间：" + item.getFinishtime());
			// Completed rows never show the evaluation badge.
			ivStatus.setVisibility(View.GONE);
		}
		// The tag goes on the container, not the root row view, so the listener gets the entity
		// from the view it receives.
		container.setTag(item);
		container.setOnClickListener(listener);
		return view;
	}
}
