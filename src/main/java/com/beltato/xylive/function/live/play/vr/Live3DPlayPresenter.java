/*
 * Controls VR live playback. subscribe() sets up Live3DPlayHelp without a surface view and routes
 * its status code 1 to the view's stream-ready call. Rotation, resume and pause are forwarded to
 * the helper. onAnchorFunc flips between portrait mode 3 and glass mode, telling the view to
 * change orientation and the helper to switch display mode.
 */
package com.beltato.xylive.function.live.play.vr;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;

import com.asha.vrlib.MDVRLibrary;
import com.beltato.xylive.function.live.play.BasePlayPresenter;
import com.beltato.xylive.menum.ELiveType;
import com.beltato.xylive.ui.inf.ILive2DHelp;

/**
 * Function：Vr逻辑实现和数据处理
 */

public class Live3DPlayPresenter extends BasePlayPresenter implements Live3DPlayContract.Presenter {

    /**
     * Typed as the VR contract view so setLandscape and setPortrait can be called; it is the same
     * activity passed to super.
     */
    private Live3DPlayContract.View view;
    /**
     * 当前模式
     * <p/>
     * 3 = 竖屏
     * <p/>
     * MDVRLibrary.DISPLAY_MODE_GLASS = 横屏VR
     */
    private int mCurrMode = 3;


    /**
     * Only code 1, sent when the player is prepared, acts; codes 2 and 3 are ignored.
     */
    private Handler vrCallBackHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    mView.successStream();
                    break;
            }
        }
    };

    public Live3DPlayPresenter(Activity context, Live3DPlayClassActivity view) {
        super(context, view);
        this.view = view;
    }

    @Override
    public void subscribe() {
        super.subscribe();
        mLive2DHelp.onCreate(activity, null);
        mLive2DHelp.setCallBack(vrCallBackHandler);
        eLiveType = ELiveType.E_VR_PLAY;
    }

    @Override
    protected ILive2DHelp createLive2DHelp() {
        return new Live3DPlayHelp();
    }


    @Override
    public void switchDisplayMode() {

    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        ((Live3DPlayHelp) mLive2DHelp).onConfigurationChanged(activity);
    }

    @Override
    public void onResume() {
        ((Live3DPlayHelp)mLive2DHelp).onResume(activity);
    }

    @Override
    public void onPause() {
        ((Live3DPlayHelp)mLive2DHelp).onPause(activity);
    }

    @Override
    public void onAnchorFunc() {
        // Example: from mode 3 the view goes landscape and the library gets DISPLAY_MODE_GLASS;
        // the next call returns to portrait and mode 3.
        if (mCurrMode == 3) {
            view.setLandscape();
            mCurrMode = MDVRLibrary.DISPLAY_MODE_GLASS;
            ((Live3DPlayHelp) mLive2DHelp).switchDisplayMode(activity, mCurrMode);
        } else {
            view.setPortrait();
            mCurrMode = 3;
            ((Live3DPlayHelp) mLive2DHelp).switchDisplayMode(activity, mCurrMode);
        }
    }
}
