/*
 * Shows a grid of thumbnail images for a list of media entries. Each cell loads its image from the
 * address formed by prefixing the entry's thumb path with the configured image base URL.
 */
package app.standard;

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

import java.util.ArrayList;

/**
 * 
 * 图片缩略图列表adapter
 * 
 *
 */
public class MediaAdapter extends BaseAdapter {
    private Activity activity;
    private ArrayList<MediaEntity> mediaList;

    public MediaAdapter(Activity activity, ArrayList<MediaEntity> mediaList) {
        this.activity = activity;
        this.mediaList = mediaList;
    }

    @Override
    public int getCount() {
        return mediaList.size();
    }

    @Override
    public Object getItem(int position) {
        return mediaList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView is reused as it is; only its image is requested again for the new
        // position.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_publish_pic, null);
        }
        ImageView picture = (ImageView) ViewCache.findViewCached(convertView, R.id.item_grid_image);
        // The two parts are joined with no separator added, so a thumb of "a/b.jpg" is requested
        // as IMAGE_BASE_URL followed directly by "a/b.jpg".
        ImageLoader2.getInstance().displayImage(picture,ApiConstants.IMAGE_BASE_URL + mediaList.get(position)
				.getThumb());
        return convertView;
    }
}
