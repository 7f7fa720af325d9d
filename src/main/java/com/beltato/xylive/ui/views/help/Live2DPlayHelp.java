/*
 * Plays a live stream into a SurfaceView through a NodePlayer and reposts player events to a
 * Handler. onCreate must run first, since play, start, capturePicture and onDestroy all use the
 * player it creates. play and start both replace the given URL with one that DiLianManager builds
 * from it and its pull URL before playback starts. onDestroy stops and releases the player and
 * drops the handler.
 */
package com.beltato.xylive.ui.views.help;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceView;

import cn.nodemedia.NodePlayer;
import cn.nodemedia.NodePlayerDelegate;

import com.beltato.xylive.tools.dilian.DiLianManager;
import com.beltato.xylive.tools.utils.CLog;
import com.beltato.xylive.ui.inf.ILive2DHelp;

public class Live2DPlayHelp implements NodePlayerDelegate, ILive2DHelp {

    private NodePlayer np;

    private Handler mHandler;

    @Override
    public void onCreate(Activity activity, SurfaceView surfaceView ) {
        // np is null until this runs, and every other method dereferences it.
        np = new NodePlayer(activity);
        np.setDelegate(this);
        np.setSurfaceView(surfaceView, NodePlayer.UIViewContentModeScaleAspectFill);
        np.setBufferTime(500);
        np.setMaxBufferTime(1000);
    }


    public void play(String playUrl) {
        CLog.i("live", "playUrl=" + playUrl);
        String disPullUrl = DiLianManager.getInstance().getPullUrl();
        String newPlayUrl = DiLianManager.getInstance().getNewUrl(playUrl, disPullUrl);
        np.startPlay(newPlayUrl);
    }


    @Override
    public void onEventCallback(NodePlayer nodePlayer, int event, String msg) {

        if (mHandler != null) {
            // A pooled Message carries the player in obj and the event code in what; msg is not
            // forwarded.
            Message message = mHandler.obtainMessage();
            message.obj = nodePlayer;
            message.what = event;
            mHandler.sendMessage(message);
        }

    }

    @Override
    public void setCallBack(Handler callBackHandler) {
        this.mHandler = callBackHandler;
    }

    @Override
    public void onDestroy() {
        // The player is stopped before deInit releases it; onDestroy is not guarded, so calling it
        // without onCreate fails on null.
        np.stopPlay();
        np.deInit();
        if (mHandler != null) {
            // Events after this point are dropped by the null check in onEventCallback.
            mHandler = null;
        }
    }

    @Override
    public void start(String url) {
        CLog.i("live", "playUrl=" + url);
        String disPullUrl = DiLianManager.getInstance().getPullUrl();
        // Like play, start switches to the rewritten URL from DiLianManager.
        String newPlayUrl = DiLianManager.getInstance().getNewUrl(url, disPullUrl);
        np.startPlay(newPlayUrl);
    }

    @Override
    public boolean capturePicture(String path) {
        // Returns the player's capture result unchanged.
        return np.capturePicture(path);
    }
}
