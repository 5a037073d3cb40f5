/*
 * Inflates a layout chosen by the subclass into this FrameLayout and binds it with ButterKnife.
 */
package com.dravivan.manage.widget.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

/**
 * Base of the item widgets: inflates getLayoutId() into itself and binds the views in the
 * constructor, so a subclass constructor can use its bound views right after super().
 */
public abstract class BaseFrameLayout extends FrameLayout {

    public BaseFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        // Binding comes after inflation so the annotated views exist.
        ButterKnife.bind(this);
    }

    /**
     * Called from the base constructor before subclass fields are initialized, so it must not
     * depend on them.
     */
    public abstract int getLayoutId();
}
