/*
 * Binds the four widgets of the quick-send gift layout to the view's fields by resource id, and
 * clears them on unbind. Each lookup uses findRequiredView, so the layout must contain every id,
 * and castView checks each found view against its field's type.
 */
package com.beltato.xylive.function.live.operation.gift.speedy;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.beltato.xylive.R;
import com.beltato.xylive.widget.fontborder;

public class LiveGiftSpeedySendView$$ViewBinder<T extends LiveGiftSpeedySendView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.live_speed_send_prize_pro_iv, "field 'liveSpeedSendPrizeProIv'");
    target.liveSpeedSendPrizeProIv = finder.<LiveGiftSpeedRoomView>castView(view, R.id.live_speed_send_prize_pro_iv, "field 'liveSpeedSendPrizeProIv'");
    view = finder.findRequiredView(source, R.id.live_speed_send_prize_iv, "field 'liveSpeedSendPrizeIv'");
    target.liveSpeedSendPrizeIv = finder.<ImageView>castView(view, R.id.live_speed_send_prize_iv, "field 'liveSpeedSendPrizeIv'");
    view = finder.findRequiredView(source, R.id.live_speed_send_prize_num_tv, "field 'liveSpeedSendPrizeNumTv'");
    target.liveSpeedSendPrizeNumTv = finder.<fontborder>castView(view, R.id.live_speed_send_prize_num_tv, "field 'liveSpeedSendPrizeNumTv'");
    view = finder.findRequiredView(source, R.id.live_gift_speedy_ly, "field 'liveGiftSpeedyLy'");
    target.liveGiftSpeedyLy = finder.<RelativeLayout>castView(view, R.id.live_gift_speedy_ly, "field 'liveGiftSpeedyLy'");
  }

  /**
   * Nulls the same four fields that bind set. The view reaches this through ButterKnife.unbind
   * when it leaves the window, and after that its widget getters return null.
   */
  @Override public void unbind(T target) {
    target.liveSpeedSendPrizeProIv = null;
    target.liveSpeedSendPrizeIv = null;
    target.liveSpeedSendPrizeNumTv = null;
    target.liveGiftSpeedyLy = null;
  }
}
