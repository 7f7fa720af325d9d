/*
 * Supplies the VR library with the one custom projection defined here, a vertical multi fish-eye
 * projection selected by mode id.
 */
package com.beltato.xylive.function.live.play.vr;

import com.asha.vrlib.common.MDDirection;
import com.asha.vrlib.strategy.projection.AbsProjectionStrategy;
import com.asha.vrlib.strategy.projection.IMDProjectionFactory;
import com.asha.vrlib.strategy.projection.MultiFishEyeProjection;

/**
 * 各种投影的处理类
 */
public class CustomProjectionFactory implements IMDProjectionFactory {

    /**
     * Mode id passed to createStrategy to select the vertical fish-eye projection.
     */
    public static final int CUSTOM_PROJECTION_FISH_EYE_RADIUS_VERTICAL = 9611;

    @Override
    public AbsProjectionStrategy createStrategy(int mode) {
        AbsProjectionStrategy projection = null;
        switch (mode) {
            case CUSTOM_PROJECTION_FISH_EYE_RADIUS_VERTICAL:
                projection = new MultiFishEyeProjection(0.745f, MDDirection.VERTICAL);
                break;
            default:
                break;
        }
        // Any other mode yields null.
        return projection;
    }
}
