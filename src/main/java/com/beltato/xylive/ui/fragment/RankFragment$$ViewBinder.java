/*
 * Sets RankFragment's webView field to the rankWebView view of the source on bind, failing if it
 * is missing, and clears the field on unbind.
 */
package com.beltato.xylive.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.beltato.xylive.R;

public class RankFragment$$ViewBinder<T extends RankFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rankWebView, "field 'webView'");
    target.webView = finder.castView(view, R.id.rankWebView, "field 'webView'");
  }

  @Override public void unbind(T target) {
    target.webView = null;
  }
}
