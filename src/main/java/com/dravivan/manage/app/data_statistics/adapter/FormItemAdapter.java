/*
 * Adapter for a statistics table in which each row shows a name, a total, a finished count and a
 * rate as a percentage, and the row of the current user is highlighted. The owner sets the table
 * width and the x positions of the four columns before rows are drawn, and getView places and
 * sizes every cell from them. The type given at construction picks which id from UserPrefs is
 * compared with the row's findId: company, eid, department, position or the user's own id.
 * Matching rows get the statistics background with orange text and all others white with gray, so
 * for types 1 to 5 a recycled row is always repainted.
 */
package com.dravivan.manage.app.data_statistics.adapter;

import app.util.UserPrefs;
import adapter.ViewHolder;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravivan.manage.R;
import com.dravivan.manage.app.data_statistics.entity.FormItem;

import java.math.BigDecimal;
import java.util.List;

/**
 * 数据统计适配器
 */
public class FormItemAdapter extends BaseAdapter {
  private Activity activity;
  private List<FormItem> items;
  /**
   * Column edges in pixels along the row; they stay 0 until the setters are called, and getView
   * expects column1X <= column2X <= column3X <= column4X <= tableWidth so no cell width comes out
   * negative.
   */
  private float tableWidth;
  private float         column1X;
  private float         column2X;
  private float         column3X;
  private float         column4X;
  /**
   * Fixed for the adapter's life and used only to pick the highlight method; values other than 1
   * to 5 leave row colors as the layout or an earlier use of the view left them.
   */
  private int           type;
  private UserPrefs helper;

  /**
   * UserPrefs is taken once here; the ids compared in getView are read from it for every row.
   */
  public FormItemAdapter(Activity activity, List<FormItem> items, int type) {
    this.activity = activity;
    this.items = items;
    this.type = type;
    helper = UserPrefs.getInstance(activity);
  }

  /**
   * 处理自己部门行的背景和字体颜色
   */
  private void highlightFirstColumnRow(RelativeLayout
                                               relativeLayout, TextView
                                               textViewDepartment,
      TextView textViewNormalNumber,
      TextView textViewAbnormalNumber,
      TextView textViewProblemDiscoveryRate,
      FormItem item) {
    // Used for type 4. A findId of 0 is never highlighted; otherwise the row matches when findId
    // equals the stored position id as an int.
    if (item.getFindId() != 0 && item.getFindId() == Integer.valueOf(helper
            .getPositionId()).intValue()) {
      // Both branches set background and text colors, so a reused row never keeps the highlight of
      // the item it showed before.
      relativeLayout.setBackgroundColor(activity.getResources().getColor
              (R.color.bg_data_statistics));
      setTextColors(textViewDepartment,
              textViewNormalNumber, textViewAbnormalNumber,
              textViewProblemDiscoveryRate, R.color.orange);
    } else {
      relativeLayout.setBackgroundColor(activity.getResources().getColor
              (R.color.white));
      setTextColors(textViewDepartment,
              textViewNormalNumber, textViewAbnormalNumber,
              textViewProblemDiscoveryRate, R.color.gray_exit);
    }
  }

  /**
   * 设置文本颜色
   */
  private void setTextColors(TextView textViewDepartment,
      TextView textViewNormalNumber,
      TextView textViewAbnormalNumber,
      TextView textViewProblemDiscoveryRate,
      int color) {
    // All four cells get the same color, resolved from the resource id through ContextCompat.
    textViewDepartment.setTextColor(ContextCompat.getColor
            (activity, color));
    textViewNormalNumber.setTextColor(ContextCompat.getColor
            (activity, color));
    textViewAbnormalNumber.setTextColor(ContextCompat.getColor
            (activity, color));
    textViewProblemDiscoveryRate.setTextColor(ContextCompat
            .getColor(activity, color));
  }

