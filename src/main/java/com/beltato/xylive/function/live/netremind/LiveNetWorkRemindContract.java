/*
 * Declares the view and presenter pair for the network reminder: the view supplies its activity
 * and takes a user, and the presenter handles the enter, cancel and no-longer-remind choices.
 */
package com.beltato.xylive.function.live.netremind;

import android.content.Context;

import com.cyjh.widget.base.IBasePresenter;
import com.cyjh.widget.base.IBaseView;
import com.beltato.xylive.bean.BaseUserInfo;

public class LiveNetWorkRemindContract {
    interface View extends IBaseView<Presenter> {
        Context getActivity();
        void bind(BaseUserInfo info);
    }
    interface Presenter extends IBasePresenter {
        void onEnterClick();
        void onCancelClick();
        void onNoLongerRemindClick();
        void bind(BaseUserInfo info);
    }
}
