/*
 * Full-screen image viewer that builds its only view in code instead of from a layout. onCreate
 * calls showImage, which reads the image path and the original on-screen size and position from
 * the intent. It hands that size and position to a SmoothImageView before starting its transform.
 * It then loads the image with Universal Image Loader, from a URL or from a local file. A tap
 * anywhere on the image closes the activity.
 */
package com.dravivan.manage.app.use_multiple;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dravivan.manage.R;
import com.dravivan.manage.widget.SmoothImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;

public class SpaceImageDetailActivity extends Activity implements View.OnClickListener {
    private String imageUrl;
    /**
     * Each of these defaults to 0 when the intent lacks the matching extra.
     */
    private int position, locationX, locationY, width, height;
    private SmoothImageView imageView;

    private DisplayImageOptions displayOptions;    //图片显示设置


    private void showImage() {
        imageUrl = getIntent().getStringExtra("images");
        position = getIntent().getIntExtra("position", 0);
        locationX = getIntent().getIntExtra("locationX", 0);
        locationY = getIntent().getIntExtra("locationY", 0);
        width = getIntent().getIntExtra("width", 0);
        height = getIntent().getIntExtra("height", 0);

        imageView = new SmoothImageView(this);
        imageView.setOriginalInfo(width, height, locationX, locationY);
        imageView.startTransform();
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        setContentView(imageView);
        //显示图片
        ImageLoader imageLoader = ImageLoader.getInstance();
        buildDisplayOptions();
        // Any path beginning with "http" (https included) is loaded as a URL; anything else is
        // treated as a local file path.
        if (imageUrl.startsWith("http")) {
            imageLoader.displayImage(imageUrl, imageView, displayOptions);    //加载图片
        } else {
            File file = new File(imageUrl);
            // A local file that does not exist is never requested, so the view stays empty with no
            // placeholder.
            if (file.exists()) {
                imageLoader.displayImage("file://" + imageUrl, imageView, displayOptions);
            }
        }
        imageView.setOnClickListener(this);
    }

    //配置图片显示方式
    private void buildDisplayOptions() {
        // The same default icon covers loading, an empty URI and a failure. Images are cached in
        // memory and on disk, and EXIF orientation is honoured. ImageScaleType.NONE decodes the
        // image without downscaling.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.icon_default).showImageForEmptyUri(R.drawable.icon_default)
                .showImageOnFail(R.drawable.icon_default).cacheInMemory(true)
                .cacheOnDisc(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888).imageScaleType(ImageScaleType.NONE).build();
    }


    /**
     * 界面点击事件
     */

    @Override
    public void onClick(View arg0) {
        // Every click on the image view ends the activity.
        finish();
    }

    /**
     * 界面初始化
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showImage();

    }
}
