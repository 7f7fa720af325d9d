// Stand-in for the MD360Player VR renderer library (com.asha.vrlib, an OpenGL 360° video renderer, not served):
// the barrel distortion of glasses mode.
package com.asha.vrlib.model;

public class BarrelDistortionConfig {

    private boolean mDefaultEnabled;
    private float mScale;

    public BarrelDistortionConfig setDefaultEnabled(boolean defaultEnabled) {
        this.mDefaultEnabled = defaultEnabled;
        return this;
    }

    public BarrelDistortionConfig setScale(float scale) {
        this.mScale = scale;
        return this;
    }
}
