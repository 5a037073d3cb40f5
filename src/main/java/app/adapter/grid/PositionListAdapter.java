/*
 * Lists a user's positions as rows with a checkbox, the estate name and a role label, marking at
 * most one row as checked. The caller supplies the initial checked index and moves it with
 * setSelectedPosition, which redraws the list. The checkbox is display-only, so the checked row
 * changes through that call and not through taps on the box.
 */
package app.adapter.grid;

import app.util.StringUtils;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dravivan.manage.R;
import com.dravivan.manage.app.main.entity.PositionEntity;
import com.dravivan.manage.baselibs.widget.ViewCache;

import java.util.ArrayList;

public class PositionListAdapter extends BaseAdapter {
	
	private Activity activity;
	private ArrayList<PositionEntity> positions;
	/**
	 * Index into positions of the checked row; -1 matches no row.
	 */
	private int selectedPosition = -1;
	
	public PositionListAdapter(Activity activity, ArrayList<PositionEntity> positions, int selectedPosition){
		super();
		this.activity = activity;
		this.positions = positions;
		this.selectedPosition = selectedPosition;
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return this.positions.size();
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
		
		View view = LayoutInflater.from(activity).inflate(R.layout.adapter_item_change_id, null);
		CheckBox checkBox = (CheckBox) ViewCache.findViewCached(view, R.id.checkbox_select);
		// Not clickable, so a tap does not toggle the box on its own.
		checkBox.setClickable(false);
		TextView estateTextView = (TextView) ViewCache.findViewCached(view, R.id.textView_estate);
		TextView positionTextView = (TextView) ViewCache.findViewCached(view, R.id.textView_position);
		
		PositionEntity positionEntity = positions.get(position);
		
		estateTextView.setText(positionEntity.getEstate());
		// Falls back to the department when isBlank reports the position text blank, e.g. position
		// "" with department "Sales" shows "Sales".
		if (!StringUtils.isBlank(positionEntity.getPosition())) {
			positionTextView.setText(positionEntity.getPosition());
		} else {
			positionTextView.setText(positionEntity.getDepart());
		}
		
		// Rows other than the selected one keep whatever checked state the inflated layout gives
		// them.
		if (position == selectedPosition) {
			checkBox.setChecked(true);
		}
		return view;
	}

}
