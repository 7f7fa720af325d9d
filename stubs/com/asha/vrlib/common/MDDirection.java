// Stand-in for the MD360Player VR renderer library (com.asha.vrlib, an OpenGL 360° video renderer, not served):
// the direction a multi-fisheye frame is split in.
package com.asha.vrlib.common;

public enum MDDirection {
    VERTICAL,
}
