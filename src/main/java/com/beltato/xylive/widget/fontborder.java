package com.beltato.xylive.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 描边文字
 * Draws its text with a dark outline, for gift counts such as "x10" over any background. The
 * outline is a second TextView with the same text and attributes, drawn as a stroke under this
 * one.
 */
public class fontborder extends TextView {

	private static final int BORDER_COLOR = Color.parseColor("#B0000000");
	private static final float BORDER_WIDTH_DP = 2;

	private final TextView borderText;

	public fontborder(Context context) {
		this(context, null);
	}

	public fontborder(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.textViewStyle);
	}

	public fontborder(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// borderText is built from the same attributes and style so its text appearance matches.
		// It is never added to a parent, so this view has to measure, lay out and draw it.
		borderText = new TextView(context, attrs, defStyleAttr);
		TextPaint paint = borderText.getPaint();
		paint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, BORDER_WIDTH_DP,
				getResources().getDisplayMetrics()));
		paint.setStyle(Paint.Style.STROKE);
		borderText.setTextColor(BORDER_COLOR);
		borderText.setGravity(getGravity());
		// This view draws the background and any drawables; the outline is text only.
		borderText.setBackgroundDrawable(null);
		borderText.setCompoundDrawables(null, null, null, null);
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		super.setText(text, type);
		// The superclass constructor sets the text before borderText exists.
		if (borderText != null) {
			borderText.setText(text, type);
		}
	}

	@Override
	public void setLayoutParams(ViewGroup.LayoutParams params) {
		super.setLayoutParams(params);
		// The superclass constructor may set layout params before borderText exists.
		if (borderText != null) {
			borderText.setLayoutParams(params);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The outline follows whatever was set on this view since the last pass.
		CharSequence text = getText();
		// Unchanged text is not set again on every measure pass.
		if (text == null || !text.equals(borderText.getText())) {
			borderText.setText(text);
		}
		borderText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize());
		borderText.setTypeface(getTypeface());
		borderText.setGravity(getGravity());
		borderText.setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom());
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Measuring with the same specs gives the outline the same size and line breaks as this
		// view.
		borderText.measure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Only the size counts here: draw() below paints at the canvas origin, which is this
		// view's own origin.
		borderText.layout(left, top, right, bottom);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The outline is drawn first, so this view's fill covers the stroke's inner half and only
		// an outer rim stays visible.
		borderText.draw(canvas);
		super.onDraw(canvas);
	}
}
