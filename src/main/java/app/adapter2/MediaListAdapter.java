/*
 * Feeds a grid of picked images or videos, given as server or local paths, with an add cell after
 * them while editing and under the limit. The limit is 9 items in picture mode and 3 in video
 * mode, set by the constructor or by setVideoMode. getCount and isAddButton together decide
 * whether the add cell appears and where.
 */
package app.adapter2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import image.ImageLoader2;

import com.dravivan.manage.R;
import app.config.ApiConstants;

import java.util.ArrayList;
import java.util.List;

public class MediaListAdapter extends BaseAdapter {

	private Context context;

	private int maxCount = 9;
	private boolean readOnly = false;

	private boolean videoMode = false; // false-图片模式 true-视频模式
	/**
	 * The caller's list is kept, not copied, so items added to it appear after the next refresh.
	 */
	private List<String> pictures = new ArrayList<String>(); // local or server path

	public MediaListAdapter(Context context, List<String> pictures, boolean videoMode) {
		this.context = context;
		this.pictures = pictures;
		this.videoMode = videoMode;
		if (videoMode) {
			maxCount = 3;
		} else {
			maxCount = 9;
		}
	}

	/**
	 * The add cell is the position just past the last item; with a null list that is position 0.
	 */
	private boolean isAddButton(int position) {
		return position == (pictures == null ? 0 : pictures.size());
	}

	public void setVideoMode(boolean videoMode) {
		this.videoMode = videoMode;
		if (videoMode) {
			maxCount = 3;
		} else {
			maxCount = 9;
		}
	}

	/**
	 * Example: 4 pictures while editing give 5 cells, the fifth being the add cell. At exactly
	 * maxCount (9) there are 9 cells and no add cell, because isAddButton would need position 9.
	 * Read-only mode shows the items alone.
	 */
	@Override
	public int getCount() {
		if (pictures == null) {
			return readOnly ? 0 : 1;
		} else if (pictures.size() == maxCount) {
			return maxCount;
		} else {
			return readOnly ? pictures.size() : pictures.size() + 1;
		}
	}

	@Override
	public Object getItem(int position) {
		if (pictures != null && pictures.size() == maxCount) {
			return pictures.get(position);
		} else if (pictures != null && (position - 1) >= 0
				&& position <= pictures.size()) {
			return pictures.get(position - 1);
		} else {
			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view = View.inflate(context, R.layout.item_publish_pic, null);
		ImageView imageView = (ImageView) view.findViewById(R.id.item_grid_image);
		ImageView imageVideo = (ImageView) view.findViewById(R.id.imageView_video);
		
		// In editable video mode the play overlay goes on every cell except the add cell.
		// Read-only video mode has no add cell, so every cell gets it.
		if ((videoMode && !readOnly) && pictures.size() != position) {
			imageVideo.setVisibility(View.VISIBLE);
		} else if (videoMode && readOnly) {
			imageVideo.setVisibility(View.VISIBLE);
		}

		if (isAddButton(position)) {
			if (!readOnly) {
				imageView.setImageResource(R.drawable.btn_add_pic);
			}
		} else {
			String path = pictures.get(position);
			// server paths are loaded from the image base url, others are local files
			if (path.startsWith("/Acme")) {
				ImageLoader2.getInstance().displayImage(imageView,
						ApiConstants.IMAGE_BASE_URL + path);
			} else {
				ImageLoader2.getInstance().displayImage(imageView, "file://" + path);
			}
		}
		return view;
	}

}
