/*
 * Binds a list of AwaitAllocationTaskEntity rows for a ListView and picks each row's action
 * buttons from the task's source code and from the PermissionEntity singleton. Every button, and
 * for source "1" rows the row body, shares the one click listener passed in by the caller. Each of
 * those views carries the row position as its tag, so the listener can look the task up. A select
 * mode, switched with setSelectMode, hides the buttons on rows whose source is not "1" and shows a
 * check icon driven by selectedIds. toggleSelection and clearSelection only change that list, so
 * the caller must refresh the list to see the icons change.
 */
package app.task.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.DateUtil;

import com.dravivan.manage.R;
import com.dravivan.manage.app.main.entity.PermissionEntity;
import com.dravivan.manage.app.spcial_project_tasks.entity.AwaitAllocationTaskEntity;
import com.dravivan.manage.baselibs.widget.ViewCache;

import java.util.ArrayList;
import java.util.List;

public class AwaitAllocationAdapter extends BaseAdapter {

    private Activity activity;
    /**
     * Receives clicks from the allocation and complete buttons and, for source "1" rows, from the
     * row body; each such view's tag is its row position, boxed as an Integer.
     */
    private View.OnClickListener clickListener;
    /**
     * Only the reference is stored, so getCount and getView read the caller's list directly;
     * changes the caller makes show up after notifyDataSetChanged.
     */
    private List<AwaitAllocationTaskEntity> tasks;
    private boolean selectMode = false;

    /**
     * getView checks bean.getId() against this list with contains, so the ids must be in the same
     * string form. toggleSelection removes an id that is already present, so it never adds the
     * same id twice.
     */
    private List<String> selectedIds = new ArrayList<>();

    public AwaitAllocationAdapter(Activity activity,View.OnClickListener listener,List<AwaitAllocationTaskEntity> tasks) {
        super();
        this.activity = activity;
        this.clickListener = listener;
        this.tasks = tasks;
    }

    public void clearSelection() {
        selectedIds.clear();
    }

    /**
     * Adds the id when it is absent and removes it when present, so toggling "12" twice leaves the
     * list unchanged. Nothing is redrawn here, so the caller must call notifyDataSetChanged to
     * update the icon.
     */
    public void toggleSelection(String id) {
        if (selectedIds.contains(id)) {
            selectedIds.remove(id);
        } else {
            selectedIds.add(id);
        }
    }

