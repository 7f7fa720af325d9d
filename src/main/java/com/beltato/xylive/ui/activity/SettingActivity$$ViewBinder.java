/*
 * Connects SettingActivity's annotated fields and click handler to views found in source. Fields
 * are filled by lookup plus cast. Each clickable view gets its own listener that forwards the
 * clicked view to target.onClick, and unbind clears only the three fields.
 */
package com.beltato.xylive.ui.activity;

import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beltato.xylive.R;

/**
 * Binds the two toggles and the cache-size text, and wires the three buttons to onClick.
 */
public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id fails the lookup, and the quoted field or method name goes into the error
    // message.
    view = finder.findRequiredView(source, R.id.setLiveMsgNoticeBtn, "field 'tbMsgNotice'");
    target.tbMsgNotice = finder.castView(view, R.id.setLiveMsgNoticeBtn, "field 'tbMsgNotice'");
    view = finder.findRequiredView(source, R.id.setCellularWatchBtn, "field 'tbCellularWatch'");
    target.tbCellularWatch = finder.castView(view, R.id.setCellularWatchBtn, "field 'tbCellularWatch'");
    view = finder.findRequiredView(source, R.id.setCacheSize, "field 'tvCacheSize'");
    target.tvCacheSize = finder.castView(view, R.id.setCacheSize, "field 'tvCacheSize'");
    view = finder.findRequiredView(source, R.id.setClearCacheBtn, "method 'onClick'");
    // The debouncing listener ignores further clicks until a runnable posted to the view
    // re-enables it, so a quick double tap calls onClick once; passing p0 lets onClick tell the
    // three buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.setFeedbackBtn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.setLoginOut, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * The click listeners set in bind stay on their views; only the field references are cleared.
   */
  @Override public void unbind(T target) {
    target.tbMsgNotice = null;
    target.tbCellularWatch = null;
    target.tvCacheSize = null;
  }
}
