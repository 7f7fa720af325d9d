package com.beltato.xylive.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 图标和文字一起居中的TextView
 * A left (or right) compound drawable is drawn next to the text, and the two together are centred
 * in the view, instead of the drawable sitting at the view's edge.
 */
public class DrawableCenterTextView extends TextView {

	public DrawableCenterTextView(Context context) {
		super(context);
	}

	public DrawableCenterTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DrawableCenterTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable[] drawables = getCompoundDrawables();
		// Index 0 is the left drawable and index 2 the right one. When both are set, only the left
		// one is centred.
		Drawable side = drawables[0] != null ? drawables[0] : drawables[2];
		if (side != null) {
			boolean left = drawables[0] != null;
			// The text is laid out against the drawable; the whole body is then moved to the middle.
			int gravity = (left ? Gravity.LEFT : Gravity.RIGHT) | Gravity.CENTER_VERTICAL;
			// The gravity is set only when it differs, so drawing does not keep changing the
			// view's state.
			if (getGravity() != gravity) {
				setGravity(gravity);
			}
			float textWidth = getPaint().measureText(getText().toString());
			float bodyWidth = textWidth + side.getIntrinsicWidth() + getCompoundDrawablePadding();
			// E.g. a width of 300, padding of 10 and 10, and a body of 180 leave 100 free. The
			// body then moves 50 px right for a left drawable, or 50 px left for a right one.
			float free = getWidth() - getPaddingLeft() - getPaddingRight() - bodyWidth;
			canvas.save();
			canvas.translate(left ? free / 2 : -free / 2, 0);
			super.onDraw(canvas);
			canvas.restore();
			return;
		}
		super.onDraw(canvas);
	}
}
