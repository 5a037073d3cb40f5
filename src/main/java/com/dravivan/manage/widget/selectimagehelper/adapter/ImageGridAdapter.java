/*
 * Binds image file names into RecyclerView grid cells. Each cell's full path comes either from the
 * ImageInfo range that covers its position (all-images mode) or from the single folder given to
 * setDirectory, until resetToAllImages switches back. Selection lives in the static
 * SelectImageActivity.selectedImages collection. convert reads it to draw each cell's marker and
 * dark overlay, and toggleSelection adds or removes a path, capped at maxSelectCount, then reports
 * the new count. Taps on the picture go to the image-click listener with the bound position.
 */
package com.dravivan.manage.widget.selectimagehelper.adapter;

import app.util.ToastUtils;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import adapter.BaseRecyclerAdapter;
import adapter.RecyclerViewHolder;

import app.util.ImageCacheManager;

import com.dravivan.manage.JZYmanageApplication;
import com.dravivan.manage.R;
import com.dravivan.manage.widget.selectimagehelper.SelectImageActivity;
import com.dravivan.manage.widget.selectimagehelper.entity.ImageInfo;

import java.util.ArrayList;

public class ImageGridAdapter extends BaseRecyclerAdapter<String> {
    /**
     * Position ranges used in all-images mode to find which folder each entry of the flat name
     * list belongs to.
     */
    private ArrayList<ImageInfo> imageInfos;

    private boolean showAllImages;// 是否显示所有图片
    private String directory;// 当前显示目录的路径
    /**
     * Upper limit on the size of the shared selection; toggleSelection refuses new picks once the
     * selection holds exactly this many.
     */
    private int maxSelectCount;

    private ImageGridAdapter.OnImageClickListener imageClickListener;
    private ImageGridAdapter.OnSelectChangeListener selectChangeListener;
    private RecyclerViewHolder holder;

    public ImageGridAdapter(ArrayList<String> data, int layoutId, ArrayList<ImageInfo> imageInfos, int maxSelectCount) {
        super(layoutId, data);
        this.imageInfos = imageInfos;
        this.showAllImages = true;
        this.maxSelectCount = maxSelectCount;
    }

    /**
     * Reads the path from the marker's tag, which convert refreshes on every bind, so a recycled
     * cell toggles its current image. Deselecting always works. Selecting while the set holds
     * maxSelectCount items only shows a hint and does not notify the listener. For example, with a
     * limit of 9 and 9 chosen, tapping an unchosen cell shows the hint, and tapping a chosen one
     * drops the count to 8.
     */
    private void toggleSelection(ImageView icon_scan, ImageView id_item_select) {
        String path = (String) id_item_select.getTag();
        boolean selected;

        if (SelectImageActivity.selectedImages.contains(path)) {
            SelectImageActivity.selectedImages.remove(path);
            id_item_select.setImageResource(R.drawable.icon_diamond_no_selected);
            icon_scan.setColorFilter(null);
            selected = false;

        } else if (SelectImageActivity.selectedImages.size() == maxSelectCount) {
            JZYmanageApplication application = JZYmanageApplication.getInstance();
            // The limit is converted to a string to fill the hint's format argument.
            ToastUtils.showToast(application, application.getString(R.string.max_select_hint, maxSelectCount + ""));
            return;

        } else {
            SelectImageActivity.selectedImages.add(path);
            id_item_select.setImageResource(R.drawable.icon_diamond_selected);
            // A semi-transparent black filter darkens chosen pictures; deselecting clears it with
            // a null filter.
            icon_scan.setColorFilter(Color.parseColor("#77000000"));
            selected = true;
        }

        // Only reached after a real change, so the listener always gets the new selection size.
        if (selectChangeListener != null) {
            selectChangeListener.onSelectChanged(selected, SelectImageActivity.selectedImages.size());
        }
    }

    /**
     * Returns the path of the first ImageInfo whose half-open range holds posi. With ranges [0,5)
     * and [5,12), position 7 gives the second path. If no range matches, the result is "-1", so
     * the built path starts with "-1/".
     */
    private String findPathByPosition(int posi) {
        String path = "-1";
        for (ImageInfo imageInfo : imageInfos) {
            if (imageInfo.containsPosition(posi)) {
                path = imageInfo.getPath();
                break;
            }
        }
        return path;
    }

    public void resetToAllImages() {
        showAllImages = true;
    }

    @Override
    public void convert(RecyclerViewHolder holder, String dataBean, int position) {
        this.holder = holder;
        // In all-images mode the folder comes from the position's range; after setDirectory the
        // fixed folder is used for every name.
        String path = showAllImages ? findPathByPosition(position) + "/" + dataBean : directory + "/" + dataBean;
        final ImageView icon_scan = (ImageView) holder.getView(R.id.id_item_image);
        icon_scan.setColorFilter(null);
        String tag = (String) icon_scan.getTag();
        // The load is skipped when the image view's tag already equals this path; otherwise the
        // placeholder is shown before the asynchronous load so a recycled cell never shows a stale
        // picture.
        if (tag == null || !tag.equals(path)) {
            holder.setImageResource(R.id.id_item_image, R.drawable.icon_default);
            // The LIFO queue type means the most recently bound cells are served first when the
            // user scrolls quickly.
            ImageCacheManager.create(3, ImageCacheManager.QueueType.LIFO).display(path, icon_scan);
        }

        final ImageView id_item_select = (ImageView) holder.getView(R.id.id_item_select);
        // The path is stored on the marker for toggleSelection to read when the marker is clicked.
        id_item_select.setTag(path);

        // Redraws the marker and overlay from the shared selection on every bind, because recycled
        // views keep the state of their previous cell.
        if (SelectImageActivity.selectedImages.contains(path)) {
            id_item_select.setImageResource(R.drawable.icon_diamond_selected);
            icon_scan.setColorFilter(Color.parseColor("#77000000"));

        } else {
            id_item_select.setImageResource(R.drawable.icon_diamond_no_selected);
            icon_scan.setColorFilter(null);
        }

        id_item_select.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                toggleSelection(icon_scan, id_item_select);
            }
        });

        icon_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imageClickListener != null) {
                    // Passes the position captured when this cell was bound.
                    imageClickListener.onImageClick(v, position);

                }
            }
        });
    }

    public void setOnImageClickListener(ImageGridAdapter.OnImageClickListener imageClickListener) {
        this.imageClickListener = imageClickListener;
    }

    public void setOnSelectChangeListener(ImageGridAdapter.OnSelectChangeListener selectChangeListener) {
        this.selectChangeListener = selectChangeListener;
    }


    /**
     * Switches to single-folder mode; resetToAllImages reverts only the mode flag and leaves the
     * stored folder in place.
     */
    public void setDirectory(String directory) {
        showAllImages = false;
        this.directory = directory;
    }

    public interface OnSelectChangeListener {

        /**
         * 选择状态改变
         *
         * @param isSelected    是否已选
         * @param selectedCount 已选数量
         */
        void onSelectChanged(boolean isSelected, int selectedCount);
    }

    /**
     * 图片点击事件监听
     */
    public interface OnImageClickListener {

        void onImageClick(View v, int position);
    }


}
