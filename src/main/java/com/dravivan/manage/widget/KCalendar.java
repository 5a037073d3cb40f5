package com.dravivan.manage.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

/**
 * 月历：一行星期名加 6 行 7 列的日期，显示某年某月（开始为当月）。
 * 点某一天回调 OnCalendarClickListener，切换月份回调 OnCalendarDateChangedListener。
 */
public class KCalendar extends LinearLayout {

    private static final String[] WEEK_NAMES = {"日", "一", "二", "三", "四", "五", "六"};

    public interface OnCalendarClickListener {
        /**
         * @param dateFormat 点中的日期，格式 yyyy-MM-dd
         */
        void onCalendarClick(int row, int col, String dateFormat);
    }

    public interface OnCalendarDateChangedListener {
        /**
         * @param month 1 到 12
         */
        void onCalendarDateChanged(int year, int month);
    }

    private final TextView[][] cells = new TextView[6][7];
    private final String[][] cellDates = new String[6][7];
    private int calendarYear;
    private int calendarMonth;
    private OnCalendarClickListener onCalendarClickListener;
    private OnCalendarDateChangedListener onCalendarDateChangedListener;

    public KCalendar(Context context) {
        this(context, null);
    }

    public KCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout header = newRow();
        for (String name : WEEK_NAMES) {
            TextView tv = newCell();
            tv.setText(name);
            tv.setTextColor(Color.GRAY);
            header.addView(tv);
        }
        addView(header);
        for (int r = 0; r < 6; r++) {
            LinearLayout row = newRow();
            for (int c = 0; c < 7; c++) {
                final int rowIndex = r;
                final int colIndex = c;
                TextView tv = newCell();
                tv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onCalendarClickListener != null && cellDates[rowIndex][colIndex] != null) {
                            onCalendarClickListener.onCalendarClick(rowIndex, colIndex, cellDates[rowIndex][colIndex]);
                        }
                    }
                });
                cells[r][c] = tv;
                row.addView(tv);
            }
            addView(row);
        }
        Calendar now = Calendar.getInstance();
        showCalendar(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1);
    }

    private LinearLayout newRow() {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        return row;
    }

    private TextView newCell() {
        TextView tv = new TextView(getContext());
        tv.setGravity(Gravity.CENTER);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        tv.setPadding(0, pad, 0, pad);
        tv.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return tv;
    }

    /**
     * 显示 year 年 month 月（month 为 1 到 12）
     */
    public void showCalendar(int year, int month) {
        calendarYear = year;
        calendarMonth = month;
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        int firstCol = c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int i = 0; i < 42; i++) {
            int r = i / 7;
            int col = i % 7;
            int day = i - firstCol + 1;
            if (day >= 1 && day <= days) {
                cells[r][col].setText(String.valueOf(day));
                cells[r][col].setTextColor(Color.DKGRAY);
                cellDates[r][col] = String.format(Locale.CHINA, "%04d-%02d-%02d", year, month, day);
            } else {
                cells[r][col].setText("");
                cellDates[r][col] = null;
            }
        }
        if (onCalendarDateChangedListener != null) {
            onCalendarDateChangedListener.onCalendarDateChanged(year, month);
        }
    }

    public void lastMonth() {
        if (calendarMonth == 1) {
            showCalendar(calendarYear - 1, 12);
        } else {
            showCalendar(calendarYear, calendarMonth - 1);
        }
    }

    public void nextMonth() {
        if (calendarMonth == 12) {
            showCalendar(calendarYear + 1, 1);
        } else {
            showCalendar(calendarYear, calendarMonth + 1);
        }
    }

    public int getCalendarYear() {
        return calendarYear;
    }

    /**
     * 1 到 12
     */
    public int getCalendarMonth() {
        return calendarMonth;
    }

    public void setOnCalendarClickListener(OnCalendarClickListener onCalendarClickListener) {
        this.onCalendarClickListener = onCalendarClickListener;
    }

    public void setOnCalendarDateChangedListener(OnCalendarDateChangedListener onCalendarDateChangedListener) {
        this.onCalendarDateChangedListener = onCalendarDateChangedListener;
    }
}
