/*
 * Splash-screen contract: the view receives the image to show and a URL to load, and the presenter
 * adds page-finished and web-load-error hooks to IBasePresenter.
 */
package com.beltato.xylive.function.gui;

import android.graphics.Bitmap;

import com.cyjh.widget.base.IBaseView;
import com.beltato.xylive.presenter.inf.IBasePresenter;

public interface GuiContract {

    interface View extends IBaseView<Presenter> {

        void showAdView(Bitmap bitmap);

        void loadWebUrl(String url);

    }

    interface Presenter extends IBasePresenter {
        void onPageFinished();

        void webViewLoadError();

    }
}
