/*
 * Binds LiveSendMsgView's toggle, edit text and send button fields to their layout ids. Both send
 * buttons forward clicks to target.onClick through a debouncing listener. unbind nulls the three
 * fields again.
 */
package com.beltato.xylive.function.live.operation.chat;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beltato.xylive.R;

public class LiveSendMsgView$$ViewBinder<T extends com.beltato.xylive.function.live.operation.chat.LiveSendMsgView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from the source, and the message names the
    // field being bound.
    view = finder.findRequiredView(source, R.id.live_send_msg_change_btn, "field 'liveSendMsgChangeBtn'");
    target.liveSendMsgChangeBtn = finder.castView(view, R.id.live_send_msg_change_btn, "field 'liveSendMsgChangeBtn'");
    view = finder.findRequiredView(source, R.id.live_send_msg_content_et, "field 'liveSendMsgContentEt'");
    target.liveSendMsgContentEt = finder.castView(view, R.id.live_send_msg_content_et, "field 'liveSendMsgContentEt'");
    view = finder.findRequiredView(source, R.id.fill_btnsend, "field 'fillBtnsend' and method 'onClick'");
    target.fillBtnsend = finder.castView(view, R.id.fill_btnsend, "field 'fillBtnsend'");
    // Clicks go through DebouncingOnClickListener, which ignores repeated clicks that come in too
    // quickly before calling onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // fill_msg gets only a click listener and no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.fill_msg, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are nulled; the click listeners stay on their views.
    target.liveSendMsgChangeBtn = null;
    target.liveSendMsgContentEt = null;
    target.fillBtnsend = null;
  }
}
