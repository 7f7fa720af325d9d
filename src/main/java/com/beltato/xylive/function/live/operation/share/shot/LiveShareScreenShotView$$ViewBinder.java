/*
 * Connects LiveShareScreenShotView's layout to its fields. bind looks up nine views by ID, stores
 * them on the target and routes taps on the close button and the four share buttons to the
 * target's onClick, while unbind clears all nine fields. findRequiredView fails with the quoted
 * description if a view is absent, so the screenshot layout must contain every listed ID.
 */
package com.beltato.xylive.function.live.operation.share.shot;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beltato.xylive.R;

public class LiveShareScreenShotView$$ViewBinder<T extends com.beltato.xylive.function.live.operation.share.shot.LiveShareScreenShotView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The screenshot image and the head image only receive bitmaps in bindData, so they get no
    // click handler.
    view = finder.findRequiredView(source, R.id.screenshots_img, "field 'screenshotsImg'");
    target.screenshotsImg = finder.castView(view, R.id.screenshots_img, "field 'screenshotsImg'");
    view = finder.findRequiredView(source, R.id.live_screenshots_close_tv, "field 'liveScreenshotsCloseTv' and method 'onClick'");
    target.liveScreenshotsCloseTv = finder.castView(view, R.id.live_screenshots_close_tv, "field 'liveScreenshotsCloseTv'");
    // Each listener forwards the tapped view to the same onClick, which picks the action by ID.
    // The debouncing parent ignores taps that arrive before clicks are re-enabled after the
    // previous one.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.live_screenshots_head_iv, "field 'liveScreenshotsHeadIv'");
    target.liveScreenshotsHeadIv = finder.castView(view, R.id.live_screenshots_head_iv, "field 'liveScreenshotsHeadIv'");
    // These share button IDs match those of LiveShareView, but here they are looked up in the
    // screenshot layout passed in as source.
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
    view = finder.findRequiredView(source, R.id.live_share_qzone_tv, "field 'liveShareQzoneTv' and method 'onClick'");
    target.liveShareQzoneTv = finder.castView(view, R.id.live_share_qzone_tv, "field 'liveShareQzoneTv'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // getShotView hands screenshotsMain to the presenter for capture, and initView resizes
    // screenshotsMainLy, so both are used right after bind.
    view = finder.findRequiredView(source, R.id.screenshots_main, "field 'screenshotsMain'");
    target.screenshotsMain = finder.castView(view, R.id.screenshots_main, "field 'screenshotsMain'");
    view = finder.findRequiredView(source, R.id.screenshots_main_ly, "field 'screenshotsMainLy'");
    target.screenshotsMainLy = finder.castView(view, R.id.screenshots_main_ly, "field 'screenshotsMainLy'");
  }

  /**
   * Runs through ButterKnife.unbind in onDetachedFromWindow, and the fields stay null afterwards,
   * so nothing should touch them once the dialog has left its window.
   */
  @Override public void unbind(T target) {
    target.screenshotsImg = null;
    target.liveScreenshotsCloseTv = null;
    target.liveScreenshotsHeadIv = null;
    target.liveSharePyqTv = null;
    target.liveShareWxTv = null;
    target.liveShareQqTv = null;
    target.liveShareQzoneTv = null;
    target.screenshotsMain = null;
    target.screenshotsMainLy = null;
  }
}
