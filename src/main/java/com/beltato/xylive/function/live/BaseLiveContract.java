/*
 * Contract between live screens and their presenter. The view exposes its activity, surface and
 * operation views, and stream callbacks. The presenter owns the live type, user info, close and
 * exit actions, state queries and lifecycle hooks.
 */
package com.beltato.xylive.function.live;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.SurfaceView;

import com.cyjh.widget.base.IBasePresenter;
import com.cyjh.widget.base.IBaseView;
import com.beltato.xylive.bean.LiveUserInfo;
import com.beltato.xylive.function.live.operation.Live2DOperationView;
import com.beltato.xylive.menum.ELiveType;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

public interface BaseLiveContract {

    interface View extends IBaseView<Presenter> {

        RxAppCompatActivity getActivity();

        Live2DOperationView getLive2DOperationView();

        void startStream(String url);

        void successStream();

        SurfaceView getSurfaceView();
    }

    interface Presenter extends IBasePresenter {

        ELiveType getELiveType();

        LiveUserInfo getLiveUserInfo();

        /**
         * Called by BaseLiveActivity when back is pressed, since the activity does not finish
         * itself.
         */
        void onCloseClick();

        void onAnchorFunc();

        boolean isSpeakBan();

        boolean isAnchor();

        boolean isRelation();

        void exitLive();

        void onActivityResult(int requestCode, int resultCode, Intent data);

        void onConfigurationChanged(Activity activity, Configuration newConfig);

        /**
         * Receives the launch intent at the end of onCreate.
         */
        void bindData(Intent intent);
    }

}
