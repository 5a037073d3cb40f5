package com.dravivan.manage.app.knowledge_base;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.dravivan.manage.R;

/**
 * Binds the activity's webView field to the required R.id.webview view in the given source,
 * failing at bind time if the layout lacks it, and sets the field back to null on unbind.
 */
public class ComWebViewActivity$$ViewBinder<T extends ComWebViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webview, "field 'webView'");
    target.webView = finder.castView(view, R.id.webview, "field 'webView'");
  }

  @Override
  public void unbind(T target) {
    target.webView = null;
  }
}
