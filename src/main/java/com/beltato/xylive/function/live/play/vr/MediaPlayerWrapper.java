package com.beltato.xylive.function.live.play.vr;

import android.view.Surface;

import com.beltato.xylive.tools.utils.CLog;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Function：VR播放器的封装
 * <p/>
 * Owns one ijk player: opens a remote URL, prepares it asynchronously and draws into the Surface
 * the VR library hands over. Playback starts once the player is prepared, unless the screen is
 * paused then; resume starts it later.
 */
public class MediaPlayerWrapper {

    /**
     * The status is tracked here so that start, pause and resume can decide by it.
     */
    private static final int STATUS_IDLE = 0;
    private static final int STATUS_INITIALIZED = 1;
    private static final int STATUS_PREPARING = 2;
    private static final int STATUS_PREPARED = 3;
    private static final int STATUS_STARTED = 4;
    private static final int STATUS_PAUSED = 5;

    private IjkMediaPlayer mPlayer;
    private IMediaPlayer.OnPreparedListener mPreparedListener;
    private Surface mSurface;
    private int mStatus = STATUS_IDLE;
    /**
     * False between pause and resume: a player prepared meanwhile waits for resume to start.
     */
    private boolean mResumed = true;

    /**
     * 创建播放器。Must run before getPlayer, which returns null until then.
     */
    public void init() {
        mStatus = STATUS_IDLE;
        mPlayer = new IjkMediaPlayer();
        mPlayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                mStatus = STATUS_PREPARED;
                // Starts right away when the screen is in front; the caller's listener is told
                // after the start, so it sees a playing player.
                if (mResumed) {
                    start();
                }
                if (mPreparedListener != null) {
                    mPreparedListener.onPrepared(mp);
                }
            }
        });
    }

    public void setPreparedListener(IMediaPlayer.OnPreparedListener preparedListener) {
        this.mPreparedListener = preparedListener;
    }

    public IMediaPlayer getPlayer() {
        return mPlayer;
    }

    /**
     * 打开网络视频。A player that already had a source is reset first; the listeners and surface
     * are kept.
     */
    public void openRemoteFile(String url) {
        if (mPlayer == null) {
            return;
        }
        try {
            // As with Android's MediaPlayer, a data source is set only on an idle player, so a
            // used player is reset first.
            if (mStatus != STATUS_IDLE) {
                mPlayer.reset();
                mStatus = STATUS_IDLE;
            }
            mPlayer.setDataSource(url);
            mStatus = STATUS_INITIALIZED;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 异步准备。The prepared listener reports the result; errors go to the player's error listener.
     */
    public void prepare() {
        if (mPlayer == null) {
            return;
        }
        try {
            // Applies a surface that arrived before the player existed.
            if (mSurface != null) {
                mPlayer.setSurface(mSurface);
            }
            mPlayer.prepareAsync();
            mStatus = STATUS_PREPARING;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The surface of the VR library; it can arrive before or after prepare.
     */
    public void setSurface(Surface surface) {
        mSurface = surface;
        if (mPlayer != null) {
            mPlayer.setSurface(surface);
        }
    }

    public void resume() {
        mResumed = true;
        // While the player is still preparing, the prepared listener starts it instead, because
        // mResumed is now true.
        if (mStatus == STATUS_PREPARED || mStatus == STATUS_PAUSED) {
            start();
        }
    }

    public void pause() {
        // Cleared even when nothing is playing, so a prepare that finishes later does not start
        // playback.
        mResumed = false;
        if (mPlayer != null && mStatus == STATUS_STARTED) {
            mPlayer.pause();
            mStatus = STATUS_PAUSED;
        }
    }

    /**
     * 释放播放器。Nothing is reported after this.
     */
    public void destroy() {
        if (mPlayer != null) {
            // The listener is detached before release, so no prepared callback reaches start or
            // the caller afterwards.
            mPlayer.setOnPreparedListener(null);
            mPlayer.release();
            mPlayer = null;
        }
        mPreparedListener = null;
        mSurface = null;
        mStatus = STATUS_IDLE;
    }

    private void start() {
        if (mPlayer == null) {
            return;
        }
        try {
            mPlayer.start();
            mStatus = STATUS_STARTED;
        } catch (Exception e) {
            // A failed start leaves the status unchanged.
            CLog.e("MediaPlayerWrapper", "start failed " + e);
        }
    }
}