  /**
   * 处理自己公司行的背景和字体颜色
   */
  private void highlightSecondColumnRow(RelativeLayout
                                                relativeLayout, TextView
                                                textViewDepartment,
      TextView textViewNormalNumber,
      TextView textViewAbnormalNumber,
      TextView textViewProblemDiscoveryRate,
      FormItem item) {
    // Used for type 1, comparing with the stored company id.
    if (item.getFindId() != 0 && item.getFindId() == Integer.valueOf(helper
            .getCompanyId()).intValue()) {
      relativeLayout.setBackgroundColor(activity.getResources().getColor
              (R.color.bg_data_statistics));
      setTextColors(textViewDepartment,
              textViewNormalNumber, textViewAbnormalNumber,
              textViewProblemDiscoveryRate, R.color.orange);
    } else {
      relativeLayout.setBackgroundColor(activity.getResources().getColor
              (R.color.white));
      setTextColors(textViewDepartment,
              textViewNormalNumber, textViewAbnormalNumber,
              textViewProblemDiscoveryRate, R.color.gray_exit);
    }
  }

  /**
   * 处理自己堂口的背景和字体颜色
   */
  private void highlightThirdColumnRow(RelativeLayout
                                               relativeLayout, TextView
                                               textViewDepartment,
      TextView textViewNormalNumber,
      TextView textViewAbnormalNumber,
      TextView textViewProblemDiscoveryRate,
      FormItem item) {
    // Used for type 2, comparing with the stored eid.
    if (item.getFindId() != 0 && item.getFindId() == Integer.valueOf(helper
            .getEid()).intValue()) {
      relativeLayout.setBackgroundColor(activity.getResources().getColor
              (R.color.bg_data_statistics));
      setTextColors(textViewDepartment,
              textViewNormalNumber, textViewAbnormalNumber,
              textViewProblemDiscoveryRate, R.color.orange);
    } else {
      relativeLayout.setBackgroundColor(activity.getResources().getColor
              (R.color.white));
      setTextColors(textViewDepartment,
              textViewNormalNumber, textViewAbnormalNumber,
              textViewProblemDiscoveryRate, R.color.gray_exit);
    }
  }

  /**
   * 处理科室的背景和字体颜色
   */
  private void highlightFourthColumnRow(RelativeLayout
                                                relativeLayout, TextView
                                                textViewDepartment,
      TextView textViewNormalNumber,
      TextView textViewAbnormalNumber,
      TextView textViewProblemDiscoveryRate,
      FormItem item) {
    // Used for type 3, comparing with the stored department id.
    if (item.getFindId() != 0 && item.getFindId() == Integer.valueOf(helper
            .getDepartId()).intValue()) {
      relativeLayout.setBackgroundColor(activity.getResources().getColor
              (R.color.bg_data_statistics));
      setTextColors(textViewDepartment,
              textViewNormalNumber, textViewAbnormalNumber,
              textViewProblemDiscoveryRate, R.color.orange);
    } else {
      relativeLayout.setBackgroundColor(activity.getResources().getColor
              (R.color.white));
      setTextColors(textViewDepartment,
              textViewNormalNumber, textViewAbnormalNumber,
              textViewProblemDiscoveryRate, R.color.gray_exit);
    }
  }

  /**
   * 处理自己的背景和字体颜色
   */
  private void highlightFifthColumnRow(RelativeLayout
                                               relativeLayout, TextView
                                               textViewDepartment,
      TextView textViewNormalNumber,
      TextView textViewAbnormalNumber,
      TextView textViewProblemDiscoveryRate,
      FormItem item) {
    // Used for type 5; the user id is turned into a string and parsed back so the comparison is on
    // int values like the other methods.
    if (item.getFindId() != 0 && item.getFindId() == Integer.valueOf(String.valueOf(helper
            .getUserId())).intValue()) {
      relativeLayout.setBackgroundColor(activity.getResources().getColor
              (R.color.bg_data_statistics));
      setTextColors(textViewDepartment,
              textViewNormalNumber, textViewAbnormalNumber,
              textViewProblemDiscoveryRate, R.color.orange);
    } else {
      relativeLayout.setBackgroundColor(activity.getResources().getColor
              (R.color.white));
      setTextColors(textViewDepartment,
              textViewNormalNumber, textViewAbnormalNumber,
              textViewProblemDiscoveryRate, R.color.gray_exit);
    }
  }

  /**
   * 设置表格宽度及各列的x轴坐标，每条数据均用到
   */
  public void setTableWidth(float tableWidth) {
    // tableWidth is the right edge of the last column, which gets the width tableWidth - column4X.
    this.tableWidth = tableWidth;
  }

