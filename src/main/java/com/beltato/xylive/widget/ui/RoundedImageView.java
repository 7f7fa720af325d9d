package com.beltato.xylive.widget.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形图片
 * Shows its image inside the largest circle that fits the view (an oval when the view is not
 * square), whatever drawable it holds, so images loaded by Glide are cut round too.
 */
public class RoundedImageView extends ImageView {

	private final Path clipPath = new Path();
	private final RectF clipRect = new RectF();

	public RoundedImageView(Context context) {
		super(context);
	}

	public RoundedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// At zero size there is no oval to clip to.
		if (getWidth() == 0 || getHeight() == 0) {
			super.onDraw(canvas);
			return;
		}
		// The oval covers the whole view, padding included, not just the image area.
		clipRect.set(0, 0, getWidth(), getHeight());
		clipPath.reset();
		clipPath.addOval(clipRect, Path.Direction.CW);
		int save = canvas.save();
		canvas.clipPath(clipPath);
		super.onDraw(canvas);
		// Restoring ends the clip, so drawing after onDraw is not cut to the oval.
		canvas.restoreToCount(save);
	}
}
