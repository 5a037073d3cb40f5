/*
 * Drives the first level of the problem category picker: each group is a top-level category whose
 * one child row is a nested CustomExpandableListView showing that category's sub-list through a
 * ProblemCategoryAdapter. This adapter and the nested one each keep their own selection, and
 * choosing on either level clears the other side's selection. The getters merge the two by
 * returning this level's value and falling back to the nested adapter's when this level has none.
 * A tap on a clickable group header toggles its selection, notifies the listener and the hosting
 * ProblemCategoryActivity, and redraws.
 */
package app.standard;

import app.listener.OnCategorySelectedListener;
import app.util.ToastUtils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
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

/**
 * 
 * 问题分类一级列表adapter，每个分组下嵌套一个二级分类列表
 * 
 *
 */
public class ProblemListAdapter extends BaseExpandableListAdapter{
	private List<ProblemCategoryEntity> groups;
	private Activity activity;
	private ExpandableListView listView;
	private String coid="-1";
	private String syid,name,isComplain;
	private String finishTime;
	
	/**
	 * Holds only the nested adapter built most recently by createChildList; the getters and the
	 * group click consult this one, not adapters reached through recycled views.
	 */
	private ProblemCategoryAdapter childAdapter;
	/**
	 * selectedGroup is collapsed by refreshGroups whenever it is not -1, then reset to -1.
	 */
	private int spareIndex1=-1,spareIndex2=-1,spareIndex3=-1,spareIndex4=-1,spareIndex5=-1,selectedGroup=-1;
	private OnCategorySelectedListener callback;
	public ProblemListAdapter(List<ProblemCategoryEntity> list, Activity activity,ExpandableListView listView,final OnCategorySelectedListener callback) {
		this.groups=list;
		this.activity=activity;
		this.listView=listView;
		this.callback=callback;
	}
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public ExpandableListView createChildList(ProblemCategoryEntity entity) {
		// The nested list gets no divider and no group indicator; its group rows draw their own
		// arrow images.
		CustomExpandableListView expandableListView=new CustomExpandableListView(activity);
		expandableListView.setDivider(null);
		expandableListView.setGroupIndicator(null);
		// Without a sub-list the nested list is returned with no adapter and childAdapter keeps
		// its previous value; getChildView rebuilds such a view whenever it comes back recycled.
		if(entity.getList()!=null) {
			
			childAdapter=new ProblemCategoryAdapter(entity.getList(), activity, expandableListView,this,callback);
			expandableListView.setAdapter(childAdapter);
		}
		return expandableListView;
	}
	/** 一级未选中时返回二级列表的选中项 */
	public String getCoid() {
		// The nested coid starts at "-1", not null, so whenever this level is unselected the
		// nested value is returned, which may itself be "-1". Example: this coid "-1" and nested
		// coid "12" give "12"; this coid "5" gives "5".
		if(childAdapter!=null&&childAdapter.getCoid()!=null&&"-1".equals(coid)) {
			return childAdapter.getCoid();
		}
		return coid;
	}
	
	
	
	public void refreshGroups(List<ProblemCategoryEntity> list,int flag) {
		groups=list;
		if(selectedGroup!=-1) {
			listView.collapseGroup(selectedGroup);
		}
		selectedGroup=-1;
		ProblemListAdapter.this.notifyDataSetChanged();
	}
	
	public String getSyid() {
		// Unlike getCoid, empty here means null: the nested value is used only when this level's
		// syid is null and the nested one is not. getName, getIsComplain and getFinishTime follow
		// the same rule.
		if(childAdapter!=null&&childAdapter.getSyid()!=null&&syid==null) {
			return childAdapter.getSyid();
		}
		return syid;
	}
	public String getName() {
		if(childAdapter!=null&&childAdapter.getName()!=null&&name==null) {
			return childAdapter.getName();
		}
		return name;
	}
	
	public String getIsComplain() {
		if(childAdapter!=null&&childAdapter.getIsComplain()!=null&&isComplain==null) {
			return childAdapter.getIsComplain();
		}
		return isComplain;
	}


	
	
