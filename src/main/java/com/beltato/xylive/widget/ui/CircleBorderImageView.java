/*
 * Clips the image to a circle inset by the border width, then draws a white ring in that inset, so
 * image and ring together fill the largest circle the view can hold.
 */
package com.beltato.xylive.widget.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

/**
 * 带边框的圆形头像
 * Shows its image inside a circle, ringed by a white border.
 */
public class CircleBorderImageView extends ImageView {

	private static final float BORDER_WIDTH_DP = 2;

	private final Path clipPath = new Path();
	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * In px, from 2dp at the screen's density, e.g. 4px at density 2.
	 */
	private final float borderWidth;

	public CircleBorderImageView(Context context) {
		this(context, null);
	}

	public CircleBorderImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CircleBorderImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		borderWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, BORDER_WIDTH_DP,
				getResources().getDisplayMetrics());
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(borderWidth);
		borderPaint.setColor(Color.WHITE);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// A view with no size yet draws as a plain ImageView.
		if (getWidth() == 0 || getHeight() == 0) {
			super.onDraw(canvas);
			return;
		}
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		float radius = Math.min(getWidth(), getHeight()) / 2f;
		clipPath.reset();
		// E.g. a 100px square with a 4px border: radius 50, image circle 46.
		clipPath.addCircle(cx, cy, radius - borderWidth, Path.Direction.CW);
		int save = canvas.save();
		canvas.clipPath(clipPath);
		super.onDraw(canvas);
		// Restored first, so the clip does not cut the ring.
		canvas.restoreToCount(save);
		// A stroke is centred on its path, so radius 48 puts the 4px ring between 46 and 50.
		canvas.drawCircle(cx, cy, radius - borderWidth / 2f, borderPaint);
	}
}
