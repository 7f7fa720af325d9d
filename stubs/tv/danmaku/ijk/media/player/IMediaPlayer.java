// Stand-in for ijkplayer (tv.danmaku.ijk.media.player, a native FFmpeg-based media player, not served):
// the player interface with the listeners the app sets. Listeners are called on the main thread.
package tv.danmaku.ijk.media.player;

/**
 * Unlike the real interface, this declares no playback calls such as start or prepareAsync.
 */
public interface IMediaPlayer {

    void setOnPreparedListener(OnPreparedListener listener);

    void setOnErrorListener(OnErrorListener listener);

    void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener);

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface OnErrorListener {
        boolean onError(IMediaPlayer mp, int what, int extra);
    }

    interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sar_num, int sar_den);
    }
}
