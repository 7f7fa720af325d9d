/*
 * Drives the static LivePublisher to preview the camera and publish a stream to a URL, and passes
 * publisher events to a Handler. onCreate initializes the publisher, sets audio, video, denoise
 * and skin-smoothing parameters, and starts preview, so it must come before publishing. start and
 * startPublish both log the URL and begin publishing. onDestroy stops publishing and preview and
 * drops the handler. isFlashOn mirrors the flash state between setFlashEnable and switchCamera.
 */
package com.beltato.xylive.ui.views.help;

import android.app.Activity;
import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.view.SurfaceView;

import cn.nodemedia.LivePublisher;
import cn.nodemedia.LivePublisherDelegate;

import com.beltato.xylive.tools.utils.CLog;
import com.beltato.xylive.ui.inf.ILive2DHelp;

public class Live2DAnchorHelp implements LivePublisherDelegate, ILive2DHelp {

    private boolean isFlashOn;
    private Handler mHandler;

    private boolean isStarting;

    @Override
    public void onCreate(Activity activity, SurfaceView surfaceView) {
        LivePublisher.init(activity);
        // Registering this object routes publisher events to onEventCallback.
        LivePublisher.setDelegate(this);
        LivePublisher.setAudioParam(32000,1);
        LivePublisher.setVideoParam(854, 480, 20, 2000000, 1);
        LivePublisher.setDenoiseEnable(true);
        LivePublisher.setSmoothSkinLevel(5);

        // The surface is cast to GLSurfaceView, so passing any other SurfaceView throws
        // ClassCastException.
        LivePublisher.startPreview((GLSurfaceView) surfaceView, 1, true);

    }

    @Override
    public void onDestroy() {
        LivePublisher.stopPublish();
        LivePublisher.stopPreview();
        // With the handler gone, events that arrive after destroy are dropped by the null check in
        // onEventCallback.
        if (mHandler != null) {
            mHandler = null;
        }
    }

    @Override
    public void onEventCallback(int event, String msg) {
        if (mHandler != null) {
            // Only the event code is forwarded, as the message's what; msg is discarded, and
            // events are lost while no handler is set.
            mHandler.sendEmptyMessage(event);
        }

    }

    @Override
    public void start(String url) {
        CLog.e("live", "pushUrl=" + url);
        LivePublisher.startPublish(url);
    }

    @Override
    public void setCallBack(Handler callBackHandler) {
        this.mHandler = callBackHandler;
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        LivePublisher.setCameraOrientation(activity.getWindowManager().getDefaultDisplay().getRotation());
        // Display rotation is always 0 to 3, and each value is passed through unchanged; for
        // example, rotation 1 sets video orientation 1.
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case 0:
                LivePublisher.setVideoOrientation(0);
                break;
            case 1:
                LivePublisher.setVideoOrientation(1);
                break;
            case 2:
                LivePublisher.setVideoOrientation(2);
                break;
            case 3:
                LivePublisher.setVideoOrientation(3);
                break;
        }
    }

    public void setSmoothSkinLevel(int progress) {
        LivePublisher.setSmoothSkinLevel(progress);
    }

    public void switchCamera() {
        LivePublisher.switchCamera();
        // A new camera starts with the flash forced off and isFlashOn reset, so the next
        // setFlashEnable call turns it on.
        LivePublisher.setFlashEnable(false);
        isFlashOn = false;
    }

    public void startPublish(String url){
        CLog.e("live", "pushUrl=" + url);
        LivePublisher.startPublish(url);
    }

    public void stopPublish() {
        LivePublisher.stopPublish();
    }

    /**
     * The flash is toggled from the tracked state; a result of -1 leaves isFlashOn unchanged, 0
     * marks it off, and any other value marks it on.
     */
    public void setFlashEnable() {
        int ret;
        if(isFlashOn) {
            ret = LivePublisher.setFlashEnable(false);
        }else {
            ret = LivePublisher.setFlashEnable(true);
        }
        if (ret != -1) {
            //更新isFlashOn状态
            if (ret == 0) {
                isFlashOn = false;
            } else {
                isFlashOn = true;
            }
        }
    }

    @Override
    public boolean capturePicture(String path) {
        // Returns the publisher's result unchanged.
        return LivePublisher.capturePicture(path);
    }
}
