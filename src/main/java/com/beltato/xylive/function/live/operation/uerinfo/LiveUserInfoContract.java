/*
 * Defines the two sides of the user-info dialog. The view exposes its widgets and hosting context
 * so the presenter can fill them once a profile loads, and the presenter receives the dialog's
 * button actions.
 */
package com.beltato.xylive.function.live.operation.uerinfo;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyjh.widget.base.IBasePresenter;
import com.cyjh.widget.base.IBaseView;

public interface LiveUserInfoContract {

    interface View extends IBaseView<Presenter> {
        Context getActivity();

        TextView getBoxForbidGrade();

        TextView getUserInfoSexTv();

        TextView getBoxForbidName();

        ImageView getBoxForbidPhoto();

        TextView getBoxForbidId();

        TextView getBoxForbidSign();

        TextView getUserInfoAttentionByNumTv();

        TextView getUserInfoFsNumTv();

        TextView getUserInfoReceivedSjNumTv();

        TextView getUserInfoSendSjNumTv();

        TextView getUserInfoBannedTv();

        TextView getForbidBtnAttention();

        TextView getBoxForbidReport();
        /**
         * Called before any widget is filled; the implementation enables the action buttons.
         */
        void showView();
    }

    /**
     * Each action works on the profile the presenter last loaded.
     */
    interface Presenter extends IBasePresenter {
        void attention();
        void quietly();
        void replay();
        void sendGift();
        void report();
        void banned();
    }
}
