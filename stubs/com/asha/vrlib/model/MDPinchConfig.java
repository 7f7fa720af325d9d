// Stand-in for the MD360Player VR renderer library (com.asha.vrlib, an OpenGL 360° video renderer, not served):
// the pinch-zoom limits.
package com.asha.vrlib.model;

public class MDPinchConfig {

    private float mMin;
    private float mMax;
    private float mDefaultValue;

    public MDPinchConfig setMin(float min) {
        this.mMin = min;
        return this;
    }

    public MDPinchConfig setMax(float max) {
        this.mMax = max;
        return this;
    }

    public MDPinchConfig setDefaultValue(float defaultValue) {
        this.mDefaultValue = defaultValue;
        return this;
    }
}
