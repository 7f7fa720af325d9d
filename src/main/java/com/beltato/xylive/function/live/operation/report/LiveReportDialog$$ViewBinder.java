/*
 * Binds the report dialog's radio group, submit and back buttons, title text and header layout to
 * its fields. Taps on both buttons go to the dialog's single onClick. The listeners are
 * ButterKnife debouncing ones, so a second tap that arrives before the next frame is posted is
 * dropped, not handled twice.
 */
package com.beltato.xylive.function.live.operation.report;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beltato.xylive.R;

public class LiveReportDialog$$ViewBinder<T extends LiveReportDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.report_chang_type_rg, "field 'reportChangTypeRg'");
    target.reportChangTypeRg = finder.<RadioGroup>castView(view, R.id.report_chang_type_rg, "field 'reportChangTypeRg'");
    // Submit and back share onClick, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.report_sumbit_tv, "field 'reportSumbitTv' and method 'onClick'");
    target.reportSumbitTv = finder.<TextView>castView(view, R.id.report_sumbit_tv, "field 'reportSumbitTv'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.<TextView>castView(view, R.id.btn_back, "field 'btnBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.live_common_title_tv, "field 'liveCommonTitleTv'");
    target.liveCommonTitleTv = finder.<TextView>castView(view, R.id.live_common_title_tv, "field 'liveCommonTitleTv'");
    view = finder.findRequiredView(source, R.id.live_common_head, "field 'liveCommonHead'");
    target.liveCommonHead = finder.<RelativeLayout>castView(view, R.id.live_common_head, "field 'liveCommonHead'");
  }

  /**
   * Clears the five fields set in bind. The click listeners attached in bind remain on the views.
   */
  @Override public void unbind(T target) {
    target.reportChangTypeRg = null;
    target.reportSumbitTv = null;
    target.btnBack = null;
    target.liveCommonTitleTv = null;
    target.liveCommonHead = null;
  }
}
