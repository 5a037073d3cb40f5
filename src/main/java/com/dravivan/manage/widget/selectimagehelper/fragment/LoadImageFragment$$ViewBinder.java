/*
 * Looks up LoadImageFragment's image and progress views by id with ButterKnife, fails through
 * findRequiredView when either is absent, and clears both fields on unbind.
 */
package com.dravivan.manage.widget.selectimagehelper.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.dravivan.manage.R;

public class LoadImageFragment$$ViewBinder<T extends LoadImageFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Assigns the fields directly, so they must stay visible within this package in the fragment.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'mImageView'");
    target.mImageView = finder.castView(view, R.id.image, "field 'mImageView'");
    view = finder.findRequiredView(source, R.id.loading, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.loading, "field 'mProgressBar'");
  }

  @Override public void unbind(T target) {
    target.mImageView = null;
    target.mProgressBar = null;
  }
}
