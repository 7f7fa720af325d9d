// Stand-in for the MD360Player VR renderer library (com.asha.vrlib, an OpenGL 360° video renderer, not served):
// base of a projection (how the video frame is mapped onto the sphere).
package com.asha.vrlib.strategy.projection;

public abstract class AbsProjectionStrategy {
}
