/*
 * Lists city names and paints the selected row's text orange and all others dark gray;
 * setSelectedPosition moves the highlight and redraws the list.
 */
package app.adapter.list;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dravivan.manage.R;
import com.dravivan.manage.app.entity.CityListNameEntity;
import com.dravivan.manage.baselibs.widget.ViewCache;

import java.util.List;

public class CityListAdapter extends BaseAdapter {

	private Activity activity;

	private List<CityListNameEntity> cities;
	
	/**
	 * Starts at 0, the int default, so the first row is highlighted until setSelectedPosition is
	 * called.
	 */
	private int selectedPosition;

	public CityListAdapter(Activity activity, List<CityListNameEntity> cities) {
		this.activity = activity;
		this.cities = cities;
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return this.cities.size();
	}

	@Override
	public Object getItem(int position) {
		return this.cities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		
		// Every call inflates a new row, so the color branch below sets both the selected and the
		// unselected case.
		View view = LayoutInflater.from(activity).inflate(R.layout.adapter_item_city_list, null);
		TextView textey =  (TextView)ViewCache.findViewCached(view,
				R.id.textView_estate);
		
		if(this.selectedPosition == position){
			textey.setTextColor(activity.getResources().getColor(R.color.common_orange));
		}else{
			textey.setTextColor(activity.getResources().getColor(R.color.common_text_gray_dark));
		}
		
		String estate = this.cities.get(position).getName();
		// A null name leaves the text as the layout defines it, but the color is still applied.
		if (estate != null) {
			textey.setText(estate);
		}
		
		return view;
	}
}
