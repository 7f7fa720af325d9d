/*
 * Butter Knife binder for VRFragment: it finds the required parent layout by id, casts it into
 * baseView, and clears that field again in unbind.
 */
package com.beltato.xylive.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.beltato.xylive.R;

public class VRFragment$$ViewBinder<T extends com.beltato.xylive.ui.fragment.VRFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.indexVrFragParentLayout, "field 'baseView'");
    target.baseView = finder.castView(view, R.id.indexVrFragParentLayout, "field 'baseView'");
  }

  @Override public void unbind(T target) {
    target.baseView = null;
  }
}
