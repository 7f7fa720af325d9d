/*
 * Binds the about screen's web view into its activity and drops it again: bind finds the view with
 * id aboutWebView, casts it to LocalWebView and stores it in webView, and unbind sets the field
 * back to null.
 */
package com.beltato.xylive.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.beltato.xylive.R;
import com.beltato.xylive.widget.local.LocalWebView;

public class AboutActivity$$ViewBinder<T extends AboutActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.aboutWebView, "field 'webView'");
    target.webView = finder.<LocalWebView>castView(view, R.id.aboutWebView, "field 'webView'");
  }

  @Override public void unbind(T target) {
    target.webView = null;
  }
}
