/*
 * Finds searchUserListView in the source, stores it in the target's baseView, and throws if the
 * layout lacks it. Unbind clears that reference.
 */
package com.beltato.xylive.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.beltato.xylive.R;

/**
 * Binds the container that the user search list is added to.
 */
public class SearchUserFragment$$ViewBinder<T extends com.beltato.xylive.ui.fragment.SearchUserFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.searchUserListView, "field 'baseView'");
    target.baseView = finder.castView(view, R.id.searchUserListView, "field 'baseView'");
  }

  @Override public void unbind(T target) {
    target.baseView = null;
  }
}
