/*
 * Wires up the profile edit screen: five value views are stored in the activity's fields, and five
 * row views get click handling. Every lookup uses findRequiredView, so a layout that lacks any of
 * the ten ids fails when bind runs. The row views are not kept in fields. Each row gets its own
 * DebouncingOnClickListener, which forwards to the activity's package-private onClick, and onClick
 * tells the rows apart by view id.
 */
package com.beltato.xylive.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beltato.xylive.R;
import com.beltato.xylive.widget.ui.RoundedImageView;

public class MineEditActivity$$ViewBinder<T extends MineEditActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mineEditItemAvatar, "field 'editItemAvatar'");
    target.editItemAvatar = finder.<RoundedImageView>castView(view, R.id.mineEditItemAvatar, "field 'editItemAvatar'");
    view = finder.findRequiredView(source, R.id.mineEditItemNickName, "field 'editItemNickName'");
    target.editItemNickName = finder.<TextView>castView(view, R.id.mineEditItemNickName, "field 'editItemNickName'");
    view = finder.findRequiredView(source, R.id.mineEditItemSex, "field 'editItemSex'");
    target.editItemSex = finder.<TextView>castView(view, R.id.mineEditItemSex, "field 'editItemSex'");
    view = finder.findRequiredView(source, R.id.mineEditItemSign, "field 'editItemSign'");
    target.editItemSign = finder.<TextView>castView(view, R.id.mineEditItemSign, "field 'editItemSign'");
    view = finder.findRequiredView(source, R.id.mineEditItemLocation, "field 'editItemLoc'");
    target.editItemLoc = finder.<TextView>castView(view, R.id.mineEditItemLocation, "field 'editItemLoc'");
    // Each row and the value view inside it have separate ids: mineEditAvatar is the clickable
    // row, while mineEditItemAvatar holds the image.
    view = finder.findRequiredView(source, R.id.mineEditAvatar, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mineEditNickName, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mineEditSex, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mineEditSign, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mineEditLocation, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the five value fields are cleared; the listeners on the five rows stay attached to their
   * views.
   */
  @Override public void unbind(T target) {
    target.editItemAvatar = null;
    target.editItemNickName = null;
    target.editItemSex = null;
    target.editItemSign = null;
    target.editItemLoc = null;
  }
}
