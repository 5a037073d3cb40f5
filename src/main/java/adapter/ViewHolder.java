/*
 * Caches the controls of one list row: the holder lives on the row view's tag, and getView runs
 * findViewById once per id and keeps the result in a SparseArray. Adapters call get on every bind,
 * and a recycled row hands back its existing holder.
 */
package adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * 列表行的控件缓存：保存在行视图的 tag 上，每个 id 只 findViewById 一次。
 */
public class ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;

    private ViewHolder(View convertView) {
        this.convertView = convertView;
        // Storing itself on the tag is what lets get find this holder when the row is recycled;
        // the root view's tag is taken for this.
        convertView.setTag(this);
    }

    /**
     * 取行视图上已有的 ViewHolder，没有则新建一个并放到它的 tag 上
     */
    public static ViewHolder get(View convertView) {
        Object tag = convertView.getTag();
        // Any other tag object is replaced by a new holder.
        if (tag instanceof ViewHolder) {
            return (ViewHolder) tag;
        }
        return new ViewHolder(convertView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        // An id missing from the row caches null, so it is searched again on every call.
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public ViewHolder setText(int viewId, String text) {
        // Through the generic cast, a non-TextView at viewId fails here with ClassCastException.
        TextView textView = getView(viewId);
        textView.setText(text);
        return this;
    }
}
