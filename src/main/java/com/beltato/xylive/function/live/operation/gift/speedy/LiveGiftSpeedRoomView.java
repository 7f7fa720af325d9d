/*
 * Draws a countdown ring: a faint full track, with a coloured arc whose length is the share of
 * progress still left. The caller sets the maximum, then feeds progress values that are clamped to
 * 0..max, and each value triggers a redraw. The arc always ends at the top and shrinks from its
 * start as progress grows.
 */
package com.beltato.xylive.function.live.operation.gift.speedy;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 连送倒计时圆环
 * A ring around the "send again" button: it is full at progress 0 and empties clockwise as the
 * progress climbs to the maximum.
 */
public class LiveGiftSpeedRoomView extends View {

    private static final float RING_WIDTH_DP = 3;
    private static final int TRACK_COLOR = Color.parseColor("#66FFFFFF");
    private static final int RING_COLOR = Color.parseColor("#FF4081");

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringRect = new RectF();

    private int mMaxProgress = 100;
    private int mProgress;

    public LiveGiftSpeedRoomView(Context context) {
        this(context, null);
    }

    public LiveGiftSpeedRoomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveGiftSpeedRoomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Converted from dp once per view, so the ring keeps its look across densities; 3 dp at
        // density 3 gives 9 px.
        float width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, RING_WIDTH_DP,
                getResources().getDisplayMetrics());
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(width);
        trackPaint.setColor(TRACK_COLOR);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(width);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        ringPaint.setColor(RING_COLOR);
    }

    /**
     * @param maxProgress the progress at which the ring is empty
     */
    public void setMaxProgress(int maxProgress) {
        // At least 1, so the division by the maximum in onDraw never divides by zero. mProgress is
        // not clamped again here, so a progress above the new maximum gives a negative sweep and
        // no arc until the next updateProgress.
        mMaxProgress = Math.max(1, maxProgress);
        invalidate();
    }

    public void updateProgress(int progress) {
        // With max 100, -5 draws the full arc and 130 draws none.
        mProgress = Math.max(0, Math.min(progress, mMaxProgress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Inset by half the stroke on each side, so the stroke stays inside the largest centred
        // square.
        float half = ringPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2 + half;
        float top = (getHeight() - size) / 2 + half;
        ringRect.set(left, top, left + size - 2 * half, top + size - 2 * half);
        canvas.drawOval(ringRect, trackPaint);
        // In float: max 100 and progress 25 give 360 * 75 / 100 = 270 degrees, drawn clockwise
        // from 0 (three o'clock) to 270 (twelve o'clock).
        float sweep = 360f * (mMaxProgress - mProgress) / mMaxProgress;
        if (sweep > 0) {
            // The remaining time, from the top, clockwise.
            canvas.drawArc(ringRect, -90 + (360 - sweep), sweep, false, ringPaint);
        }
    }
}
