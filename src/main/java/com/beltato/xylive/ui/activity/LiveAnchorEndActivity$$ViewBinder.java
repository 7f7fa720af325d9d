/*
 * Binds the live-end screen's four count labels and its close text into the activity's fields, and
 * clears them in unbind. Every lookup uses findRequiredView, so a layout without one of the five
 * ids fails when bind runs. The close text also gets a listener that forwards to the activity's
 * package-private onClick, which is why this binder sits in the same package.
 */
package com.beltato.xylive.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beltato.xylive.R;

public class LiveAnchorEndActivity$$ViewBinder<T extends LiveAnchorEndActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.endlive_total_num, "field 'endliveTotalNum'");
    target.endliveTotalNum = finder.<TextView>castView(view, R.id.endlive_total_num, "field 'endliveTotalNum'");
    view = finder.findRequiredView(source, R.id.endlive_shar_num, "field 'endliveShareNum'");
    target.endliveShareNum = finder.<TextView>castView(view, R.id.endlive_shar_num, "field 'endliveShareNum'");
    view = finder.findRequiredView(source, R.id.endlive_time_num, "field 'endliveTimeNum'");
    target.endliveTimeNum = finder.<TextView>castView(view, R.id.endlive_time_num, "field 'endliveTimeNum'");
    view = finder.findRequiredView(source, R.id.endlive_ml_num, "field 'endliveMlNum'");
    target.endliveMlNum = finder.<TextView>castView(view, R.id.endlive_ml_num, "field 'endliveMlNum'");
    view = finder.findRequiredView(source, R.id.live_anchor_end_tv, "field 'liveAnchorEndTv' and method 'onClick'");
    target.liveAnchorEndTv = finder.<TextView>castView(view, R.id.live_anchor_end_tv, "field 'liveAnchorEndTv'");
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double tap on
    // the close text calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared; the click listener stays attached to the close view.
   */
  @Override public void unbind(T target) {
    target.endliveTotalNum = null;
    target.endliveShareNum = null;
    target.endliveTimeNum = null;
    target.endliveMlNum = null;
    target.liveAnchorEndTv = null;
  }
}
