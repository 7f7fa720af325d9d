/*
 * Runs when the sign editor is bound. It finds the edit box, the clear button and the
 * remaining-count label, casts each to its field type, and stores them on the target, throwing if
 * an id is missing. Only the clear button also gets a click listener.
 */
package com.beltato.xylive.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beltato.xylive.R;

public class MineEditDetailSignActivity$$ViewBinder<T extends MineEditDetailSignActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mineEditDetailSignEdit, "field 'etSign'");
    target.etSign = finder.<EditText>castView(view, R.id.mineEditDetailSignEdit, "field 'etSign'");
    // One lookup serves both the ivClearText field and the onClick listener.
    view = finder.findRequiredView(source, R.id.mineEditDetailSignClearBtn, "field 'ivClearText' and method 'onClick'");
    target.ivClearText = finder.<ImageView>castView(view, R.id.mineEditDetailSignClearBtn, "field 'ivClearText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mineEditDetailSignAllowNum, "field 'tvSignAllowNum'");
    target.tvSignAllowNum = finder.<TextView>castView(view, R.id.mineEditDetailSignAllowNum, "field 'tvSignAllowNum'");
  }

  /**
   * After unbind the activity holds none of these views, so later use of the fields fails.
   */
  @Override public void unbind(T target) {
    target.etSign = null;
    target.ivClearText = null;
    target.tvSignAllowNum = null;
  }
}
