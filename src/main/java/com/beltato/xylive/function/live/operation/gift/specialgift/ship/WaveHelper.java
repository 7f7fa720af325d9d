package com.beltato.xylive.function.live.operation.gift.specialgift.ship;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * 水波纹动画
 * Moves a WaveView's waves without end, after its water has risen to the given level.
 */
public class WaveHelper {

    /**
     * How long the water takes to rise.
     */
    private static final long RISE_DURATION = 1000;

    private final WaveView mWaveView;
    private AnimatorSet mAnimatorSet;

    public WaveHelper(WaveView waveView) {
        mWaveView = waveView;
    }

    /**
     * @param duration        the time one wave length takes to pass, in ms
     * @param waterLevelRatio the level the water rises to, as a share of the view's height
     * @param amplitudeRatio  the wave height, as a share of the view's height
     */
    public void initAnimation(int duration, float waterLevelRatio, float amplitudeRatio) {
        // Cancelling the old set first keeps two sets from driving the same properties.
        cancel();
        mWaveView.setAmplitudeRatio(amplitudeRatio);
        // The property names must match WaveView's setters, setWaveShiftRatio and
        // setWaterLevelRatio, which ObjectAnimator finds by name.
        List<Animator> animators = new ArrayList<Animator>();

        // 0 and 1 look the same, so the waves flow on without a jump.
        ObjectAnimator waveShift = ObjectAnimator.ofFloat(mWaveView, "waveShiftRatio", 0f, 1f);
        waveShift.setRepeatCount(ValueAnimator.INFINITE);
        waveShift.setDuration(duration);
        waveShift.setInterpolator(new LinearInterpolator());
        animators.add(waveShift);

        // Starts from 0, so the water rises from the bottom on every start.
        ObjectAnimator waterLevel = ObjectAnimator.ofFloat(mWaveView, "waterLevelRatio", 0f, waterLevelRatio);
        waterLevel.setDuration(RISE_DURATION);
        waterLevel.setInterpolator(new DecelerateInterpolator());
        animators.add(waterLevel);

        mAnimatorSet = new AnimatorSet();
        // The waves move while the water rises and keep moving after it stops, because only the
        // level animator has an end.
        mAnimatorSet.playTogether(animators);
    }

    public void start() {
        // Does nothing before initAnimation.
        if (mAnimatorSet != null) {
            mAnimatorSet.start();
        }
    }

    public void cancel() {
        if (mAnimatorSet != null) {
            mAnimatorSet.cancel();
        }
    }
}
