// Stand-in for ijkplayer's player (tv.danmaku.ijk.media.player.IjkMediaPlayer, a native FFmpeg-based media player,
// not served): a plain device stand-in that decodes nothing. It keeps the player's state machine (idle, initialized,
// preparing, prepared, started, paused, stopped, released) and throws IllegalStateException for calls a real player
// refuses. prepareAsync() reports on the main thread: for an http(s)/rtmp/rtsp/file source, onPrepared and then
// onVideoSizeChanged (a 1920x960 equirectangular frame); for any other source, onError.
package tv.danmaku.ijk.media.player;

import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

public class IjkMediaPlayer implements IMediaPlayer {

    /** Error code: unknown error; extra code: the source cannot be opened. */
    private static final int MEDIA_ERROR_UNKNOWN = 1;
    private static final int MEDIA_ERROR_IO = -1004;

    private static final int VIDEO_WIDTH = 1920;
    private static final int VIDEO_HEIGHT = 960;

    private static final int STATE_IDLE = 0;
    private static final int STATE_INITIALIZED = 1;
    private static final int STATE_PREPARING = 2;
    private static final int STATE_PREPARED = 3;
    private static final int STATE_STARTED = 4;
    private static final int STATE_PAUSED = 5;
    private static final int STATE_STOPPED = 6;
    private static final int STATE_ERROR = 7;
    private static final int STATE_RELEASED = 8;

    private int mState = STATE_IDLE;
    private String mDataSource;
    private Surface mSurface;
    /** Bumped by reset/stop/release, so a prepare that was overtaken reports nothing. */
    private int mSession;

    private OnPreparedListener mOnPreparedListener;
    private OnErrorListener mOnErrorListener;
    private OnVideoSizeChangedListener mOnVideoSizeChangedListener;

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        this.mOnPreparedListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        this.mOnErrorListener = listener;
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        this.mOnVideoSizeChangedListener = listener;
    }

    /**
     * Unlike the real player's, this declares no IOException, so callers here need no catch.
     */
    public void setDataSource(String path) {
        if (mState != STATE_IDLE) {
            throw new IllegalStateException("setDataSource in state " + mState);
        }
        mDataSource = path;
        mState = STATE_INITIALIZED;
    }

    public void setSurface(Surface surface) {
        checkNotReleased();
        this.mSurface = surface;
    }

    public void prepareAsync() {
        if (mState != STATE_INITIALIZED && mState != STATE_STOPPED) {
            throw new IllegalStateException("prepareAsync in state " + mState);
        }
        mState = STATE_PREPARING;
        final int session = mSession;
        // Only the form of the source is checked, so an unreachable URL still prepares here, where
        // the real player would fail on opening it.
        final boolean openable = isOpenable(mDataSource);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (session != mSession || mState != STATE_PREPARING) {
                    return;
                }
                if (!openable) {
                    mState = STATE_ERROR;
                    OnErrorListener errorListener = mOnErrorListener;
                    if (errorListener != null) {
                        errorListener.onError(IjkMediaPlayer.this, MEDIA_ERROR_UNKNOWN, MEDIA_ERROR_IO);
                    }
                    return;
                }
                mState = STATE_PREPARED;
                OnPreparedListener preparedListener = mOnPreparedListener;
                if (preparedListener != null) {
                    preparedListener.onPrepared(IjkMediaPlayer.this);
                }
                OnVideoSizeChangedListener sizeListener = mOnVideoSizeChangedListener;
                if (session == mSession && sizeListener != null) {
                    // Always 1920x960 with a 1:1 sample ratio here, whatever the source; the real
                    // player reports the decoded stream's size.
                    sizeListener.onVideoSizeChanged(IjkMediaPlayer.this, VIDEO_WIDTH, VIDEO_HEIGHT, 1, 1);
                }
            }
        });
    }

    public void start() {
        if (mState != STATE_PREPARED && mState != STATE_STARTED && mState != STATE_PAUSED) {
            throw new IllegalStateException("start in state " + mState);
        }
        mState = STATE_STARTED;
    }

    public void pause() {
        if (mState != STATE_STARTED && mState != STATE_PAUSED) {
            throw new IllegalStateException("pause in state " + mState);
        }
        mState = STATE_PAUSED;
    }

    public boolean isPlaying() {
        return mState == STATE_STARTED;
    }

    public void stop() {
        checkNotReleased();
        mSession++;
        if (mState != STATE_IDLE && mState != STATE_INITIALIZED) {
            mState = STATE_STOPPED;
        }
    }

    /** Back to idle, keeping the listeners and the surface. */
    public void reset() {
        checkNotReleased();
        mSession++;
        mDataSource = null;
        mState = STATE_IDLE;
    }

    public void release() {
        mSession++;
        mState = STATE_RELEASED;
        mSurface = null;
        mOnPreparedListener = null;
        mOnErrorListener = null;
        mOnVideoSizeChangedListener = null;
    }

    private void checkNotReleased() {
        if (mState == STATE_RELEASED) {
            throw new IllegalStateException("player released");
        }
    }

    /** A local path, or a URL of a streaming scheme with something after the scheme. */
    private static boolean isOpenable(String source) {
        if (source == null) {
            return false;
        }
        String s = source.trim().toLowerCase();
        if (s.startsWith("/")) {
            return s.length() > 1;
        }
        String[] schemes = {"http://", "https://", "rtmp://", "rtsp://", "file://"};
        for (String scheme : schemes) {
            if (s.startsWith(scheme)) {
                return s.length() > scheme.length();
            }
        }
        return false;
    }
}
