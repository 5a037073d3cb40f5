package com.dravivan.manage.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dravivan.manage.widget.selectimagehelper.entity.MediaFile;

import java.util.List;

import image.ImageLoader2;

/**
 * 选图界面底部弹出的相册文件夹列表。contentView 里要有一个 ListView，每行显示文件夹的缩略图、
 * 名字和张数，选中的一行打勾；点某一行回调 OnFolderSelectListener。
 */
public class FolderPopupWindow extends PopupWindow {

    public interface OnFolderSelectListener {
        void onFolderSelected(MediaFile folder);
    }

    public interface OnPopupDismissListener {
        void onPopupDismiss();
    }

    /** 弹出窗的内容（调用方给它做进出动画） */
    public View contentView;
    private final List<MediaFile> folders;
    private OnFolderSelectListener onFolderSelectListener;

    public FolderPopupWindow(View contentView, int width, int height, boolean focusable, List<MediaFile> folders) {
        super(contentView, width, height, focusable);
        this.contentView = contentView;
        this.folders = folders;
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        ListView listView = findListView(contentView);
        if (listView != null) {
            final FolderAdapter adapter = new FolderAdapter(contentView.getContext());
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    for (int i = 0; i < FolderPopupWindow.this.folders.size(); i++) {
                        FolderPopupWindow.this.folders.get(i).setSelected(i == position);
                    }
                    adapter.notifyDataSetChanged();
                    if (onFolderSelectListener != null) {
                        onFolderSelectListener.onFolderSelected(FolderPopupWindow.this.folders.get(position));
                    }
                }
            });
        }
    }

    public void setOnFolderSelectListener(OnFolderSelectListener onFolderSelectListener) {
        this.onFolderSelectListener = onFolderSelectListener;
    }

    public void setOnPopupDismissListener(final OnPopupDismissListener listener) {
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                listener.onPopupDismiss();
            }
        });
    }

    private static ListView findListView(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findListView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private class FolderAdapter extends BaseAdapter {
        private final Context context;

        FolderAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return folders == null ? 0 : folders.size();
        }

        @Override
        public Object getItem(int position) {
            return folders.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            float density = context.getResources().getDisplayMetrics().density;
            LinearLayout row;
            if (convertView instanceof LinearLayout) {
                row = (LinearLayout) convertView;
            } else {
                row = new LinearLayout(context);
                row.setGravity(Gravity.CENTER_VERTICAL);
                int pad = (int) (8 * density);
                row.setPadding(pad, pad, pad, pad);
                row.setBackgroundColor(Color.WHITE);
                int size = (int) (60 * density);
                row.addView(new ImageView(context), new LinearLayout.LayoutParams(size, size));
                TextView name = new TextView(context);
                name.setPadding(pad, 0, pad, 0);
                row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                row.addView(new ImageView(context));
            }
            MediaFile folder = folders.get(position);
            ImageView thumb = (ImageView) row.getChildAt(0);
            thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (folder.getThumbPath() != null) {
                ImageLoader2.getInstance().displayImage(thumb, "file://" + folder.getThumbPath());
            }
            ((TextView) row.getChildAt(1)).setText(folder.getFileName() + "（" + folder.getCount() + "张）");
            ImageView check = (ImageView) row.getChildAt(2);
            check.setImageResource(android.R.drawable.checkbox_on_background);
            check.setVisibility(folder.isSelected() ? View.VISIBLE : View.INVISIBLE);
            return row;
        }
    }
}
