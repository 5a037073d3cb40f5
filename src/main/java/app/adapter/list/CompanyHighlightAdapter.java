/*
 * Lists company names with one row highlighted: the selected row gets orange text on the common
 * background color, and every other row gets dark gray text on white. It reuses the city list row
 * layout, and setSelectedPosition moves the highlight and triggers a redraw.
 */
package app.adapter.list;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravivan.manage.R;
import com.dravivan.manage.app.main.entity.CompanyListEntity;
import com.dravivan.manage.baselibs.widget.ViewCache;

import java.util.List;

public class CompanyHighlightAdapter extends BaseAdapter {

	private Activity activity;

	private List<CompanyListEntity> companies;
	
	/**
	 * Starts at 0, so the first company is highlighted before any selection is made; an index
	 * outside the list highlights nothing.
	 */
	private int selectedPosition = 0;

	public CompanyHighlightAdapter(Activity activity, List<CompanyListEntity> companies){
		super();
		this.activity = activity;
		this.companies = companies;
	}
	
	/**
	 * Text and background are changed together so that dimItem can set both back for unselected
	 * rows.
	 */
	private void highlightItem(TextView textview, LinearLayout llCompanyListBg){
		textview.setTextColor(activity.getResources().getColor(R.color.common_orange));
		llCompanyListBg.setBackgroundColor(activity.getResources().getColor(R.color.common_bg));
	}
	
	private void dimItem(TextView textview, LinearLayout llCompanyListBg){
		textview.setTextColor(activity.getResources().getColor(R.color.common_text_gray_dark));
		llCompanyListBg.setBackgroundColor(activity.getResources().getColor(R.color.white));
	}
	
	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return this.companies.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// The row is inflated anew on each call, and getItem returns null, so callers read the
		// chosen company from their own list by index.
		View view = LayoutInflater.from(activity).inflate(R.layout.adapter_item_city_list, null);
		TextView textView =  (TextView)ViewCache.findViewCached(view,
				R.id.textView_estate);
		LinearLayout llCompanyListBg =  (LinearLayout)ViewCache.findViewCached(view,
				R.id.linearLayout_background);
		
		if(this.selectedPosition == position){
			highlightItem(textView,llCompanyListBg);
		}else{
			dimItem(textView,llCompanyListBg);
		}
		
		
		String estate = this.companies.get(position).getName();
		if (estate != null) {
			textView.setText(estate);
		}
		
		return view;
	}
}
