/*
 * Backs a grid of selectable media by turning a list of path strings into item views. Every bound
 * cell gets the same check-change listener, with its position as the check box tag, so one
 * listener serves the whole grid. In local-file mode each path goes to Universal Image Loader as a
 * file URI. Otherwise each path is treated as a video: a centre-cropped frame is produced
 * synchronously with ThumbnailUtils and a play badge is shown.
 */
package app.picker;

import adapter.ViewHolder;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.dravivan.manage.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import callback.ImageDisplayListener;

import java.util.ArrayList;

public class PhotoGridAdapter extends BaseAdapter {
    private Activity activity;
    /**
     * Source paths in grid order; getCount follows its size, and the list is held rather than
     * copied, so changes to it appear after notifyDataSetChanged.
     */
    private ArrayList<String> paths;
    private DisplayImageOptions displayOptions;
    private ImageLoader imageLoader;
    private int randomSeed = (int) (Math.random() * 8) + 1;
    private ImageLoadingListener loadingListener = new ImageDisplayListener();
    private CompoundButton.OnCheckedChangeListener checkListener;
    private boolean localFiles = false;

    public PhotoGridAdapter(Activity photosActivity,
                            ArrayList<String> list,
                            DisplayImageOptions options,
                            ImageLoader loader,
                            boolean isLocalFiles,
                            CompoundButton.OnCheckedChangeListener listener) {
        this.activity = photosActivity;
        this.paths = list;
        displayOptions = options;
        imageLoader = loader;
        localFiles = isLocalFiles;

        checkListener = listener;
    }

    public Bitmap loadThumbnail(String videoPath, int width, int height) {
        // FULL_SCREEN_KIND decodes a large frame before it is cut down to width by height.
        return createVideoThumbnail(videoPath, width, height,
                MediaStore.Images.Thumbnails.FULL_SCREEN_KIND);
    }

    public Bitmap createVideoThumbnail(String videoPath, int width, int height, int kind) {
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, kind);
        // The frame is centre-cropped and scaled to exactly width by height, and
        // OPTIONS_RECYCLE_INPUT frees the full-size frame so only the small bitmap stays in
        // memory.
        bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        return bitmap;
    }

    @Override
    public int getCount() {
        return paths.size();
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
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.adapter_item_photo, null, false);
        }
        ViewHolder viewHolder = ViewHolder.get(convertView);
        ImageView photo = (ImageView) viewHolder.getView(R.id.imageView_photo);
        ImageView play = (ImageView) viewHolder.getView(R.id.imageView_play);
        CheckBox checkBox = (CheckBox) viewHolder.getView(R.id.checkbox_select);
        // The tag lets the shared listener map the box back to its row; it is rewritten on every
        // bind because a recycled view still carries an earlier row's tag.
        checkBox.setTag(position);
        checkBox.setOnCheckedChangeListener(checkListener);
        if (localFiles) {
            imageLoader.displayImage("file://" + paths.get(position), photo, displayOptions, loadingListener);
        } else {
            // The thumbnail is decoded on the calling thread inside getView, and both sides use
            // the same dimension, so each cell is square.
            photo.setImageBitmap(loadThumbnail(paths.get(position),
                    activity.getResources().getDimensionPixelSize(R.dimen.space_90),
                    activity.getResources().getDimensionPixelSize(R.dimen.space_90)));
            play.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
}
