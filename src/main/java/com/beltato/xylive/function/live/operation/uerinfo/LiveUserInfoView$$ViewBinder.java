/*
 * Connects LiveUserInfoView's widget fields to the views of its inflated layout through
 * ButterKnife and sends clicks on seven of them to the dialog's onClick. bind must run after the
 * content view is set, since every lookup is required and fails when its id is absent. unbind
 * nulls all sixteen fields but leaves the click listeners in place. It writes the target's
 * package-private fields directly, so it must stay in that class's package.
 */
package com.beltato.xylive.function.live.operation.uerinfo;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beltato.xylive.R;

public class LiveUserInfoView$$ViewBinder<T extends LiveUserInfoView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.box_forbid_grade, "field 'boxForbidGrade'");
    target.boxForbidGrade = finder.castView(view, R.id.box_forbid_grade, "field 'boxForbidGrade'");
    view = finder.findRequiredView(source, R.id.box_forbid_report, "field 'boxForbidReport' and method 'onClick'");
    target.boxForbidReport = finder.castView(view, R.id.box_forbid_report, "field 'boxForbidReport'");
    // DebouncingOnClickListener drops a click that lands before the main thread resets its shared
    // flag. A fast double tap on any of the seven clickable views therefore reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.user_info_banned_tv, "field 'userInfoBannedTv' and method 'onClick'");
    target.userInfoBannedTv = finder.castView(view, R.id.user_info_banned_tv, "field 'userInfoBannedTv'");
    // Same forwarding for the ban control; onClick tells the views apart by their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.box_forbid_photo, "field 'boxForbidPhoto'");
    target.boxForbidPhoto = finder.castView(view, R.id.box_forbid_photo, "field 'boxForbidPhoto'");
    view = finder.findRequiredView(source, R.id.box_forbid_name, "field 'boxForbidName'");
    target.boxForbidName = finder.castView(view, R.id.box_forbid_name, "field 'boxForbidName'");
    view = finder.findRequiredView(source, R.id.user_info_sex_tv, "field 'userInfoSexTv'");
    target.userInfoSexTv = finder.castView(view, R.id.user_info_sex_tv, "field 'userInfoSexTv'");
    view = finder.findRequiredView(source, R.id.box_forbid_id, "field 'boxForbidId'");
    target.boxForbidId = finder.castView(view, R.id.box_forbid_id, "field 'boxForbidId'");
    view = finder.findRequiredView(source, R.id.box_forbid_sign, "field 'boxForbidSign' and method 'onClick'");
    target.boxForbidSign = finder.castView(view, R.id.box_forbid_sign, "field 'boxForbidSign'");
    // The signature text is wired to onClick like the buttons.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.user_info_attention_by_num_tv, "field 'userInfoAttentionByNumTv'");
    target.userInfoAttentionByNumTv = finder.castView(view, R.id.user_info_attention_by_num_tv, "field 'userInfoAttentionByNumTv'");
    view = finder.findRequiredView(source, R.id.user_info_fs_num_tv, "field 'userInfoFsNumTv'");
    target.userInfoFsNumTv = finder.castView(view, R.id.user_info_fs_num_tv, "field 'userInfoFsNumTv'");
    view = finder.findRequiredView(source, R.id.user_info_received_sj_num_tv, "field 'userInfoReceivedSjNumTv'");
    target.userInfoReceivedSjNumTv = finder.castView(view, R.id.user_info_received_sj_num_tv, "field 'userInfoReceivedSjNumTv'");
    view = finder.findRequiredView(source, R.id.user_info_send_sj_num_tv, "field 'userInfoSendSjNumTv'");
    target.userInfoSendSjNumTv = finder.castView(view, R.id.user_info_send_sj_num_tv, "field 'userInfoSendSjNumTv'");
    // The follow button keeps the dialog open after its action, so its label can update in place.
    view = finder.findRequiredView(source, R.id.forbid_btn_attention, "field 'forbidBtnAttention' and method 'onClick'");
    target.forbidBtnAttention = finder.castView(view, R.id.forbid_btn_attention, "field 'forbidBtnAttention'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // After their actions, onClick dismisses the dialog for this and the next two buttons.
    view = finder.findRequiredView(source, R.id.forbid_btn_quietly, "field 'forbidBtnQuietly' and method 'onClick'");
    target.forbidBtnQuietly = finder.castView(view, R.id.forbid_btn_quietly, "field 'forbidBtnQuietly'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.forbid_btn_replay, "field 'forbidBtnReplay' and method 'onClick'");
    target.forbidBtnReplay = finder.castView(view, R.id.forbid_btn_replay, "field 'forbidBtnReplay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.forbid_btn_sendgift, "field 'forbidBtnSendgift' and method 'onClick'");
    target.forbidBtnSendgift = finder.castView(view, R.id.forbid_btn_sendgift, "field 'forbidBtnSendgift'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.boxForbidGrade = null;
    target.boxForbidReport = null;
    target.userInfoBannedTv = null;
    target.boxForbidPhoto = null;
    target.boxForbidName = null;
    target.userInfoSexTv = null;
    target.boxForbidId = null;
    target.boxForbidSign = null;
    target.userInfoAttentionByNumTv = null;
    target.userInfoFsNumTv = null;
    target.userInfoReceivedSjNumTv = null;
    target.userInfoSendSjNumTv = null;
    target.forbidBtnAttention = null;
    target.forbidBtnQuietly = null;
    target.forbidBtnReplay = null;
    target.forbidBtnSendgift = null;
  }
}
