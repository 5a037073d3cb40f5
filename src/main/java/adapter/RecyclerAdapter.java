/*
 * Extends the list adapter with header and footer views, so adapter positions run headers first,
 * then data items, then footers. Header and footer views are stored under view-type keys, and view
 * creation, getItemViewType and the grid span lookup all recognise them through those keys. Data
 * positions are shifted back by the header count before reaching the base binding. Headers and
 * footers are stretched across all columns in grid and staggered grid layouts.
 */
package adapter;

import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class RecyclerAdapter<T> extends BaseRecyclerAdapter<T> {
    /**
     * Header views keyed by view type; header position i maps to keyAt(i), so key order is display
     * order.
     */
    private SparseArrayCompat<View> headerViews = new SparseArrayCompat<>();
    /**
     * Footer views keyed by view type; addFooterView hands out increasing keys, so key order
     * follows insertion order.
     */
    private SparseArrayCompat<View> footerViews = new SparseArrayCompat<>();
    /**
     * Picks the index into layoutIds for each data item when several layouts are given; without it
     * every data item gets type 0.
     */
    private ItemTypeResolver<T> itemTypeResolver;

    public RecyclerAdapter(int layoutId, List<T> items) {
        super(layoutId, items);
    }

    public RecyclerAdapter(List<T> items, ItemTypeResolver itemTypeResolver, int... layoutIds) {
        super(items, layoutIds);
        this.itemTypeResolver = itemTypeResolver;
    }

    private boolean isHeaderPosition(int position) {
        return position < headerViews.size();
    }

    private boolean isFooterPosition(int position) {
        // Anything past the headers and all data items is a footer, e.g. with 2 headers and 5
        // items positions 7 and up are footers.
        return position >= headerViews.size() + items.size();
    }

    @Override
    public RecyclerViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // A view type that is a header or footer key wraps the stored view; any other type
        // inflates a layout through the base class.
        return headerViews.get(viewType) != null ? new RecyclerViewHolder(headerViews.get(viewType)) :
                footerViews.get(viewType) != null ? new RecyclerViewHolder(footerViews.get(viewType)) :
                        super.createItemViewHolder(parent, viewType);
    }

    public void addFooterView(View footerView) {
        // Keys start at 1500 and grow by the current footer count, so the first footer gets 1500
        // and the second 1501.
        footerViews.put(footerViews.size() + 1500, footerView);
    }

    public void handleViewAttached(RecyclerViewHolder holder) {
        super.onViewAttachedToWindow(holder);

        int position = holder.getLayoutPosition();
        // Header and footer rows are made full span when the layout params belong to a staggered
        // grid.
        if (isHeaderPosition(position) || isFooterPosition(position)) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
            }
        }
    }

    @Override
    public void bindViewHolder(RecyclerViewHolder holder, int position) {
        if (isHeaderPosition(position) || isFooterPosition(position))
            return;
        // The header count is subtracted so the base class sees data indices, e.g. with 2 headers
        // adapter position 3 binds item 1.
        super.bindViewHolder(holder, position - headerViews.size());
    }

    @Override
    public void bindViewHolder(RecyclerViewHolder holder, int position, List<Object> payloads) {
        if (isHeaderPosition(position) || isFooterPosition(position))
            return;
        super.bindViewHolder(holder, position, payloads);
    }

    @Override
    public int getItemCount() {
        return headerViews.size() + items.size() + footerViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        int type;
        if (isHeaderPosition(position)) {
            type = headerViews.keyAt(position);
        } else if (isFooterPosition(position)) {
            // Counts from the first footer, so with 2 headers and 5 items position 8 is footer
            // index 1.
            int footerPos = position - headerViews.size() - items.size();
            type = footerViews.keyAt(footerPos);
        } else {
            int itemPos = position - headerViews.size();
            // With several layouts the resolver's result indexes layoutIds, or 0 without a
            // resolver; with a single layout the base class type is used.
            type = layoutIds != null ? itemTypeResolver != null ? itemTypeResolver.getItemType(items.get(itemPos)) : 0 : super.getItemViewType(itemPos);
        }
        return type;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager != null && manager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
            final GridLayoutManager.SpanSizeLookup spanSizeLookup = gridLayoutManager.getSpanSizeLookup();
            // Header and footer rows take the whole span count; data rows keep the answer of the
            // lookup that was installed before, or 1 span if there was none.
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int viewType = getItemViewType(position);
                    return headerViews.get(viewType) != null ? gridLayoutManager.getSpanCount() :
                            footerViews.get(viewType) != null ? gridLayoutManager.getSpanCount() :
                                    spanSizeLookup != null ? spanSizeLookup.getSpanSize(position) : 1;
                }
            });
            gridLayoutManager.setSpanCount(gridLayoutManager.getSpanCount());
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((RecyclerViewHolder) holder, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        bindViewHolder((RecyclerViewHolder) holder, position, payloads);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // Routes attachment through handleViewAttached, which also calls the base
        // onViewAttachedToWindow.
        handleViewAttached((RecyclerViewHolder) holder);
    }

    public interface ItemTypeResolver<T> {
        int getItemType(T data);
    }
}
