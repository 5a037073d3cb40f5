/*
 * Builds its whole layout in code in onCreate: a row holding a year wheel (1970–2100) and a month
 * wheel (1–12), each followed by a label, above equal-width Cancel and Confirm buttons. The
 * constructor only stores the listener, the width and the initial values. Confirm closes the
 * dialog and then passes the wheels' current values to the listener.
 */
package com.dravivan.manage.widget.wheel_time_picker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

/**
 * 年、月两列滚轮的选择框，宽度为屏幕宽；点“确定”回调选中的年月。
 */
public class WheelTimePickerDialog extends Dialog {

    public interface OnConfirmListener {
        /**
         * @param month 1 到 12
         */
        void onConfirm(int year, int month);
    }

    private final OnConfirmListener onConfirmListener;
    /**
     * Used both as the content's layout width and, after setContentView, as the window width,
     * since the window's layout is set separately from the content's.
     */
    private final int screenWidth;
    private final int year;
    private final int month;

    /**
     * @param year  初始年份
     * @param month 初始月份，1 到 12
     */
    public WheelTimePickerDialog(Context context, OnConfirmListener onConfirmListener, int screenWidth,
                                 int screenHeight, int year, int month) {
        super(context);
        // requestWindowFeature has to run before any content is set, which is why it sits in the
        // constructor rather than in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.onConfirmListener = onConfirmListener;
        this.screenWidth = screenWidth;
        this.year = year;
        this.month = month;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        final NumberPicker yearPicker = new NumberPicker(context);
        yearPicker.setMinValue(1970);
        yearPicker.setMaxValue(2100);
        yearPicker.setValue(year);
        // Wrapping is turned off for the year only, so the year wheel stops at its ends while the
        // month wheel is left at NumberPicker's default.
        yearPicker.setWrapSelectorWheel(false);
        // Blocking descendant focus keeps the wheel's inner edit field from taking focus, so
        // values change only by scrolling and no keyboard opens.
        yearPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        wheels.addView(yearPicker);
        wheels.addView(label("年"));
        final NumberPicker monthPicker = new NumberPicker(context);
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        monthPicker.setValue(month);
        monthPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        wheels.addView(monthPicker);
        wheels.addView(label("月"));
        root.addView(wheels);

        LinearLayout buttons = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        Button confirm = new Button(context);
        confirm.setText("确定");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // A null listener is allowed: Confirm then only closes the dialog, like Cancel.
                if (onConfirmListener != null) {
                    onConfirmListener.onConfirm(yearPicker.getValue(), monthPicker.getValue());
                }
            }
        });
        // Zero width with weight 1 splits the row evenly between the two buttons.
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(confirm, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        setContentView(root, new ViewGroup.LayoutParams(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = getWindow();
        if (window != null) {
            window.setLayout(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private TextView label(String text) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        return tv;
    }
}
