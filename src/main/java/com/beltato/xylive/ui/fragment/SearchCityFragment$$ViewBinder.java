/*
 * Butter Knife view binder for SearchCityFragment: bind looks up each required view in the source
 * by id, casts it and stores it in the fragment's package-private fields, and unbind clears the
 * same two fields again.
 */
package com.beltato.xylive.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.beltato.xylive.R;

public class SearchCityFragment$$ViewBinder<T extends com.beltato.xylive.ui.fragment.SearchCityFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the inflated layout has no view
    // with this id.
    view = finder.findRequiredView(source, R.id.indexSearchCityListView, "field 'baseView'");
    target.baseView = finder.castView(view, R.id.indexSearchCityListView, "field 'baseView'");
    view = finder.findRequiredView(source, R.id.searchHotCityView, "field 'searchHotCityView'");
    target.searchHotCityView = finder.castView(view, R.id.searchHotCityView, "field 'searchHotCityView'");
  }

  @Override public void unbind(T target) {
    target.baseView = null;
    target.searchHotCityView = null;
  }
}
