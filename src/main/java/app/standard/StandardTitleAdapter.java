/*
 * Shows standard titles as a list and highlights the row at selectedIndex with orange text and a
 * visible underline view. All other rows use dark grey text with the underline hidden.
 * setSelectedIndex stores the new index and triggers a redraw so the highlight moves.
 */
package app.standard;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dravivan.manage.R;
import com.dravivan.manage.app.multipurpose.entity.StandardDepartmentEntity;
import com.dravivan.manage.baselibs.widget.ViewCache;

import java.util.List;

/**
 * 标准标题适配器
 */
public class StandardTitleAdapter extends BaseAdapter {
    private List<StandardDepartmentEntity> entities;
    private Activity activity;

    public StandardTitleAdapter(Activity activity, List<StandardDepartmentEntity> entities) {
        this.activity = activity;
        this.entities = entities;
    }

    /**
     * Starts at 0, so the first title is highlighted until this is changed. An index outside 0 to
     * count-1 highlights no row.
     */
    private int selectedIndex = 0;

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return entities.size();
    }

    @Override
    public Object getItem(int position) {
        return entities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(
                    R.layout.adapter_item_standard_title, null);
        }
        TextView tvName = ViewCache.findViewCached(convertView,
                R.id.textView_standard_title);
        View viewBellow = ViewCache.findViewCached(convertView,
                R.id.view_bellow_orange);
        tvName.setText(entities.get(position).getName());

        // Both branches set the underline visibility and the text colour, so a recycled row never
        // keeps the highlight of the position it showed before.
        if (position == selectedIndex) {// 选中
            viewBellow.setVisibility(View.VISIBLE);
            tvName.setTextColor(activity.getResources().getColor(
                    R.color.common_orange));

        } else {// 未选中
            viewBellow.setVisibility(View.GONE);
            tvName.setTextColor(activity.getResources().getColor(
                    R.color.common_text_gray_dark));
        }

        return convertView;
    }
}
