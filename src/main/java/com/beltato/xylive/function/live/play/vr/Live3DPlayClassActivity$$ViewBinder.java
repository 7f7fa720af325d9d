/*
 * Butter Knife binder that first runs the base activity's bindings, then looks up the required VR
 * mode button and stores it in the activity's field, and clears that field again on unbind.
 */
package com.beltato.xylive.function.live.play.vr;

import android.view.View;

import butterknife.ButterKnife;

import com.beltato.xylive.R;
import com.beltato.xylive.function.live.play.BasePlayActivity$$ViewBinder;

public class Live3DPlayClassActivity$$ViewBinder<T extends Live3DPlayClassActivity> extends BasePlayActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails the bind if the layout has no view with this id.
    view = finder.findRequiredView(source, R.id.live_vr_change_model_iv, "field 'liveVrChangeModelIv'");
    target.liveVrChangeModelIv = finder.castView(view, R.id.live_vr_change_model_iv, "field 'liveVrChangeModelIv'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.liveVrChangeModelIv = null;
  }
}
