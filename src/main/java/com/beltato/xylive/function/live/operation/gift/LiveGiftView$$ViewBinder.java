/*
 * Wires the gift dialog's layout to LiveGiftView. bind finds each view by ID, casts it to the
 * field's type and stores it in the target. It also attaches debounced click listeners to the
 * balance text and the send button, and both forward to target.click. unbind nulls the same six
 * fields.
 */
package com.beltato.xylive.function.live.operation.gift;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beltato.xylive.R;

public class LiveGiftView$$ViewBinder<T extends LiveGiftView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the ID is missing from the layout, and its message names the
    // field the view was meant for.
    view = (View) finder.findRequiredView(source, R.id.live_gift_explain_tv, "field 'liveGiftExplainTv'");
    target.liveGiftExplainTv = (TextView) finder.castView(view, R.id.live_gift_explain_tv, "field 'liveGiftExplainTv'");
    view = (View) finder.findRequiredView(source, R.id.live_gift_vp, "field 'liveGiftVp'");
    target.liveGiftVp = (ViewPager) finder.castView(view, R.id.live_gift_vp, "field 'liveGiftVp'");
    view = (View) finder.findRequiredView(source, R.id.live_gift_tab, "field 'liveGiftTab'");
    target.liveGiftTab = (LinearLayout) finder.castView(view, R.id.live_gift_tab, "field 'liveGiftTab'");
    view = (View) finder.findRequiredView(source, R.id.live_total_money_tv, "field 'liveTotalMoneyTv' and method 'click'");
    target.liveTotalMoneyTv = (TextView) finder.castView(view, R.id.live_total_money_tv, "field 'liveTotalMoneyTv'");
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled on the main thread, so a fast double tap reaches click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.click(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.box_sendprize_btn, "field 'boxSendprizeBtn' and method 'click'");
    target.boxSendprizeBtn = (TextView) finder.castView(view, R.id.box_sendprize_btn, "field 'boxSendprizeBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.click(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.box_sendprize_obj, "field 'boxSendprizeObj'");
    target.boxSendprizeObj = (TextView) finder.castView(view, R.id.box_sendprize_obj, "field 'boxSendprizeObj'");
  }

  @Override
  public void unbind(T target) {
    // Clears the references so the detached dialog no longer holds its views.
    target.liveGiftExplainTv = null;
    target.liveGiftVp = null;
    target.liveGiftTab = null;
    target.liveTotalMoneyTv = null;
    target.boxSendprizeBtn = null;
    target.boxSendprizeObj = null;
  }
}
