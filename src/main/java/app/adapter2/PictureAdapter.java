/*
 * Shows a grid of media entities as images, each loaded from a local file or from the media
 * server. For the video media type it shows each entity's thumbnail with a play overlay. Otherwise
 * it shows the source image with the overlay hidden.
 */
package app.adapter2;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import image.ImageLoader2;

import com.dravivan.manage.R;
import com.dravivan.manage.app.spcial_project_tasks.entity.MediaEntity;
import com.dravivan.manage.baselibs.widget.ViewCache;
import app.config.ApiConstants;

import java.util.List;

public class PictureAdapter extends BaseAdapter {

	private Activity activity;
	private List<MediaEntity> items;
	/**
	 * Set once, in the constructor. It is true only when media_type equals "2"; a null type leaves
	 * picture mode.
	 */
	private boolean thumbMode = false;
	
	public PictureAdapter(Activity activity, String media_type ,List<MediaEntity> items) {
		this.activity = activity;
		this.items = items;
		if ("2".equals(media_type)) {
			thumbMode = true; //视频缩略图
		}
	}
	
	public MediaEntity getEntity(int position) {
		return items.get(position);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getEntity(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused, so the overlay visibility is set explicitly in both branches
		// below rather than left to the layout default.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_work_order_detail_pic, null);
		}
		ImageView ivPic = (ImageView) ViewCache.findViewCached(convertView, R.id.item_grid_image);
		ImageView ivVideo = (ImageView) ViewCache.findViewCached(convertView, R.id.imageView_video);
		
		if (thumbMode) {
			String src = items.get(position).getThumb();
			ivVideo.setVisibility(View.VISIBLE);
			// A value starting with "file" is already a full URI and goes to the loader unchanged.
			// Anything else is treated as a server path and gets the media base URL in front.
			if (src.startsWith("file")) {
				ImageLoader2.getInstance().displayImage(ivPic, items.get(position).getThumb());
			}else {
				ImageLoader2.getInstance().displayImage(ivPic, ApiConstants.MEDIA_BASE_URL + items.get(position).getThumb());
			}
		}else {
			String src = items.get(position).getSrc();
			ivVideo.setVisibility(View.GONE);
			if (src.startsWith("file")) {
				ImageLoader2.getInstance().displayImage(ivPic, items.get(position).getSrc());
			}else {
				ImageLoader2.getInstance().displayImage(ivPic, ApiConstants.MEDIA_BASE_URL + items.get(position).getSrc());
			}
		}
		return convertView;
	}

}
