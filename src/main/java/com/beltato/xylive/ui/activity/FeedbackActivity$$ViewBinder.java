/*
 * Looks up the feedback screen's two text fields and its clear icon in the source and stores them
 * in the activity. The clear icon and the commit button both forward clicks to the activity's
 * onClick, and unbind sets the three fields back to null.
 */
package com.beltato.xylive.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beltato.xylive.R;

/**
 * Binds the two inputs and the clear icon; the clear icon and the commit button go to onClick.
 */
public class FeedbackActivity$$ViewBinder<T extends FeedbackActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing, and the message names the given field or
    // method.
    view = finder.findRequiredView(source, R.id.feedbackContentEdit, "field 'etContent'");
    target.etContent = finder.<EditText>castView(view, R.id.feedbackContentEdit, "field 'etContent'");
    view = finder.findRequiredView(source, R.id.feedbackConnectionEdit, "field 'etConnection'");
    target.etConnection = finder.<EditText>castView(view, R.id.feedbackConnectionEdit, "field 'etConnection'");
    view = finder.findRequiredView(source, R.id.feedbackClearBtn, "field 'ivClear' and method 'onClick'");
    target.ivClear = finder.<ImageView>castView(view, R.id.feedbackClearBtn, "field 'ivClear'");
    // The debouncing listener ignores a click that comes before the previous one has been handled,
    // so a quick double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The commit button gets a listener but is not stored in any field.
    view = finder.findRequiredView(source, R.id.feedbackCommitBtn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.etContent = null;
    target.etConnection = null;
    target.ivClear = null;
  }
}
