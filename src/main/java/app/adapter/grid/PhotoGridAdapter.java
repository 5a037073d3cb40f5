/*
 * Shows a grid of local photos, one cell per entry in imagePaths, each loaded from disk by
 * Universal Image Loader through a file URI. When showVideo is set, every cell also reveals a
 * video marker over its photo.
 */
package app.adapter.grid;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import image.ImageLoader2;

import com.dravivan.manage.R;
import com.dravivan.manage.baselibs.widget.ViewCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 四张照片的GridAdapter
 */
public class PhotoGridAdapter extends BaseAdapter {

	private Activity activity;
	private boolean showVideo = false;
	private String[] imagePaths;
	private DisplayImageOptions displayOptions;
	private ImageLoader imageLoader;
	
	public PhotoGridAdapter(Activity activity, String[] imagePaths, boolean showVideo) {
		super();
		this.activity = activity;
		this.imagePaths = imagePaths;
		this.showVideo = showVideo;
		displayOptions = ImageLoader2.createOptions(displayOptions);
		imageLoader = ImageLoader.getInstance();
	}

	private String toFileUri(String filePath) {
		return "file://" + filePath;
	}

	@Override
	public int getCount() {
		// The array must not be null; its length fixes the number of cells.
		return this.imagePaths.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = LayoutInflater.from(activity).inflate(R.layout.adapter_item_four_photo, null);
		ImageView imageView = (ImageView)ViewCache.findViewCached(view, R.id.imageView_cache);
		ImageView ivVideo = (ImageView)ViewCache.findViewCached(view, R.id.imageView_video);
		imageLoader.displayImage(toFileUri(this.imagePaths[position]),imageView, displayOptions);
		// Without showVideo the marker keeps the visibility it has in the inflated layout.
		if(showVideo){
			ivVideo.setVisibility(View.VISIBLE);
		}
		return view;
	}

}
