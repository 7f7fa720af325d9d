package com.beltato.xylive.function.live.operation.gift.specialgift.ship;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 水波纹
 * Water with two sine waves, one behind the other, filling the view (SQUARE) or a circle
 * (CIRCLE) up to the water level. The level, the height of the waves and how far they have
 * travelled are ratios that WaveHelper animates.
 */
public class WaveView extends View {

    public enum ShapeType {
        CIRCLE,
        SQUARE
    }

    private static final float DEFAULT_AMPLITUDE_RATIO = 0.05f;
    private static final float DEFAULT_WATER_LEVEL_RATIO = 0.5f;
    private static final float DEFAULT_WAVE_LENGTH_RATIO = 1.0f;
    /**
     * Horizontal step of the wave outline, in px.
     */
    private static final int STEP = 4;

    private final Paint behindPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint frontPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path wavePath = new Path();
    private final Path clipPath = new Path();

    private ShapeType mShapeType = ShapeType.CIRCLE;
    /**
     * The wave height, as a share of the view's height.
     */
    private float mAmplitudeRatio = DEFAULT_AMPLITUDE_RATIO;
    /**
     * The water surface, as a share of the view's height from the bottom.
     */
    private float mWaterLevelRatio = DEFAULT_WATER_LEVEL_RATIO;
    /**
     * One wave's length, as a share of the view's width.
     */
    private float mWaveLengthRatio = DEFAULT_WAVE_LENGTH_RATIO;
    /**
     * How far the waves have moved, in wave lengths; 0 and 1 look the same.
     */
    private float mWaveShiftRatio;

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        behindPaint.setStyle(Paint.Style.FILL);
        frontPaint.setStyle(Paint.Style.FILL);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(0);
    }

    /**
     * @param behindWaveColor the back wave; 0 draws none
     * @param frontWaveColor  the front wave; 0 draws none
     */
    public void setWaveColor(int behindWaveColor, int frontWaveColor) {
        behindPaint.setColor(behindWaveColor);
        frontPaint.setColor(frontWaveColor);
        invalidate();
    }

    public void setShapeType(ShapeType shapeType) {
        mShapeType = shapeType;
        invalidate();
    }

    /**
     * @param width the border's width in px; 0 draws none
     * @param color the border's colour
     */
    public void setBorder(int width, int color) {
        borderPaint.setStrokeWidth(width);
        borderPaint.setColor(color);
        invalidate();
    }

    public void setWaveLengthRatio(float waveLengthRatio) {
        mWaveLengthRatio = waveLengthRatio;
        invalidate();
    }

    public float getWaveShiftRatio() {
        return mWaveShiftRatio;
    }

    public void setWaveShiftRatio(float waveShiftRatio) {
        mWaveShiftRatio = waveShiftRatio;
        invalidate();
    }

    public float getWaterLevelRatio() {
        return mWaterLevelRatio;
    }

    public void setWaterLevelRatio(float waterLevelRatio) {
        mWaterLevelRatio = waterLevelRatio;
        invalidate();
    }

    public float getAmplitudeRatio() {
        return mAmplitudeRatio;
    }

    public void setAmplitudeRatio(float amplitudeRatio) {
        mAmplitudeRatio = amplitudeRatio;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // Before layout there is no size to draw the waves against.
        if (width == 0 || height == 0) {
            return;
        }
        float border = borderPaint.getStrokeWidth();
        // The clip applies only to the waves. The border is drawn after the restore so it is not
        // cut off.
        int save = canvas.save();
        if (mShapeType == ShapeType.CIRCLE) {
            clipPath.reset();
            // The radius leaves the border's whole width inside the circle, e.g. a 200x200 view
            // with a 4 px border gives a radius of 96.
            clipPath.addCircle(width / 2f, height / 2f, Math.min(width, height) / 2f - border, Path.Direction.CW);
            canvas.clipPath(clipPath);
        } else {
            canvas.clipRect(border, border, width - border, height - border);
        }
        // In px, e.g. width 300 and ratio 1 give one full wave across the view.
        float waveLength = width * mWaveLengthRatio;
        // The back wave runs a quarter wave ahead of the front one.
        drawWave(canvas, behindPaint, width, height, waveLength, waveLength / 4);
        drawWave(canvas, frontPaint, width, height, waveLength, 0);
        canvas.restoreToCount(save);
        if (border > 0) {
            // A stroke is centred on its outline, so insetting by half its width keeps the whole
            // border inside the view.
            float half = border / 2;
            if (mShapeType == ShapeType.CIRCLE) {
                canvas.drawCircle(width / 2f, height / 2f, Math.min(width, height) / 2f - half, borderPaint);
            } else {
                canvas.drawRect(half, half, width - half, height - half, borderPaint);
            }
        }
    }

    private void drawWave(Canvas canvas, Paint paint, int width, int height, float waveLength, float offset) {
        // A colour of 0 is fully transparent, so the wave is skipped. A length of 0 or less would
        // make the sine angle divide by zero.
        if (paint.getColor() == 0 || waveLength <= 0) {
            return;
        }
        // Canvas y grows downward, so the level is measured from the top, e.g. ratio 0.5 on a 200
        // px view gives y 100.
        float level = height * (1 - mWaterLevelRatio);
        float amplitude = height * mAmplitudeRatio;
        // In px, e.g. shift ratio 0.25 on a 300 px wave moves the crests 75 px, plus the offset.
        float shift = mWaveShiftRatio * waveLength + offset;
        wavePath.reset();
        // The outline starts and ends at the bottom edge, so the filled shape is everything below
        // the surface.
        wavePath.moveTo(0, height);
        // Going one step past the width keeps the last segment from stopping short of the right
        // edge.
        for (int x = 0; x <= width + STEP; x += STEP) {
            double angle = 2 * Math.PI * (x + shift) / waveLength;
            wavePath.lineTo(x, (float) (level + amplitude * Math.sin(angle)));
        }
        wavePath.lineTo(width + STEP, height);
        wavePath.close();
        canvas.drawPath(wavePath, paint);
    }
}
