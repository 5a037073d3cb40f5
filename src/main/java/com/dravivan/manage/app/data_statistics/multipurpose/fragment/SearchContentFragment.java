/*
 * Shows a list of SearchListBean items with check icons and tracks the chosen ids in single- or
 * multi-select mode. Row clicks and the select-all row edit selectedIds, after which notifyAdapter
 * redraws every row from that list. When reportSelectAll is false, each row click posts a Message
 * to the supplied Handler; otherwise the fragment updates its own select-all icon and allSelected
 * flag. Callers read the result through getSelectedIds, isAllSelected and isNoneSelected, or reset
 * it with selectAll.
 */
package com.dravivan.manage.app.data_statistics.multipurpose.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravivan.manage.R;
import com.dravivan.manage.app.data_statistics.multipurpose.entity.SearchListBean;
import com.dravivan.manage.baselibs.bases.BaseFragment;
import app.util.StringUtils;
import adapter.CommonAdapter;
import adapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class SearchContentFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

	private Activity activity2;
	private List<SearchListBean> searchItems;
	private CommonAdapter adapter;
	private Handler handler;
	private boolean reportSelectAll = true;
	private boolean showSelectAll = true;
	private boolean allSelected = false;


	@Bind(R.id.listView_content)
	ListView listViewContent;
	@Bind(R.id.imageView_search_all)
	ImageView imageViewSearchAll;
	@Bind(R.id.layout_search_all)
	LinearLayout layoutSearchAll;

	private List<String> selectedIds = new ArrayList<>();

	private boolean singleSelect = false;

	/**
	 * The system recreates fragments through this constructor, so after a recreation the list,
	 * handler and flags fall back to their defaults.
	 */
	public SearchContentFragment() {
	}

	public SearchContentFragment(List<SearchListBean> list, Handler handler, boolean reportSelectAll, boolean singleSelect, boolean showSelectAll) {
		this.singleSelect = singleSelect;
		this.searchItems = list;
		this.reportSelectAll = reportSelectAll;
		this.handler = handler;
		this.showSelectAll = showSelectAll;
	}

	/**
	 * Leaves reportSelectAll true, so row clicks update the icon rather than using the handler,
	 * which stays null here.
	 */
	public SearchContentFragment(List<SearchListBean> list, boolean singleSelect) {
		this.singleSelect = singleSelect;
		this.searchItems = list;
	}

	private void bindListeners(LayoutInflater inflater) {
		listViewContent.setOnItemClickListener(this);

	}

	private void initList() {
		setupAdapter();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// In single-select mode, clicking the chosen row clears the selection and clicking any
		// other row replaces it, so at most one id is held.
		if (singleSelect) {
			if (searchItems != null) {
				if (selectedIds.contains(searchItems.get(position).getId())) {
					selectedIds.clear();
				} else {
					selectedIds.clear();
					selectedIds.add(searchItems.get(position).getId());
				}
			}
		} else {
			if (searchItems != null) {
				// Multi-select toggles the clicked id; for example, with ids a and b selected,
				// clicking b leaves only a.
				if (selectedIds.contains(searchItems.get(position).getId())) {
					selectedIds.remove(searchItems.get(position).getId());
				} else {
					selectedIds.add(searchItems.get(position).getId());
				}
			}
		}

		if (!reportSelectAll) {
			// what: 1 when every item is selected, 0 otherwise
			Message message = new Message();
			// With a null list the message is still sent, with what left at its default 0; the
			// handler must be non-null on this path.
			if (searchItems != null) {
				if (selectedIds.size() != searchItems.size()) {
					message.what = 0;
				} else {
					message.what = 1;
				}
			}
			handler.sendMessage(message);
		} else {
			if (searchItems != null) {
				// Counts decide the select-all state: with 3 items and 3 ids chosen, the checked
				// icon shows and allSelected is set, so the next select-all click clears
				// everything.
				if (selectedIds.size() == searchItems.size()) {
					allSelected = true;
					imageViewSearchAll.setImageDrawable(activity2.getResources().getDrawable(R.drawable.icon_search_true));
				} else {
					allSelected = false;
					imageViewSearchAll.setImageDrawable(activity2.getResources().getDrawable(R.drawable.icon_search_false));
				}
			}
		}
		notifyAdapter();
	}

	private void notifyAdapter() {
		if (adapter != null) adapter.notifyDataSetChanged();
	}

	private void setupAdapter() {
		// With no items the adapter is never created, so later calls to notifyAdapter do nothing.
		if (searchItems == null || searchItems.isEmpty()) {
			return;
		}
		if (adapter == null) {
			adapter = new CommonAdapter<SearchListBean>(activity2, searchItems, R.layout.adapter_item_search) {
				@Override
				public void convert(ViewHolder holder, int position, SearchListBean item) {
					ImageView img = (ImageView) holder.getView(R.id.checkbox_content);

					TextView name = (TextView) holder.getView(R.id.textView_content);
					name.setText(item.getName());

					// Each row's icon and text colour depend on whether its id is in selectedIds,
					// which is why every selection change ends with notifyAdapter.
					if (selectedIds.contains(item.getId())) {
						img.setImageDrawable(activity2.getResources().getDrawable(R.drawable.icon_search_true));
						name.setTextColor(activity2.getResources().getColor(R.color.common_orange));
					} else {
						img.setImageDrawable(activity2.getResources().getDrawable(R.drawable.icon_search_false));
						name.setTextColor(activity2.getResources().getColor(R.color.common_text_gray_dark));
					}
				}
			};
			listViewContent.setAdapter(adapter);
		} else {
			notifyAdapter();
		}
	}

	@Override
	@OnClick({R.id.relativeLayout_search_all})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.relativeLayout_search_all:
				// Toggles on the allSelected flag rather than counting ids, so the flag must stay
				// in sync; row clicks keep it in sync only when reportSelectAll is true.
				if (!allSelected) {
					allSelected = true;
					selectedIds.clear();
					if (searchItems != null) {
						for (SearchListBean item : searchItems) {
							selectedIds.add(item.getId());
						}
					}
					imageViewSearchAll.setImageDrawable(activity2.getResources().getDrawable(R.drawable.icon_search_true));
				} else {
					imageViewSearchAll.setImageDrawable(activity2.getResources().getDrawable(R.drawable.icon_search_false));
					allSelected = false;
					selectedIds.clear();
				}
				notifyAdapter();
				break;
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_search_content, container, false);
		ButterKnife.bind(this, view);

		// activity2 must be set before initList, because the adapter and its row drawing read
		// resources through it.
		activity2 = getActivity();

		if (singleSelect || !showSelectAll) {
			layoutSearchAll.setVisibility(View.GONE);
		}

		bindListeners(inflater);

		initList();
		return view;
	}

	// Selected ids joined with commas
	public String getSelectedIds() {
		// Ids are joined in selection order; for example, ["3","7"] gives "3,7", and an empty
		// selection gives "".
		String result = "";
		if (!selectedIds.isEmpty()) {
			for (String id : selectedIds) {
				if (StringUtils.isBlank(result)) {
					result += id;
				} else {
					result += "," + id;
				}
			}
		}
		return result;
	}

	public boolean isAllSelected() {
		// Compares counts only and needs a non-null list; an empty list with nothing selected
		// counts as all selected (0 == 0).
		return selectedIds.size() == searchItems.size();
	}

	public boolean isNoneSelected() {
		return selectedIds.isEmpty();
	}

	/**
	 * Unlike the select-all click, this changes neither allSelected nor the icon, so both can
	 * disagree with the selection until the next row click.
	 */
	public void selectAll(boolean flag) {
		selectedIds.clear();
		if (flag) {
			if (searchItems != null) {
				for (SearchListBean item : searchItems) {
					selectedIds.add(item.getId());
				}
			}
		} else {
			selectedIds.clear();
		}
		notifyAdapter();
	}
}
