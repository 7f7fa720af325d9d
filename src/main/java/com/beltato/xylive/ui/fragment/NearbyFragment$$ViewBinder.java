/*
 * Binds NearbyFragment's radioGroup field to the view with id nearbyFilter, which must exist and
 * be a RadioGroup, and nulls the field on unbind.
 */
package com.beltato.xylive.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.beltato.xylive.R;

public class NearbyFragment$$ViewBinder<T extends NearbyFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nearbyFilter, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.nearbyFilter, "field 'radioGroup'");
  }

  @Override public void unbind(T target) {
    target.radioGroup = null;
  }
}
