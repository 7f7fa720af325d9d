/*
 * Points MessageFragment's webView field at the R.id.webView view of the source during ButterKnife
 * binding, and sets it back to null on unbind.
 */
package com.beltato.xylive.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.beltato.xylive.R;

public class MessageFragment$$ViewBinder<T extends MessageFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
  }

  @Override public void unbind(T target) {
    target.webView = null;
  }
}
