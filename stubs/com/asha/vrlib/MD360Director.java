// Stand-in for the MD360Player VR renderer library (com.asha.vrlib, an OpenGL 360° video renderer, not served):
// the camera of one eye, built fluently; the stand-in renders nothing, so it only keeps its settings.
package com.asha.vrlib;

public class MD360Director {

    private final float mPitch;

    private MD360Director(Builder builder) {
        this.mPitch = builder.mPitch;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {

        private float mPitch;

        public Builder setPitch(float pitch) {
            this.mPitch = pitch;
            return this;
        }

        public MD360Director build() {
            return new MD360Director(this);
        }
    }
}
