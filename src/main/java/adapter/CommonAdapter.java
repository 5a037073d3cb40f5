/*
 * Backs a list with one inflated layout per row, reusing recycled rows and passing each row's
 * ViewHolder, position and item to the subclass's convert. getView inflates only when the list
 * offers no recycled view, then ViewHolder.get attaches a control cache to the row or finds the
 * existing one, so convert always works on a row whose controls are looked up once.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 通用的列表适配器：每一行用同一个布局，子类只需在 convert 中把数据填到 ViewHolder 的控件上。
 * 数据列表按传入的对象保存，调用方改动列表后 notifyDataSetChanged 即可刷新。
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

    protected Context context;
    protected List<T> datas;
    private int layoutId;

    public CommonAdapter(Context context, List<T> datas, int layoutId) {
        this.context = context;
        this.datas = datas;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        // A null list reads as empty, so the list draws no rows instead of failing; getItem has no
        // such guard and is only reached for positions below this count.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Passing parent with attachToRoot false applies the layout's own size parameters
            // while leaving the list to add the row itself.
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        }
        ViewHolder holder = ViewHolder.get(convertView);
        convert(holder, position, getItem(position));
        return convertView;
    }

    /**
     * 把第 position 行的数据 item 填到 holder 的控件上
     */
    public abstract void convert(ViewHolder holder, int position, T item);
}
