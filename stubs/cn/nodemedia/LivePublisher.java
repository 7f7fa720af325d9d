// Stand-in for the NodeMedia live SDK publisher (cn.nodemedia.LivePublisher, camera + microphone + RTMP push, not
// served): a plain device stand-in with one global state, as the SDK has. It captures and sends nothing and reports to
// its delegate, on the main thread and in the order a real session gives them: startPreview gives 3103 (camera open),
// or 3102 (camera closed) when the app lacks the CAMERA permission; startPublish(url) gives 2000 (publishing) then
// 2001 (published), or 2002 (failed) for a blank url; stopPublish() while publishing gives 2004 (ended).
// capturePicture(path) writes a real image file (a solid frame labelled with the stream) and then gives 2102.
// The flash answers -1 when there is no previewing camera with a flash (the front camera has none), else 0 off / 1 on.
package cn.nodemedia;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

public class LivePublisher {

    /** Camera ids as the device numbers them. */
    private static final int CAMERA_BACK = 0;
    private static final int CAMERA_FRONT = 1;

    private static Context sContext;
    private static LivePublisherDelegate sDelegate;

    private static int sAudioBitrate;
    private static int sAudioProfile;
    private static int sVideoWidth = 854;
    private static int sVideoHeight = 480;
    private static int sVideoFps;
    private static int sVideoBitrate;
    private static int sVideoProfile;
    private static boolean sDenoise;
    private static int sSmoothSkinLevel;
    private static int sCameraOrientation;
    private static int sVideoOrientation;

    private static GLSurfaceView sPreviewView;
    private static int sCameraId;
    private static boolean sFrontMirror;
    private static boolean sPreviewing;
    private static boolean sFlashOn;

    private static String sUrl;
    private static boolean sPublishing;
    /** Bumped by every start and stop of publishing, so events of an earlier start are not delivered after it. */
    private static int sSession;
    /** Bumped by init, so events reported before it do not reach the new delegate. */
    private static int sGeneration;

    /** Session value of events that belong to the camera, not to one push. */
    private static final int ANY_SESSION = -1;

    private LivePublisher() {
    }

    /** Resets the publisher and binds it to the context. Must come before the other calls. */
    public static int init(Context context) {
        sContext = context;
        sDelegate = null;
        sPreviewView = null;
        sPreviewing = false;
        sFlashOn = false;
        sPublishing = false;
        sUrl = null;
        sSession++;
        sGeneration++;
        return 0;
    }

    public static void setDelegate(LivePublisherDelegate delegate) {
        sDelegate = delegate;
    }

    public static int setAudioParam(int bitrate, int profile) {
        sAudioBitrate = bitrate;
        sAudioProfile = profile;
        return 0;
    }

    public static int setVideoParam(int width, int height, int fps, int bitrate, int profile) {
        sVideoWidth = width;
        sVideoHeight = height;
        sVideoFps = fps;
        sVideoBitrate = bitrate;
        sVideoProfile = profile;
        return 0;
    }

    public static int setDenoiseEnable(boolean enable) {
        sDenoise = enable;
        return 0;
    }

    public static int setSmoothSkinLevel(int level) {
        sSmoothSkinLevel = level;
        return 0;
    }

    /** Opens the camera (1 = front, 0 = back) into the view; reports 3103, or 3102 without camera permission. */
    public static int startPreview(GLSurfaceView view, int cameraId, boolean frontMirror) {
        if (sContext == null) {
            return -1;
        }
        sPreviewView = view;
        sCameraId = cameraId;
        sFrontMirror = frontMirror;
        sFlashOn = false;
        if (sContext.checkCallingOrSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            sPreviewing = false;
            post(ANY_SESSION, 3102, "camera closed: no camera permission");
            return -1;
        }
        sPreviewing = true;
        post(ANY_SESSION, 3103, "camera open");
        return 0;
    }

    public static int stopPreview() {
        sPreviewing = false;
        sFlashOn = false;
        sPreviewView = null;
        return 0;
    }

    /** Starts pushing to url: 2000 then 2001, or 2000 then 2002 for a blank url. A running push is replaced. */
    public static int startPublish(String url) {
        if (sContext == null) {
            return -1;
        }
        int session = ++sSession;
        sUrl = url;
        post(session, 2000, "publishing " + url);
        if (url == null || url.trim().length() == 0) {
            sPublishing = false;
            post(session, 2002, "publish failed: empty url");
            return 0;
        }
        sPublishing = true;
        post(session, 2001, "published " + url);
        return 0;
    }

    /** Stops pushing; a running push reports 2004. */
    public static int stopPublish() {
        if (sPublishing) {
            sPublishing = false;
            post(++sSession, 2004, "publish ended " + sUrl);
        }
        return 0;
    }

    public static int setCameraOrientation(int rotation) {
        sCameraOrientation = rotation;
        return 0;
    }

    /** 0..3 as the display rotation; 0 and 2 send a portrait picture. */
    public static int setVideoOrientation(int orientation) {
        sVideoOrientation = orientation;
        return 0;
    }

    /** Switches between the front and the back camera of a running preview; the flash goes off. */
    public static int switchCamera() {
        if (!sPreviewing) {
            return -1;
        }
        sCameraId = sCameraId == CAMERA_FRONT ? CAMERA_BACK : CAMERA_FRONT;
        sFlashOn = false;
        return 0;
    }

    /** Returns -1 when the previewing camera has no flash (or nothing previews), else 1 for on and 0 for off. */
    public static int setFlashEnable(boolean enable) {
        if (!sPreviewing || sCameraId == CAMERA_FRONT) {
            return -1;
        }
        sFlashOn = enable;
        return enable ? 1 : 0;
    }

    /** Writes the current camera frame to path and then reports 2102. False when nothing previews or the write fails. */
    public static boolean capturePicture(String path) {
        if (!sPreviewing || path == null) {
            return false;
        }
        boolean portrait = sVideoOrientation == 0 || sVideoOrientation == 2;
        int w = portrait ? Math.min(sVideoWidth, sVideoHeight) : Math.max(sVideoWidth, sVideoHeight);
        int h = portrait ? Math.max(sVideoWidth, sVideoHeight) : Math.min(sVideoWidth, sVideoHeight);
        String label = (sCameraId == CAMERA_FRONT ? "front camera" : "back camera") + (sPublishing ? " " + sUrl : "");
        if (!NodePlayer.writeFrame(path, w, h, Color.rgb(160, 60, 40), label)) {
            return false;
        }
        post(ANY_SESSION, 2102, "picture saved " + path);
        return true;
    }

    private static void post(final int session, final int event, final String msg) {
        final int generation = sGeneration;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (generation != sGeneration || (session != ANY_SESSION && session != sSession)) {
                    return;
                }
                LivePublisherDelegate delegate = sDelegate;
                if (delegate != null) {
                    delegate.onEventCallback(event, msg);
                }
            }
        });
    }
}
