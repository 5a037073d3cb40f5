/*
 * Caches findViewById results in a SparseArray stored as the layout's tag, so repeated lookups of
 * one id skip the view-tree search; the layout's tag must hold nothing else.
 */
package com.dravivan.manage.baselibs.widget;

import android.util.SparseArray;
import android.view.View;

/**
 * 缓存View
 *
 */
public class ViewCache {
	@SuppressWarnings("unchecked")
	public static <V extends View> V findViewCached(View layout, int id) {
		@SuppressWarnings("rawtypes")
		SparseArray viewTable = (SparseArray) layout.getTag();
		if (viewTable == null) {
			viewTable = new SparseArray();
			layout.setTag(viewTable);
		}
		View view = (View) viewTable.get(id);
		if (view == null) {
			view = (View) layout.findViewById(id);
			// A missing id is stored as null, so it is searched again on the next call.
			viewTable.put(id, view);
		}
		return (V) view;
	}
}
