// Stand-in for the MD360Player VR renderer library (com.asha.vrlib.MDVRLibrary, an OpenGL 360° video renderer,
// not served): a plain renderer stand-in that draws nothing. build(id) takes the GLSurfaceView with that id from the
// activity, makes the eye cameras through the director factory, and then, on the main thread, hands a real Surface
// (on a SurfaceTexture, as the renderer's video texture is) to IOnSurfaceReadyCallback. When the device has no
// rotation sensor for the motion interactive modes, INotSupportCallback is told so. Display modes are kept as given
// (any int is accepted).
package com.asha.vrlib;

import android.app.Activity;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.View;

import com.asha.vrlib.model.BarrelDistortionConfig;
import com.asha.vrlib.model.MDPinchConfig;
import com.asha.vrlib.strategy.projection.IMDProjectionFactory;

import java.util.ArrayList;
import java.util.List;

public class MDVRLibrary {

    /** One picture on the whole view. */
    public static final int DISPLAY_MODE_NORMAL = 11;
    /** Two pictures side by side, one per eye, for VR glasses. */
    public static final int DISPLAY_MODE_GLASS = 12;
    /** The view follows the device's motion and the user's drag. */
    public static final int INTERACTIVE_MODE_MOTION_WITH_TOUCH = 23;

    private final Activity mActivity;
    private final GLSurfaceView mGLView;
    private final IOnSurfaceReadyCallback mSurfaceReadyCallback;
    private final INotSupportCallback mNotSupportCallback;
    private final MD360DirectorFactory mDirectorFactory;
    private final IMDProjectionFactory mProjectionFactory;
    private final MDPinchConfig mPinchConfig;
    private final boolean mPinchEnabled;
    private final BarrelDistortionConfig mBarrelDistortionConfig;
    private final int mInteractiveMode;
    private int mDisplayMode;
    private final List<MD360Director> mDirectors = new ArrayList<>();

    private SurfaceTexture mSurfaceTexture;
    private Surface mSurface;
    private boolean mResumed = true;
    private boolean mDestroyed;
    private float mTextureWidth;
    private float mTextureHeight;

