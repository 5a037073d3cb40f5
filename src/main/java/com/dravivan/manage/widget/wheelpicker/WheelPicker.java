/*
 * Makes NumberPicker show a list of strings by index. refresh rebuilds the displayed labels from
 * data, arrangeStatus and workNumbers, and resets the range to 0..size−1; every setter that
 * changes them calls it. The picker's value is the position in data, and scroll changes become
 * onItemSelected calls carrying that item.
 */
package com.dravivan.manage.widget.wheelpicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * 一列文字的滚轮。每项显示名字，可附带“已安排”标记（setArrangeStatus，"1" 为已安排）
 * 和手上的工单数（setWorkNmbStatus）。用户滚到某项时回调 OnItemSelectedListener。
 */
public class WheelPicker extends NumberPicker {

    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    /**
     * Copied on setData, like the two status lists, so later changes to the caller's lists show
     * only after another setter call.
     */
    private final List<String> data = new ArrayList<>();
    private List<String> arrangeStatus;
    private List<Integer> workNumbers;
    private boolean cyclic;
    private OnItemSelectedListener onItemSelectedListener;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // With no data the picker still has one blank entry at 0; the size check skips the
                // callback for it.
                if (onItemSelectedListener != null && newVal < data.size()) {
                    onItemSelectedListener.onItemSelected(WheelPicker.this, data.get(newVal), newVal);
                }
            }
        });
        refresh();
    }

    public void setData(List<String> data) {
        this.data.clear();
        if (data != null) {
            this.data.addAll(data);
        }
        refresh();
    }

    /**
     * 每一项的安排状态，与 setData 的顺序对应
     */
    public void setArrangeStatus(List<String> arrangeStatus) {
        this.arrangeStatus = arrangeStatus == null ? null : new ArrayList<>(arrangeStatus);
        refresh();
    }

    /**
     * 每一项手上的工单数，与 setData 的顺序对应
     */
    public void setWorkNmbStatus(List<Integer> workNumbers) {
        this.workNumbers = workNumbers == null ? null : new ArrayList<>(workNumbers);
        refresh();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        setWrapSelectorWheel(cyclic);
    }

    public void setSelectedItemPosition(int position) {
        if (position >= 0 && position < data.size()) {
            setValue(position);
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    private void refresh() {
        // At least one label is kept so the range is never empty. With no data that label is the
        // blank set next; with data it is overwritten in the loop.
        String[] labels = new String[Math.max(1, data.size())];
        labels[0] = "";
        for (int i = 0; i < data.size(); i++) {
            StringBuilder label = new StringBuilder(data.get(i) == null ? "" : data.get(i));
            // Status lists shorter than data, or holding null, leave those items unmarked. For
            // example, name "A" with status "1" and count 3 gives "A（已安排） 3单".
            if (arrangeStatus != null && i < arrangeStatus.size() && "1".equals(arrangeStatus.get(i))) {
                label.append("（已安排）");
            }
            if (workNumbers != null && i < workNumbers.size() && workNumbers.get(i) != null) {
                label.append(' ').append(workNumbers.get(i)).append("单");
            }
            labels[i] = label.toString();
        }
        // The old value is clamped to the new last index before the range shrinks; for example,
        // value 4 with three items becomes 2.
        int value = Math.min(getValue(), labels.length - 1);
        // Clearing the displayed values first keeps the old, possibly shorter, array from being
        // indexed while the range changes.
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(labels.length - 1);
        setDisplayedValues(labels);
        setValue(value);
        // Applied last, so the cyclic choice holds whatever the range change did.
        setWrapSelectorWheel(cyclic);
    }
}
