/*
 * Wires MyInfoFragment to its layout for ButterKnife. bind looks up ten views by id and stores
 * each in the matching field. It then attaches a click listener to eight more views, and all eight
 * forward to the single onClick method, which picks the action by view id. unbind clears only the
 * ten fields; the listeners stay on their views.
 */
package com.beltato.xylive.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beltato.xylive.R;

public class MyInfoFragment$$ViewBinder<T extends MyInfoFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The description string names the field or method in the error raised when an id is absent or a
   * view has the wrong type, so a layout change breaks binding at once instead of leaving a null
   * field.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.indexMyAvatar, "field 'ivAvatar'");
    // castView takes its target type from the field, so the view here must be a
    // CircleBorderImageView.
    target.ivAvatar = finder.castView(view, R.id.indexMyAvatar, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.indexMyName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.indexMyName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.indexMyID, "field 'tvID'");
    target.tvID = finder.castView(view, R.id.indexMyID, "field 'tvID'");
    view = finder.findRequiredView(source, R.id.indexMySign, "field 'tvSign'");
    target.tvSign = finder.castView(view, R.id.indexMySign, "field 'tvSign'");
    view = finder.findRequiredView(source, R.id.indexMyStarNum, "field 'tvStarNum'");
    target.tvStarNum = finder.castView(view, R.id.indexMyStarNum, "field 'tvStarNum'");
    view = finder.findRequiredView(source, R.id.indexMyFocusNum, "field 'tvFocusNum'");
    target.tvFocusNum = finder.castView(view, R.id.indexMyFocusNum, "field 'tvFocusNum'");
    view = finder.findRequiredView(source, R.id.indexMyFansNum, "field 'tvFansNum'");
    target.tvFansNum = finder.castView(view, R.id.indexMyFansNum, "field 'tvFansNum'");
    view = finder.findRequiredView(source, R.id.indexMySexIcon, "field 'ivSex'");
    target.ivSex = finder.castView(view, R.id.indexMySexIcon, "field 'ivSex'");
    view = finder.findRequiredView(source, R.id.indexMyBg, "field 'ivHeaderBg'");
    target.ivHeaderBg = finder.castView(view, R.id.indexMyBg, "field 'ivHeaderBg'");
    view = finder.findRequiredView(source, R.id.indexMyLevel, "field 'tvLevel'");
    target.tvLevel = finder.castView(view, R.id.indexMyLevel, "field 'tvLevel'");
    // The layout must contain every id bound here. The target fields and onClick must not be
    // private, because this class sets and calls them.
    view = finder.findRequiredView(source, R.id.indexMyStarItem, "method 'onClick'");
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // cleared on the next main-thread pass, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        // target is final so the anonymous listeners can capture it.
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.indexMyStarValueItem, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.indexMyLevelItem, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.indexMySetting, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.indexMyAboutItem, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.indexMyInfoEditIcon, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.indexMyFollowNumLayout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.indexMyStarNumLayout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    // Each field returns to null, so MyInfoFragment's getters return null after unbind.
    target.ivAvatar = null;
    target.tvName = null;
    target.tvID = null;
    target.tvSign = null;
    target.tvStarNum = null;
    target.tvFocusNum = null;
    target.tvFansNum = null;
    target.ivSex = null;
    target.ivHeaderBg = null;
    target.tvLevel = null;
  }
}
