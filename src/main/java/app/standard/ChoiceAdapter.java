/*
 * Supplies grid cells for a list of feature entries, each cell taking its label from titles and
 * its drawable from icons at the same position, so icons must be at least as long as titles. Three
 * entries, matched by their exact title text, also show a count badge that appears only while the
 * matching counter differs from zero.
 */
package app.standard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravivan.manage.R;
import com.dravivan.manage.baselibs.widget.ViewCache;

/**
 * 
 * 功能模块
 * 
 */
public class ChoiceAdapter extends BaseAdapter {

    /**
     * Indexed by position together with icons; getCount and getItem use only this array.
     */
    private String[] titles;
    private int[] icons;
    /**
     * Badge counters: the draft count is held as text and compared with "0", the other two are
     * ints compared with 0.
     */
    private int myTaskCount = 0;
    private String draftCount = "0";
    private int workOrderCount = 0;

    private Context context;

    private LayoutInflater inflater;

    public ChoiceAdapter(Context context, String[] titles, int[] icons) {
        this.context = context;
        this.titles = titles;
        this.icons = icons;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Object getItem(int position) {
        return titles[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new cell is inflated on every call instead of reusing convertView, so each cell starts
        // from the layout's own badge visibility.
        View view = inflater.inflate(R.layout.item_patrol_gridview, parent, false);
        ImageView iv = (ImageView) ViewCache.findViewCached(view, R.id.imageView_icon);
        TextView tv = (TextView) ViewCache.findViewCached(view, R.id.textView_name);
        TextView countTV = (TextView) ViewCache.findViewCached(view, R.id.textView_count);
        tv.setText(titles[position]);

        // Titles outside these three cases leave the badge as the layout defines it. For example,
        // draftCount "3" shows "3" and makes the badge visible, while "0" hides it.
        switch (titles[position]) {
            case "草稿箱":
                if (!"0".equals(draftCount)) {
                    countTV.setText(draftCount + "");
                    countTV.setVisibility(View.VISIBLE);
                } else {
                    countTV.setVisibility(View.GONE);
                }
                break;
            case "我的任务":
                if (myTaskCount != 0) {
                    countTV.setText(myTaskCount + "");
                    countTV.setVisibility(View.VISIBLE);
                } else {
                    countTV.setVisibility(View.GONE);
                }
                break;
            case "工单派单":
                if (workOrderCount != 0) {
                    countTV.setText(workOrderCount + "");
                    countTV.setVisibility(View.VISIBLE);
                } else {
                    countTV.setVisibility(View.GONE);
                }
                break;
        }

        // An icon value of -1 means no drawable is set, so the layout's own image stays in place.
        if (icons[position] != -1) {
            iv.setImageDrawable(context.getResources().getDrawable(icons[position]));
        }
        return view;
    }
}
