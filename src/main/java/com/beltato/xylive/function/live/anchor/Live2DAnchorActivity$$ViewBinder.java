/*
 * Binds the anchor activity's stream-break label on top of the base activity's bindings. bind
 * looks the view up by id as a required view and assigns it to the field; unbind clears the
 * parent's fields and then nulls this one.
 */
package com.beltato.xylive.function.live.anchor;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.beltato.xylive.R;
import com.beltato.xylive.function.live.BaseLiveActivity$$ViewBinder;

public class Live2DAnchorActivity$$ViewBinder<T extends Live2DAnchorActivity> extends BaseLiveActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.live_anchor_stream_break, "field 'liveAnchorStreamBreak'");
    target.liveAnchorStreamBreak = finder.castView(view, R.id.live_anchor_stream_break, "field 'liveAnchorStreamBreak'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.liveAnchorStreamBreak = null;
  }
}
