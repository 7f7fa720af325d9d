/*
 * Looks up the three views of the sex-editing screen in the given source, casts them into the
 * activity's fields, and clears those fields again on unbind.
 */
package com.beltato.xylive.ui.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.beltato.xylive.R;

public class MineEditDetailSexActivity$$ViewBinder<T extends MineEditDetailSexActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup fails with the quoted field name if the id is missing from source, so the layout
   * must contain all three views.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mineEditDetailSexMale, "field 'rbMale'");
    target.rbMale = finder.castView(view, R.id.mineEditDetailSexMale, "field 'rbMale'");
    view = finder.findRequiredView(source, R.id.mineEditDetailSexFemale, "field 'rbFemale'");
    target.rbFemale = finder.castView(view, R.id.mineEditDetailSexFemale, "field 'rbFemale'");
    view = finder.findRequiredView(source, R.id.mineEditDetailSexParent, "field 'rgSex'");
    target.rgSex = finder.castView(view, R.id.mineEditDetailSexParent, "field 'rgSex'");
  }

  /**
   * Only drops the field references; the views themselves are not touched.
   */
  @Override public void unbind(T target) {
    target.rbMale = null;
    target.rbFemale = null;
    target.rgSex = null;
  }
}
