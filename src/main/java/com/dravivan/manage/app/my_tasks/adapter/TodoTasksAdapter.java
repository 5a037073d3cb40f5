/*
 * Shows to-do tasks with two row layouts. Fixed tasks (type "1") get a layout with a coloured
 * frequency, publish time and completed count, and every other type gets a layout whose completion
 * field shows the formatted end time. getViewTypeCount and getItemViewType make the ListView
 * recycle each layout only for rows of the same type, so getView can rely on convertView's layout.
 * After the type-specific part, getView applies shared title, status and select-mode mark handling
 * driven by selectedIds and selectMode.
 */
package com.dravivan.manage.app.my_tasks.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.DateUtil;

import com.dravivan.manage.R;
import com.dravivan.manage.app.my_tasks.entity.MyTasksListEntity;
import com.dravivan.manage.app.my_tasks.entity.SendInfoEntity;
import com.dravivan.manage.baselibs.widget.ViewCache;

import java.util.ArrayList;
import java.util.List;

public class TodoTasksAdapter extends BaseAdapter {

    private List<MyTasksListEntity> tasks;
    private Context context;
    private boolean selectMode = false;
    /**
     * Ids of marked tasks; toggleSelection and clearSelection change it without redrawing, unlike
     * setSelectMode.
     */
    private List<String> selectedIds = new ArrayList<>();

    public TodoTasksAdapter(Context context, List<MyTasksListEntity> tasks) {
        this.context = context;
        this.tasks = tasks;
    }

    public MyTasksListEntity getEntity(int position) {
        return tasks.get(position);
    }

    public void clearSelection() {
        selectedIds.clear();
    }

    /**
     * Acts as a toggle: an id already present is removed and otherwise appended, so this method
     * never stores an id twice.
     */
    public void toggleSelection(String id) {
        if (selectedIds.contains(id)) {
            selectedIds.remove(id);
        } else {
            selectedIds.add(id);
        }
    }

    public void setSelectMode(boolean select) {
        selectMode = select;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return tasks.size();
    }

