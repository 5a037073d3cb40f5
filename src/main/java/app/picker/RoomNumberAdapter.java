/*
 * Lists room entities as text rows and highlights the one whose id equals a stored selection.
 * Changing the selection through setSelectedId redraws the list, and each bind recolours its row
 * from that comparison alone.
 */
package app.picker;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dravivan.manage.R;
import com.dravivan.manage.app.multipurpose.entity.RoomNumberEntity;
import com.dravivan.manage.baselibs.widget.ViewCache;

import java.util.List;

public class RoomNumberAdapter extends BaseAdapter {
    private Activity activity;
    private List<RoomNumberEntity> rooms;
    /**
     * Starts at "-1" so that no row is highlighted unless an entity carries that id.
     */
    private String selectedId = "-1";
    private int selectedPosition = 0;

    public RoomNumberAdapter(Activity photosActivity,List<RoomNumberEntity> numbers) {
        this.activity = photosActivity;
        this.rooms = numbers;
    }

    /**
     * A null id would make the equals check in getView throw; notifyDataSetChanged makes every
     * visible row repeat the comparison.
     */
    public void setSelectedId(String id) {
        selectedId = id;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return rooms.size();
    }
    @Override
    public Object getItem(int position) {
        return rooms.get(position);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.adapter_uploading_area, null);
        }
        TextView textView = (TextView) ViewCache.findViewCached(convertView,R.id.btn_one_select);
        RoomNumberEntity entity = rooms.get(position);
        textView.setText(entity.getName());
        // Both branches set the colour and the selected state, so a recycled view never keeps a
        // previous row's highlight.
        if (selectedId.equals(entity.getId())){
            textView.setTextColor(activity.getResources().getColor(R.color.common_orange));
            textView.setSelected(true);
        }else{
            textView.setTextColor(activity.getResources().getColor(R.color.common_text_gray_dark));
            textView.setSelected(false);
        }
        return convertView;
    }


}
