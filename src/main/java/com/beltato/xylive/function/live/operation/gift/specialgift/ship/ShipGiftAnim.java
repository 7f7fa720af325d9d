/*
 * Builds the property animators for the yacht gift, sized from the current screen width W and from
 * dp offsets. shipIn and shipOut form one continuous path, since shipOut starts exactly at
 * shipIn's end values. startAnimation orders five given animators into one AnimatorSet.
 */
package com.beltato.xylive.function.live.operation.gift.specialgift.ship;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;

import com.cyjh.util.ScreenUtil;

/**
 * 游艇礼物动画
 */
public class ShipGiftAnim {

    public ObjectAnimator wavesAnim(Context context, View target){
        // Slides the target from one screen width left of its place to one width right, then
        // repeats forever; on a 1080 px screen that is 2160 px every 10 s.
        ObjectAnimator waves = ObjectAnimator.ofFloat(target, "translationX",
                new float[]{-ScreenUtil.getCurrentScreenWidth1(context) ,ScreenUtil.getCurrentScreenWidth1(context)});
        waves.setRepeatCount(ValueAnimator.INFINITE);
        waves.setDuration(10000);
        return waves;
    }

    public ObjectAnimator avatarAnim(Context context, View target){
        PropertyValuesHolder transY = PropertyValuesHolder.ofFloat("translationY", 0, ScreenUtil.dip2px(context,-10));
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 0, 1);
        // The target rises by 10 dp while fading in from fully transparent, over 0.8 s.
        ObjectAnimator  avatarAnim = ObjectAnimator.ofPropertyValuesHolder(target, transY, alpha);
        avatarAnim.setDuration(800);
        return avatarAnim;
    }
    /**
     * 进入游艇动画
     */
    public ObjectAnimator shipIn(Context context, View target){
        // For W = 1080 the boat moves from -1080 to 270 px while dropping 80 dp and growing from
        // 80% to full size over 1.5 s.
        PropertyValuesHolder enterX = PropertyValuesHolder.ofFloat("translationX", -ScreenUtil.getCurrentScreenWidth1(context) ,ScreenUtil.getCurrentScreenWidth1(context)/4);
        PropertyValuesHolder enterY = PropertyValuesHolder.ofFloat("translationY", 0 ,ScreenUtil.dip2px(context,80));
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 0.8f,1.0f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 0.8f,1.0f);
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(target, enterX, enterY,scaleX,scaleY);
        objectAnimator.setDuration(1500);
        return objectAnimator;
    }
    /**
     * 离开游艇动画
     */
    public ObjectAnimator shipOut(Context context, View target){
        // Continues from x = W/4, y = 80 dp at full scale to just past the right edge (W plus 20
        // dp), 140 dp down and at 120% size, over 1.2 s.
        PropertyValuesHolder exitX = PropertyValuesHolder.ofFloat("translationX", ScreenUtil.getCurrentScreenWidth1(context)/4,ScreenUtil.getCurrentScreenWidth1(context)+ScreenUtil.dip2px(context,20));
        PropertyValuesHolder exitY = PropertyValuesHolder.ofFloat("translationY", ScreenUtil.dip2px(context,80),ScreenUtil.dip2px(context,140));
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 1.0f,1.2f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 1.0f,1.2f);
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(target, exitX, exitY,scaleX,scaleY);
        objectAnimator.setDuration(1200);
        return objectAnimator;
    }

    public static AnimatorSet startAnimation(ObjectAnimator waves,ObjectAnimator in, ObjectAnimator out, ObjectAnimator avatarAnim, ObjectAnimator objectAnimator){
        AnimatorSet set = new AnimatorSet();
        // Resulting order: waves and in start together; when in ends, avatarAnim and
        // objectAnimator start together; when avatarAnim ends, out starts.
        set.play(waves).with(in);
        set.play(in).before(avatarAnim);
        set.play(avatarAnim).with(objectAnimator).before(out);
        return set;
    }
}
