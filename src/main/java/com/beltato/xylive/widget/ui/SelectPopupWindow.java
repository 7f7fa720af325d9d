package com.beltato.xylive.widget.ui;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.beltato.xylive.R;

/**
 * 选择图片的弹窗
 * Take a photo or pick one: both buttons (R.id.btn_take_photo, R.id.btn_pick_photo) go to the
 * caller's listener; cancel, or a touch outside, closes the window.
 */
public class SelectPopupWindow extends PopupWindow {

	public SelectPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
		super(context);
		// A null root drops the root element's layout_* attributes. The window size set below
		// applies instead.
		View contentView = LayoutInflater.from(context).inflate(R.layout.select_popup_window, null);
		// Both buttons share one listener, and the caller tells them apart by view id. Neither
		// button closes the window, so the listener must call dismiss itself.
		contentView.findViewById(R.id.btn_take_photo).setOnClickListener(itemsOnClick);
		contentView.findViewById(R.id.btn_pick_photo).setOnClickListener(itemsOnClick);
		contentView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		setContentView(contentView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// A focusable window takes key events, so the back key closes it.
		setFocusable(true);
		setOutsideTouchable(true);
		// A background is needed for touches outside to close the window.
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}
}
