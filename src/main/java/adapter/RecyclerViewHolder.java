package adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds one list row and caches its child views by id, so after the first lookup for an id
 * findViewById is skipped. Each setter fetches a child through that cache, changes it and returns
 * the holder, so calls can be chained.
 */
public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    private SparseArray<View> viewCache = new SparseArray<>();

    public RecyclerViewHolder(View itemView) {
        super(itemView);
    }

    public <T extends View> T getView(int viewId) {
        return findViewCached(viewId);
    }

    public RecyclerViewHolder setImageResource(int viewId, int resId) {
        ImageView view = findViewCached(viewId);
        view.setImageResource(resId);
        return this;
    }

    public RecyclerViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = findViewCached(viewId);
        view.setOnClickListener(listener);
        return this;
    }

    public RecyclerViewHolder setTag(int viewId, Object tag) {
        View view = findViewCached(viewId);
        view.setTag(tag);
        return this;
    }

    public RecyclerViewHolder setText(int viewId, String text) {
        TextView view = findViewCached(viewId);
        view.setText(text);
        return this;
    }

    public RecyclerViewHolder setVisible(int viewId, boolean visible) {
        View view = findViewCached(viewId);
        // Hidden views use GONE, so they take no layout space.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * The cast is unchecked, so asking for the wrong view class fails with a ClassCastException at
     * the caller's assignment. A lookup that found nothing is stored as null, which get cannot
     * tell apart from a miss, so that lookup repeats each time.
     */
    protected <T extends View> T findViewCached(int viewId) {
        View v = viewCache.get(viewId);
        if (v == null) {
            v = itemView.findViewById(viewId);
            viewCache.put(viewId, v);
        }
        return (T) v;
    }
}
