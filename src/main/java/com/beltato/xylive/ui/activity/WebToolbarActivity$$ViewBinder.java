/*
 * Finds the LocalWebView in source, casts it into the activity's webView field and clears that
 * field on unbind; a missing id makes the lookup fail.
 */
package com.beltato.xylive.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.beltato.xylive.R;
import com.beltato.xylive.widget.local.LocalWebView;

public class WebToolbarActivity$$ViewBinder<T extends WebToolbarActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.aboutWebView, "field 'webView'");
    target.webView = finder.castView(view, R.id.aboutWebView, "field 'webView'");
  }

  @Override public void unbind(T target) {
    target.webView = null;
  }
}
