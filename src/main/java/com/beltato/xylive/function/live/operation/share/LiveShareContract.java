/*
 * Pairs the bottom share dialog with its presenter. The view supplies its Activity and a text
 * field for the reward count. The presenter binds user info, shares to a chosen target or asks for
 * a screenshot share.
 */
package com.beltato.xylive.function.live.operation.share;

import android.app.Activity;
import android.widget.TextView;

import com.cyjh.widget.base.IBasePresenter;
import com.cyjh.widget.base.IBaseView;
import com.beltato.xylive.bean.LiveUserInfo;
import com.beltato.xylive.menum.EShare;

public interface LiveShareContract  {
    interface View extends IBaseView<Presenter> {

        TextView getStarTextView();

        /**
         * 获取当前界面的Activity*/
        Activity getActivity();

        void setStarNum(String starNum);
    }

    interface Presenter extends IBasePresenter {
        void shareUm(EShare shareType);

        /**
         * 分享截屏*/
        void shareScreenShot();

        void bind(LiveUserInfo info);

    }
}
