/*
 * Opens the photo viewer for a tapped grid cell. The host activity must also implement
 * ItemPhotoView.ImageItemListener and supplies one address per cell. The listener passes the whole
 * address list and the tapped index to PhotoViewActivity.
 */
package com.dravivan.manage.app.spcial_project_tasks;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dravivan.manage.app.my_tasks.PhotoViewActivity;
import com.dravivan.manage.widget.base.ItemPhotoView;

import java.util.ArrayList;

/**
 * 照片点击：把每一格的图片地址交给大图浏览，从点中的那张开始显示。地址由页面的 getImageUrls 给出。
 */
public class ItemClickListener implements AdapterView.OnItemClickListener {
    private final Activity activity;
    private final ItemPhotoView.ImageItemListener imageItemListener;

    /**
     * The intersection type makes the compiler require both roles in one object. That object is
     * kept twice: as an Activity for starting the viewer, and as a listener for the addresses.
     */
    public <T extends Activity & ItemPhotoView.ImageItemListener> ItemClickListener(T activity) {
        this.activity = activity;
        this.imageItemListener = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ArrayList<String> imageUrls = new ArrayList<String>();
        for (int i = 0; i < parent.getCount(); i++) {
            // Every cell is asked, not only the tapped one, with its own index i but the tapped
            // view and id. With 3 cells and a tap on the second, the viewer gets 3 addresses and
            // image_index 1.
            imageUrls.add(imageItemListener.getImageUrls(parent, view, i, id));
        }
        Intent intent = new Intent(activity, PhotoViewActivity.class);
        intent.putExtra("image_urls", imageUrls);
        intent.putExtra("image_index", position);
        activity.startActivity(intent);
    }
}