	public String getFinishTime() {
		if(childAdapter!=null&&childAdapter.getFinishTime()!=null&&finishTime==null) {
			return childAdapter.getFinishTime();
		}
		return finishTime;
	}
	/**
	 * Called by the nested ProblemCategoryAdapter when one of its categories is selected.
	 */
	public void clearSelection() {
		coid="-1";
		syid=null;
		name=null;
		isComplain=null;
		finishTime=null;
		ProblemListAdapter.this.notifyDataSetChanged();
	}
	
	/**
	 * Collapses every group position, hiding all nested lists; a null groups list is skipped.
	 */
	public void collapseAll() {
		if(groups!=null) {
			for(int i=0;i<groups.size();i++) {
				listView.collapseGroup(i);
			}
		}
	}
	
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// With one child row per group, the list asks only for childPosition 0, which yields the
		// first sub-category, or null when the group has no sub-list.
		return groups.get(groupPosition).getList()!=null?groups.get(groupPosition).getList().get(childPosition):null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}
	/**
	 * 每个分组只有一个子项，即嵌套的二级分类列表
	 */
	@SuppressLint("NewApi")
	@Override
	public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		// A recycled nested list is refilled through its own adapter, or rebuilt when it has none.
		if(convertView==null) {
			// The only child row is the whole nested list, so a recycled row is an
			// ExpandableListView whose adapter can be refilled rather than built anew.
			convertView=createChildList(groups.get(groupPosition));
		}else {
			ProblemCategoryAdapter recycledAdapter=(ProblemCategoryAdapter)((ExpandableListView)convertView).getExpandableListAdapter();
			if(recycledAdapter!=null) {
				// refreshGroups ignores a null sub-list, in which case the recycled adapter keeps
				// showing its previous groups.
				recycledAdapter.refreshGroups(groups.get(groupPosition).getList());
			}else {
				convertView=createChildList(groups.get(groupPosition));
			}
		}
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Exactly one child per group, even without a sub-list; that child is the nested list
		// view.
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		// A null groups list counts as zero groups.
		return groups!=null?groups.size():0;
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
		View v=View.inflate(activity, R.layout.adapter_item_prolem_list_groub, null);
		final ProblemCategoryEntity entity=groups.get(groupPosition);
		final TextView textView_title=(TextView)ViewCache.findViewCached(v, R.id.textView);
		textView_title.setText(entity.getName());
		final ImageView imageView_arrow=(ImageView)ViewCache.findViewCached(v, R.id.imageView_arrow);
		final RelativeLayout layout_click=(RelativeLayout)ViewCache.findViewCached(v, R.id.relativeLayout_click);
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
		// The highlight reflects only this level's own coid, not a selection made in a nested
		// list.
		if(coid.equals(entity.getCoid())) {
			textView_title.setTextColor(activity.getResources().getColor(R.color.common_orange));
		}
		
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
		layout_click.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if("1".equals(entity.getIs_click())) {
					// A new category clears the nested selection first, so the getters stop
					// falling back to nested values; tapping the selected one again resets this
					// level to coid "-1" with null fields.
					if(!coid.equals(entity.getCoid())) {
						if(childAdapter!=null) {
							childAdapter.clearSelection();
						}
						isComplain=entity.getIs_complain();
						coid=entity.getCoid();
						syid=entity.getSyid();
						name=entity.getName();
						finishTime=entity.getFinishTime();
						// The listener runs before the redraw, and the cast requires a
						// ProblemCategoryActivity as host.
						callback.onCategorySelected();
						ProblemListAdapter.this.notifyDataSetChanged();
						((ProblemCategoryActivity)activity).onCategorySelected();
					}else {
						coid="-1";
						syid=null;
						name=null;
						isComplain=null;
						finishTime=null;
						ProblemListAdapter.this.notifyDataSetChanged();
					}
				}else {
					// Categories whose is_click is not "1" cannot be chosen; a toast is shown
					// instead.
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
