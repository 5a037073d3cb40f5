/*
 * Shows a tag label over a grid of text buttons, at most one of them marked selected. setItems
 * builds a CommonAdapter whose convert colors each button from the shared selectedIndex field. The
 * grid click handler updates that field, redraws the grid and reports the position to the
 * ItemSelectListener. A selectedIndex of -1, or one out of range, leaves every button unselected.
 */
package com.dravivan.manage.widget.base;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import adapter.CommonAdapter;
import adapter.ViewHolder;

import butterknife.Bind;

import com.dravivan.manage.R;
import com.dravivan.manage.widget.ShowAllGridView;

import java.util.ArrayList;

public class ItemSelectStyleView extends BaseFrameLayout {
    @Bind(R.id.textView_tag) TextView textViewTag;
    // gridViews
    @Bind(R.id.myGridView_scene)
    ShowAllGridView showAllGridViewScene;
    private CommonAdapter adapter;
    /**
     * Position of the highlighted button; -1 means none.
     */
    private int selectedIndex = -1;

    private Context context;
    private ItemSelectListener gridClickListener;


    public ItemSelectStyleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }


    public void setItems(ArrayList<String> items, int selectedIndex) {
        // An empty list is ignored and keeps the previous adapter, and a null list throws. Each
        // non-empty call builds a new adapter and a new click handler.
        if (!items.isEmpty()) {
            initAdapter(items, selectedIndex);
        }
    }

    private void initAdapter(ArrayList<String> items, int selectedIndex) {
        this.selectedIndex = selectedIndex;
        adapter = new CommonAdapter<String>(context, items, R.layout.layout_one_button) {
            @Override
            public void convert(ViewHolder holder, int position, String item) {
                TextView textView = (TextView) holder.getView(R.id.btn_one_select);
                textView.setText(item);
                // Qualified with ItemSelectStyleView.this because the initAdapter parameter of the
                // same name would otherwise be captured, freezing the first selection.
                if (ItemSelectStyleView.this.selectedIndex == position) {
                    textView.setTextColor(ContextCompat.getColor(ItemSelectStyleView.this.context, R.color.common_orange));
                    textView.setSelected(true);
                } else {
                    textView.setTextColor(ContextCompat.getColor(ItemSelectStyleView.this.context, R.color.common_text_gray_dark));
                    textView.setSelected(false);
                }
            }
        };

        showAllGridViewScene.setAdapter(adapter);
        showAllGridViewScene.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Redrawing all rows clears the orange from the previous choice, and the listener
                // is told only after the grid is updated.
                ItemSelectStyleView.this.selectedIndex = position;
                adapter.notifyDataSetChanged();
                if (gridClickListener != null) {
                    gridClickListener.onItemSelected(position);
                }
            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.base_item_select_style;
    }

    public void setOnItemGridClickListener(ItemSelectListener gridClickListener) {
        this.gridClickListener = gridClickListener;
    }

    public interface ItemSelectListener {
        void onItemSelected(int selectIndex);
    }

    /**
     * tagStr is a string resource id, resolved by TextView.setText(int).
     */
    public void setTextViewTag(int tagStr) {
        textViewTag.setText(tagStr);
    }

    public void setTextViewTag(String tagStr) {
        textViewTag.setText(tagStr);
    }
}