    private MDVRLibrary(Builder builder, GLSurfaceView glView) {
        this.mActivity = builder.mActivity;
        this.mGLView = glView;
        this.mDisplayMode = builder.mDisplayMode;
        this.mInteractiveMode = builder.mInteractiveMode;
        this.mSurfaceReadyCallback = builder.mSurfaceReadyCallback;
        this.mNotSupportCallback = builder.mNotSupportCallback;
        this.mDirectorFactory = builder.mDirectorFactory;
        this.mProjectionFactory = builder.mProjectionFactory;
        this.mPinchConfig = builder.mPinchConfig;
        this.mPinchEnabled = builder.mPinchEnabled;
        this.mBarrelDistortionConfig = builder.mBarrelDistortionConfig;
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    private void start() {
        makeDirectors();
        final boolean motionMissing = mInteractiveMode == INTERACTIVE_MODE_MOTION_WITH_TOUCH && !hasRotationSensor();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mDestroyed) {
                    return;
                }
                if (motionMissing && mNotSupportCallback != null) {
                    mNotSupportCallback.onNotSupport(mInteractiveMode);
                }
                Surface surface = videoSurface();
                if (surface != null && mSurfaceReadyCallback != null) {
                    mSurfaceReadyCallback.onSurfaceReady(surface);
                }
            }
        });
    }

    /**
     * The surface the video is drawn into: one on a texture of its own, or, where the platform cannot
     * make one, the GL view's own surface.
     */
    private Surface videoSurface() {
        try {
            mSurfaceTexture = new SurfaceTexture(0);
            mSurface = new Surface(mSurfaceTexture);
            return mSurface;
        } catch (Throwable t) {
            t.printStackTrace();
            mSurfaceTexture = null;
            mSurface = null;
            return mGLView.getHolder().getSurface();
        }
    }

    private boolean hasRotationSensor() {
        SensorManager sm = (SensorManager) mActivity.getSystemService(Context.SENSOR_SERVICE);
        return sm != null && (sm.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR) != null
                || sm.getDefaultSensor(Sensor.TYPE_GYROSCOPE) != null);
    }

    /** One eye camera in normal mode, two in glasses mode. */
    private void makeDirectors() {
        mDirectors.clear();
        int eyes = mDisplayMode == DISPLAY_MODE_GLASS ? 2 : 1;
        for (int i = 0; i < eyes; i++) {
            MD360Director director = mDirectorFactory != null ? mDirectorFactory.createDirector(i) : null;
            mDirectors.add(director != null ? director : MD360Director.builder().build());
        }
    }

    /**
     * Only a flag is kept here, and onPause only clears it. The real library resumes its rendering
     * and motion sensing at this point.
     */
    public void onResume(Context context) {
        mResumed = true;
    }

    public void onPause(Context context) {
        mResumed = false;
    }

    /** Releases the surface; no callback comes after this. */
    public void onDestroy() {
        mDestroyed = true;
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        if (mSurfaceTexture != null) {
            mSurfaceTexture.release();
            mSurfaceTexture = null;
        }
    }

    /** The player behind the surface changed (e.g. became prepared). */
    public void notifyPlayerChanged() {
    }

    /** The decoded video size, which the texture takes. */
    public void onTextureResize(float width, float height) {
        this.mTextureWidth = width;
        this.mTextureHeight = height;
    }

    public void onOrientationChanged(Activity activity) {
    }

    public void switchDisplayMode(Activity activity, int mode) {
        if (mode == mDisplayMode) {
            return;
        }
        mDisplayMode = mode;
        makeDirectors();
    }

    public interface IOnSurfaceReadyCallback {
        void onSurfaceReady(Surface surface);
    }

    public interface INotSupportCallback {
        void onNotSupport(int mode);
    }

    public static class Builder {

        private final Activity mActivity;
        private int mDisplayMode = DISPLAY_MODE_NORMAL;
        private int mInteractiveMode = INTERACTIVE_MODE_MOTION_WITH_TOUCH;
        private IOnSurfaceReadyCallback mSurfaceReadyCallback;
        private INotSupportCallback mNotSupportCallback;
        private MDPinchConfig mPinchConfig;
        private boolean mPinchEnabled;
        private MD360DirectorFactory mDirectorFactory;
        private IMDProjectionFactory mProjectionFactory;
        private BarrelDistortionConfig mBarrelDistortionConfig;

        private Builder(Activity activity) {
            this.mActivity = activity;
        }

        public Builder displayMode(int displayMode) {
            this.mDisplayMode = displayMode;
            return this;
        }

        public Builder interactiveMode(int interactiveMode) {
            this.mInteractiveMode = interactiveMode;
            return this;
        }

        public Builder asVideo(IOnSurfaceReadyCallback callback) {
            this.mSurfaceReadyCallback = callback;
            return this;
        }

        public Builder ifNotSupport(INotSupportCallback callback) {
            this.mNotSupportCallback = callback;
            return this;
        }

        public Builder pinchConfig(MDPinchConfig pinchConfig) {
            this.mPinchConfig = pinchConfig;
            return this;
        }

        public Builder pinchEnabled(boolean pinchEnabled) {
            this.mPinchEnabled = pinchEnabled;
            return this;
        }

        public Builder directorFactory(MD360DirectorFactory directorFactory) {
            this.mDirectorFactory = directorFactory;
            return this;
        }

        public Builder projectionFactory(IMDProjectionFactory projectionFactory) {
            this.mProjectionFactory = projectionFactory;
            return this;
        }

        public Builder barrelDistortionConfig(BarrelDistortionConfig config) {
            this.mBarrelDistortionConfig = config;
            return this;
        }

        /** Renders into the GLSurfaceView with this id in the activity's layout. */
        public MDVRLibrary build(int glViewId) {
            View view = mActivity.findViewById(glViewId);
            if (!(view instanceof GLSurfaceView)) {
                throw new IllegalStateException("MDVRLibrary needs a GLSurfaceView with id " + glViewId + ", found " + view);
            }
            MDVRLibrary library = new MDVRLibrary(this, (GLSurfaceView) view);
            library.start();
            return library;
        }
    }
}
