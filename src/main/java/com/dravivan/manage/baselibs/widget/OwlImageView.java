/*
 * Image view that starts its drawable's frame animation as soon as it is inflated from a layout,
 * which must give it an AnimationDrawable.
 */
package com.dravivan.manage.baselibs.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class OwlImageView extends ImageView {

    public OwlImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        AnimationDrawable mAnimationDrawable = (AnimationDrawable) getDrawable();
        mAnimationDrawable.start();
    }
}