  public void setColumn1X(float column1X) {
    this.column1X = column1X;
  }

  public void setColumn3X(float column3X) {
    this.column3X = column3X;
  }

  public void setColumn2X(float column2X) {
    this.column2X = column2X;
  }

  public void setColumn4X(float column4X) {
    this.column4X = column4X;
  }


  @Override
  public int getCount() {
    // Reads the list the constructor stored, not a copy, so the count follows any change the
    // caller makes to it.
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
      // A row is inflated only when there is no view to reuse, and without a parent.
      convertView = LayoutInflater.from(activity).
              inflate(R.layout.adapter_item_data_statistics, null);
    }
    final FormItem item = items.get(position);
    ViewHolder holder = ViewHolder.get(convertView);
    TextView textViewDepartment = (TextView)
            holder.getView(R.id.textView_department);
    TextView textViewNormalNumber = (TextView)
            holder.getView(R.id.textView_normal_number);
    TextView textViewAbnormalNumber = (TextView)
            holder.getView(R.id.textView_abnormal_number);
    TextView textViewProblemDiscoveryRate = (TextView)
            holder.getView(R.id.textView_problem_discovery_rate);
    RelativeLayout relativeLayout = (RelativeLayout)
            holder.getView(R.id.rl_item_data_statistics);
    //TextView，重新设置字体x轴坐标位置和宽度，并设置数据
    textViewDepartment.setX(column1X);
    // Each cell spans from its own x to the next column's x; e.g. column1X 0 and column2X 240 give
    // the name cell a width of 240, and the rate cell runs to tableWidth.
    textViewDepartment.setWidth((int) (column2X - column1X));
    textViewNormalNumber.setX(column2X);
    textViewNormalNumber.setWidth((int) (column3X - column2X));
    textViewAbnormalNumber.setX(column3X);
    textViewAbnormalNumber.setWidth((int) (column4X - column3X));
    textViewProblemDiscoveryRate.setX(column4X);
    textViewProblemDiscoveryRate.setWidth((int) (tableWidth - column4X));
    //按统计类型高亮当前用户所属的行
    switch (type) {
      // The type-to-method pairing is not in numeric order: 1 company, 2 eid, 3 department, 4
      // position, 5 the user.
      case 1:
        highlightSecondColumnRow(relativeLayout,
                textViewDepartment, textViewNormalNumber,
                textViewAbnormalNumber,
                textViewProblemDiscoveryRate, item);
        break; //处理公司
      case 2:
        highlightThirdColumnRow(relativeLayout,
                textViewDepartment, textViewNormalNumber,
                textViewAbnormalNumber,
                textViewProblemDiscoveryRate, item);
        break; //处理堂口
      case 3:
        highlightFourthColumnRow(relativeLayout,
                textViewDepartment, textViewNormalNumber,
                textViewAbnormalNumber,
                textViewProblemDiscoveryRate, item);
        break; //处理科室
      case 4:
        highlightFirstColumnRow(relativeLayout,
                textViewDepartment, textViewNormalNumber,
                textViewAbnormalNumber,
                textViewProblemDiscoveryRate, item);
        break;//部门全公司数据统计
      case 5:
        highlightFifthColumnRow(relativeLayout,
                textViewDepartment, textViewNormalNumber,
                textViewAbnormalNumber,
                textViewProblemDiscoveryRate, item);
        break; //自己
    }
    textViewDepartment.setText(item.getName());
    textViewNormalNumber.setText(item.getTotal());
    textViewAbnormalNumber.setText(item.getFinish());
    // The rate is taken through Double.valueOf as a fraction, multiplied by 100 and rounded half
    // up to two decimals; doubleValue drops trailing zeros, so 0.5 shows as 50.0% and 0.256 as
    // 25.6%.
    double tempRate = Double.valueOf(item.getRate()).doubleValue() *
            100;
    String rate = new BigDecimal(tempRate).setScale(2,
            BigDecimal.ROUND_HALF_UP)
            .doubleValue() +
            "%";
    textViewProblemDiscoveryRate.setText(rate);
    return convertView;
  }
}
