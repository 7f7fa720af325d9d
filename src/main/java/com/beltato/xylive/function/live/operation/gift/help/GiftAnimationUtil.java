package com.beltato.xylive.function.live.operation.gift.help;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;

/**
 * 礼物动画工具
 */
public class GiftAnimationUtil {

    /**
     * Chains a gift row's entry: the row slides in together with its count, then the count pops.
     * The set is returned unstarted, so the caller can add listeners before it starts it.
     *
     * @param rowIn    the row sliding in
     * @param numIn    the count sliding in, with the row
     * @param numScale the count's pop, after the row has arrived
     */
    public static AnimatorSet startAnimation(ObjectAnimator rowIn, ObjectAnimator numIn, ObjectAnimator numScale) {
        AnimatorSet set = new AnimatorSet();
        set.play(rowIn).with(numIn);
        // The pop waits only for rowIn. If numIn runs longer than rowIn, the pop overlaps the end
        // of the count's slide.
        set.play(numScale).after(rowIn);
        return set;
    }
}
