/*
 * Looks up the required surfaceView and live_2d_func_view views, casts them into
 * BaseLiveActivity's surfaceView and live2dFuncView fields on bind, and clears both on unbind.
 */
package com.beltato.xylive.function.live;

import android.view.SurfaceView;
import android.view.View;

import butterknife.ButterKnife;

import com.beltato.xylive.R;
import com.beltato.xylive.function.live.operation.Live2DOperationView;

public class BaseLiveActivity$$ViewBinder<T extends BaseLiveActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.surfaceView, "field 'surfaceView'");
    target.surfaceView = finder.castView(view, R.id.surfaceView, "field 'surfaceView'");
    view = finder.findRequiredView(source, R.id.live_2d_func_view, "field 'live2dFuncView'");
    target.live2dFuncView = finder.castView(view, R.id.live_2d_func_view, "field 'live2dFuncView'");
  }

  @Override
  public void unbind(T target) {
    // BaseLiveActivity calls unbind from onDestroy, after its presenter has unsubscribed.
    target.surfaceView = null;
    target.live2dFuncView = null;
  }
}
