/*
 * Shows one image full screen, animating it from the bounds passed in the extras, and closes when
 * tapped. onCreate calls setupView, which reads the extras, starts the SmoothImageView transform
 * from those bounds, and loads the image through the shared ImageLoader as either a local file or
 * a web URL.
 */
package com.dravivan.manage.app.multipurpose;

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
    private SmoothImageView imageView;
    private DisplayImageOptions displayOptions;
    private String imagePath;
    private int position;
    /**
     * The image's original position and size, taken from the extras; each defaults to 0 when its
     * extra is missing.
     */
    private int locationX;
    private int locationY;
    private int width;
    private int height;

    private void setupView() {
        imagePath = this.getIntent().getStringExtra("images");
        position = this.getIntent().getIntExtra("position", 0);
        locationX = this.getIntent().getIntExtra("locationX", 0);
        locationY = this.getIntent().getIntExtra("locationY", 0);
        width = this.getIntent().getIntExtra("width", 0);
        height = this.getIntent().getIntExtra("height", 0);

        imageView = new SmoothImageView(this);
        imageView.setOriginalInfo(width, height, locationX, locationY);
        imageView.startTransform();

        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        setContentView(imageView);

        ImageLoader imageLoader = ImageLoader.getInstance();
        buildDisplayOptions();
        if (!imagePath.startsWith("http")) {
            File imageFile = new File(imagePath);
            if (imageFile.exists()) {
                imageLoader.displayImage("file://" + imagePath, imageView, displayOptions);
            }
        } else {
            imageLoader.displayImage(imagePath, imageView, displayOptions);
        }
        imageView.setOnClickListener(this);
    }

    /**
     * ImageScaleType.NONE decodes at the source size with four bytes per pixel, so a 4000x3000
     * image takes about 48 MB.
     */
    private void buildDisplayOptions() {
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.icon_default)
                .showImageForEmptyUri(R.drawable.icon_default) // 空url图片是啥
                .showImageOnFail(R.drawable.icon_default)// 加载失败的图片是啥
                .cacheInMemory(true)// 设置下载的图片是否缓存在内存中
                .cacheOnDisc(true)// 设置下载的图片是否缓存在SD卡中
                .considerExifParams(true)// 图片属性是否保存
                .bitmapConfig(Bitmap.Config.ARGB_8888)// 位图像素质量
                .imageScaleType(ImageScaleType.NONE)
                .build();// 构建完成
    }

    /**
     * Any tap on the image closes the screen.
     */
    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupView();
    }
}
