/*
 * Binds finished or closed work-order entities to list rows, reusing recycled views and finding
 * child views through ViewCache. The type string decides two things: which status image the row
 * shows (a status icon for "3", an evaluation icon for "4") and which labels go in front of the
 * two time values. Both icon helpers turn a status code into a drawable resource id, and getView
 * catches their failures. The tag row is rebuilt from the entity's fields on every bind.
 */
package app.workorder.list;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravivan.manage.R;
import com.dravivan.manage.app.work_order.await_allocation.entity.WorkOrderUndoneBaseEntity;
import com.dravivan.manage.baselibs.widget.ViewCache;
import com.dravivan.manage.widget.MultipleTextViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * The type Work order complete adapter.
 * 已完成工单列表适配器
 */
public class WorkOrderCompleteAdapter extends BaseAdapter {

    private List<WorkOrderUndoneBaseEntity> entities;
    private Activity activity;
    /**
     * Compared only with "2", "3" and "4"; any other value leaves the status image and both time
     * fields as they were on the reused view.
     */
    private String type;
    private View.OnClickListener listener;

    /**
     * Instantiates a new Work order complete adapter.
     *
     * @param activity the activity
     * @param listener the on click listener
     * @param entities the list of work entity
     * @param type     the list type
     */
    public WorkOrderCompleteAdapter(Activity activity, View.OnClickListener listener, List<WorkOrderUndoneBaseEntity> entities, String type) {
        this.activity = activity;
        this.listener = listener;
        this.entities = entities;
        this.type = type;
    }

    /**
     * 状态图标
     *
     * @param status the status
     * @return the drawable resource, 0 for an unknown status
     * @throws Exception the exception
     */
    private int getStatusIcon(String status) throws Exception {
        // Starts at 0, so a status with no matching case returns 0. A null status makes the string
        // switch throw a NullPointerException before any case runs.
        int res = 0;
        switch (status) {
            case "1":
                res = R.drawable.icon_already_complete;
                break;
            case "2":
                res = R.drawable.icon_waiting_order_havepass;
                break;
            case "4":
                res = R.drawable.icon_already_transfer_of_order;
                break;
            case "5":
                res = R.drawable.icon_already_reported;
                break;
            case "6":
                res = R.drawable.icon_already_close;
                break;
            case "11":
                res = R.drawable.icon_already_postpone;
                break;
        }
        return res;
    }


    private int getEvaluateIcon(String status) {
        // The default is the evaluated icon; only "4" and "5" change it to the not-evaluated icon.
        // "1" to "3" and any other string keep the default, while null throws from the switch.
        int res = R.drawable.icon_evaluate;
        switch (status) {
            case "1":
                break;
            case "2":
                break;
            case "3":
                break;
            case "4":
                res = R.drawable.icon_no_evaluate;
                break;
            case "5":
                res = R.drawable.icon_no_evaluate;
                break;

        }
        return res;
    }

    @Override
    public int getCount() {
        return entities.size();
    }


    @Override
    public Object getItem(int i) {
        return entities.get(i);
    }


    @Override
    public long getItemId(int i) {
        return i;
    }


    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.adapter_item_send_orders_complete_detail, viewGroup, false);
        }
        WorkOrderUndoneBaseEntity entity = entities.get(i);
        Button button_allocation = (Button) ViewCache.findViewCached(view, R.id.button_allocation);
        Button button_complete = (Button) ViewCache.findViewCached(view, R.id.button_complete);
        RelativeLayout relativeLayout_allocation = (RelativeLayout) ViewCache.findViewCached(view, R.id.relativeLayout_allocation);
        RelativeLayout relativeLayout_complete = (RelativeLayout) ViewCache.findViewCached(view, R.id.relativeLayout_complete);
        TextView tv_title = (TextView) ViewCache.findViewCached(view, R.id.tv_title);
        TextView tv_area = (TextView) ViewCache.findViewCached(view, R.id.tv_area);
        TextView tv_assign_time = (TextView) ViewCache.findViewCached(view, R.id.tv_assign_time);
        TextView tv_end_time = (TextView) ViewCache.findViewCached(view, R.id.tv_end_time);
        TextView tv_resource = (TextView) ViewCache.findViewCached(view, R.id.tv_resource);
        TextView tv_duty_people = (TextView) ViewCache.findViewCached(view, R.id.tv_duty_people);
        TextView textView_status = (TextView) ViewCache.findViewCached(view, R.id.textView_status);
        final ImageView iv_status = (ImageView) ViewCache.findViewCached(view, R.id.iv_status); // 状态图标

        // Failures while setting the icon are printed and the row is still bound. This covers a
        // null status and also an unknown status, whose resource id of 0 makes getDrawable throw
        // Resources.NotFoundException.
        try {
            if ("3".equals(type)) {
                iv_status.setVisibility(View.VISIBLE);
                iv_status.setImageDrawable(activity.getResources().getDrawable(getStatusIcon(entity.getStatus())));
            } else if ("4".equals(type)) {
                // Evaluation-icon failures are caught here, so they never reach the outer catch.
                // Either way the rest of the row is still filled.
                try {
                    iv_status.setVisibility(View.VISIBLE);
                    iv_status.setImageDrawable(activity.getResources().getDrawable(getEvaluateIcon(entity.getEvaluate())));//  评分
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        tv_title.setText(entity.getDes());
        tv_area.setText("所属区域：" + entity.getRange_type());
        tv_resource.setText("任务来源：" + entity.getTask_from());
        tv_duty_people.setText("责任人：" + entity.getReceiverName());
        // The two time fields swap roles by type. Type "2" shows S_time as assignment time and
        // E_time as deadline. Type "3" shows E_time as completion time and puts S_time, labelled
        // as the deadline, in the assignment slot. Type "4" shows E_time as revisit time and
        // S_time as completion time.
        if ("2".equals(type)) {
            tv_assign_time.setText("分配时间:" + entity.getS_time());  // 分配时间
            tv_end_time.setText("截止时间：" + entity.getE_time()); // 截止时间处
        } else if ("3".equals(type)) {
            tv_end_time.setText("完成时间：" + entity.getE_time());  // 完成时间
            tv_assign_time.setText("截止时间:" + entity.getS_time());     // 分配时间处
        } else if ("4".equals(type)) {
            tv_end_time.setText("回访时间：" + entity.getE_time());
            tv_assign_time.setText("完成时间:" + entity.getS_time());// 分配时间处
        }

        MultipleTextViewGroup multiTextView = (MultipleTextViewGroup) ViewCache.findViewCached(view, R.id.tv_multiauto);
        List<String> items = new ArrayList<>();
        // Only null is skipped here, so an empty category or source still adds an empty tag.
        if (entity.getCategortName() != null) {
            items.add(entity.getCategortName()); // 分类
        }
        if (entity.getTask_from() != null) {
            items.add(entity.getTask_from()); //任务来源
        }
        // Status "5" and "11" each add one tag and never both; other statuses add none.
        if ("5".equals(entity.getStatus())) {
            items.add("上报");
        } else if ("11".equals(entity.getStatus())) {
            items.add("申请延期");
        }
        if ("2".equals(entity.getIs_replace())) {
            items.add("代班"); // 代班
        }
        if ("2".equals(entity.getIs_expires())) {
            items.add("过期"); // 过期
        }
        // Cleared first because this group may belong to a recycled row that still holds another
        // entity's tags.
        multiTextView.removeAllTextViews();
        multiTextView.setTextViews(items);
        return view;
    }


}
