/*
 * Binds a list of GrabOrderBaseEntity records to list rows, one adapter_item_milarex row per
 * order. getView hides the allocation block and labels the complete button. It tags that button
 * with the row position so one shared click listener can tell which order was tapped. It then
 * fills the text fields and a chip group from the order. Rows are recycled, so each text field and
 * the chip group are rewritten on every bind.
 */
package app.milarex.adapters;

import app.util.StringUtils;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.DateUtil;

import com.dravivan.manage.R;
import com.dravivan.manage.app.work_order.milarex.entity.GrabOrderBaseEntity;
import com.dravivan.manage.baselibs.widget.ViewCache;
import com.dravivan.manage.widget.MultipleTextViewGroup;

import java.util.ArrayList;
import java.util.List;

public class GrabOrderAdapter extends BaseAdapter {

    /**
     * Held by reference; count and items are read from this list on every call, so changes to the
     * caller's list show after notifyDataSetChanged.
     */
    private List<GrabOrderBaseEntity> orders;

    private Activity activity;

    /**
     * Shared by every row's complete button; the listener gets the button and can read the Integer
     * position from its tag.
     */
    private View.OnClickListener clickListener;

    public GrabOrderAdapter(Activity activity, View.OnClickListener clickListener, List<GrabOrderBaseEntity> orders) {
        this.activity = activity;
        this.clickListener = clickListener;
        this.orders = orders;
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Only runs when no recycled row is supplied; inflated against the parent but not
            // attached, so the ListView does the attaching.
            convertView = LayoutInflater.from(activity).inflate(R.layout.adapter_item_milarex,
                    parent, false);
        }
        GrabOrderBaseEntity order = orders.get(position);
        Button btnAllocation = ViewCache.findViewCached(convertView, R.id.button_allocation);
        Button btnComplete = ViewCache.findViewCached(convertView, R.id.button_complete);
        RelativeLayout relativeLayoutAllocation = ViewCache.findViewCached(convertView, R.id
                .relativeLayout_allocation);
        RelativeLayout relativeLayoutComplete = ViewCache.findViewCached(convertView, R.id
                .relativeLayout_complete);
        // The allocation area is hidden on every bind, leaving the complete button as the row's
        // action.
        relativeLayoutAllocation.setVisibility(View.GONE);
        btnComplete.setText(R.string.milarex);
        // The position is stored as a tag because a single listener serves all rows.
        btnComplete.setTag(position);
        btnComplete.setOnClickListener(clickListener);
        TextView tvTitle = ViewCache.findViewCached(convertView, R.id.tv_title);
        TextView tvRoom = ViewCache.findViewCached(convertView, R.id.tv_room_number);
        TextView tvTime = ViewCache.findViewCached(convertView, R.id.tv_receive_time);
        TextView tvEndTime = ViewCache.findViewCached(convertView, R.id.tv_end_time);
        TextView tvArea = ViewCache.findViewCached(convertView, R.id.tv_area);
        TextView tvResource = ViewCache.findViewCached(convertView, R.id.tv_resource);
        tvTitle.setText(order.getDes());
        tvRoom.setText("楼栋房号：" + order.getBuild() + " " + order.getHouse());
        // An end time is shown only when it is neither blank nor "0"; for example, an endtime of
        // "0" falls through to the estimated-hours label built from getHandling_time.
        if (!StringUtils.isBlank(order.getEndtime()) && !"0".equals(order.getEndtime())) {
            tvEndTime.setText("截止时间：" + DateUtil.formatTimestamp(order
                    .getEndtime()));
        } else {
            tvEndTime.setText("预计工时：" + order.getHandling_time());
        }
        tvTime.setText("发布时间：" + DateUtil.formatTimestamp(order.getCreatetime()));
        tvArea.setText("所属区域：" + order.getRange_type());
        tvResource.setText("任务来源：" + order.getTask_from());
        MultipleTextViewGroup multipleTextview = ViewCache.findViewCached(convertView, R
                .id.tv_multiauto);
        // Chip order is category first, then task source, and null values are skipped; an order
        // with both null yields an empty list.
        List<String> textMultipleList = new ArrayList<String>();
        if (order.getCate() != null)
            textMultipleList.add(order.getCate());
        if (order.getTask_from() != null)
            textMultipleList.add(order.getTask_from());
        // Cleared before refilling because a recycled row still holds the previous order's chips.
        multipleTextview.removeAllTextViews();
        multipleTextview.setTextViews(textMultipleList);
        return convertView;
    }
}
