/*
 * Renders the second level of the problem category tree inside a nested expandable list and keeps
 * one selected category in coid, syid, name, isComplain and finishTime, where coid "-1" means
 * nothing is selected. A tap on a group header and a tap on a child row run the same toggle: a
 * category whose is_click is "1" becomes selected, or is cleared if it was already selected, while
 * any other category only shows a toast. Selecting first clears the ProblemListAdapter's
 * selection, then notifies the listener and the hosting ProblemCategoryActivity; the parent reads
 * the choice back through the getters.
 */
package app.standard;

import app.listener.OnCategorySelectedListener;
import app.util.ToastUtils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravivan.manage.R;
import com.dravivan.manage.app.multipurpose.ProblemCategoryActivity;
import com.dravivan.manage.app.multipurpose.entity.ProblemCategoryEntity;
import com.dravivan.manage.baselibs.widget.ViewCache;
import com.dravivan.manage.widget.CustomExpandableListView;

import java.util.List;

public class ProblemCategoryAdapter extends BaseExpandableListAdapter{
	private List<ProblemCategoryEntity> groups;
	private Activity activity;
	private CustomExpandableListView listView;
	/**
	 * Selected category id; getChildView and getGroupView compare each row's coid with it to
	 * decide which row is highlighted.
	 */
	private String coid="-1";
	/**
	 * These and finishTime are null whenever coid is "-1".
	 */
	private String syid,name,isComplain;
	private String finishTime;
	private ProblemListAdapter parentAdapter;
	private OnCategorySelectedListener callback;
	private int selectedIndex=-1;
	
	public ProblemCategoryAdapter(List<ProblemCategoryEntity> list, Activity activity,
			CustomExpandableListView listView,ProblemListAdapter parentAdapter,final OnCategorySelectedListener callback) {
		this.groups=list;
		this.activity=activity;
		this.listView=listView;
		this.parentAdapter=parentAdapter;
		this.callback=callback;
		// The listener goes on the nested list passed in, so this adapter must be the one that
		// list displays for the group and child positions to match.
		this.listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			/**
			 * 选中子分类，再次点击取消选中
			 */
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,int childPosition, long id) {
				// Looked up in the current groups, so a list swapped in by refreshGroups applies
				// from the next tap on.
				ProblemCategoryEntity entity=groups.get(groupPosition).getList().get(childPosition);
				if("1".equals(entity.getIs_click())) {
					// Tapping a different category selects it; tapping the selected one again
					// resets the state just as clearSelection does.
					if(!coid.equals(entity.getCoid())) {
						parentAdapter.clearSelection();
						coid=entity.getCoid();
						syid=entity.getSyid();
						name=entity.getName();
						isComplain=entity.getIs_complain();
						finishTime = entity.getFinishTime();
						// The listener runs before the redraw and the activity callback; the cast
						// requires a ProblemCategoryActivity as host.
						callback.onCategorySelected();
						ProblemCategoryAdapter.this.notifyDataSetChanged();
						((ProblemCategoryActivity)activity).onCategorySelected();
					}else {
						coid="-1";
						syid=null;
						name=null;
						isComplain=null;
						finishTime=null;
						ProblemCategoryAdapter.this.notifyDataSetChanged();
					}
				}else {
					ToastUtils.showToast(activity, R.string.no_category_duty_people);
				}
				// Returning false lets the list carry on with its default child click handling.
				return false;
			}
		});
	}
	/**
	 * Called by ProblemListAdapter when a first-level category is chosen, so that choice replaces
	 * any second-level one.
	 */
	public void clearSelection() {
		coid="-1";
		syid=null;
		name=null;
		isComplain=null;
		finishTime=null;
		ProblemCategoryAdapter.this.notifyDataSetChanged();
	}
	/**
	 * A null list is ignored and the current groups stay on screen.
	 */
	public void refreshGroups(List<ProblemCategoryEntity> list) {
		if(list!=null) {
			this.groups=list;
			ProblemCategoryAdapter.this.notifyDataSetChanged();
		}
	}
	public String getCoid() {
		return coid;
	}
	public String getSyid() {
		return syid;
	}
	public String getName() {
		return name;
	}
	public String getIsComplain() {
		return isComplain;
	}


	public String getFinishTime() {
		return finishTime;
	}
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return groups.get(groupPosition).getList().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		// A fresh row is inflated on each call, so the highlight set below never carries over to
		// another position.
		View v=View.inflate(activity, R.layout.adapter_item_problem_list_child, null);
		final TextView textView=(TextView)ViewCache.findViewCached(v, R.id.textView);
		final ImageView imageView_choice=(ImageView)ViewCache.findViewCached(v, R.id.imageView_choice);
		// Any failure while reading the entity leaves the row as inflated, unhighlighted, instead
		// of throwing.
		try{
			final ProblemCategoryEntity entity=groups.get(groupPosition).getList().get(childPosition);
			textView.setText(entity.getName());
			if(coid.equals(entity.getCoid())) {
				textView.setTextColor(activity.getResources().getColor(R.color.common_orange));
				imageView_choice.setVisibility(View.VISIBLE);
			}
		}catch(Exception e) {}
		return v;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A null sub-list gives zero children; getGroupView then hides the arrow for that group.
		return groups.get(groupPosition).getList()!=null?groups.get(groupPosition).getList().size():0;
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
		return groupPosition;
	}
	/**
	 * 箭头展开/收起分组，点击分组本身则选中或取消选中
	 */
	@Override
	public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {
		View v=View.inflate(activity, R.layout.adapter_item_prolem_list_child_groub, null);
		final ProblemCategoryEntity entity=groups.get(groupPosition);
		TextView tv=(TextView)ViewCache.findViewCached(v, R.id.textView);
		tv.setText(entity.getName());
		final ImageView imageView_arrow=(ImageView)ViewCache.findViewCached(v, R.id.imageView_arrow);
		final RelativeLayout layout=(RelativeLayout)ViewCache.findViewCached(v, R.id.relativeLayout_click);
		if(entity.getList()==null) {
			imageView_arrow.setVisibility(View.GONE);
		}else {
			imageView_arrow.setVisibility(View.VISIBLE);
			if(isExpanded) {
				imageView_arrow.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_arrow_down));
			}else {
				imageView_arrow.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_arrow_right));
			}
		}
		// Group headers are highlighted by text colour only, while a selected child row also shows
		// the choice image.
		if(coid.equals(entity.getCoid())) {
			tv.setTextColor(activity.getResources().getColor(R.color.common_orange));
		}
		// The arrow only expands or collapses the group; selection belongs to the surrounding
		// layout's listener below, which repeats the child click toggle.
		imageView_arrow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					if(isExpanded) {
						listView.collapseGroup(groupPosition);
					}else {
						listView.expandGroup(groupPosition);
					}
			}
		});
		
		layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					if("1".equals(entity.getIs_click())) {
						if(!coid.equals(entity.getCoid())) {
							parentAdapter.clearSelection();
							coid=entity.getCoid();
							syid=entity.getSyid();
							name=entity.getName();
							isComplain=entity.getIs_complain();
							finishTime = entity.getFinishTime();
							callback.onCategorySelected();
							ProblemCategoryAdapter.this.notifyDataSetChanged();
							((ProblemCategoryActivity)activity).onCategorySelected();
						}else {
							coid="-1";
							syid=null;
							name=null;
							isComplain=null;
							finishTime=null;
							ProblemCategoryAdapter.this.notifyDataSetChanged();
						}
					}else {
						ToastUtils.showToast(activity, R.string.no_category_duty_people);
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
