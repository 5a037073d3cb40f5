/*
 * Draws one table row per statistics item, placing its four text columns at x positions the caller
 * measured from the header. The setters must run before the list draws; left at 0, every column
 * starts at 0 with width 0. Each column's width is the gap to the next column's x and the last one
 * runs to tableWidth. The rate column turns the item's fraction string into a percentage rounded
 * to two decimals.
 */
package adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dravivan.manage.R;
import com.dravivan.manage.app.data_statistics.entity.TaskItemEntity;

import java.math.BigDecimal;
import java.util.List;

/**
 * 巡查数据统计适配器：名称、正常点位数、异常点位数、问题点位发现率四列，各列的x坐标和宽度跟表头一致
 */
public class StatisticsAdapter extends BaseAdapter {
    private Activity activity;
    private List<TaskItemEntity> items;
    /**
     * Right edge of the last column, in pixels.
     */
    private float tableWidth;
    private float column1X;
    private float column2X;
    private float column3X;
    private float column4X;

    public StatisticsAdapter(Activity activity, List<TaskItemEntity> items) {
        this.activity = activity;
        this.items = items;
    }

    public void setTableWidth(float tableWidth) {
        this.tableWidth = tableWidth;
    }

    public void setColumn1X(float column1X) {
        this.column1X = column1X;
    }

    public void setColumn2X(float column2X) {
        this.column2X = column2X;
    }

    public void setColumn3X(float column3X) {
        this.column3X = column3X;
    }

    public void setColumn4X(float column4X) {
        this.column4X = column4X;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.adapter_item_data_statistics, null);
        }
        TaskItemEntity item = items.get(position);
        ViewHolder holder = ViewHolder.get(convertView);
        TextView textViewName = (TextView) holder.getView(R.id.textView_department);
        TextView textViewNormalNumber = (TextView) holder.getView(R.id.textView_normal_number);
        TextView textViewAbnormalNumber = (TextView) holder.getView(R.id.textView_abnormal_number);
        TextView textViewProblemDiscoveryRate = (TextView) holder.getView(R.id.textView_problem_discovery_rate);
        textViewName.setX(column1X);
        // Widths come from consecutive x positions: column1X 0 and column2X 240 give a 240 px name
        // column; the int cast drops any fraction.
        textViewName.setWidth((int) (column2X - column1X));
        textViewNormalNumber.setX(column2X);
        textViewNormalNumber.setWidth((int) (column3X - column2X));
        textViewAbnormalNumber.setX(column3X);
        textViewAbnormalNumber.setWidth((int) (column4X - column3X));
        textViewProblemDiscoveryRate.setX(column4X);
        // The last column takes the rest, e.g. tableWidth 1080 and column4X 810 give 270 px.
        textViewProblemDiscoveryRate.setWidth((int) (tableWidth - column4X));
        textViewName.setText(item.getName());
        textViewNormalNumber.setText(item.getFinish_count());
        textViewAbnormalNumber.setText(item.getReport_count());
        // The rate arrives as a fraction string; null throws NullPointerException and non-numeric
        // text throws NumberFormatException.
        double rate = Double.valueOf(item.getQuestion_rate()) * 100;
        // Rounded half-up to two places and then printed through doubleValue, so trailing zeros
        // drop: "0.125" prints "12.5%" and "0.5" prints "50.0%".
        textViewProblemDiscoveryRate.setText(new BigDecimal(rate).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "%");
        return convertView;
    }
}
