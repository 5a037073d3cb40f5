/*
 * Shows overdue tasks in one row layout with title, frequency or temporary label, publish and
 * expiry times, a fixed "未完成" status and a "暂无" finish time. It also keeps a multi-select state:
 * selectedIds holds the chosen task ids, and selectMode decides whether non-fixed rows show a mark
 * for that set. Callers toggle ids and switch modes, and getView reads both each time a row is
 * drawn.
 */
package com.dravivan.manage.app.my_tasks.adapter;

import adapter.ViewHolder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.DateUtil;

import com.dravivan.manage.R;
import com.dravivan.manage.app.my_tasks.entity.MyTasksListEntity;
import com.dravivan.manage.app.my_tasks.entity.SendInfoEntity;

import java.util.ArrayList;
import java.util.List;

public class OverdueTasksAdapter extends BaseAdapter {

    private List<MyTasksListEntity> tasks;
    private Context context;
    private boolean selectMode = false;
    /**
     * Holds task ids, not positions, so a mark stays with its task if rows move; toggleSelection
     * keeps each id at most once.
     */
    private List<String> selectedIds = new ArrayList<>();

    public OverdueTasksAdapter(Context context, List<MyTasksListEntity> tasks) {
        this.context = context;
        this.tasks = tasks;
    }

    public MyTasksListEntity getEntity(int position) {
        return tasks.get(position);
    }

    /**
     * Does not redraw the list; call notifyDataSetChanged or setSelectMode afterwards so the marks
     * update.
     */
    public void clearSelection() {
        selectedIds.clear();
    }

    /**
     * Adds the id if absent and removes it if present, so two taps on a row cancel out; like
     * clearSelection, it leaves redrawing to the caller.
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
        // Redraws immediately so every visible row shows or hides its mark.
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = View.inflate(context, R.layout.adapter_item__overduetasks, null);
        }

        ViewHolder holder = ViewHolder.get(convertView);
        TextView tv_title = (TextView) holder.getView(R.id.tv_task_title);
        TextView tv_status = (TextView) holder.getView(R.id.tv_task_status);
        TextView tv_frequency = (TextView) holder.getView(R.id.tv_task_frequency);
        TextView tv_publish_time = (TextView) holder.getView(R.id.tv_task_publish_time);
        TextView tv_overdue_time = (TextView) holder.getView(R.id.tv_task_overdue_time);
        TextView tv_finish_time = (TextView) holder.getView(R.id.tv_task_finish_time);
        RelativeLayout btnContainer = (RelativeLayout) holder.getView(R.id.rl_btn_container);
        ImageView iv_pastdue = (ImageView) holder.getView(R.id.iv_pastdue);

        MyTasksListEntity entity = getEntity(position);

        tv_title.setText(entity.getDes());

        //固定任务和临时任务判断
        if ("1".equals(entity.getTask_type())) {
            //固定任务
            SendInfoEntity sendInfoEntity = entity.getSendinfo();
            // Any exception here, including a non-numeric rate type, is swallowed and the
            // frequency text keeps its earlier value; types 5 to 7 also set a colour while 1 to 4
            // leave it unchanged.
            try {
                // The label is rate + "次/" + period; for example, rate "2" with type 4 gives "2次/"
                // followed by the day string.
                switch (Integer.parseInt(sendInfoEntity.getRatetype())) {
                    case 1:
                        tv_frequency.setText(sendInfoEntity.getRate() + "次/" + context.getString(R.string.week));//周
                        break;
                    case 2:
                        tv_frequency.setText(sendInfoEntity.getRate() + "次/" + context.getString(R.string.month));//月
                        break;
                    case 3:
                        tv_frequency.setText(sendInfoEntity.getRate() + "次/" + context.getString(R.string.quarter));//季度
                        break;
                    case 4:
                        tv_frequency.setText(sendInfoEntity.getRate() + "次/" + context.getString(R.string.day));//日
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
            } catch (Exception e) {
                //不处理
            }
            // Fixed tasks hide the button container and temporary tasks (type "2") show it; any
            // other type leaves it as the recycled row had it.
            btnContainer.setVisibility(View.GONE);
        } else if ("2".equals(entity.getTask_type())) {
            //临时任务
            tv_frequency.setText(R.string.temp_task);
            btnContainer.setVisibility(View.VISIBLE);
        }

        // In select mode a row's icon reflects whether its id is in selectedIds; outside select
        // mode every mark is hidden.
        if (selectMode) {
            // Fixed tasks get no check mark in select mode; their iv_pastdue is hidden.
            if (!"1".equals(entity.getTask_type())) {
                iv_pastdue.setVisibility(View.VISIBLE);
                if (selectedIds.contains(entity.getId())) {
                    iv_pastdue.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_select));
                } else {
                    iv_pastdue.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_no_select));
                }
            } else {
                iv_pastdue.setVisibility(View.GONE);
            }
        } else {
            iv_pastdue.setVisibility(View.GONE);
        }
        tv_status.setText("未完成");
        tv_publish_time.setText(entity.getCreatetime());

        // End time is parsed outside the try above, so a null or non-numeric value throws for the
        // whole row.
        tv_overdue_time.setText(DateUtil.formatDate(Long.parseLong(
                entity.getEndtime()), "yyyy-MM-dd HH:mm:ss"));
        tv_finish_time.setText("暂无");
        return convertView;
    }
}
