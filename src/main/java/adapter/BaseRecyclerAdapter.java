package adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Uses one layout when built with layoutId, or several when built with layoutIds, where the view
 * type picks the index. The items list is kept as passed, not copied.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter {
    private int layoutId;

    protected List<T> items;

    protected int[] layoutIds;

    private boolean notifyEnabled = true;

    public BaseRecyclerAdapter(int layoutId, List<T> items) {
        this.layoutId = layoutId;
        this.items = items;
    }

    public BaseRecyclerAdapter(List<T> items, int... layoutIds) {
        this.layoutIds = layoutIds;
        this.items = items;
    }

    /**
     * Called when RecyclerView needs a new {@link RecyclerViewHolder} of the given type to represent
     * an item.
     *
     * @param parent   The ViewGroup into which the new View will be added after it is bound to
     *                 an adapter position.
     * @param viewType The view type of the new View.
     * @return A new ViewHolder that holds a View of the given view type.
     * @see #getItemViewType(int)
     * @see #bindViewHolder(RecyclerViewHolder, int)
     */
    public RecyclerViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        RecyclerViewHolder holder = null;
        // A non-null layoutIds selects multi-layout mode, and viewType must then be below its
        // length.
        if (layoutIds != null) {
            View v = LayoutInflater.from(parent.getContext()).inflate(layoutIds[viewType], parent, false);
            holder = new RecyclerViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
            holder = new RecyclerViewHolder(v);
        }
        return holder;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((RecyclerViewHolder) holder, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        bindViewHolder((RecyclerViewHolder) holder, position, payloads);
    }

    /**
     * 获取指定位置的数据项，越界时返回 null
     *
     * @param position
     */

    public T getItem(int position) {
        // Positions past the end give null, so convert must accept null data. Negative positions
        // still throw.
        return position >= items.size() ? null : items.get(position);
    }

    public abstract void convert(RecyclerViewHolder holder, T data, int position);

    /**
     * Does nothing by default. A subclass that sends payloads must override it, or those rows stay
     * unchanged.
     */
    public void convertWithPayloads(RecyclerViewHolder holder, T data, int position, List<Object> payloads) {
    }


    /**
     * 此方法应该用于将数据绑定到项目。
     */
    public void bindViewHolder(RecyclerViewHolder holder, int position) {
        convert(holder, getItem(position), position);
    }

    public void bindViewHolder(RecyclerViewHolder holder, int position, List<Object> payloads) {
        // No payloads means a full rebind through convert.
        if (payloads == null || payloads.isEmpty()) {
            bindViewHolder(holder, position);
        } else {
            convertWithPayloads(holder, getItem(position), position, payloads);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
