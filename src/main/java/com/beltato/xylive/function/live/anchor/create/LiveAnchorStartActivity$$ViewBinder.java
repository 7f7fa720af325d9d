/*
 * Wires the anchor start screen's views into its activity: each required view is looked up by id,
 * cast and stored in the matching field, and six of them get click listeners that forward to the
 * activity's single onClick handler. Unbind reverses the field assignments so the activity stops
 * referencing its views.
 */
package com.beltato.xylive.function.live.anchor.create;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beltato.xylive.R;

/**
 * The type bound lets the same binder fill the fields of any subclass of the activity.
 */
public class LiveAnchorStartActivity$$ViewBinder<T extends LiveAnchorStartActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for each lookup; it holds the view being bound when its listener is attached.
    View view;
    // findRequiredView fails with the quoted description when the layout lacks this id, so a
    // renamed or removed view is caught at bind time rather than as a later null.
    view = finder.findRequiredView(source, R.id.live_anchor_address_tv, "field 'liveAnchorAddressTv'");
    target.liveAnchorAddressTv = finder.castView(view, R.id.live_anchor_address_tv, "field 'liveAnchorAddressTv'");
    view = finder.findRequiredView(source, R.id.live_anchor_title_et, "field 'liveAnchorTitleEt'");
    target.liveAnchorTitleEt = finder.castView(view, R.id.live_anchor_title_et, "field 'liveAnchorTitleEt'");
    view = finder.findRequiredView(source, R.id.live_share_pyq_tv, "field 'liveSharePyqTv' and method 'onClick'");
    target.liveSharePyqTv = finder.castView(view, R.id.live_share_pyq_tv, "field 'liveSharePyqTv'");
    // The debouncing listener ignores further clicks until the main thread has handled the current
    // one, so a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.live_share_wb_tv, "field 'liveShareWbTv' and method 'onClick'");
    target.liveShareWbTv = finder.castView(view, R.id.live_share_wb_tv, "field 'liveShareWbTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.live_share_wx_tv, "field 'liveShareWxTv' and method 'onClick'");
    target.liveShareWxTv = finder.castView(view, R.id.live_share_wx_tv, "field 'liveShareWxTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.live_share_qq_tv, "field 'liveShareQqTv' and method 'onClick'");
    target.liveShareQqTv = finder.castView(view, R.id.live_share_qq_tv, "field 'liveShareQqTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.live_anchor_start_tv, "field 'liveAnchorStartTv' and method 'onClick'");
    target.liveAnchorStartTv = finder.castView(view, R.id.live_anchor_start_tv, "field 'liveAnchorStartTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.live_anchor_start_close_tv, "field 'liveAnchorStartCloseTv' and method 'onClick'");
    target.liveAnchorStartCloseTv = finder.castView(view, R.id.live_anchor_start_close_tv, "field 'liveAnchorStartCloseTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The hint label is only bound, with no listener; the activity toggles its visibility from the
    // title text.
    view = finder.findRequiredView(source, R.id.live_anchor_title_hint_tv, "field 'liveAnchorTitleHintTv'");
    target.liveAnchorTitleHintTv = finder.castView(view, R.id.live_anchor_title_hint_tv, "field 'liveAnchorTitleHintTv'");
  }

  /**
   * Clears all nine bound fields; the click listeners stay on the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.liveAnchorAddressTv = null;
    target.liveAnchorTitleEt = null;
    target.liveSharePyqTv = null;
    target.liveShareWbTv = null;
    target.liveShareWxTv = null;
    target.liveShareQqTv = null;
    target.liveAnchorStartTv = null;
    target.liveAnchorStartCloseTv = null;
    target.liveAnchorTitleHintTv = null;
  }
}
