/*
 * Wraps the VR rendering library and an ijk media player for VR playback. onCreate must run first:
 * it builds the library on R.id.surfaceView and sets up the player and its listeners, and the
 * library gives its surface to the player when that surface is ready. start opens and prepares a
 * stream. Status goes to the handler passed to setCallBack, as code 1 for prepared, 2 for error
 * and 3 for surface ready or size change. Screenshots and startPlay are not supported.
 */
package com.beltato.xylive.function.live.play.vr;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.Surface;
import android.view.SurfaceView;
import android.widget.Toast;

import com.asha.vrlib.MD360Director;
import com.asha.vrlib.MD360DirectorFactory;
import com.asha.vrlib.MDVRLibrary;
import com.asha.vrlib.model.BarrelDistortionConfig;
import com.asha.vrlib.model.MDPinchConfig;
import com.beltato.xylive.R;
import com.beltato.xylive.tools.utils.CLog;
import com.beltato.xylive.ui.inf.ILive2DHelp;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Function：VR播放
 */

public class Live3DPlayHelp implements ILive2DHelp {

    private MDVRLibrary mVRLibrary;//VR播放库
    private Handler mHandler;
    /**
     * Created with the helper; init() in onCreate prepares it for use.
     */
    private MediaPlayerWrapper mMediaPlayerWrapper = new MediaPlayerWrapper();

    public void startPlay(String url) {
        //VR播放不适用
    }

    /**
     * 自定义发送消息
     */
    private void sendMsg(int what, String msg) {
        // The handler is null before setCallBack and after onDestroy, so any message sent then is
        // dropped.
        if (mHandler != null) {
            Message message = mHandler.obtainMessage();
            message.what = what;
            message.obj = msg;
            mHandler.sendMessage(message);
        }
    }

    /**
     * Both lifecycle relays dereference mVRLibrary, so onCreate must have run first.
     */
    protected void onResume(Activity activity) {
        mVRLibrary.onResume(activity);
        mMediaPlayerWrapper.resume();
    }

    protected void onPause(Activity activity) {
        mVRLibrary.onPause(activity);
        mMediaPlayerWrapper.pause();
    }

    /**
     * The passed surface view is not used; the library is built on the R.id.surfaceView id
     * instead.
     */
    @Override
    public void onCreate(final Activity activity, SurfaceView glSurfaceView) {
        //创建vr播放库
        mVRLibrary = createVRLibrary(activity);
        //创建vr播放器
        mMediaPlayerWrapper.init();
        //装载播放器监听
        mMediaPlayerWrapper.setPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                if (mVRLibrary != null) {
                    // Notifies the library of the prepared player, then sends code 1, which the
                    // presenter turns into a stream-ready call on the view.
                    mVRLibrary.notifyPlayerChanged();
                    sendMsg(1, "Prepared");
                    CLog.e("live3d", "onPrepared");
                }
            }
        });

        //装载播放器错误监听
        mMediaPlayerWrapper.getPlayer().setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                CLog.e("live3d", "onError");
                sendMsg(2, "onError");
                String errorString = String.format("Play Error what=%d extra=%d", what, extra);
                Toast.makeText(activity, errorString, Toast.LENGTH_SHORT).show();
                // Returning true marks the error as handled by this listener.
                return true;
            }
        });

        //装载播放器大小监听
        mMediaPlayerWrapper.getPlayer().setOnVideoSizeChangedListener(new IMediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sar_num, int sar_den) {
                // The texture is resized to the new video size before code 3 is sent.
                mVRLibrary.onTextureResize(width, height);
                sendMsg(3, "onError");
                CLog.e("live3d", "onVideoSizeChanged");
            }
        });

    }

    /**
     * Always false, so any caller treats every VR screenshot as failed.
     */
    @Override
    public boolean capturePicture(String saveFilePath) {
        //VR播放不适用
        return false;
    }

    @Override
    public void setCallBack(Handler callBackHandler) {
        this.mHandler = callBackHandler;
    }

    @Override
    public void onDestroy() {
        // Releases the library and the player and drops the handler, so later player callbacks
        // post nothing.
        mVRLibrary.onDestroy();
        mMediaPlayerWrapper.destroy();
        mHandler = null;
    }

    @Override
    public void start(String src) {
        // Opens the stream by its URI string; prepare then leads to onPrepared above.
        mMediaPlayerWrapper.openRemoteFile(Uri.parse(src).toString());
        mMediaPlayerWrapper.prepare();
    }

    public void onConfigurationChanged(Activity activity) {

        mVRLibrary.onOrientationChanged(activity);

    }

    /**
     * Builds the library in normal (non-glass) display with motion plus touch control, as a video
     * target whose surface goes to the player. Pinch zoom runs from 1x to 8x and starts at 1x,
     * each director starts with a pitch of 90 degrees, custom projections come from
     * CustomProjectionFactory, and barrel distortion is off by default with a scale of 0.95.
     */
    protected MDVRLibrary createVRLibrary(final Activity activity) {
        return MDVRLibrary.with(activity)//必须
                .displayMode(MDVRLibrary.DISPLAY_MODE_NORMAL)//显示模式
                .interactiveMode(MDVRLibrary.INTERACTIVE_MODE_MOTION_WITH_TOUCH)//互动模式
                .asVideo(new MDVRLibrary.IOnSurfaceReadyCallback() {
                    @Override
                    public void onSurfaceReady(Surface surface) {
                        CLog.e("live3d", "onSurfaceReady");
                        mMediaPlayerWrapper.setSurface(surface);
                        sendMsg(3, "onError");
                    }
                })
                .ifNotSupport(new MDVRLibrary.INotSupportCallback() {// 可选
                    @Override
                    public void onNotSupport(int mode) {
                        CLog.e("live3d", "onNotSupport");
                        if (mode != MDVRLibrary.INTERACTIVE_MODE_MOTION_WITH_TOUCH) {
                            String s = "onNotSupport:" + String.valueOf(mode);
                        }
                    }
                })
                .pinchConfig(new MDPinchConfig().setMin(1.0f).setMax(8.0f).setDefaultValue(1.0f))
                .pinchEnabled(true)
                .directorFactory(new MD360DirectorFactory() {
                    @Override
                    public MD360Director createDirector(int index) {
                        CLog.e("live3d", "createDirector");

                        //到底是初始好些 还是动态好些
                        return MD360Director.builder().setPitch(90f).build();
                    }
                })
                .projectionFactory(new CustomProjectionFactory())
                .barrelDistortionConfig(new BarrelDistortionConfig().setDefaultEnabled(false).setScale(0.95f))//桶状扭曲
                .build(R.id.surfaceView);
    }

    /**
     * 切换模式
     */
    public void switchDisplayMode(Activity activity, int displayMode) {
        // Forwards the mode to the library; the presenter passes either 3 or DISPLAY_MODE_GLASS.
        mVRLibrary.switchDisplayMode(activity, displayMode);
    }
}
