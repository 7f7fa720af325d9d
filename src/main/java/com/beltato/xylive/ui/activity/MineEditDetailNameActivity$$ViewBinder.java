/*
 * Binds the nickname editor's input field, clear button and remaining-count label into the
 * activity's fields, and sets them back to null in unbind.
 */
package com.beltato.xylive.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beltato.xylive.R;

public class MineEditDetailNameActivity$$ViewBinder<T extends MineEditDetailNameActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // All three views are required; the clear button also gets the debounced onClick handler.
    view = finder.findRequiredView(source, R.id.mineEditDetailNameEdit, "field 'etName'");
    target.etName = finder.<EditText>castView(view, R.id.mineEditDetailNameEdit, "field 'etName'");
    view = finder.findRequiredView(source, R.id.mineEditDetailClearBtn, "field 'ivClearText' and method 'onClick'");
    target.ivClearText = finder.<ImageView>castView(view, R.id.mineEditDetailClearBtn, "field 'ivClearText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mineEditDetailNameAllowNum, "field 'tvNameAllowNum'");
    target.tvNameAllowNum = finder.<TextView>castView(view, R.id.mineEditDetailNameAllowNum, "field 'tvNameAllowNum'");
  }

  /**
   * The debounced listener stays on the clear button after unbind; only the three field references
   * are dropped.
   */
  @Override public void unbind(T target) {
    target.etName = null;
    target.ivClearText = null;
    target.tvNameAllowNum = null;
  }
}
