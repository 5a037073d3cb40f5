/*
 * Feeds a grid of module tiles, where each cell shows a module's title, an icon and an optional
 * count badge. The icon is loaded from the image base URL with the module's icon path appended.
 * The badge for the module named Raftbox comes from the adapter-level badgeCount string, which
 * callers update through setBadgeCount. The badges for Mytask, SpecialTask, DispatchAppTask and
 * QualityCompanyCheck come from each entity's own number, and every other module hides the badge.
 */
package app.adapter.grid;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.ArrangeStatusText;
import image.ImageLoader2;

import app.config.ApiConstants;

import com.dravivan.manage.R;
import com.dravivan.manage.app.main.entity.ModuleEntity;
import com.dravivan.manage.baselibs.widget.ViewCache;

import java.util.ArrayList;

public class ModuleGridAdapter extends BaseAdapter {

	private Context context;

	private LayoutInflater inflater;

	private ArrayList<ModuleEntity> modules;

	/**
	 * Kept as text and compared against "0"; any other value, such as "3", is shown exactly as
	 * given.
	 */
	private String badgeCount = "0";// Raftbox 模块的提示数字 
	private int extraCount = 0;
	private int pendingCount = 0;
	
	public ModuleGridAdapter(Context context, ArrayList<ModuleEntity> modules, String badgeCount) {

		this.context = context;

		this.badgeCount = badgeCount;
		
		this.modules = modules;

		inflater = LayoutInflater.from(context);
	}

	public void setBadgeCount(String badgeCount){
		this.badgeCount = badgeCount;
		// notifyDataSetChanged redraws the grid so the Raftbox cell picks up the new value.
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return this.modules.size();
	}

	@Override
	public Object getItem(int position) {
		return this.modules.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// convertView is not reused; every call inflates a new cell from the layout, so each
		// branch below sets the badge visibility itself.
		convertView = inflater.inflate(R.layout.item_patrol_gridview, parent, false);

		ImageView imageView = (ImageView) ViewCache.findViewCached(convertView,
				R.id.imageView_icon);
		TextView textView = (TextView) ViewCache.findViewCached(convertView,
				R.id.textView_name);
		TextView textView2 = (TextView) ViewCache.findViewCached(convertView,
				R.id.textView_count);
		
		ModuleEntity me = this.modules.get(position);

		textView.setText(me.getTitle());
		
		// getName() must not be null, since a switch on a string throws NullPointerException for
		// null. For the counted modules a number of 0 hides the badge, while a non-zero number
		// such as 5 is shown through ArrangeStatusText.formatCount.
		switch (me.getName()) {
		case "Raftbox":
			if(!"0".equals(badgeCount)){
				textView2.setText(""+badgeCount);
				textView2.setVisibility(View.VISIBLE);
			}else{
				textView2.setVisibility(View.GONE);
			}
			break;
		case "Mytask":
			if (me.getNum() != 0) {
				textView2.setText(ArrangeStatusText.formatCount(me.getNum()));
				textView2.setVisibility(View.VISIBLE);
			} else {
				textView2.setVisibility(View.GONE);
			}
			break;
		case "SpecialTask":
		case "DispatchAppTask":
		case "QualityCompanyCheck":
			if (me.getNum() != 0) {
				textView2.setText(ArrangeStatusText.formatCount(me.getNum()));
				textView2.setVisibility(View.VISIBLE);
			} else {
				textView2.setVisibility(View.GONE);
			}
			break;
		default:
			textView2.setVisibility(View.GONE);
			break;
		}

		ImageLoader2.getInstance().displayImage(
				imageView,
				ApiConstants.IMAGE_BASE_URL + me.getIcon());

		return convertView;
	}
}
