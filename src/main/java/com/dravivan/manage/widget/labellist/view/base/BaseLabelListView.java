/*
 * Lays out a flow of tag labels: this view is a vertical LinearLayout of horizontal row layouts,
 * and each item becomes a TextView styled from the four texts a subclass supplies through
 * TextProvider. layoutLabels measures each label's text, padding and margins and starts a new row
 * when the current row has no room left. It runs from setData, and once from onMeasure when a
 * positive width is first known. The text size, corner radius and alignment setters take effect
 * only at the next layout.
 */
package com.dravivan.manage.widget.labellist.view.base;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import callback.TextProvider;
import callback.ValueCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:用来展示标签列表的控件
 */
public abstract class BaseLabelListView<T> extends LinearLayout implements TextProvider<T> {

    private Context context;

    /**
     * 控件的可用宽度
     */
    int availableWidth;
    /**
     * 剩余宽度
     */
    int remainingWidth;

    /**
     * 数据源
     */
    private List<T> items;

    /**
     * 是否需要重新计算布局
     */
    private boolean needsLayout;

    /**
     * 是否是单行的标识
     */
    private boolean singleRow;

    /**
     * Read when a label is clicked, not when it is created, so a listener set after setData still
     * applies.
     */
    private ValueCallback clickListener;

    /**
     * 左右标签之间的距离
     */
    private int horizontalPadding;

    /**
     * 上下标签之间的距离
     */
    private int verticalSpacing;

    /**
     * 标签文字的大小
     */
    private int textSize;

    /**
     * 标签的圆角
     */
    private int strokeRadius;

    /**
     * 标签是否右对齐
     */
    private boolean alignRight;

    public BaseLabelListView(Context context) {
        this(context, null);
    }

    public BaseLabelListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * horizontalPadding and verticalSpacing are raw pixel margins; textSize is in sp and
     * strokeRadius in dp, as LabelViewBuilder converts them.
     */
    public BaseLabelListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        items = new ArrayList<>();
        horizontalPadding = 10;
        verticalSpacing = 15;
        textSize = 14;
        strokeRadius = 2;
        needsLayout = true;
        singleRow = true;
        alignRight = false;
        initView();
    }

    /**
     * Colors come from the second to fourth texts, and layoutLabels sets the caption afterwards. A
     * click reports the item's first text and its index in the list that was laid out.
     */
    private TextView createLabelView(final T item, final int position) {
        LabelViewBuilder viewBuilder = new LabelViewBuilder(context);
        TextView label = viewBuilder.setTextColor(secondText(item))
                .setBackgroundColor(thirdText(item))
                .setStrokeColor(fourthText(item))
                .setRadius(strokeRadius)
                .setTextSize(textSize)
                .build();
        label.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.onValueChanged(firstText(item), position);
                }
            }
        });
        return label;
    }

    private void initView() {
        setOrientation(VERTICAL);
    }

    /**
     * 对标签进行布局
     *
     * @param showList 要显示的标签数组
     */
    private void layoutLabels(final List<T> showList) {
        remainingWidth = availableWidth;

        // Until onMeasure has stored a positive width, nothing is removed or built, so setData
        // only stores the items.
        if (availableWidth > 0) {
            Paint textPaint = new Paint();
            removeAllViews();
            singleRow = true;

            LinearLayout currentLayout = new LinearLayout(context);
            currentLayout.setOrientation(HORIZONTAL);

            // The placeholder sits first in the first row. It is kept only for a single
            // right-aligned row, where it takes the free space to the left of the labels.
            View placeHolder = new View(context);
            currentLayout.addView(placeHolder);

            addView(currentLayout);

            int count = showList.size();

            for (int i = 0; i < count; i++) {
                T item = showList.get(i);
                TextView label = createLabelView(item, i);

                textPaint.setTextSize(label.getTextSize());

                // A label's footprint is its text width at the label's pixel text size plus its
                // left and right padding; on top of that, each label has a horizontalPadding
                // margin on both sides.
                float width = label.getCompoundPaddingLeft() +
                        label.getCompoundPaddingRight() +
                        textPaint.measureText(firstText(item));
                label.setText(firstText(item));


                // Example: availableWidth 300, each label 78 wide, horizontalPadding 10, so each
                // label costs 98. The first three leave 202, 104 and 6, and the fourth fails 6 >
                // 98 and starts a second row. A label wider than a whole row still gets a row of
                // its own.
                if (remainingWidth > width + horizontalPadding * 2) {
                    currentLayout.addView(label);
                } else {
                    singleRow = false;
                    // Only the first wrap finds the placeholder here, in the first row; on later
                    // wraps currentLayout is another row and nothing is removed.
                    currentLayout.removeView(placeHolder);
                    currentLayout = new LinearLayout(context);
                    currentLayout.addView(label);
                    addView(currentLayout);


                    ((LinearLayout.LayoutParams) currentLayout
                            .getLayoutParams())
                            .setMargins(0, verticalSpacing, 0, 0);

                    remainingWidth = availableWidth;
                }
                ((LinearLayout.LayoutParams) label.getLayoutParams()).setMargins(
                        horizontalPadding, 0, horizontalPadding, 0);

                // This runs for both branches, so on a new row the reset width is reduced by the
                // label just placed.
                remainingWidth -= (width + horizontalPadding * 2);
            }

            if (singleRow) {
                if (alignRight) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, 0, 3);
                    params.weight = 1;
                    placeHolder.setLayoutParams(params);
                } else {
                    currentLayout.removeView(placeHolder);
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getMeasuredWidth is read before super.onMeasure, so it holds the width from the previous
        // measure pass. The labels are first laid out on a pass where that value is positive.
        availableWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        if (availableWidth > 0 && needsLayout) {
            needsLayout = false;
            layoutLabels(items);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 设置标签是否右对齐，前提是只占一行
     *
     * @param alignRight
     */
    public void setAlignRight(boolean alignRight) {
        this.alignRight = alignRight;
    }

    /**
     * 设置数据源，会重新渲染控件界面
     *
     * @param data 新的数据源
     */
    public void setData(List<T> data) {
        // The items are copied into the owned list, so later changes to data don't affect the
        // view.
        items.clear();
        items.addAll(data);
        layoutLabels(items);
    }

    /**
     * 设置点击事件
     *
     * @param listener 点击事件的回调
     */
    public void setOnClickListener(ValueCallback listener) {
        this.clickListener = listener;
    }

    /**
     * 设置标签里面的文字大小
     *
     * @param size
     */
    public void setSize(int size) {
        this.textSize = size;
    }

    /**
     * 设置标签边框的圆角大小
     */
    public void setStrokeRadius(int strokeRadius) {
        this.strokeRadius = strokeRadius;
    }

}
