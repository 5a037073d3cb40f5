/*
 * Builds each row of a task list from MyTasksListEntity items, showing title, status label,
 * frequency, publish time, finish time and, for some temporary tasks, an expiry time. getView
 * reuses a recycled row when given one and fetches its child views through ViewHolder. It then
 * maps the numeric status and task-type strings to labels, and bindRateText turns a fixed task's
 * rate type into a per-period count. Fields that a branch does not set keep the recycled row's
 * earlier values.
 */
package com.dravivan.manage.app.my_tasks.adapter;

import adapter.ViewHolder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.DateUtil;

import com.dravivan.manage.R;
import com.dravivan.manage.app.my_tasks.entity.MyTasksListEntity;
import com.dravivan.manage.app.my_tasks.entity.SendInfoEntity;

import java.util.List;

public class HasDoTasksAdapter extends BaseAdapter {

    /**
     * Held by reference; getCount and getView read it directly, so changes to the list need
     * notifyDataSetChanged before they show.
     */
    private List<MyTasksListEntity> tasks;
    private Context context;

    public HasDoTasksAdapter(Context context, List<MyTasksListEntity> tasks) {
        this.context = context;
        this.tasks = tasks;
    }

    public MyTasksListEntity getEntity(int position) {
        return tasks.get(position);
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
        // Uses the position as the id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = View.inflate(context, R.layout.adapter_item__hasdotasks, null);
        }

        ViewHolder holder = ViewHolder.get(convertView);
        TextView tv_title = (TextView) holder.getView(R.id.tv_task_title);
        TextView tv_status = (TextView) holder.getView(R.id.tv_task_status);
        TextView tv_frequency = (TextView) holder.getView(R.id.tv_task_frequency);
        TextView tv_task_time = (TextView) holder.getView(R.id.tv_task_time);
        LinearLayout ll_task_over_time = (LinearLayout) holder.getView(R.id.ll_task_over_time);
        TextView tv_task_publish_time = (TextView) holder.getView(R.id.tv_task_publish_time);
        //过期时间控件
        TextView tv_task_overdue_time = (TextView) ll_task_over_time.findViewById(R.id.tv_task_overdue_time);

        MyTasksListEntity entity = getEntity(position);

        // Status must be a numeric string or parseInt throws; 1, 4 and 7 all read as done, 6 and
        // 11 as closed, and any other code leaves the label unchanged.
        switch (Integer.parseInt(entity.getStatus())) {
            case 0:
                tv_status.setText(R.string.todo);
                break;
            case 1:
            case 4:
                //已办
                tv_status.setText(R.string.has_do);
                break;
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
            case 8:
                tv_status.setText(R.string.no_qualified);
                break;
        }

        // Type 1 is a fixed task and type 2 a temporary one; any other type gets the fixed-task
        // rate text but leaves the expiry row's visibility as it was.
        switch (Integer.parseInt(entity.getTask_type())) {
            case 1:
                //固定任务
                bindRateText(tv_frequency, entity);
                ll_task_over_time.setVisibility(View.GONE);
                break;
            case 2:
                //临时任务
                tv_frequency.setText("临时");
                //如果是临时任务，判断是否需要显示过期时间
                if (null == entity.getEndtime() || entity.getEndtime().equals("0")){
                    //这种情况不展示过期时间
                    ll_task_over_time.setVisibility(View.GONE);
                } else {
                    //展示过期时间
                    ll_task_over_time.setVisibility(View.VISIBLE);
                    // Reached only when the end time is neither null nor "0"; it must then parse
                    // as a long, or this throws.
                    tv_task_overdue_time.setText(DateUtil.formatDate(
                            Long.parseLong(entity.getEndtime()), "yyyy-MM-dd HH:mm:ss"));
                }
                break;
            default:
                bindRateText(tv_frequency, entity);
                break;
        }

        tv_title.setText(entity.getDes());
        tv_task_publish_time.setText(entity.getCreatetime());
        // Finish time is parsed for every row regardless of type, so a null or non-numeric value
        // throws here.
        tv_task_time.setText(DateUtil.formatDate(Long.parseLong(
                entity.getFinishtime()), "yyyy-MM-dd HH:mm:ss"));
        return convertView;
    }

    /**
     * Writes rate plus "次/" plus the period for rate types 1 to 7; for example, rate "3" with type
     * 2 gives "3次/" followed by the month string. Types 5 to 7 also set a text colour while 1 to 4
     * leave the colour alone. A non-numeric type throws, and any other number sets nothing.
     */
    private void bindRateText(TextView tv, MyTasksListEntity entity) {
        SendInfoEntity sendInfoEntity = entity.getSendinfo();
        switch (Integer.parseInt(sendInfoEntity.getRatetype())) {
            case 1:
                tv.setText(sendInfoEntity.getRate() + "次/" + context.getString(R.string.week));//周
                break;
            case 2:
                tv.setText(sendInfoEntity.getRate() + "次/" + context.getString(R.string.month));//月
                break;
            case 3:
                tv.setText(sendInfoEntity.getRate() + "次/" + context.getString(R.string.quarter));//季度
                break;
            case 4:
                tv.setText(sendInfoEntity.getRate() + "次/" + context.getString(R.string.day));//日
                break;
            case 5:
                tv.setText(sendInfoEntity.getRate() + "次/" + context.getString(R.string.half_month));//半月
                tv.setTextColor(context.getResources().getColor(R.color.color_5));
                break;
            case 6:
                tv.setText(sendInfoEntity.getRate() + "次/" + context.getString(R.string.half_year));//半年
                tv.setTextColor(context.getResources().getColor(R.color.color_6));
                break;
            case 7:
                tv.setText(sendInfoEntity.getRate() + "次/" + context.getString(R.string.year));//年
                tv.setTextColor(context.getResources().getColor(R.color.color_7));
                break;
        }
    }
}
