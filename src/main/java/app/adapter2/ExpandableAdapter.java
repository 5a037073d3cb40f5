/*
 * Backs a two-level expandable list of houses (groups) and their child entries, drawing each row
 * and tracking selections by id in two lists. A group's id is in selectedGroupIds when the group
 * is picked as a whole, or when toggleChild finds every one of its children picked. Picking a
 * group adds all its child ids. Unpicking a group or any one of its children drops the group id.
 * Both selection paths end in notifyDataSetChanged so rows redraw with their new colours, and
 * callers read the result through the two getters.
 */
package app.adapter2;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravivan.manage.R;
import com.dravivan.manage.app.work_order.await_allocation.entity.SelectHouseChildEntity;
import com.dravivan.manage.app.work_order.await_allocation.entity.SelectHouseEntity;
import com.dravivan.manage.baselibs.widget.ViewCache;

import java.util.ArrayList;
import java.util.List;

public class ExpandableAdapter extends BaseExpandableListAdapter {

	private Activity activity;
	/**
	 * The caller's list is stored directly, not copied. Every view and count call indexes into it
	 * by position, so its contents must match what the list widget was last told.
	 */
	private ArrayList<SelectHouseEntity> groups;
	private int selectedGroup = -1;

	private List<String> selectedGroupIds = new ArrayList<String>();
	/**
	 * Child ids are added only after a contains check fails, so a child id is never listed twice.
	 * Matching uses String equality through contains and remove(Object).
	 */
	private List<String> selectedChildIds = new ArrayList<String>();
	
	public ExpandableAdapter(Activity activity,ArrayList<SelectHouseEntity> nationEntities) {
		this.activity = activity;
		this.groups = nationEntities;
	}
	
	public List<String> getSelectedGroupIds(){
		return selectedGroupIds;
	}
	
	/**
	 * Flips one child's selection. Deselecting also drops the group id, because the group is no
	 * longer complete. Selecting counts how many of the group's children are now listed: with 3
	 * children and 2 already picked, picking the third gives 3 == size, so the group id is added
	 * too. Any exception, such as an out-of-range position, is swallowed and the refresh is
	 * skipped.
	 */
	public void toggleChild(int groupPosition, int childPosition) {
		try {
			SelectHouseChildEntity entity = groups.get(groupPosition).getChild().get(childPosition);
			if (selectedChildIds.contains(entity.getId())) {
				selectedChildIds.remove(entity.getId());
				if (selectedGroupIds.contains(groups.get(groupPosition).getId())) {
					selectedGroupIds.remove(groups.get(groupPosition).getId());
				}
			} else {
				selectedChildIds.add(entity.getId());
				int selectedCount = 0;
				for (SelectHouseChildEntity child : groups.get(groupPosition).getChild()) {
					if (selectedChildIds.contains(child.getId())) {
						selectedCount++;
					}
				}
				if (selectedCount == groups.get(groupPosition).getChild().size()) {
					selectedGroupIds.add(groups.get(groupPosition).getId());
				}
			}
			notifyDataSetChanged();
		} catch (Exception e) {

		}
	}
	
	public List<String> getSelectedChildIds(){
		return selectedChildIds;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call instead of reusing convertView, so no state
		// carries over from another row.
		View childView = View.inflate(activity, R.layout.adapter_item_room_child, null);
		TextView textView = (TextView) ViewCache.findViewCached(childView, R.id.textView);
		ImageView imageView = (ImageView) ViewCache.findViewCached(childView, R.id.imageView_arrow);
		// If the lookup throws for a bad position, the catch still returns the inflated row, with
		// no text set.
		try {
			SelectHouseChildEntity entity = groups.get(groupPosition).getChild().get(childPosition);
			textView.setText(entity.getName());
			
			// Selected children get orange text and a visible arrow image. Others get gray text,
			// and GONE removes the image from the layout.
			if (selectedChildIds.contains(entity.getId())) {
				textView.setTextColor(activity.getResources().getColor(
						R.color.common_orange));
				imageView.setVisibility(View.VISIBLE);
			} else {
				textView.setTextColor(activity.getResources().getColor(
						R.color.common_text_gray_dark));
				imageView.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			
		}
		return childView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return groups.get(groupPosition).getChild().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Group and child ids are plain positions, which matches hasStableIds returning false.
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
			ViewGroup parent) {
		View groupView = View.inflate(activity, R.layout.adapter_item_room_group, null);
		TextView textView = (TextView) ViewCache.findViewCached(groupView, R.id.textView);
		View lineBottom = ViewCache.findViewCached(groupView, R.id.line_bottom);
		ImageView imageView = (ImageView) ViewCache.findViewCached(groupView, R.id.imageView_arrow);
		
		final SelectHouseEntity entity = groups.get(groupPosition);
		textView.setText(entity.getName());
		// The entity is stored as the tag so the click handler reads the group of the row that was
		// clicked.
		textView.setTag(entity);
		textView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SelectHouseEntity item = (SelectHouseEntity) v.getTag();
				// Toggles a whole group. Removing the group id also removes each child id. Adding
				// it adds each child id not already listed, so a partly picked group becomes fully
				// picked without duplicates. The listener is set on the text view only.
				if (selectedGroupIds.contains(item.getId())) {
					selectedGroupIds.remove(item.getId());
					for (SelectHouseChildEntity childEntity : item.getChild()) {
						selectedChildIds.remove(childEntity.getId());
					}
				}else {
					selectedGroupIds.add(item.getId());
					for (SelectHouseChildEntity childEntity : item.getChild()) {
						if (!selectedChildIds.contains(childEntity.getId())) {
							selectedChildIds.add(childEntity.getId());
						}
					}
				}
				notifyDataSetChanged();
			}
		});
		if (selectedGroupIds.contains(entity.getId())) {
			textView.setTextColor(activity.getResources().getColor(
					R.color.common_orange));
		} else {
			textView.setTextColor(activity.getResources().getColor(
					R.color.common_text_gray_dark));
		}
		// Expanded groups show the bottom divider and a down arrow. Collapsed groups hide the
		// divider and point the arrow right.
		if (isExpanded) {
			lineBottom.setVisibility(View.VISIBLE);
			imageView.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_arrow_down));
		} else {
			lineBottom.setVisibility(View.GONE);
			imageView.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_arrow_right));
		}
		return groupView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
