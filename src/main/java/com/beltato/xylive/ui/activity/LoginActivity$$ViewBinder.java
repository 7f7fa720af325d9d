/*
 * ButterKnife.bind on the login activity lands here. findRequiredView throws at bind time if a
 * button id is missing from the layout, and the quoted description only appears in that error.
 * DebouncingOnClickListener drops a click that comes right after another, so a quick double tap
 * starts one login, not two.
 */
package com.beltato.xylive.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beltato.xylive.R;

/**
 * Wires the three login buttons to onLoginClick; there are no bound fields.
 */
public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.loginWxBtn, "method 'onLoginClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on unchanged, so onLoginClick can tell the buttons apart by
        // id.
        target.onLoginClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.loginQqBtn, "method 'onLoginClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.loginSinaBtn, "method 'onLoginClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
  }
}
