/*
 * Binds the home screen fragment's views for ButterKnife. `bind` looks up each required view in
 * `source` by resource id, casts it to the type of the matching field and stores it on the target.
 * Eight of those ids also get a click listener that forwards to the target's single
 * `onClick(View)`. `unbind` clears the stored fields again. The quoted strings name the field or
 * method that needed each view, so a missing view or a wrong type can be traced back to its
 * member.
 */
package com.dravivan.manage.app.main.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dravivan.manage.R;

public class MainFragment$$ViewBinder<T extends MainFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup goes through `findRequiredView`, which fails when the id is absent from
     * `source`, so the layout must contain all thirteen ids used here. The order of steps only
     * matters within one id, where the field is stored before the listener is attached.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // `castView` converts the found `View` to the field's declared type, here `MyGridView`. If
        // the layout element has a different class, the cast fails and the error message uses the
        // description string.
        target.myGridViewMain = finder.castView((View) finder.findRequiredView(source, R.id.myGridView_main, "field 'myGridViewMain'"), R.id.myGridView_main, "field 'myGridViewMain'");
        // The local `view` is reused so the same view object receives both the field assignment
        // and the click listener. Its description lists both the field and `onClick` for that
        // reason.
        view = (View) finder.findRequiredView(source, R.id.circularImage_head, "field 'imageHead' and method 'onClick'");
        target.imageHead = finder.castView(view, R.id.circularImage_head, "field 'imageHead'");
        // Every listener in this method calls the same `target.onClick`, which tells the sources
        // apart by `v.getId()`. `DebouncingOnClickListener` drops further clicks until its reset
        // is posted back to the main thread, which keeps a double tap from opening two screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.textView_title, "field 'textViewTitle' and method 'onClick'");
        target.textViewTitle = finder.castView(view, R.id.textView_title, "field 'textViewTitle'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        // These ids are bound to fields only and get no listener here. The fragment reads and
        // updates them when it applies data.
        target.relativeLayoutProgressbar = finder.castView((View) finder.findRequiredView(source, R.id.relativeLayout_progressbar, "field 'relativeLayoutProgressbar'"), R.id.relativeLayout_progressbar, "field 'relativeLayoutProgressbar'");
        target.textViewName = finder.castView((View) finder.findRequiredView(source, R.id.textView_name, "field 'textViewName'"), R.id.textView_name, "field 'textViewName'");
        view = (View) finder.findRequiredView(source, R.id.textView_position, "field 'textViewPosition' and method 'onClick'");
        target.textViewPosition = finder.castView(view, R.id.textView_position, "field 'textViewPosition'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.textViewPhotoNum = finder.castView((View) finder.findRequiredView(source, R.id.textView_photoNum, "field 'textViewPhotoNum'"), R.id.textView_photoNum, "field 'textViewPhotoNum'");
        target.textViewAlreadyComplete = finder.castView((View) finder.findRequiredView(source, R.id.textView_already_complete, "field 'textViewAlreadyComplete'"), R.id.textView_already_complete, "field 'textViewAlreadyComplete'");
        target.textViewNoAlreadyComplete = finder.castView((View) finder.findRequiredView(source, R.id.textView_no_already_complete, "field 'textViewNoAlreadyComplete'"), R.id.textView_no_already_complete, "field 'textViewNoAlreadyComplete'");
        target.textViewPhoto = finder.castView((View) finder.findRequiredView(source, R.id.textView_photo, "field 'textViewPhoto'"), R.id.textView_photo, "field 'textViewPhoto'");
        target.myProgress = finder.castView((View) finder.findRequiredView(source, R.id.my_progress, "field 'myProgress'"), R.id.my_progress, "field 'myProgress'");
        target.imageViewSmallEllipse = finder.castView((View) finder.findRequiredView(source, R.id.imageView_small_ellipse, "field 'imageViewSmallEllipse'"), R.id.imageView_small_ellipse, "field 'imageViewSmallEllipse'");
        target.imageViewMiddleEllipse = finder.castView((View) finder.findRequiredView(source, R.id.imageView_middle_ellipse, "field 'imageViewMiddleEllipse'"), R.id.imageView_middle_ellipse, "field 'imageViewMiddleEllipse'");
        target.imageViewBigEllipse = finder.castView((View) finder.findRequiredView(source, R.id.imageView_big_ellipse, "field 'imageViewBigEllipse'"), R.id.imageView_big_ellipse, "field 'imageViewBigEllipse'");
        target.layoutUpdateProgress = finder.castView((View) finder.findRequiredView(source, R.id.layout_update_progress, "field 'layoutUpdateProgress'"), R.id.layout_update_progress, "field 'layoutUpdateProgress'");
        target.downloadProgress = finder.castView((View) finder.findRequiredView(source, R.id.download_progress, "field 'downloadProgress'"), R.id.download_progress, "field 'downloadProgress'");
        target.textViewLength = finder.castView((View) finder.findRequiredView(source, R.id.textView_length, "field 'textViewLength'"), R.id.textView_length, "field 'textViewLength'");
        // The last five ids get a listener but no field, because the fragment never needs a
        // reference to them. `unbind` therefore has nothing to clear for them.
        view = (View) finder.findRequiredView(source, R.id.relativeLayout_scan_code, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.relativeLayout_photo, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.imageView_arrows_right, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.relativeLayout_point, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.textView_standard_in, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Nulls the seventeen fields that `bind` stored, so the fragment no longer holds the view
     * tree. Listeners that were attached stay on the views and still reference the target until
     * the views themselves are released.
     */
    @Override public void unbind(T target) {
        target.myGridViewMain = null;
        target.imageHead = null;
        target.textViewTitle = null;
        target.relativeLayoutProgressbar = null;
        target.textViewName = null;
        target.textViewPosition = null;
        target.textViewPhotoNum = null;
        target.textViewAlreadyComplete = null;
        target.textViewNoAlreadyComplete = null;
        target.textViewPhoto = null;
        target.myProgress = null;
        target.imageViewSmallEllipse = null;
        target.imageViewMiddleEllipse = null;
        target.imageViewBigEllipse = null;
        target.layoutUpdateProgress = null;
        target.downloadProgress = null;
        target.textViewLength = null;
    }
}
