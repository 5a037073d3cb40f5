/*
 * Connects SearchContentFragment to its inflated layout. bind looks up three required views by id,
 * casts them into the fragment's view fields, and routes clicks on relativeLayout_search_all to
 * the fragment's onClick. unbind clears those view fields again.
 */
package com.dravivan.manage.app.data_statistics.multipurpose.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dravivan.manage.R;

public class SearchContentFragment$$ViewBinder<T extends com.dravivan.manage.app.data_statistics.multipurpose.fragment.SearchContentFragment> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails with the quoted description when the id is absent from the
		// layout, so a renamed id surfaces at bind time.
		view = finder.findRequiredView(source, R.id.listView_content, "field 'listViewContent'");
		target.listViewContent = finder.castView(view, R.id.listView_content, "field 'listViewContent'");
		view = finder.findRequiredView(source, R.id.imageView_search_all, "field 'imageViewSearchAll'");
		target.imageViewSearchAll = finder.castView(view, R.id.imageView_search_all, "field 'imageViewSearchAll'");
		view = finder.findRequiredView(source, R.id.layout_search_all, "field 'layoutSearchAll'");
		target.layoutSearchAll = finder.castView(view, R.id.layout_search_all, "field 'layoutSearchAll'");
		view = finder.findRequiredView(source, R.id.relativeLayout_search_all, "method 'onClick'");
		// DebouncingOnClickListener drops a second click arriving before the first has finished
		// dispatching, so a double tap toggles select-all only once.
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override
				public void doClick(
					View v
				) {
					target.onClick(v);
				}
			});
	}

	@Override
	public void unbind(T target) {
		// Only the bound fields are cleared; the click listener stays attached to its view.
		target.listViewContent = null;
		target.imageViewSearchAll = null;
		target.layoutSearchAll = null;
	}
}
