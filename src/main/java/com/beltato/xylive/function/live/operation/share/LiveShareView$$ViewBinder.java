/*
 * Connects LiveShareView's layout to its fields. bind looks up six views by ID, stores them on the
 * target and routes taps on five of them to the target's onClick, while unbind clears the same six
 * fields. findRequiredView fails with the quoted description when a view is absent, so every ID
 * listed here must exist in the layout the dialog inflates.
 */
package com.beltato.xylive.function.live.operation.share;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beltato.xylive.R;

public class LiveShareView$$ViewBinder<T extends com.beltato.xylive.function.live.operation.share.LiveShareView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The reward text view only gets a field and no click handler.
    view = finder.findRequiredView(source, R.id.live_share_gift_tv, "field 'liveShareGiftTv'");
    target.liveShareGiftTv = finder.castView(view, R.id.live_share_gift_tv, "field 'liveShareGiftTv'");
    view = finder.findRequiredView(source, R.id.box_share_btn, "field 'boxShareBtn' and method 'onClick'");
    target.boxShareBtn = finder.castView(view, R.id.box_share_btn, "field 'boxShareBtn'");
    // The debouncing listener ignores any tap, on any view using it, that arrives before the main
    // thread re-enables clicks after the previous one. Every listener forwards the tapped view, so
    // onClick tells the buttons apart by ID.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.live_share_pyq_tv, "field 'liveSharePyqTv' and method 'onClick'");
    target.liveSharePyqTv = finder.castView(view, R.id.live_share_pyq_tv, "field 'liveSharePyqTv'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.live_share_wx_tv, "field 'liveShareWxTv' and method 'onClick'");
    target.liveShareWxTv = finder.castView(view, R.id.live_share_wx_tv, "field 'liveShareWxTv'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.live_share_qq_tv, "field 'liveShareQqTv' and method 'onClick'");
    target.liveShareQqTv = finder.castView(view, R.id.live_share_qq_tv, "field 'liveShareQqTv'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.live_share_wb_tv, "field 'liveShareWbTv' and method 'onClick'");
    target.liveShareWbTv = finder.castView(view, R.id.live_share_wb_tv, "field 'liveShareWbTv'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Called through ButterKnife.unbind when the dialog leaves its window, and the fields stay null
   * until bind runs again.
   */
  @Override public void unbind(T target) {
    target.liveShareGiftTv = null;
    target.boxShareBtn = null;
    target.liveSharePyqTv = null;
    target.liveShareWxTv = null;
    target.liveShareQqTv = null;
    target.liveShareWbTv = null;
  }
}
