/*
 * Pairs the screenshot share dialog with its presenter. The view exposes its Activity and the
 * layout to capture, and the presenter stores user info and shares a capture of that layout to a
 * chosen target.
 */
package com.beltato.xylive.function.live.operation.share.shot;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.cyjh.widget.base.IBasePresenter;
import com.cyjh.widget.base.IBaseView;
import com.beltato.xylive.bean.LiveUserInfo;
import com.beltato.xylive.menum.EShare;

public interface LiveShareShotContract {

    interface View extends IBaseView<Presenter> {

        /**
         * 获取当前View所在的activity
         */
        Activity getActivity();

        /**
         * 获取截屏View*/
        RelativeLayout getShotView();
    }

    interface Presenter extends IBasePresenter {

        /**
         * 分享到第三方
         */
        void shareUm(EShare eShare);

        void bind(LiveUserInfo info);
    }


}
