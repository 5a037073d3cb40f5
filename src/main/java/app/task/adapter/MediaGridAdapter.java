/*
 * Fills a grid of media cells, each loading one picture through ImageLoader2 and showing a play
 * overlay for videos. Each MediaEntity's file_type picks the path: images use src, videos use
 * thumb, and type 0 counts as a video when thumb is non-empty. A path starting with "file" is
 * loaded as is, and any other path is joined to ApiConstants.BASE_URL.
 */
package app.task.adapter;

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

public class MediaGridAdapter extends BaseAdapter {

    private Activity activity;
    private List<MediaEntity> mediaList;

    public MediaGridAdapter(Activity activity,List<MediaEntity> mediaList) {
        super();
        this.activity = activity;
        this.mediaList = mediaList;
    }
    /**
     * getItem returns this thumbnail path rather than the entity, so callers of getItem receive a
     * String.
     */
    public String getThumbAt(int position){
        return mediaList.get(position).getThumb();
    }
    @Override
    public int getCount() {
        return mediaList.size();
    }

    @Override
    public Object getItem(int position) {
        return getThumbAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated without a parent, so the grid does not apply the root layout parameters
            // declared in the cell layout.
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_publish_pic, null);
        }
        ImageView iv = (ImageView) ViewCache.findViewCached(convertView,
                R.id.item_grid_image);
        ImageView imageView_video = (ImageView) ViewCache.findViewCached(convertView,
                R.id.imageView_video);

        String s = mediaList.get(position).getSrc();
        switch (mediaList.get(position).getFile_type()) {
            case 1:
            default: {
                imageView_video.setVisibility(View.GONE);
                if (s.startsWith("file")) {
                    ImageLoader2.getInstance().displayImage(iv, mediaList.get(position).getSrc());
                } else {
                    ImageLoader2.getInstance().displayImage(iv, ApiConstants.BASE_URL + mediaList.get(position).getSrc());
                }
            }
            break;
            case 2: {
                imageView_video.setVisibility(View.VISIBLE);
                String absolutePath = mediaList.get(position).getThumb();
                if (absolutePath.startsWith("file")) {
                    ImageLoader2.getInstance().displayImage(iv, absolutePath);
                } else {
                    ImageLoader2.getInstance().displayImage(iv, ApiConstants.BASE_URL + mediaList.get(position).getThumb());
                }
            }
            break;
            // For type 0, the choice between a local and a remote path tests src even when thumb
            // is the path loaded. getThumb must not be null here because isEmpty is called on it.
            case 0: {
                //未标明类型时，有缩略图则按视频显示
                if (!mediaList.get(position).getThumb().isEmpty()) {
                    imageView_video.setVisibility(View.VISIBLE);
                    if (s.startsWith("file")) {
                        ImageLoader2.getInstance().displayImage(iv, mediaList.get(position).getThumb());
                    } else {
                        ImageLoader2.getInstance().displayImage(iv, ApiConstants.BASE_URL + mediaList.get(position).getThumb());
                    }

                } else {
                    imageView_video.setVisibility(View.GONE);
                    if (s.startsWith("file")) {
                        ImageLoader2.getInstance().displayImage(iv, mediaList.get(position).getSrc());
                    } else { ImageLoader2.getInstance().displayImage(iv, ApiConstants.BASE_URL + mediaList.get(position).getSrc());
                    }
                }
            }

        }
        return convertView;
    }
}
