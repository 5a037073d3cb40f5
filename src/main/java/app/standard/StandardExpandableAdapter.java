/*
 * Builds a two-level menu of standard departments inside an expandable list, in which each group's
 * single child is itself a nested expandable list. getChildrenCount reports one child for every
 * group, and getChildView builds a fresh CustomExpandableListView through createChildList, backed
 * by a StandardChildAdapter over the group's sub-list. Tapping a nested child or a group row opens
 * ExamineStandardActivity with name, standard_id and is_main when the entity's hasChild is "1".
 * The arrow in a group row expands or collapses that group on the outer list passed to the
 * constructor.
 */
package app.standard;

import app.util.ToastUtils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravivan.manage.R;
import com.dravivan.manage.app.multipurpose.ExamineStandardActivity;
import com.dravivan.manage.app.multipurpose.entity.StandardDepartmentEntity;
import com.dravivan.manage.baselibs.widget.ViewCache;
import com.dravivan.manage.widget.CustomExpandableListView;

import java.util.List;

/**
 * 二级菜单
 */
public class StandardExpandableAdapter extends BaseExpandableListAdapter {
	private List<StandardDepartmentEntity> groups;
	private Activity activity;
	/**
	 * The outer list whose groups the arrow handlers expand and collapse.
	 */
	private ExpandableListView listView;
	/**
	 * Replaced on each createChildList call for a group with a sub-list, so it refers to the most
	 * recently built nested adapter.
	 */
	StandardChildAdapter childAdapter;
	/**
	 * Passed on as "is_main" to every screen opened from here and to each nested adapter.
	 */
	private boolean isMain = false;//是否是主页进入

	public StandardExpandableAdapter(List<StandardDepartmentEntity> groups, Activity activity, ExpandableListView listView, boolean isMain) {
		super();
		this.groups = groups;
		this.activity = activity;
		this.listView = listView;
		this.isMain = isMain;
	}

	/**
	 * Reads through the adapter of parent, so the entity comes from the nested list that was
	 * clicked.
	 */
	private StandardDepartmentEntity getChildEntity(ExpandableListView parent, int groupPosition, int childPosition) {
		StandardDepartmentEntity entity = (StandardDepartmentEntity) parent.getExpandableListAdapter().getChild(groupPosition, childPosition);
		return entity;
	}

	@TargetApi(16)
	public ExpandableListView createChildList(final StandardDepartmentEntity parentEntity) {

		// A new nested list is built on every call, so no view or adapter from an earlier child is
		// reused.
		CustomExpandableListView lv = new CustomExpandableListView(activity);
		lv.setDivider(null);
		lv.setGroupIndicator(null);

		// Without a sub-list, the nested list gets no adapter or click listener and shows nothing.
		if (parentEntity.getList() != null) {//二级菜单

			childAdapter = new StandardChildAdapter(parentEntity.getList(), activity, lv, isMain);
			lv.setAdapter(childAdapter);

			lv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
				@Override
				public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
					StandardDepartmentEntity entity = getChildEntity(parent, groupPosition, childPosition);

					// An entry with sub-items opens a new standards screen for it with request
					// code 1; any other entry only shows the "no standard" toast.
					if ("1".equals(entity.getHasChild())) {//有子菜单
						Intent intent = new Intent();
						intent.setClass(activity, ExamineStandardActivity.class);
						intent.putExtra("name", entity.getName());
						intent.putExtra("standard_id", entity.getId());
						intent.putExtra("is_main", isMain);
						activity.startActivityForResult(intent, 1);
					} else {
						ToastUtils.showToast(activity, R.string.no_standard);
					}

					// Returning false means the click is not reported as consumed.
					return false;
				}
			});

		}

		return lv;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// A group without a sub-list returns the Integer 0 instead of an entity, so callers must
		// not cast that result blindly.
		if (groups.get(groupPosition).getList() != null) {
			return groups.get(groupPosition).getList().get(childPosition);
		} else {
			return 0;
		}
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		return createChildList(groups.get(groupPosition));
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Every group reports exactly one child, the nested list, even when it has no sub-list.
		return 1;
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

	@Override
	public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {

		// convertView is ignored and a new row is inflated each time, so no visibility setting or
		// listener from another group carries over.
		convertView = View.inflate(activity, R.layout.adapter_item_relate_standard_screen, null);

		TextView tvGroupName = (TextView) ViewCache.findViewCached(convertView, R.id.textView);
		ImageView iv = (ImageView) ViewCache.findViewCached(convertView, R.id.imageView_arrow);
		RelativeLayout relativeLayout_line = (RelativeLayout) ViewCache.findViewCached(convertView, R.id.relativeLayout_line);
		RelativeLayout relativeLayout_click = (RelativeLayout) ViewCache.findViewCached(convertView, R.id.relativeLayout_click);
		View line_top = ViewCache.findViewCached(convertView, R.id.line_top);

		final StandardDepartmentEntity entity = groups.get(groupPosition);
		try {
			tvGroupName.setText(entity.getName());//设置标题
			// Only the first group hides its top line; because every row is freshly inflated, the
			// other groups keep the layout's default.
			if (groupPosition == 0) {
				line_top.setVisibility(View.GONE);
			}
			if (entity.getList() == null) {//一级菜单
				iv.setVisibility(View.GONE);
			} else {//二级菜单
				iv.setVisibility(View.VISIBLE);
				if (isExpanded) {//已经展开
					iv.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_arrow_up));
					relativeLayout_line.setVisibility(View.VISIBLE);
				} else {
					iv.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_arrow_down));
					relativeLayout_line.setVisibility(View.GONE);
				}
			}

			// Uses the isExpanded value captured when the row was built to choose between
			// collapsing and expanding this group on the outer list.
			iv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (isExpanded) {
						listView.collapseGroup(groupPosition);
					} else {
						listView.expandGroup(groupPosition);
					}
				}
			});

			// Unlike a nested child, a group row whose hasChild is not "1" does nothing when
			// tapped.
			relativeLayout_click.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if ("1".equals(entity.getHasChild())) {//有子菜单
						Intent intent = new Intent();
						intent.setClass(activity, ExamineStandardActivity.class);
						intent.putExtra("standard_id", entity.getId());
						intent.putExtra("name", entity.getName());
						intent.putExtra("is_main", isMain);
						activity.startActivityForResult(intent, 1);
					}
				}
			});
		} catch (Exception e) {
		}

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are plain positions, so they are not declared stable.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}
}
