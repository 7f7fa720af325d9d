/*
 * Pairs the presenter and view interfaces of the anchor start screen: the presenter takes clicks,
 * activity results and the submitted title, while the view shows the address and the chosen share
 * target.
 */
package com.beltato.xylive.function.live.anchor.create;

import android.content.Intent;

import com.cyjh.widget.base.IBasePresenter;
import com.cyjh.widget.base.IBaseView;
import com.beltato.xylive.menum.EShare;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

public interface LiveAnchorStartContract {
    interface Presenter extends IBasePresenter {
        void onActivityResult(int requestCode, int resultCode, Intent data);

        void onSelected(EShare myShare);

        void onSubmit(String content);
    }

    interface View extends IBaseView<Presenter> {
        void setAddress(String address);

        String getContent();

        void selected(EShare eShare);

        void clearSelected();

        RxAppCompatActivity getActivity();
    }
}