    /**
     * Unlike the selection methods this one redraws at once, because entering or leaving select
     * mode changes the buttons and icon of every row whose source is not "1".
     */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return tasks.size();
    }

    @Override
    public Object getItem(int position) {
        return tasks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, and a reused convertView still carries the previous row's
        // visibilities, listeners and icon. That is why every path below sets the visibility of
        // both button containers.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(
                    R.layout.adapter_item_await_allocation, parent, false);
        }

        Button btAllocation = (Button) ViewCache.findViewCached(convertView,
                R.id.button_allocation);
        Button btComplete = (Button) ViewCache.findViewCached(convertView,
                R.id.button_complete);
        RelativeLayout rl_allocation = (RelativeLayout) ViewCache.findViewCached(convertView,
                R.id.relativeLayout_allocation);
        RelativeLayout rl_complete = (RelativeLayout) ViewCache.findViewCached(convertView,
                R.id.relativeLayout_complete);
        AwaitAllocationTaskEntity bean = tasks.get(position);
        TextView tvTitle = (TextView) ViewCache.findViewCached(convertView, R.id.tv_title);
        TextView tvName = (TextView) ViewCache.findViewCached(convertView, R.id.tv_name);
        TextView tvTaskType = (TextView) ViewCache.findViewCached(convertView, R.id.tv_task_type);
        TextView tv_time = (TextView) ViewCache.findViewCached(convertView, R.id.tv_time);
        ImageView iv_pastdue = (ImageView) ViewCache.findViewCached(convertView, R.id.iv_pastdue);
        LinearLayout ll_item_click = (LinearLayout) ViewCache.findViewCached(convertView, R.id.ll_item_click);
        // Source "1" rows get report and close buttons, gated by the reported-order and close-task
        // permissions. Their row body is clickable in both cases, including when neither
        // permission hides both buttons.
        if ("1".equals(bean.getTaskFrom())) {
            if (!PermissionEntity.getInstance().isReportedOrder() && !PermissionEntity.getInstance().isCloseTask()) {//隐藏所有button
                rl_allocation.setVisibility(View.GONE);
                rl_complete.setVisibility(View.GONE);
                ll_item_click.setTag(position);
                ll_item_click.setOnClickListener(clickListener);

            } else {
                if (PermissionEntity.getInstance().isReportedOrder()) {//上报
                    rl_allocation.setVisibility(View.VISIBLE);
                    btAllocation.setTag(position);
                    btAllocation.setOnClickListener(clickListener);
                    btAllocation.setText(R.string.report);
                    ll_item_click.setTag(position);
                    ll_item_click.setOnClickListener(clickListener);
                } else {
                    rl_allocation.setVisibility(View.GONE);
                }

                if (PermissionEntity.getInstance().isCloseTask()) {//关闭
                    rl_complete.setVisibility(View.VISIBLE);
                    btComplete.setTag(position);
                    btComplete.setOnClickListener(clickListener);
                    btComplete.setText(R.string.close);
                    ll_item_click.setTag(position);
                    ll_item_click.setOnClickListener(clickListener);
                } else {
                    rl_complete.setVisibility(View.GONE);
                }
            }
        } else {
            // Other sources get an allocate button only with the assign-order permission, and
            // always a complete button. setClickable(false) is needed because setOnClickListener
            // on a recycled source "1" row made the body clickable, and clearing the listener
            // alone leaves it so.
            if (PermissionEntity.getInstance().isAssignOrder()) {
                rl_allocation.setVisibility(View.VISIBLE);
                btAllocation.setTag(position);
                btAllocation.setOnClickListener(clickListener);
                btAllocation.setText(R.string.allocation);
            } else {
                rl_allocation.setVisibility(View.GONE);
            }
            rl_complete.setVisibility(View.VISIBLE);
            btComplete.setTag(position);
            btComplete.setOnClickListener(clickListener);
            btComplete.setText(R.string.complete);
            ll_item_click.setOnClickListener(null);
            ll_item_click.setClickable(false);
        }

        // In select mode, rows whose source is not "1" lose both buttons and reuse the overdue
        // icon view as a check mark. icon_select or icon_no_select is chosen by whether the task
        // id is in selectedIds. Source "1" rows are never selectable.
        if (selectMode && !"1".equals(bean.getTaskFrom())) {
            rl_allocation.setVisibility(View.GONE);
            rl_complete.setVisibility(View.GONE);

            iv_pastdue.setVisibility(View.VISIBLE);
            if (selectedIds.contains(bean.getId())) {
                iv_pastdue.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_select));
            } else {
                iv_pastdue.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_no_select));
            }
        } else {
            // Outside select mode the icon is reset to the overdue drawable, since a recycled row
            // may still show a check mark. It is visible only when is_overtime is "1".
            if (!"1".equals(bean.getTaskFrom())) {
                rl_allocation.setVisibility(PermissionEntity.getInstance().isAssignOrder()
                        ? View.VISIBLE : View.GONE);
                rl_complete.setVisibility(View.VISIBLE);
            }
            iv_pastdue.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_pastdue));
            if ("1".equals(bean.getIs_overtime())) {
                iv_pastdue.setVisibility(View.VISIBLE);
            } else {
                iv_pastdue.setVisibility(View.GONE);
            }
        }

        String taskType;
        // getTaskFrom must not be null here, since a switch on a null String throws
        // NullPointerException. Codes other than "1" to "4" fall back to a fixed placeholder text.
        switch (bean.getTaskFrom()) {
            case "1":
                taskType = activity.getString(R.string.everyday_report);
                break;
            case "2":
                taskType = activity.getString(R.string.headquarters_inspect);
                break;
            case "3":
                taskType = activity.getString(R.string.the_company_for_verification);
                break;
            case "4":
                taskType = activity.getString(R.string.project_audits);
                break;
            default:
                taskType = "无";
                break;
        }
        // Each label is a string resource prefix followed by the entity's value; the send time is
        // formatted to minute precision by DateUtil.formatTimestamp.
        tvTaskType.setText(activity.getString(R.string.uploading_type) + taskType);
        tvTitle.setText(activity.getString(R.string.title) + bean.getDes());
        tvName.setText(activity.getString(R.string.uploading_human) + bean.getSender());
        tv_time.setText(activity.getString(R.string.uploading_time)
                + DateUtil
                .formatTimestamp(bean.getSendtime(), "yyyy-MM-dd HH:mm"));
        return convertView;
    }
}
