/*
 * Orientation switches the VR presenter requests from its view, plus the mode and lifecycle calls
 * on the presenter.
 */
package com.beltato.xylive.function.live.play.vr;

public interface Live3DPlayContract {
    interface View {


        void setLandscape();

        void setPortrait();
    }

    interface Presenter {


        void switchDisplayMode();

        void onPause();

        void onResume();
    }

}
