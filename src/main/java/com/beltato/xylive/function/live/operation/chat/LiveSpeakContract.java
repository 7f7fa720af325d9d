/*
 * Links the send-message dialog and its presenter. The view exposes setters for the input field
 * and the lifecycle activity, and the presenter takes send clicks and toggle changes.
 */
package com.beltato.xylive.function.live.operation.chat;

import android.widget.TextView;

import com.cyjh.widget.base.IBasePresenter;
import com.cyjh.widget.base.IBaseView;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

public interface LiveSpeakContract
{
    interface View extends IBaseView<Presenter>
    {
        /**
         * The presenter uses this only to set the selected state.
         */
        TextView getLiveSendMsgChangeBtn();

        void showEt();

        void setInputLength(int length);

        void setWorkEtText(String text);

        void setWorkEtHint(int res);

        void setWorkEtHint(String text);

        void setWorkEtSelection(int length);

        /**
         * The presenter binds its Rx chains to this activity's lifecycle.
         */
        RxAppCompatActivity getActivity();
    }

    interface Presenter extends IBasePresenter
    {
        /**
         * isChecked is the toggle state at click time and selects the speaker path.
         */
        void sendMsg(boolean isChecked, String msgContent);

        void onCheckedChanged(boolean isChecked);


    }
}
