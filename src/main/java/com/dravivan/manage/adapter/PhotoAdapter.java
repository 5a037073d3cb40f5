/*
 * Grid adapter over the caller's list of media paths that builds each cell in code: a FrameLayout
 * holding a thumbnail ImageView and a centred play mark. Cells below the path count show a
 * thumbnail loaded by ImageLoader2, with the play mark in video mode and an orange overlay when
 * all are selected. One extra trailing cell shows an add icon while the add cell is enabled and
 * the list is under the maximum. The setters change fields only, so the caller must call
 * notifyDataSetChanged for a change to show.
 */
package com.dravivan.manage.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;

import image.ImageLoader2;

/**
 * 选中的照片 / 视频缩略图网格。列表为调用方的路径列表（本机文件），改动后 notifyDataSetChanged。
 * 不足最多张数时，最后多一格“添加”（位置等于路径个数），调用方在点击时据此去拍照；
 * 视频模式下每格叠一个播放标记。
 */
public class PhotoAdapter extends BaseAdapter {

    private static final int DEFAULT_MAX_COUNT = 9;

    private final Context context;
    private final ArrayList<String> paths;
    private final boolean hideAdd;
    private boolean videoMode;
    private boolean allSelected;
    private int maxCount = DEFAULT_MAX_COUNT;

    public PhotoAdapter(Context context, ArrayList<String> paths, boolean videoMode) {
        this(context, paths, false, videoMode);
    }

    /**
     * @param hideAdd 为 true 时只显示已有的项，不加“添加”格（只看不加的页面）
     */
    public PhotoAdapter(Context context, ArrayList<String> paths, boolean hideAdd, boolean videoMode) {
        this.context = context;
        this.paths = paths;
        this.hideAdd = hideAdd;
        this.videoMode = videoMode;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setVideoMode(boolean videoMode) {
        this.videoMode = videoMode;
    }

    /**
     * 全选时每一格盖一层橙色，表示都已选中
     */
    public void setAllSelected(boolean allSelected) {
        this.allSelected = allSelected;
    }

    private int pathCount() {
        return paths == null ? 0 : paths.size();
    }

    private boolean showAdd() {
        // With the default maximum of 9, eight paths give nine cells, the last being the add cell
        // at position 8; nine paths give exactly nine cells and no add cell.
        return !hideAdd && pathCount() < maxCount;
    }

    @Override
    public int getCount() {
        return pathCount() + (showAdd() ? 1 : 0);
    }

    @Override
    public Object getItem(int position) {
        // The add cell has no item behind it, so it maps to null.
        return position < pathCount() ? paths.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FrameLayout cell;
        // Only a FrameLayout is reused; getChildAt(0) and getChildAt(1) below rely on newCell
        // adding the image first and the mark second.
        if (convertView instanceof FrameLayout) {
            cell = (FrameLayout) convertView;
        } else {
            cell = newCell();
        }
        ImageView image = (ImageView) cell.getChildAt(0);
        ImageView mark = (ImageView) cell.getChildAt(1);
        if (position < pathCount()) {
            String path = paths.get(position);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader2.getInstance().displayImage(image, path.contains("://") ? path : "file://" + path);
            mark.setVisibility(videoMode ? View.VISIBLE : View.GONE);
            // In ARGB, alpha 0x55 is 85 of 255, about a third opaque, so the thumbnail stays
            // visible under the orange.
            cell.setForeground(allSelected ? new ColorDrawable(0x55FF8800) : null);
        } else {
            image.setScaleType(ImageView.ScaleType.CENTER);
            image.setImageResource(android.R.drawable.ic_input_add);
            mark.setVisibility(View.GONE);
            // The mark and the foreground are reset here because a recycled thumbnail cell may
            // still carry them.
            cell.setForeground(null);
        }
        return cell;
    }

    private FrameLayout newCell() {
        // The height is 80 dp in pixels, for example 160 px at density 2.0; the width follows the
        // grid column.
        int size = (int) (80 * context.getResources().getDisplayMetrics().density);
        FrameLayout cell = new FrameLayout(context);
        cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        ImageView image = new ImageView(context);
        image.setBackgroundColor(Color.parseColor("#EEEEEE"));
        cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView mark = new ImageView(context);
        mark.setImageResource(android.R.drawable.ic_media_play);
        cell.addView(mark, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return cell;
    }
}
