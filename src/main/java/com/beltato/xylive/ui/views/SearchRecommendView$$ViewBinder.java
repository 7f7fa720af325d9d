/*
 * Looks up three required child views by id, casts each to the type of the matching field, and
 * stores them in the target's avatar, name and level fields; unbind sets the same three fields
 * back to null. ButterKnife.bind and ButterKnife.unbind on a SearchRecommendView reach these two
 * methods.
 */
package com.beltato.xylive.ui.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.beltato.xylive.R;

public class SearchRecommendView$$ViewBinder<T extends com.beltato.xylive.ui.views.SearchRecommendView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, citing the quoted field description, if the id is not in the
    // hierarchy under source, so the layout must already be inflated when bind runs.
    view = finder.findRequiredView(source, R.id.indexSearchRecommendAvatar, "field 'recommendAvatar'");
    target.recommendAvatar = finder.castView(view, R.id.indexSearchRecommendAvatar, "field 'recommendAvatar'");
    view = finder.findRequiredView(source, R.id.indexSearchRecommendName, "field 'recommendName'");
    target.recommendName = finder.castView(view, R.id.indexSearchRecommendName, "field 'recommendName'");
    view = finder.findRequiredView(source, R.id.indexSearchRecommendLevel, "field 'recommendLevel'");
    target.recommendLevel = finder.castView(view, R.id.indexSearchRecommendLevel, "field 'recommendLevel'");
  }

  @Override public void unbind(T target) {
    target.recommendAvatar = null;
    target.recommendName = null;
    target.recommendLevel = null;
  }
}
