/*
 * Titled list section with layout id base_item_listview: a title text view plus a WrapListView
 * whose rows come from an adapter the caller supplies.
 */
package com.dravivan.manage.widget.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;

import com.dravivan.manage.R;
import com.dravivan.manage.widget.WrapListView;

public class ItemListViewDetailView extends BaseFrameLayout {
	@Bind(R.id.wrapListView_photo)
	WrapListView listView;
	@Bind(R.id.textView_title)
	TextView textViewTag;

	public ItemListViewDetailView(Context context, AttributeSet attrs) {
		super(context,attrs);
		init();
	}

	private void init() {
	}

	@Override
	public int getLayoutId() {
		return R.layout.base_item_listview;
	}

	/**
	 * A null adapter is ignored, so the list keeps whatever adapter it had before.
	 */
	public void setAdapter(BaseAdapter adapter) {
		if(adapter!=null){
			this.listView.setAdapter(adapter);
		}
	}
	public void setTitle(String title){
		this.textViewTag.setText(title);
	}
}
