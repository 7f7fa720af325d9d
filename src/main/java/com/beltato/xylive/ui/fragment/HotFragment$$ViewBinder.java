/*
 * Connects HotFragment's indexAdTitleView field to the view with that id inside the source when
 * ButterKnife binds the fragment, and clears the field again when it unbinds.
 */
package com.beltato.xylive.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.beltato.xylive.R;

public class HotFragment$$ViewBinder<T extends HotFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.indexAdTitleView, "field 'indexAdTitleView'");
    target.indexAdTitleView = finder.castView(view, R.id.indexAdTitleView, "field 'indexAdTitleView'");
  }

  @Override public void unbind(T target) {
    target.indexAdTitleView = null;
  }
}
