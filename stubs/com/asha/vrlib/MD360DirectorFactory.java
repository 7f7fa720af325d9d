// Stand-in for the MD360Player VR renderer library (com.asha.vrlib, an OpenGL 360° video renderer, not served):
// makes the camera of each eye (index 0, and 1 for the second eye in glasses mode).
package com.asha.vrlib;

public abstract class MD360DirectorFactory {

    public abstract MD360Director createDirector(int index);
}
