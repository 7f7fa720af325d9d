/*
 * Looks up the required welcomeAdImage view, casts it into GuiActivity.welcomeImage on bind, and
 * clears that field on unbind so the activity stops holding the view.
 */
package com.beltato.xylive.function.gui;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.beltato.xylive.R;

public class GuiActivity$$ViewBinder<T extends GuiActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.welcomeAdImage, "field 'welcomeImage'");
    target.welcomeImage = finder.castView(view, R.id.welcomeAdImage, "field 'welcomeImage'");
  }

  @Override
  public void unbind(T target) {
    target.welcomeImage = null;
  }
}
