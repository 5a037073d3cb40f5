/*
 * Feeds a grid with one cell per ModuleEntity in the given list, showing its title, an icon loaded
 * from ApiConstants.BASE_URL plus the entity's icon path, and a count badge; getCount and getView
 * read the held list directly, so edits to it show only once the grid redraws.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.ArrangeStatusText;
import image.ImageLoader2;

import com.dravivan.manage.R;
import com.dravivan.manage.app.main.entity.ModuleEntity;
import com.dravivan.manage.baselibs.widget.ViewCache;

import app.config.ApiConstants;

import java.util.List;

/**
 * 巡查模块：网格布局适配
 */
public class ModuleGridAdapter extends BaseAdapter {

	List<ModuleEntity> modules;
	private LayoutInflater inflater;
	private Context context;
	private String defaultValue = "0";
	private int selectedIndex = 0;

	private int lastIndex = 0;

	/**
	 * The list is kept by reference, not copied; a null list makes getCount throw.
	 */
	public ModuleGridAdapter(Context context,List<ModuleEntity> modules){
		this.context = context;
		this.modules = modules;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return modules.size();
	}

	@Override
	public Object getItem(int position) {
		return modules.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh cell is inflated on every call and convertView is not reused; parent supplies
		// layout params while attachToRoot false leaves attaching to the grid.
		convertView = inflater.inflate(R.layout.item_patrol_gridview,parent,false);
		ImageView icon = (ImageView) ViewCache.findViewCached(convertView, R.id.imageView_icon);
		TextView name = (TextView) ViewCache.findViewCached(convertView, R.id.textView_name);
		TextView newNumber = (TextView) ViewCache.findViewCached(convertView, R.id.textView_count);
		ModuleEntity moduleEntity = modules.get(position);
		name.setText(modules.get(position).getTitle());
		// Only a positive count shows the badge; zero or a negative count hides it with GONE so it
		// takes no space.
		if(moduleEntity.getNum() > 0){
			newNumber.setText(ArrangeStatusText.formatCount(moduleEntity.getNum()));
			newNumber.setVisibility(View.VISIBLE);
		}else{
			newNumber.setVisibility(View.GONE);
		}
		ImageLoader2.getInstance().displayImage(icon, ApiConstants.BASE_URL + moduleEntity.getIcon());
		return convertView;
	}
}