    @Override
    public Object getItem(int position) {
        return getEntity(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so a row's id changes when rows before it are added or removed.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover every value getItemViewType returns, here 0 and 1; a larger returned value
        // would break the ListView's recycling.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Fixed tasks map to 0 and temporary tasks to 1, which getView uses to pick both the
        // layout and the fields to fill.
        if ("1".equals(tasks.get(position).getTask_type())) {
            return 0;
        } else if ("2".equals(tasks.get(position).getTask_type())) {
            return 1;
        } else {
            // Any type other than "1" or "2" uses the temporary task layout, so it stays within
            // the declared 2 types.
            return 1;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // These locals start as null because each layout case assigns its own subset; only title,
        // status and mark are read after the switch.
        int type = getItemViewType(position);
        TextView tv_title = null;
        TextView tv_status = null;
        MyTasksListEntity entity = getEntity(position);
        ImageView iv_pastdue = null;
        switch (type) {
            case 0:
                // Inflated only when no recycled view is given; a recycled one already carries
                // this type's layout because of the view-type split.
                if (null == convertView) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.adapter_item_todotasks,
                            null, false);
                }
                tv_title = (TextView) ViewCache.findViewCached(convertView, R.id.tv_task_title);
                tv_status = (TextView) ViewCache.findViewCached(convertView, R.id.tv_task_status);
                TextView tv_frequency = (TextView) ViewCache.findViewCached(convertView, R.id.tv_task_frequency);
                TextView tv_publish_time = (TextView) ViewCache.findViewCached(convertView, R.id.tv_task_publish_time);
                TextView tv_complete = (TextView) ViewCache.findViewCached(convertView, R.id.tv_task_complete);
                iv_pastdue = (ImageView) ViewCache.findViewCached(convertView, R.id.iv_pastdue);
                SendInfoEntity sendInfoEntity = entity.getSendinfo();
                // Each rate type 1 to 7 sets both the period text and its own colour; for example,
                // rate "1" with type 3 gives "1次/" followed by the quarter string in color_3. A
                // non-numeric type throws, and other numbers set nothing.
                switch (Integer.parseInt(sendInfoEntity.getRatetype())) {
                    case 1:
                        tv_frequency.setText(sendInfoEntity.getRate() + "次/" + context.getString(R.string.week));//周
                        tv_frequency.setTextColor(context.getResources().getColor(R.color.color_1));
                        break;
                    case 2:
                        tv_frequency.setText(sendInfoEntity.getRate() + "次/" + context.getString(R.string.month));//月
                        tv_frequency.setTextColor(context.getResources().getColor(R.color.color_2));
                        break;
                    case 3:
                        tv_frequency.setText(sendInfoEntity.getRate() + "次/" + context.getString(R.string.quarter));//季度
                        tv_frequency.setTextColor(context.getResources().getColor(R.color.color_3));
                        break;
                    case 4:
                        tv_frequency.setText(sendInfoEntity.getRate() + "次/" + context.getString(R.string.day));//日
                        tv_frequency.setTextColor(context.getResources().getColor(R.color.color_4));
                        break;
                    case 5:
                        tv_frequency.setText(sendInfoEntity.getRate() + "次/" + context.getString(R.string.half_month));//半月
                        tv_frequency.setTextColor(context.getResources().getColor(R.color.color_5));
                        break;
                    case 6:
                        tv_frequency.setText(sendInfoEntity.getRate() + "次/" + context.getString(R.string.half_year));//半年
                        tv_frequency.setTextColor(context.getResources().getColor(R.color.color_6));
                        break;
                    case 7:
                        tv_frequency.setText(sendInfoEntity.getRate() + "次/" + context.getString(R.string.year));//年
                        tv_frequency.setTextColor(context.getResources().getColor(R.color.color_7));
                        break;
                }
                tv_publish_time.setText(entity.getCreatetime());

                // Appends "次" to the count string, so a deal count of "4" shows as "4次".
                tv_complete.setText(entity.getDeal_num() + "次");
                break;
            case 1:
                // View type 1, covering temporary and other tasks, uses the second layout, which
                // has no frequency field and no completed count.
                if (null == convertView) {
                    convertView = LayoutInflater.from(context).inflate(
                            R.layout.adapter_item_todotasks_zero_of,
                            null, false);
                }
                tv_title = (TextView) ViewCache.findViewCached(convertView, R.id.tv_task_title);
                TextView tv_task_complete = (TextView) ViewCache.findViewCached(convertView, R.id.tv_task_complete);
                TextView tv_task_publish_time = (TextView) ViewCache.findViewCached(convertView, R.id.tv_task_publish_time);
                tv_status = (TextView) ViewCache.findViewCached(convertView, R.id.tv_task_status);
                iv_pastdue = (ImageView) ViewCache.findViewCached(convertView, R.id.iv_pastdue);
                // This layout's completion field holds the end time parsed as a long; a null or
                // non-numeric value throws.
                tv_task_complete.setText(
                        DateUtil.formatDate(Long.parseLong(
                                entity.getEndtime()), "yyyy-MM-dd HH:mm:ss"));
                tv_task_publish_time.setText(entity.getCreatetime());
                break;
        }

        // iv_pastdue is set by both layout cases, since every task type maps to view type 0 or 1.
        if (selectMode) {
            // Every row, fixed or not, gets a mark in select mode; its icon shows whether the task
            // id is in selectedIds.
            iv_pastdue.setVisibility(View.VISIBLE);
            if (selectedIds.contains(entity.getId())) {
                iv_pastdue.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_select));
            } else {
                iv_pastdue.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_no_select));
            }
        } else {
            iv_pastdue.setVisibility(View.GONE);
        }

        if (null != tv_title) {
            tv_title.setText(entity.getDes());
        }
        if (null != tv_status) {
            // 1, 4 and 7 read as done and 6 and 11 as closed; any unlisted code, 8 included, keeps
            // the recycled row's text, and a non-numeric status throws.
            switch (Integer.parseInt(entity.getStatus())) {
                case 0:
                    tv_status.setText(R.string.todo);
                    break;
                case 1:
                case 4:
                case 7:
                    //已办
                    tv_status.setText(R.string.has_do);
                    break;
                case 2:
                    tv_status.setText(R.string.has_reported);
                    break;
                case 3:
                    tv_status.setText(R.string.overdue_tasks);
                    break;
                case 5:
                    tv_status.setText(R.string.need_change);
                    break;
                case 6:
                case 11:
                    tv_status.setText(R.string.has_close);
                    break;
            }
        }
        return convertView;
    }
}
