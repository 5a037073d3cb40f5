/*
 * Binds each work-order entity in a caller-supplied list to one row of an Android list, reusing a
 * recycled row view when one is passed in and finding child views through ViewCache. Each row
 * shows the description, house, area, source and a time line. The allocation area is hidden, and
 * the shared click listener goes on the second button. The type string only picks the label in
 * front of the time, and a row of tag strings is rebuilt from the entity's flags on every bind.
 */
package app.workorder.list;

import app.util.StringUtils;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravivan.manage.R;
import com.dravivan.manage.app.work_order.await_allocation.entity.WorkOrderUndoneBaseEntity;
import com.dravivan.manage.baselibs.widget.ViewCache;
import com.dravivan.manage.widget.MultipleTextViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * The type Work order await allocation adapter.
 */
public class WorkOrderAwaitAllocationAdapter extends BaseAdapter {

    /**
     * Kept by reference. getCount and getView read it directly, so changes the caller makes to
     * this list appear on the next redraw.
     */
    private List<WorkOrderUndoneBaseEntity> entities;

    private Activity activity;

    private String type;

    private View.OnClickListener listener;

    /**
     * Instantiates a new Work order await allocation adapter.
     *
     * @param activity the activity
     * @param listener the on click listener
     * @param entities the list of work entity
     * @param type     the list type
     */
    public WorkOrderAwaitAllocationAdapter(Activity activity, View.OnClickListener listener, List<WorkOrderUndoneBaseEntity> entities, String type) {
        this.activity = activity;
        this.listener = listener;
        this.entities = entities;
        this.type = type;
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
        // The position doubles as the id, so an id names a row only while the list order stays the
        // same.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Inflation happens only when no recycled view is given; every field below is rewritten on
        // each bind, so a reused view shows only the current entity.
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.adapter_item_send_orders_await_allocation, viewGroup, false);
        }
        WorkOrderUndoneBaseEntity entity = entities.get(i);
        Button button_allocation = (Button) ViewCache.findViewCached(view, R.id.button_allocation);
        Button button_complete = (Button) ViewCache.findViewCached(view, R.id.button_complete);
        RelativeLayout relativeLayout_allocation = (RelativeLayout) ViewCache.findViewCached(view, R.id.relativeLayout_allocation);
        RelativeLayout relativeLayout_complete = (RelativeLayout) ViewCache.findViewCached(view, R.id.relativeLayout_complete);
        // The texts and the hidden allocation area are reapplied on every bind, which leaves only
        // the complete area usable in this list.
        button_allocation.setText(R.string.finish);
        button_complete.setText(R.string.send);
        relativeLayout_allocation.setVisibility(View.GONE);
        TextView tv_title = (TextView) ViewCache.findViewCached(view, R.id.tv_title);
        TextView tv_room_number = (TextView) ViewCache.findViewCached(view, R.id.tv_room_number);
        TextView tv_issue_time = (TextView) ViewCache.findViewCached(view, R.id.tv_issue_time);
        TextView tv_area = (TextView) ViewCache.findViewCached(view, R.id.tv_area);
        TextView tv_resource = (TextView) ViewCache.findViewCached(view, R.id.tv_resource);
        tv_title.setText(entity.getDes());
        tv_room_number.setText("楼栋房号：" + entity.getHouseName());
        tv_area.setText("所属区域：" + entity.getRange_type());
        tv_resource.setText("任务来源：" + entity.getTask_from());
        // Only type "5" gets the expiry label; any other type, null included, gets the publish
        // label, and both show the same E_time value.
        if ("5".equals(type)) {
            tv_issue_time.setText("过期时间：" + entity.getE_time()); // 过期时间
        } else {
            tv_issue_time.setText("发布时间：" + entity.getE_time()); // 发布时间
        }
        MultipleTextViewGroup multiTextView = (MultipleTextViewGroup) ViewCache.findViewCached(view, R.id.tv_multiauto);
        // One listener serves every row's button, so the row position is stored as the tag to tell
        // the rows apart.
        button_complete.setTag(i);
        button_complete.setOnClickListener(listener);
        List<String> items = new ArrayList<>();
        // Tags are gathered in a fixed order: category, source, one status tag, then replacement,
        // then expiry. For example, category "A", a blank source, status "11" and is_expires "2"
        // give ["A", "申请延期", "过期"].
        if (!StringUtils.isBlank(entity.getCategortName())) {
            items.add(entity.getCategortName()); // 分类
        }
        if (!StringUtils.isBlank(entity.getTask_from())) {
            items.add(entity.getTask_from()); //任务来源
        }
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
        // Cleared before each fill because the group may sit in a recycled row that last showed
        // another entity's tags.
        multiTextView.removeAllTextViews();
        multiTextView.setTextViews(items);
        return view;
    }


}
