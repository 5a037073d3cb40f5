/*
 * Lists company names, coloring the selected row's text orange and the rest dark gray, with every
 * row on the common background. The list can be swapped through setCompanies and the highlight
 * moved through setSelectedPosition, and both redraw the list.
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

public class CompanyListAdapter extends BaseAdapter {

	private Activity activity;

	private List<CompanyListEntity> companies;
	
	/**
	 * -1 matches no index, so nothing is highlighted until a selection is set.
	 */
	private int selectedPosition = -1;

	public CompanyListAdapter(Activity activity, List<CompanyListEntity> companies){
		super();
		this.activity = activity;
		this.companies = companies;
	}
	
	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
		notifyDataSetChanged();
	}
	
	private void setBgForSelect(TextView textey){
		textey.setTextColor(activity.getResources().getColor(R.color.common_orange));
	}
	
	private void setBgForUnSelect(TextView textey){
		textey.setTextColor(activity.getResources().getColor(R.color.common_text_gray_dark));
	}
	
	/**
	 * The selected index is not reset, so after a swap it points at whatever company now sits at
	 * that index, e.g. index 2 of the new list.
	 */
	public void setCompanies(List<CompanyListEntity> companies) {
		this.companies = companies;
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
		
		View view = LayoutInflater.from(activity).inflate(R.layout.adapter_item_city_list, null);
		TextView textView =  (TextView)ViewCache.findViewCached(view,
				R.id.textView_estate);
		LinearLayout llCompanyListBg =  (LinearLayout)ViewCache.findViewCached(view,
				R.id.linearLayout_background);
		// Set on every row because selection here only changes the text color, unlike
		// CompanyHighlightAdapter.
		llCompanyListBg.setBackgroundColor(activity.getResources().getColor(R.color.common_bg));
		
		if(this.selectedPosition == position){
			setBgForSelect(textView);
		}else{
			setBgForUnSelect(textView);
		}
		
		textView.setText(this.companies.get(position).getName());
		
		return view;
	}
}
