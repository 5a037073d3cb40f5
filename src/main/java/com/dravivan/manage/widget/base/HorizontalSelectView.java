/*
 * Pairs a text label with a HorizontialListView. Callers supply the list's adapter and item click
 * listener in one call and set the label text through setTag.
 */
package com.dravivan.manage.widget.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.TextView;

import butterknife.Bind;

import com.dravivan.manage.R;
import com.dravivan.manage.widget.HorizontialListView;

public class HorizontalSelectView extends BaseFrameLayout {
    @Bind(R.id.textView_title)
    TextView textViewTitle;
    @Bind(R.id.horizontialListView_content)
    HorizontialListView horizontialListViewContent;
    public HorizontalSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Both the adapter and the item click listener are passed straight to the list.
     */
    public void setListAdapter(ListAdapter adapter,AdapterView.OnItemClickListener l) {
        this.horizontialListViewContent.setAdapter(adapter);
        this.horizontialListViewContent.setOnItemClickListener(l);
    }
    @Override
    public int getLayoutId() {
        return R.layout.base_item_horizontal_select_view;
    }

    /**
     * Overloads View.setTag(Object): a String argument resolves here and changes the label text
     * instead of storing a view tag, while other argument types still reach the inherited method.
     */
    public void setTag(String tag) {
        this.textViewTitle.setText(tag);
    }

}
