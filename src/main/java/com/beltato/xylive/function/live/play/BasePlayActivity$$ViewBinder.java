/*
 * Binds the four views that BasePlayActivity declares, after the parent binder has bound the views
 * BaseLiveActivity declares, and unbind later clears the same fields again. Each view is looked up
 * by id in the source through the finder, which reports the quoted field name when a required view
 * is absent, and is then cast to the field's type.
 */
package com.beltato.xylive.function.live.play;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.beltato.xylive.R;
import com.beltato.xylive.function.live.BaseLiveActivity$$ViewBinder;

public class BasePlayActivity$$ViewBinder<T extends BasePlayActivity> extends BaseLiveActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent's views are bound first, so this binder only handles the fields added by
    // BasePlayActivity.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.userendlive_btn, "field 'userendliveBtn'");
    target.userendliveBtn = finder.castView(view, R.id.userendlive_btn, "field 'userendliveBtn'");
    view = finder.findRequiredView(source, R.id.userendlive_ly, "field 'userendliveLy'");
    target.userendliveLy = finder.castView(view, R.id.userendlive_ly, "field 'userendliveLy'");
    view = finder.findRequiredView(source, R.id.live_anchor_step_out, "field 'liveAnchorStepOut'");
    target.liveAnchorStepOut = finder.castView(view, R.id.live_anchor_step_out, "field 'liveAnchorStepOut'");
    view = finder.findRequiredView(source, R.id.live_2d_stream_loading_iv, "field 'live2dStreamLoadingIv'");
    target.live2dStreamLoadingIv = finder.castView(view, R.id.live_2d_stream_loading_iv, "field 'live2dStreamLoadingIv'");
  }

  @Override public void unbind(T target) {
    // Clears the parent's fields first, then nulls these four so the destroyed layout is not kept
    // reachable through the activity.
    super.unbind(target);

    target.userendliveBtn = null;
    target.userendliveLy = null;
    target.liveAnchorStepOut = null;
    target.live2dStreamLoadingIv = null;
  }
}
