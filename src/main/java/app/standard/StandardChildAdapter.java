/*
 * Lists standard departments as expandable groups whose children are their sub-entries. A divider
 * is drawn under every child but the last, and under every group except the final one while it is
 * collapsed. Tapping a group's arrow expands or collapses it in the list passed in. Tapping the
 * group body of an entry with children opens ExamineStandardActivity for a result, passing the
 * entry's name and id and the isMain flag given at construction.
 */
package app.standard;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravivan.manage.R;
import com.dravivan.manage.app.multipurpose.ExamineStandardActivity;
import com.dravivan.manage.app.multipurpose.entity.StandardDepartmentEntity;
import com.dravivan.manage.baselibs.widget.ViewCache;
import com.dravivan.manage.widget.CustomExpandableListView;

import java.util.List;

public class StandardChildAdapter extends BaseExpandableListAdapter{
	private List<StandardDepartmentEntity> list;
	private Activity activity;
	private CustomExpandableListView listView;
	/**
	 * Passed unchanged as the is_main extra of every screen this adapter opens.
	 */
	private boolean isMain;
	
	public StandardChildAdapter(List<StandardDepartmentEntity> list, Activity activity,
			CustomExpandableListView listView,boolean isMain) {
		this.list=list;
		this.activity=activity;
		this.listView=listView;
		this.isMain=isMain;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return list.get(groupPosition).getList().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		// The divider is only ever switched on below, so the last child keeps the layout's default
		// visibility.
		View v=View.inflate(activity, R.layout.adapter_item_relate_standard_child, null);
		TextView textView=(TextView)ViewCache.findViewCached(v, R.id.textView);
		RelativeLayout relativeLayout_line=(RelativeLayout)ViewCache.findViewCached(v, R.id.relativeLayout_line);
		// A failure while reading the entry leaves the row without text instead of throwing.
		try{
			textView.setText(list.get(groupPosition).getList().get(childPosition).getName());
			if(!isLastChild) {
				relativeLayout_line.setVisibility(View.VISIBLE);
			}
		}catch(Exception e) {}
		return v;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A null sub-list gives zero children, and the header then shows no arrow.
		return list.get(groupPosition).getList()!=null?list.get(groupPosition).getList().size():0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return list.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return list.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {
		View v=View.inflate(activity, R.layout.adapter_item_relate_standard_second, null);
		final StandardDepartmentEntity entity=list.get(groupPosition);
		TextView textView=(TextView)ViewCache.findViewCached(v, R.id.textView);
		textView.setText(entity.getName());
		final ImageView imageView_arrow=(ImageView)ViewCache.findViewCached(v, R.id.imageView_arrow);
		RelativeLayout relativeLayout_click=(RelativeLayout)ViewCache.findViewCached(v, R.id.relativeLayout_click);
		RelativeLayout relativeLayout_line=(RelativeLayout)ViewCache.findViewCached(v, R.id.relativeLayout_line);
		if(entity.getList()==null) {
			imageView_arrow.setVisibility(View.GONE);
		}else {
			imageView_arrow.setVisibility(View.VISIBLE);
			// Up arrow for an expanded group, down arrow for a collapsed one.
			if(isExpanded) {
				imageView_arrow.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_arrow_up));
			}else {
				imageView_arrow.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_arrow_down));
			}
		}
		
		// 最后一个分组收起时不显示分割线
		if(!isExpanded&&list.size()-1==groupPosition) {
			// Example: with 4 groups only position 3 loses its line, and only while collapsed;
			// once expanded its children follow it.
			relativeLayout_line.setVisibility(View.GONE);
		}
		
		imageView_arrow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					// Uses the isExpanded value captured when this header was drawn.
					if(isExpanded) {
						listView.collapseGroup(groupPosition);
					}else {
						listView.expandGroup(groupPosition);
					}
			}
		});
		relativeLayout_click.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Entries whose hasChild is not "1" ignore taps on the body. Request code 1 is the
				// value the host activity receives back with the result.
				if("1".equals(entity.getHasChild())) {
					Intent intent=new Intent();
					intent.setClass(activity, ExamineStandardActivity.class);
					intent.putExtra("name", entity.getName());
					intent.putExtra("standard_id", entity.getId());
					intent.putExtra("is_main", isMain);
					activity.startActivityForResult(intent, 1);
				}
			}
		});
		return v;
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
