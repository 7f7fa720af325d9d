// Stand-in for the MD360Player VR renderer library (com.asha.vrlib, an OpenGL 360° video renderer, not served):
// a projection for frames holding several fisheye images side by side.
package com.asha.vrlib.strategy.projection;

import com.asha.vrlib.common.MDDirection;

public class MultiFishEyeProjection extends AbsProjectionStrategy {

    private final float mRadius;
    private final MDDirection mDirection;

    public MultiFishEyeProjection(float radius, MDDirection direction) {
        this.mRadius = radius;
        this.mDirection = direction;
    }
}
