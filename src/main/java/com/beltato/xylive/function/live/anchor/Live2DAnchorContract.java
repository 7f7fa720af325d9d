/*
 * Pairs the anchor view's stream-break toggles with presenter start/stop hooks.
 */
package com.beltato.xylive.function.live.anchor;

public interface Live2DAnchorContract {
    interface View{
        void showStreamBreak();

        void hideStreamBreak();
    }

    interface Presenter{
        void onStart();

        void onStop();
    }
}
