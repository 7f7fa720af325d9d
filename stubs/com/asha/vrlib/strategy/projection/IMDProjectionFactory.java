// Stand-in for the MD360Player VR renderer library (com.asha.vrlib, an OpenGL 360° video renderer, not served):
// makes the projection for a custom projection mode id, or null for a mode it does not know.
package com.asha.vrlib.strategy.projection;

public interface IMDProjectionFactory {

    AbsProjectionStrategy createStrategy(int mode);
}
