/*
 * Shows a labelled signature row that starts with a text placeholder and switches to an image once
 * a signature file path is supplied. setOnClickContent registers one listener on both forms, so a
 * tap reaches the caller whichever form is visible.
 */
package com.dravivan.manage.widget.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import image.ImageLoader2;

import butterknife.Bind;

import com.dravivan.manage.R;

public class ItemTextSignatureView extends BaseFrameLayout implements View.OnClickListener {
    @Bind(R.id.textView_tag)
    TextView textViewTag;
    @Bind(R.id.tv_signature)
    TextView textViewSignature;
    @Bind(R.id.drawImageView_signature)
    ImageView drawImageViewSignature;

    private Context context;

    public ItemTextSignatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.base_item_text_signature;
    }

    public void setTag(String tag) {
      textViewTag.setText(tag);
    }

    /**
     * 显示签名本地路径
     */
    public void setDrawImageViewSignature(String path) {
        textViewSignature.setVisibility(View.GONE);
        drawImageViewSignature.setVisibility(View.VISIBLE);
        ImageLoader2.getInstance().displayImage(drawImageViewSignature,"file://"+path);
    }

    public void setHintContent(String text) {

    }

    public void setEditeContent(String text) {

    }

    public void setOnClickContent(View.OnClickListener listener) {
        textViewSignature.setOnClickListener(listener);
        drawImageViewSignature.setOnClickListener(listener);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_signature:
                break;
        }
    }
}
